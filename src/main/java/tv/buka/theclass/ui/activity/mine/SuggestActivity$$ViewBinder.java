/*
 * Binds SuggestActivity's content and infomation edit fields by id and sends debounced taps on the
 * commit view to target.onClick, which takes no argument. unbind nulls the two fields but leaves
 * the commit listener in place.
 */
package tv.buka.theclass.ui.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class SuggestActivity$$ViewBinder<T extends tv.buka.theclass.ui.activity.mine.SuggestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (EditText) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.infomation, "field 'infomation'");
    target.infomation = (EditText) finder.castView(view, R.id.infomation, "field 'infomation'");
    // The commit view is looked up only to attach its listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.content = null;
    target.infomation = null;
  }
}
