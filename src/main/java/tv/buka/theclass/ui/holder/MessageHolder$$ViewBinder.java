/*
 * Wires the title, date and content text views of a message row into a MessageHolder. Each id is
 * required, so findRequiredView fails and names the field if the row layout lacks it. unbind nulls
 * the three fields so the holder no longer keeps the row's views.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MessageHolder$$ViewBinder<T extends MessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
  }
}
