/*
 * Connects MyInterestPager's seven view fields to views in its inflated layout. bind looks up each
 * id through the Finder, casts the view to the field's declared type and assigns it. unbind sets
 * the same seven fields back to null. bind must run before the pager touches any of these fields,
 * and after unbind every access to them finds null.
 */
package tv.buka.theclass.ui.pager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MyInterestPager$$ViewBinder<T extends MyInterestPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout. The quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    // castView converts the found view to the field's type, here a TabLayout, and reports the same
    // field name if the cast fails.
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

  /**
   * Only the field references are cleared. Listeners the pager set on these views, such as the
   * dropdown arrow's click handler, stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.vp = null;
    target.selectDownAndUp = null;
    target.selectGrid = null;
    target.selectLayout = null;
    target.tabLin = null;
    target.noneLayout = null;
  }
}
