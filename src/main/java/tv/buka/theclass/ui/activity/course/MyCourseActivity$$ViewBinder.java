/*
 * Looks up the tab layout and view pager in the source by id, casts them and stores them in the
 * activity's tab and pager fields; a missing id makes findRequiredView fail with the quoted field
 * description. Unbind sets both fields back to null.
 */
package tv.buka.theclass.ui.activity.course;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.tablayout.CommonTabLayout;

public class MyCourseActivity$$ViewBinder<T extends MyCourseActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'tab'");
		target.tab = (CommonTabLayout) finder.castView(view, R.id.tab_layout, "field 'tab'");
		view = (View) finder.findRequiredView(source, R.id.pager, "field 'pager'");
		target.pager = (ViewPager) finder.castView(view, R.id.pager, "field 'pager'");
	}

	@Override
	public void unbind(final T target) {
		target.tab = null;
		target.pager = null;
	}
}
