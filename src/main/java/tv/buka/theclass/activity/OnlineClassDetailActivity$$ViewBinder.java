/*
 * Finds each of the activity's seven bound views by resource id in the given source, casts it to
 * the field's type and stores it in the matching field of the target. The share and attention
 * views also get click listeners that forward to the target's onClick. unbind clears those same
 * fields so the activity no longer holds the views.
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

public class OnlineClassDetailActivity$$ViewBinder<T extends OnlineClassDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when the id is absent from the source, and the description string
     * only feeds that error message, so it must name the field correctly.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
        target.share = finder.castView(view, R.id.share, "field 'share'");
        // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
        // handled, so a double tap on share does not run onClick twice.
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
        // Same forwarding as share; onClick tells the two views apart by their id.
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

      /**
       * Must mirror bind: every field assigned there is set to null here, so adding a binding
       * means adding a line here too.
       */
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
