/*
 * Static helpers that build and adjust views: configured RecyclerViews for list and grid screens,
 * placeholder TextViews, enabled and disabled button styling, password-field visibility toggling,
 * touch hit-testing and ButterKnife binding. Most RecyclerView builders take an optional
 * RecyclerView, create one when it is null, then set the layout manager, background, layout
 * animation and decoration, and attach the adapter last. Colors, drawables, dp conversion and the
 * application context come from UIUtil.
 */
package tv.buka.theclass.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.ui.widget.FullyGridLayoutManager;
import tv.buka.theclass.ui.widget.divider.SpaceItemDecoration;

public class ViewUtil {

    private static final String TAG = "ViewUtil";

    /**
     * 把光标移到文字末尾
     */
    public static void setEdittextToEnd(EditText editText) {
        String str = editText.getText().toString();
        // Placing the selection at the text length puts the cursor after the last character. For
        // example, "abc" gives position 3.
        editText.setSelection(str.length());
    }

    public static void setEditTextVisiable(EditText editText, boolean isVisible, ImageView imageView) {
        // true shows the characters as typed, and false masks them. The optional icon is switched
        // to match, and a null ImageView is skipped.
        if (isVisible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_visiable);
            }
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_invisible);
            }
        }
        // After the transformation method changes, the cursor is moved back to the end of the
        // text.
        setEdittextToEnd(editText);
    }

    public static void removeSelfFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                // A parent that is not a ViewGroup cannot remove children, so in that case the
                // view is left in place.
                if (parent instanceof ViewGroup) {
                    ViewGroup p = (ViewGroup) parent;
                    p.removeView(view);
                }
            }
        }
    }

    public static void requestLayoutParent(View view, boolean root) {
        ViewParent parent = view.getParent();
        // Walks up the ancestors while they are Views. Ancestors that already have a layout
        // pending are skipped. With root false, the walk stops at the first ancestor that actually
        // gets a new request. With root true, every ancestor that has no request yet gets one.
        while (parent != null && parent instanceof View) {
            if (!parent.isLayoutRequested()) {
                parent.requestLayout();
                if (!root)
                    return;
            }
            parent = parent.getParent();
        }
    }


    public static boolean isTouchInView(MotionEvent event, View view) {
        int[] location = new int[2];
        // Both the view origin and the event coordinates are screen-absolute, so the test works
        // wherever the view sits in the hierarchy.
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // The bounds are inclusive on every edge. For example, a view at (100, 200) that is 50
        // wide accepts x from 100 through 150.
        return x >= location[0]
                && x <= location[0] + view.getWidth()
                && y >= location[1]
                && y <= location[1] + view.getHeight();

    }

    /**
     * @param view layout (R.layout.XXX)
     * @param id   child view id
     * @return child view
     */
    public static <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }

    public static RecyclerView getRecyclerView(RecyclerView.Adapter adapter) {
        // Passing null makes the builder below create a new RecyclerView with the application
        // context.
        return getRecyclerView((RecyclerView) null, adapter);
    }

    /**
     * 获取 recyclerview
     */
    public static RecyclerView getRecyclerView(RecyclerView.Adapter adapter, int topAndBottopSize) {
        RecyclerView recyclerView = getRecyclerView(null, adapter);
        // The padding is fixed at 8dp on the top and bottom. With clipToPadding false, items
        // scroll through that padding instead of being cut off at it.
        recyclerView.setPadding(0,UIUtil.dip2px(8),0,UIUtil.dip2px(8));
        recyclerView.setClipToPadding(false);
        return recyclerView;
    }

    /**
     * 获取 recyclerview
     */
    public static RecyclerView getRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (recyclerView == null) {
            // A new view uses the application context from UIUtil, not an activity context.
            recyclerView = new RecyclerView(getContext());
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(UIUtil.getColor(R.color.bg_layout));
        recyclerView.setLayoutAnimation(AnimationUtil.getAnimationController());
        // The adapter is attached after the layout manager and the layout animation are set, so
        // the first layout already uses both.
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public static Context getContext() {
        return UIUtil.getContext();
    }

    public static View getTestView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(38);
        textView.setBackgroundResource(R.color.main);
        textView.setTextColor(UIUtil.getColor(R.color.white_255));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public static TextView getTextView(Context activity, String text) {
        return getTextView(activity, text, false);
    }

    public static TextView getTextView(Context activity, String text, boolean shadowLayer) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        // 充满Container
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        UIUtil.setTextSize(textView, 28);
        textView.setTextColor(UIUtil.getColor(R.color.textColorSecondary));
        textView.setGravity(Gravity.CENTER);

        if (shadowLayer){
            // The shadow has an 8px blur radius and is offset 35px right and 35px down.
            textView.setShadowLayer(8f, 35f, 35f,
                    UIUtil.getColor(R.color.textColorShadow));
        }
        return textView;
    }

    public static View getItemEmptyView(Activity activity, String tip) {
        TextView textView = getTextView(activity, tip);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(200));
        lp.gravity = Gravity.CENTER;
        textView.setLayoutParams(lp);

        textView.setShadowLayer(8f, 35f, 35f,
                UIUtil.getColor(R.color.textColorShadow));
        return textView;
    }

    public static void setBtnClickableWhite(Button btn, boolean canClick, @DrawableRes int pressedResId) {
        btn.setClickable(canClick);
        // Enabled buttons get white text (ARGB 0xffffffff), and disabled ones get light grey
        // (0xffc7c7c7).
        btn.setTextColor(canClick ? 0xffffffff : 0xffc7c7c7);
        btn.setBackgroundDrawable(
                UIUtil.getDrawable(canClick ? pressedResId : R.drawable.btn_color_white));
    }

    public static void bind(Activity activity) {
        ButterKnife.bind(activity);
    }

    public static void bind(Object target, View view) {
        ButterKnife.bind(target, view);
    }

    public static void unbind(Object target) {
        // Exceptions from unbinding are logged and swallowed, so teardown code calling this
        // carries on. A null target is ignored.
        if (target != null)
            try {
                ButterKnife.unbind(target);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
    }

    public static void setBtnClickable(Button btn, boolean canClick) {
        // Uses the blue selector as the enabled background. Disabled buttons get the grey
        // background.
        setBtnClickable(btn, canClick, R.drawable.selector_button_blue);
    }

    public static void setBtnClickable(Button btn, boolean canClick, @DrawableRes int pressedResId) {
        btn.setClickable(canClick);
        btn.setBackgroundDrawable(
                UIUtil.getDrawable(canClick ? pressedResId : R.drawable.bg_button_grey));
    }

    public static RecyclerView getGridRecyclerView(Context context, RecyclerView recyclerView, int spanCount,
                                                   RecyclerView.Adapter adapter) {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
        }
        // The span count sets the number of columns in the vertical grid.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, spanCount); // 纵列数量
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(UIUtil.getColor(R.color.bg_layout));
        recyclerView.setLayoutAnimation(AnimationUtil.getAnimationController());

        recyclerView.setClipToPadding(false);

        int _5dp = UIUtil.dip2px(5);
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(_5dp, _5dp);
        // Only the left and top edges are padded by 5dp, and the right and bottom padding stay 0.
        // The decoration is built with the same 5dp values.
        recyclerView.setPadding(_5dp, _5dp, 0, 0);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public static RecyclerView getGridFeedBackRecyclerView(Context context, RecyclerView recyclerView, int spanCount,
                                                           RecyclerView.Adapter adapter) {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
        }
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, spanCount); // 纵列数量
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setClipToPadding(false);

        // Built with zero spacing, unlike the 5dp and 8dp grids.
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setBackgroundColor(UIUtil.getColor(R.color.f8f8f8));

        recyclerView.setLayoutAnimation(AnimationUtil.getAnimationController());

        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public static RecyclerView getFullGridRecyclerView(BaseActivity activity, RecyclerView recyclerView, int spanCount,
                                                       RecyclerView.Adapter adapter) {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(activity);
        }
        // Uses FullyGridLayoutManager with the given span count instead of the standard
        // GridLayoutManager used above.
        RecyclerView.LayoutManager layoutManager = new FullyGridLayoutManager(spanCount, 1, activity); // 纵列数量
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(UIUtil.getColor(R.color.bg_layout));
        recyclerView.setLayoutAnimation(AnimationUtil.getAnimationController());

        recyclerView.setClipToPadding(false);

        int _8dp = UIUtil.dip2px(8);
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(_8dp, _8dp);
        // The padding is 8dp on every side except the right, which stays 0. The decoration is
        // built with the same 8dp values.
        recyclerView.setPadding(_8dp, _8dp, 0, _8dp);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public static void setTextViewDrawableLeft(TextView tv1, @DrawableRes int resId) {
        Drawable drawable = UIUtil.getDrawable(resId);
        // The relative start position puts the drawable on the left in left-to-right layouts and
        // on the right in right-to-left ones. Its intrinsic size sets its bounds.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv1, drawable , null, null, null);
    }

    public static View getLoadingView(BaseActivity mActivity) {
        // Inflated with no parent, so the root's layout_ attributes take effect only once the
        // caller adds the view to a container.
        return LayoutInflater.from(mActivity).inflate(R.layout.pager_loading_loading, null, false);
    }
}
