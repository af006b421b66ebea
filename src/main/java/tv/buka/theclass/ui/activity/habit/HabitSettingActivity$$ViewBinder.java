/*
 * Connects each required view in the habit settings layout to its matching field on the activity
 * and routes clicks to the activity's single onClick handler. For each id, findRequiredView looks
 * the view up in the source and fails at once if it is missing, and castView converts it to the
 * field's type. The delete, set, time container and week flag container views all send clicks to
 * the same onClick, which tells them apart by view id. unbind clears only the fields.
 */
package tv.buka.theclass.ui.activity.habit;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class HabitSettingActivity$$ViewBinder<T extends HabitSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message string passed with each lookup names the field or method that needs this view,
    // so a failed lookup reports which binding broke.
    view = finder.findRequiredView(source, R.id.statue, "field 'statue'");
    target.statue = finder.castView(view, R.id.statue, "field 'statue'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    // The debouncing listener ignores extra clicks that arrive in quick succession, so a double
    // tap on delete cannot start two delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.swi_push, "field 'swiPush'");
    target.swiPush = finder.castView(view, R.id.swi_push, "field 'swiPush'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.weekflag, "field 'weekflag'");
    target.weekflag = finder.castView(view, R.id.weekflag, "field 'weekflag'");
    view = finder.findRequiredView(source, R.id.alarm_container, "field 'alarmContainer'");
    target.alarmContainer = finder.castView(view, R.id.alarm_container, "field 'alarmContainer'");
    // This view and the next two get a listener but no field, because the activity only reacts to
    // their clicks.
    view = finder.findRequiredView(source, R.id.set, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.time_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.weekflag_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Listeners attached in bind stay on the views, and only the field references are cleared here.
   */
  @Override public void unbind(T target) {
    target.statue = null;
    target.delete = null;
    target.swiPush = null;
    target.time = null;
    target.weekflag = null;
    target.alarmContainer = null;
  }
}
