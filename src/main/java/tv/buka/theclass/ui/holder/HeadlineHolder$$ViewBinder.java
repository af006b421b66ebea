/*
 * Fills HeadlineHolder's carousel pager and indicator fields with views looked up by id in the
 * given source, and clears both on unbind. findRequiredView fails at bind time if either id is
 * missing from the layout, so a layout change shows up at once.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class HeadlineHolder$$ViewBinder<T extends HeadlineHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_carousel, "field 'vpCarousel'");
    target.vpCarousel = finder.castView(view, R.id.vp_carousel, "field 'vpCarousel'");
    view = finder.findRequiredView(source, R.id.ci_indicators, "field 'ciIndicators'");
    target.ciIndicators = finder.castView(view, R.id.ci_indicators, "field 'ciIndicators'");
  }

  @Override public void unbind(T target) {
    target.vpCarousel = null;
    target.ciIndicators = null;
  }
}
