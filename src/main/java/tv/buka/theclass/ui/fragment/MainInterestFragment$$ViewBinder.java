/*
 * Wires MainInterestFragment's eight view fields to the views of its inflated layout and clears
 * them again. bind looks up each id under the given source and casts the result to the field's
 * type. unbind sets the same eight fields back to null, so the two methods must stay in step field
 * for field.
 */
package tv.buka.theclass.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MainInterestFragment$$ViewBinder<T extends MainInterestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with a message naming the quoted field when the id is absent, so
    // every id here must exist in the bound layout. castView reports the same field when the
    // view's type doesn't match.
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'rlTitlebar'");
    target.rlTitlebar = finder.castView(view, R.id.rl_titlebar, "field 'rlTitlebar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.down_up, "field 'selectDownAndUp'");
    target.selectDownAndUp = finder.castView(view, R.id.down_up, "field 'selectDownAndUp'");
    view = finder.findRequiredView(source, R.id.grid, "field 'selectGrid'");
    target.selectGrid = finder.castView(view, R.id.grid, "field 'selectGrid'");
    view = finder.findRequiredView(source, R.id.selectLayout, "field 'selectLayout'");
    target.selectLayout = finder.castView(view, R.id.selectLayout, "field 'selectLayout'");
    view = finder.findRequiredView(source, R.id.tab_lin, "field 'tabLin'");
    target.tabLin = finder.castView(view, R.id.tab_lin, "field 'tabLin'");
    view = finder.findRequiredView(source, R.id.none_layout, "field 'noneLayout'");
    target.noneLayout = finder.castView(view, R.id.none_layout, "field 'noneLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the views themselves are left untouched.
    target.rlTitlebar = null;
    target.tabLayout = null;
    target.vp = null;
    target.selectDownAndUp = null;
    target.selectGrid = null;
    target.selectLayout = null;
    target.tabLin = null;
    target.noneLayout = null;
  }
}
