/*
 * Connects SearchSchoolActivity to its layout for ButterKnife. bind stores the search box, school
 * list and empty-result label in the activity's fields. It sends clicks on the search button and
 * the other-school link to onClick(View), which tells them apart by id. unbind clears the three
 * fields.
 */
package tv.buka.theclass.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class SearchSchoolActivity$$ViewBinder<T extends SearchSchoolActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.rv_school, "field 'rvSchool'");
        target.rvSchool = finder.castView(view, R.id.rv_school, "field 'rvSchool'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        // Both clickable views are bound for their listener only, so the activity keeps no field
        // for them and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_other, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etSearch = null;
        target.rvSchool = null;
        target.tvEmpty = null;
    }
}
