/*
 * Binds the activity's four video frames, its title, its text view and its post button from the
 * layout into the activity's fields. Clicks on the four video frames are routed to the activity's
 * onClick through debouncing listeners. The unbind method clears the same seven fields again.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class TalkPlayerActivity$$ViewBinder<T extends tv.buka.theclass.ui.activity.TalkPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in ButterKnife's error when the id cannot be found. The
    // single View found here is cast into the field and also receives the click listener.
    view = finder.findRequiredView(source, R.id.video_01, "field 'mVideo01' and method 'onClick'");
    target.mVideo01 = finder.castView(view, R.id.video_01, "field 'mVideo01'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_02, "field 'mVideo02' and method 'onClick'");
    target.mVideo02 = finder.castView(view, R.id.video_02, "field 'mVideo02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_03, "field 'mVideo03' and method 'onClick'");
    target.mVideo03 = finder.castView(view, R.id.video_03, "field 'mVideo03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_04, "field 'mVideo04' and method 'onClick'");
    target.mVideo04 = finder.castView(view, R.id.video_04, "field 'mVideo04'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound to fields only; no click listener is attached to them here.
    view = finder.findRequiredView(source, R.id.center_title, "field 'mCenterTitle'");
    target.mCenterTitle = finder.castView(view, R.id.center_title, "field 'mCenterTitle'");
    view = finder.findRequiredView(source, R.id.edit_talk, "field 'mExit'");
    target.mExit = finder.castView(view, R.id.edit_talk, "field 'mExit'");
    view = finder.findRequiredView(source, R.id.btn_post_talk, "field 'mPostBtn'");
    target.mPostBtn = finder.castView(view, R.id.btn_post_talk, "field 'mPostBtn'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on the
    // views.
    target.mVideo01 = null;
    target.mVideo02 = null;
    target.mVideo03 = null;
    target.mVideo04 = null;
    target.mCenterTitle = null;
    target.mExit = null;
    target.mPostBtn = null;
  }
}
