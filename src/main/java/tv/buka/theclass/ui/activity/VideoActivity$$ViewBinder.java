/*
 * Copies the five views that VideoActivity uses out of its layout into its fields, and clears
 * those fields again. bind looks up each required id against source through the finder and casts
 * the view to the field's type. The quoted string names the field in the finder's error if the
 * lookup or cast fails. unbind sets the same five fields to null, so the activity must not use
 * them afterwards.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.CircularProgress;

public class VideoActivity$$ViewBinder<T extends tv.buka.theclass.ui.activity.VideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast in the same order as the fields are declared in
   * VideoActivity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_room_lin, "field 'mClassRoomLin'");
    target.mClassRoomLin = (LinearLayout) finder.castView(view, R.id.class_room_lin, "field 'mClassRoomLin'");
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'mTiltleBar'");
    target.mTiltleBar = (RelativeLayout) finder.castView(view, R.id.rl_titlebar, "field 'mTiltleBar'");
    view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleView'");
    target.tvTitleView = (TextView) finder.castView(view, R.id.tv_title_bar, "field 'tvTitleView'");
    view = finder.findRequiredView(source, R.id.pg_class, "field 'mPro'");
    target.mPro = (CircularProgress) finder.castView(view, R.id.pg_class, "field 'mPro'");
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
    target.pullLayout = (PullLayout) finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
  }

  /**
   * Drops the references so the view tree is not held through the activity.
   */
  @Override public void unbind(T target) {
    target.mClassRoomLin = null;
    target.mTiltleBar = null;
    target.tvTitleView = null;
    target.mPro = null;
    target.pullLayout = null;
  }
}
