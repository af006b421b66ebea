/*
 * Connects the profile fragment to its layout by looking up each required view by id, storing
 * seven of them in fields and giving ten of them click listeners. A missing id or a view of the
 * wrong widget type stops bind with the quoted description. Every listener hands the clicked view
 * to the single target.onClick, so that method must tell the rows apart by view id. unbind clears
 * the seven fields but leaves the listeners attached to the views.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;

public class MineFragment$$ViewBinder<T extends tv.buka.theclass.ui.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;

        // point and feedback_point are plain View fields in the fragment, so they are assigned
        // directly without castView.
        view = finder.findRequiredView(source, R.id.point, "field 'point'");

        target.point = view;


        // The avatar is both stored and clickable, so one lookup serves both the field cast and
        // the listener; the description names both uses for the failure message.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");

        //noinspection unchecked
        target.ivHead = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
        // The listener is attached to view, which is the same object as target.ivHead after the
        // cast.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");

        //noinspection unchecked
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");


        // level works like the avatar: it is a TextView field that also passes its taps to
        // onClick.
        view = finder.findRequiredView(source, R.id.level, "field 'level' and method 'onClick'");

        //noinspection unchecked
        target.level = (TextView) finder.castView(view, R.id.level, "field 'level'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        // background, tvName and classInfo are only stored for the fragment to fill in and get no
        // listener.
        view = finder.findRequiredView(source, R.id.background, "field 'background'");

        //noinspection unchecked
        target.background = (ImageView) finder.castView(view, R.id.background, "field 'background'");


        view = finder.findRequiredView(source, R.id.class_info, "field 'classInfo'");

        //noinspection unchecked
        target.classInfo = (TextView) finder.castView(view, R.id.class_info, "field 'classInfo'");


        view = finder.findRequiredView(source, R.id.feedback_point, "field 'feedback_point'");

        target.feedback_point = view;


        // From here on each view is looked up only to attach a listener, so the ids from notice
        // through feedback need no field in the fragment.
        view = finder.findRequiredView(source, R.id.notice, "method 'onClick'");

        // The debouncing listener drops a second tap made before the first is processed, so one
        // quick double tap on a row cannot fire onClick twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.setting, "method 'onClick'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.my_baby, "method 'onClick'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.my_question, "method 'onClick'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.my_course, "method 'onClick'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.my_school_circle, "method 'onClick'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.my_collect, "method 'onClick'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.feedback, "method 'onClick'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });
    }

    /**
     * Nulling the fields lets the fragment drop its view references; the listeners remain on the
     * views and still hold the target through their anonymous classes.
     */
    @Override
    public void unbind(T target) {

        target.point = null;

        target.ivHead = null;

        target.tvName = null;

        target.level = null;

        target.background = null;

        target.classInfo = null;

        target.feedback_point = null;

    }
}
