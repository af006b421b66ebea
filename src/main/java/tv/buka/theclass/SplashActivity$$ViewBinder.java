/*
 * Wires SplashActivity's annotated view fields and its skip click at runtime for ButterKnife. bind
 * looks up each required view by id in the source, casts it to the field's type and assigns it,
 * with the string argument naming the field in any lookup or cast error. unbind nulls the same
 * five fields so the activity no longer holds its views.
 */
package tv.buka.theclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_versioncode, "field 'tv_versioncode'");
    target.tv_versioncode = (TextView) finder.castView(view, R.id.tv_versioncode, "field 'tv_versioncode'");
    view = (View) finder.findRequiredView(source, R.id.iv_splash, "field 'iv_splash'");
    target.iv_splash = (ImageView) finder.castView(view, R.id.iv_splash, "field 'iv_splash'");
    view = (View) finder.findRequiredView(source, R.id.rl_container_splash, "field 'rl_container_splash'");
    target.rl_container_splash = (RelativeLayout) finder.castView(view, R.id.rl_container_splash, "field 'rl_container_splash'");
    view = (View) finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = (TextView) finder.castView(view, R.id.second, "field 'second'");
    view = (View) finder.findRequiredView(source, R.id.ad_jump, "field 'adJump' and method 'onClick'");
    target.adJump = (LinearLayout) finder.castView(view, R.id.ad_jump, "field 'adJump'");
    // DebouncingOnClickListener filters rapid repeat taps before calling the activity's onClick,
    // which posts the jump immediately.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Must clear exactly the fields that bind sets; the click listener stays attached to the view.
   */
  @Override
  public void unbind(T target) {
    target.tv_versioncode = null;
    target.iv_splash = null;
    target.rl_container_splash = null;
    target.second = null;
    target.adJump = null;
  }
}
