/*
 * Looks up the pager and the hand image by id in the given source and assigns them to the
 * activity's fields, failing if either view is absent; unbind clears both fields again so the
 * target no longer holds the views.
 */
package tv.buka.theclass.ui.activity.course;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class CourseDetailActivity$$ViewBinder<T extends tv.buka.theclass.ui.activity.course.CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.hand, "field 'hand'");
        target.hand = finder.castView(view, R.id.hand, "field 'hand'");
    }

    @Override public void unbind(T target) {
        target.pager = null;
        target.hand = null;
    }
}
