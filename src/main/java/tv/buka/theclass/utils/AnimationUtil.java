/*
 * Static helpers that start view and property animations. setScale uses a view animation, which
 * leaves the view's real properties untouched, while the alpha and translation helpers animate the
 * view's actual properties and leave them at the end value.
 */
package tv.buka.theclass.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * List items fade in and slide down one after another.
     */
    public static LayoutAnimationController getAnimationController() {
        // Passing true makes the fade and the slide share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(300);
        set.addAnimation(alpha);
        // Moves each item from one of its own heights above its slot down into place.
        Animation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        translate.setDuration(300);
        set.addAnimation(translate);
        // With a 0.3 delay, each child starts 0.3 × 300ms = 90ms after the one before, in list
        // order.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.3f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * Grows the view from one scale to another around a pivot (fractions of its own size), then
     * lets it return to its size.
     */
    public static void setScale(View view, float from, float to, float pivotX, float pivotY, long duration) {
        // Without fillAfter the scale ends and the view is drawn at its normal size again.
        ScaleAnimation scale = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        scale.setDuration(duration);
        view.startAnimation(scale);
    }

    public static void setAlpha(View view, float from, float to, long duration) {
        setAlpha(view, from, to, duration, null);
    }

    public static void setAlpha(View view, float from, float to, long duration, Animator.AnimatorListener listener) {
        // Animates the real alpha property, so the view keeps the to value after the animator
        // ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public static void setTranslationY(View view, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.start();
    }
}
