/*
 * Binds the feedback detail screen's views. bind finds the recycler view, image button, text
 * input, send label and send bar by id and stores each on the target. unbind nulls all five
 * fields.
 */
package tv.buka.theclass.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class FeedbackDetailActivity$$ViewBinder<T extends FeedbackDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.send_img, "field 'send_img' and method 'click'");
    target.send_img = finder.castView(view, R.id.send_img, "field 'send_img'");
    // Clicks on the image button reach target.click through a debouncing listener, which drops
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_data, "field 'edit_data'");
    target.edit_data = finder.castView(view, R.id.edit_data, "field 'edit_data'");
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view = finder.findRequiredView(source, R.id.linear_send, "field 'linear_send'");
    target.linear_send = finder.castView(view, R.id.linear_send, "field 'linear_send'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views; the click listener set in bind is not removed here.
    target.recyclerView = null;
    target.send_img = null;
    target.edit_data = null;
    target.send = null;
    target.linear_send = null;
  }
}
