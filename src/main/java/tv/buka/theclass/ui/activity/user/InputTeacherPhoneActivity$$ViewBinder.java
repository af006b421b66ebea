/*
 * Connects InputTeacherPhoneActivity to its layout through ButterKnife. bind looks up the phone
 * EditText and the add-class view by id, stores them in the activity's fields, and sends debounced
 * clicks on the add-class view to the activity's no-argument onClick. unbind clears both fields.
 */
package tv.buka.theclass.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class InputTeacherPhoneActivity$$ViewBinder<T extends InputTeacherPhoneActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.teacher_phone, "field 'teacherPhone'");
        target.teacherPhone = finder.castView(view, R.id.teacher_phone, "field 'teacherPhone'");
        view = finder.findRequiredView(source, R.id.add_class, "field 'addClass' and method 'onClick'");
        target.addClass = finder.castView(view, R.id.add_class, "field 'addClass'");
        // DebouncingOnClickListener ignores further clicks until the current one has gone back
        // through the main thread, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.teacherPhone = null;
        target.addClass = null;
    }
}
