/*
 * Wires TalkActivity's four layout frames into its fields and routes taps on three of them to its
 * click handler. In bind, video_01, video_02 and video_03 are each looked up, cast into a field
 * and given a debouncing click listener that forwards the tapped view to target.onClick.
 * play_frame is bound only as a field. unbind clears all four fields so the activity no longer
 * holds the views.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class TalkActivity$$ViewBinder<T extends TalkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated layout, and the quoted text
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.video_01, "field 'mVideo01' and method 'onClick'");
    target.mVideo01 = finder.castView(view, R.id.video_01, "field 'mVideo01'");
    // DebouncingOnClickListener drops clicks that follow too quickly after one already delivered,
    // so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_02, "field 'mVideo02' and method 'onClick'");
    target.mVideo02 = finder.castView(view, R.id.video_02, "field 'mVideo02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_03, "field 'mVideo03' and method 'onClick'");
    target.mVideo03 = finder.castView(view, R.id.video_03, "field 'mVideo03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a field is bound here, so play_frame gets no click listener.
    view = finder.findRequiredView(source, R.id.play_frame, "field 'mVideoBig'");
    target.mVideoBig = finder.castView(view, R.id.play_frame, "field 'mVideoBig'");
  }

  @Override public void unbind(T target) {
    target.mVideo01 = null;
    target.mVideo02 = null;
    target.mVideo03 = null;
    target.mVideoBig = null;
  }
}
