/*
 * Connects an activity instance to the views of its layout and routes their taps back to it. bind
 * looks up each view by id in the given source through the Finder, casts it to the matching
 * field's type and stores it on the target, so all fifteen view fields are set once it returns.
 * Seven of those views also get a click listener that forwards to the target's single onClick,
 * which tells them apart by view id. unbind clears the same fields, so it must mirror bind
 * whenever a field is added or removed.
 */
package tv.buka.theclass.ui.activity.habit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HabitTargetActivity$$ViewBinder<T extends tv.buka.theclass.ui.activity.habit.HabitTargetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures the final target rather than
    // this variable, so reassigning it later does not change which handler runs.
    View view;
    // findRequiredView fails with the given description text when the id is absent, so every view
    // listed here must exist in the layout before bind is called.
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.continuity, "field 'continuity' and method 'onClick'");
    target.continuity = finder.castView(view, tv.buka.theclass.R.id.continuity, "field 'continuity'");
    // DebouncingOnClickListener filters out taps that follow each other in quick succession, which
    // keeps a double tap from running onClick twice, for example saving the target twice through
    // commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.total, "field 'total' and method 'onClick'");
    target.total = finder.castView(view, tv.buka.theclass.R.id.total, "field 'total'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // copy, the bouns fields, days, oldTarget and goal are bound without a click handler; the
    // activity only writes to them for display.
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.copy, "field 'copy'");
    target.copy = finder.castView(view, tv.buka.theclass.R.id.copy, "field 'copy'");
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.target1, "field 'target1' and method 'onClick'");
    target.target1 = finder.castView(view, tv.buka.theclass.R.id.target1, "field 'target1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.bouns1, "field 'bouns1'");
    target.bouns1 = finder.castView(view, tv.buka.theclass.R.id.bouns1, "field 'bouns1'");
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.target2, "field 'target2' and method 'onClick'");
    target.target2 = finder.castView(view, tv.buka.theclass.R.id.target2, "field 'target2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.bouns2, "field 'bouns2'");
    target.bouns2 = finder.castView(view, tv.buka.theclass.R.id.bouns2, "field 'bouns2'");
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.target3, "field 'target3' and method 'onClick'");
    target.target3 = finder.castView(view, tv.buka.theclass.R.id.target3, "field 'target3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.bouns3, "field 'bouns3'");
    target.bouns3 = finder.castView(view, tv.buka.theclass.R.id.bouns3, "field 'bouns3'");
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.target4, "field 'target4' and method 'onClick'");
    target.target4 = finder.castView(view, tv.buka.theclass.R.id.target4, "field 'target4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.bouns4, "field 'bouns4'");
    target.bouns4 = finder.castView(view, tv.buka.theclass.R.id.bouns4, "field 'bouns4'");
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.days, "field 'days'");
    target.days = finder.castView(view, tv.buka.theclass.R.id.days, "field 'days'");
    // oldTarget is cast to the field's LinearLayout type rather than TextView, so a view of
    // another type at this id would fail the cast.
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.old_target, "field 'oldTarget'");
    target.oldTarget = finder.castView(view, tv.buka.theclass.R.id.old_target, "field 'oldTarget'");
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.goal, "field 'goal'");
    target.goal = finder.castView(view, tv.buka.theclass.R.id.goal, "field 'goal'");
    view = finder.findRequiredView(source, tv.buka.theclass.R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = finder.castView(view, tv.buka.theclass.R.id.commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, dropping the activity's view references; the click
    // listeners stay set on the views themselves and are not removed here.
    target.continuity = null;
    target.total = null;
    target.copy = null;
    target.target1 = null;
    target.bouns1 = null;
    target.target2 = null;
    target.bouns2 = null;
    target.target3 = null;
    target.bouns3 = null;
    target.target4 = null;
    target.bouns4 = null;
    target.days = null;
    target.oldTarget = null;
    target.goal = null;
    target.commit = null;
  }
}
