/*
 * Wires a lesson page's ten views to the fields of MyLoadView and routes taps on the previous,
 * next and video controls to its single onClick. bind looks up each view by id in the given
 * source, fails if any is absent, and casts it to the field's type. unbind clears every one of
 * those fields afterwards.
 */
package tv.buka.theclass.ui.activity.course;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class CourseDetailActivity$MyLoadView$$ViewBinder<T extends tv.buka.theclass.ui.activity.course.CourseDetailActivity.MyLoadView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fore, "field 'fore' and method 'onClick'");
        target.fore = finder.castView(view, R.id.fore, "field 'fore'");
        // Each of the three clickable views gets its own DebouncingOnClickListener, which drops
        // taps that arrive in quick succession, so a fast double tap on next moves the pager only
        // one page.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        // The clicked view itself is passed on, because onClick tells fore, next
                        // and video apart only by the view's id.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        // The remaining seven views are only assigned to fields and receive no listener here.
        view = finder.findRequiredView(source, R.id.class_num, "field 'classNum'");
        target.classNum = finder.castView(view, R.id.class_num, "field 'classNum'");
        view = finder.findRequiredView(source, R.id.direct, "field 'direct'");
        target.direct = finder.castView(view, R.id.direct, "field 'direct'");
        view = finder.findRequiredView(source, R.id.offline, "field 'offline'");
        target.offline = finder.castView(view, R.id.offline, "field 'offline'");
        view = finder.findRequiredView(source, R.id.video, "field 'video' and method 'onClick'");
        target.video = finder.castView(view, R.id.video, "field 'video'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.class_name, "field 'className'");
        target.className = finder.castView(view, R.id.class_name, "field 'className'");
        view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
        target.teacherName = finder.castView(view, R.id.teacher_name, "field 'teacherName'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.fore = null;
        target.next = null;
        target.classNum = null;
        target.direct = null;
        target.offline = null;
        target.video = null;
        target.className = null;
        target.teacherName = null;
        target.time = null;
        target.address = null;
    }
}
