/*
 * Wires a MainFindFrag to its layout through ButterKnife. bind looks up six views by id and casts
 * each into the matching fragment field. It also gives three more views click listeners that all
 * forward to the fragment's single onClick, which branches on the view id. unbind clears only the
 * six fields, so the click listeners stay on their views.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class MainFindFrag$$ViewBinder<T extends MainFindFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'rlTitlebar'");
    target.rlTitlebar = finder.castView(view, R.id.rl_titlebar, "field 'rlTitlebar'");
    view = finder.findRequiredView(source, R.id.vp_carousel, "field 'vpCarousel'");
    target.vpCarousel = finder.castView(view, R.id.vp_carousel, "field 'vpCarousel'");
    view = finder.findRequiredView(source, R.id.ci_indicators, "field 'ciIndicators'");
    target.ciIndicators = finder.castView(view, R.id.ci_indicators, "field 'ciIndicators'");
    view = finder.findRequiredView(source, R.id.palyer_image, "field 'mPlayerImage'");
    target.mPlayerImage = finder.castView(view, R.id.palyer_image, "field 'mPlayerImage'");
    view = finder.findRequiredView(source, R.id.header_frame, "field 'mHeaderFrame'");
    target.mHeaderFrame = finder.castView(view, R.id.header_frame, "field 'mHeaderFrame'");
    view = finder.findRequiredView(source, R.id.cir_layout, "field 'mCirLayout'");
    target.mCirLayout = finder.castView(view, R.id.cir_layout, "field 'mCirLayout'");
    view = finder.findRequiredView(source, R.id.my_message, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_work_list, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_jigou, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlTitlebar = null;
    target.vpCarousel = null;
    target.ciIndicators = null;
    target.mPlayerImage = null;
    target.mHeaderFrame = null;
    target.mCirLayout = null;
  }
}
