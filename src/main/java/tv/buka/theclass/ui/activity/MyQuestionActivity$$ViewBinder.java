/*
 * Generated view binding for MyQuestionActivity: bind looks up each required view by id, casts it,
 * and assigns it to the target's tab and pager fields; unbind clears them.
 */
package tv.buka.theclass.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.tablayout.CommonTabLayout;

public class MyQuestionActivity$$ViewBinder<T extends MyQuestionActivity> implements ButterKnife.ViewBinder<T> {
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
        // Nulling the fields drops the activity's references to the views after unbinding.
        target.tab = null;
        target.pager = null;
    }
}
