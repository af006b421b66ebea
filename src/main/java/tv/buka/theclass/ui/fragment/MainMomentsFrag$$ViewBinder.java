/*
 * Connects the @Bind fields of MainMomentsFrag to views in its layout. bind looks up each id in
 * the source view, casts it to the field's type and stores it on the target. unbind nulls those
 * same six fields so the fragment keeps no views from a destroyed layout.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.tablayout.CommonTabLayout;

public class MainMomentsFrag$$ViewBinder<T extends MainMomentsFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain all six ids. The
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleView'");
    target.tvTitleView = finder.castView(view, R.id.tv_title_bar, "field 'tvTitleView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.vp, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.vp, "field 'viewpager'");
    // titlebar is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'titlebar'");
    target.titlebar = view;
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.tvTitleView = null;
    target.tvRight = null;
    target.tvLeft = null;
    target.viewpager = null;
    target.titlebar = null;
  }
}
