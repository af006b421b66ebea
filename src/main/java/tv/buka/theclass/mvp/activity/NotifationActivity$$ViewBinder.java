/*
 * Wires the views of a NotifationActivity layout into the activity's fields and clears them again.
 * bind looks up eight required views by id in the given source, casts each one to its field type
 * and assigns it. The tv_left, message and notifation views also get a debouncing click listener
 * that forwards to the activity's single onClick. unbind nulls the same eight fields.
 */
package tv.buka.theclass.mvp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;

public class NotifationActivity$$ViewBinder<T extends NotifationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string when the id is absent from the source,
    // so every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    // All three listeners call the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notifation, "field 'notifation' and method 'onClick'");
    target.notifation = finder.castView(view, R.id.notifation, "field 'notifation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'rlTitlebar'");
    target.rlTitlebar = finder.castView(view, R.id.rl_titlebar, "field 'rlTitlebar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
    target.pullLayout = finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view2, "field 'recyclerView2'");
    target.recyclerView2 = finder.castView(view, R.id.recycler_view2, "field 'recyclerView2'");
    view = finder.findRequiredView(source, R.id.pull_layout2, "field 'pullLayout2'");
    target.pullLayout2 = finder.castView(view, R.id.pull_layout2, "field 'pullLayout2'");
  }

  /**
   * Drops the view references; the click listeners set in bind are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvLeft = null;
    target.message = null;
    target.notifation = null;
    target.rlTitlebar = null;
    target.recyclerView = null;
    target.pullLayout = null;
    target.recyclerView2 = null;
    target.pullLayout2 = null;
  }
}
