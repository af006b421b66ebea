/*
 * Fills MomentAdHeaderHolder's carousel pager, indicator and player image fields with views looked
 * up by id in the given source, and sets all three to null on unbind. findRequiredView fails at
 * bind time if any of the three ids is missing, so the layout must contain vp_carousel,
 * ci_indicators and palyer_image.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MomentAdHeaderHolder$$ViewBinder<T extends MomentAdHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_carousel, "field 'vpCarousel'");
    target.vpCarousel = finder.castView(view, R.id.vp_carousel, "field 'vpCarousel'");
    view = finder.findRequiredView(source, R.id.ci_indicators, "field 'ciIndicators'");
    target.ciIndicators = finder.castView(view, R.id.ci_indicators, "field 'ciIndicators'");
    view = finder.findRequiredView(source, R.id.palyer_image, "field 'mPlayerImage'");
    target.mPlayerImage = finder.castView(view, R.id.palyer_image, "field 'mPlayerImage'");
  }

  @Override public void unbind(T target) {
    target.vpCarousel = null;
    target.ciIndicators = null;
    target.mPlayerImage = null;
  }
}
