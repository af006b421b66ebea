/*
 * Finds the carousel ViewPager, its CircularIndicator and the caption TextView by id in the source
 * view and assigns them to CarouselFragment's fields. If an id is missing from the layout, the
 * lookup fails with the quoted field name. unbind sets all three fields back to null.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class CarouselFragment$$ViewBinder<T extends CarouselFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_carousel, "field 'vpCarousel'");
    target.vpCarousel = finder.castView(view, R.id.vp_carousel, "field 'vpCarousel'");
    view = finder.findRequiredView(source, R.id.ci_indicators, "field 'ciIndicators'");
    target.ciIndicators = finder.castView(view, R.id.ci_indicators, "field 'ciIndicators'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.vpCarousel = null;
    target.ciIndicators = null;
    target.tvContent = null;
  }
}
