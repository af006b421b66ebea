/*
 * Connects ClassRoomFrag's view fields to their layout views through ButterKnife. bind looks up
 * each id in the given source, casts the view to the field's declared type and stores it on the
 * target. unbind clears the same nine fields, so bind must run before the fragment uses any of
 * them.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class ClassRoomFrag$$ViewBinder<T extends ClassRoomFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first does a required lookup by id, where the description string names the field in
   * the error raised if the id is absent, and then casts the view to the target field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_room_lin, "field 'mClassRoomLin'");
    target.mClassRoomLin = finder.castView(view, R.id.class_room_lin, "field 'mClassRoomLin'");
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'mTiltleBar'");
    target.mTiltleBar = finder.castView(view, R.id.rl_titlebar, "field 'mTiltleBar'");
    view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleView'");
    target.tvTitleView = finder.castView(view, R.id.tv_title_bar, "field 'tvTitleView'");
    view = finder.findRequiredView(source, R.id.cir_layout, "field 'mCirLayout'");
    target.mCirLayout = finder.castView(view, R.id.cir_layout, "field 'mCirLayout'");
    view = finder.findRequiredView(source, R.id.pg_class, "field 'mPro'");
    target.mPro = finder.castView(view, R.id.pg_class, "field 'mPro'");
    view = finder.findRequiredView(source, R.id.vp_carousel, "field 'vpCarousel'");
    target.vpCarousel = finder.castView(view, R.id.vp_carousel, "field 'vpCarousel'");
    view = finder.findRequiredView(source, R.id.ci_indicators, "field 'ciIndicators'");
    target.ciIndicators = finder.castView(view, R.id.ci_indicators, "field 'ciIndicators'");
    view = finder.findRequiredView(source, R.id.palyer_image, "field 'mPlayerImage'");
    target.mPlayerImage = finder.castView(view, R.id.palyer_image, "field 'mPlayerImage'");
    view = finder.findRequiredView(source, R.id.header_frame, "field 'mHeaderFrame'");
    target.mHeaderFrame = finder.castView(view, R.id.header_frame, "field 'mHeaderFrame'");
  }

  /**
   * Nulls exactly the fields that bind set, so the fragment stops holding the views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.mClassRoomLin = null;
    target.mTiltleBar = null;
    target.tvTitleView = null;
    target.mCirLayout = null;
    target.mPro = null;
    target.vpCarousel = null;
    target.ciIndicators = null;
    target.mPlayerImage = null;
    target.mHeaderFrame = null;
  }
}
