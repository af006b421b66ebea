/*
 * Wires PersonalInfoActivity's views for ButterKnife. bind looks up each required view in the
 * source by id and casts it into the activity's head, name and parent fields. It then gives each
 * of the three container rows a debounced listener that passes the tapped view to target.onClick.
 * unbind clears only the three view fields and leaves the listeners on their views.
 */
package tv.buka.theclass.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;

public class PersonalInfoActivity$$ViewBinder<T extends tv.buka.theclass.ui.activity.mine.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and the quoted text names
    // the field in that error, so a renamed field needs its id and text kept in step.
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = (CircleImageView) finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (TextView) finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.head_container, "method 'onClick'");
    // All three rows share one target.onClick, which tells them apart by view id; the debouncing
    // listener ignores taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.parent_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.head = null;
    target.name = null;
    target.parent = null;
  }
}
