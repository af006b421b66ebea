/*
 * Connects the views of the picture book detail screen to the activity's fields and sends two of
 * their clicks back to it. bind looks up each view by resource id in the given source through the
 * Finder, casts it to the field's type and stores it on the target. For share and attention, it
 * also installs a click listener that forwards to target.onClick. unbind sets the same seven
 * fields back to null, so after it runs they read as null until bind is called again.
 */
package tv.buka.theclass.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;
import tv.buka.theclass.widget.BanjiVideoView;

public class PictureBookDetailActivity$$ViewBinder<T extends PictureBookDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails when an id is absent from the source, so every id listed here must
   * exist in the inflated layout. The description string only names the field or method in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap on share
    // reaches onClick once. The same holds for attention below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_container_home, "field 'fl_container_home'");
    target.fl_container_home = finder.castView(view, R.id.fl_container_home, "field 'fl_container_home'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'video_view'");
    target.video_view = finder.castView(view, R.id.video_view, "field 'video_view'");
    view = finder.findRequiredView(source, R.id.attention, "field 'attention' and method 'onClick'");
    target.attention = finder.castView(view, R.id.attention, "field 'attention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reading_amount, "field 'reading_amount'");
    target.reading_amount = finder.castView(view, R.id.reading_amount, "field 'reading_amount'");
    view = finder.findRequiredView(source, R.id.out_layout, "field 'out_layout'");
    target.out_layout = finder.castView(view, R.id.out_layout, "field 'out_layout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.share = null;
    target.fl_container_home = null;
    target.video_view = null;
    target.attention = null;
    target.reading_amount = null;
    target.out_layout = null;
  }
}
