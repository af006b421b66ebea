/*
 * Binds PlayActivity's ten view fields and the click handlers of six buttons from a view source,
 * and clears those fields again on unbind. Each view is looked up by resource id through the
 * ButterKnife Finder; findRequiredView fails with the quoted description if the id is absent, so
 * the layout must contain every id listed here. All six click listeners forward to the single
 * target.onClick, which tells the buttons apart by view id.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

/**
 * Bounded by PlayActivity so that subclasses can reuse it; it sits in the same package because the
 * bound fields are package-visible, not private.
 */
public class PlayActivity$$ViewBinder<T extends PlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // edit_talk is both the mExit field and a click target, so its description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.edit_talk, "field 'mExit' and method 'onClick'");
    target.mExit = finder.castView(view, R.id.edit_talk, "field 'mExit'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before calling
    // doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The following views are fields only, with no click handler.
    view = finder.findRequiredView(source, R.id.center_title, "field 'mCenterTitle'");
    target.mCenterTitle = finder.castView(view, R.id.center_title, "field 'mCenterTitle'");
    view = finder.findRequiredView(source, R.id.play_layout, "field 'mBigPlay'");
    target.mBigPlay = finder.castView(view, R.id.play_layout, "field 'mBigPlay'");
    view = finder.findRequiredView(source, R.id.play_frame, "field 'mPlayFrame'");
    target.mPlayFrame = finder.castView(view, R.id.play_frame, "field 'mPlayFrame'");
    view = finder.findRequiredView(source, R.id.post_text_edit, "field 'mTalkEdit'");
    target.mTalkEdit = finder.castView(view, R.id.post_text_edit, "field 'mTalkEdit'");
    view = finder.findRequiredView(source, R.id.video_01, "field 'video01'");
    target.video01 = finder.castView(view, R.id.video_01, "field 'video01'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.top_rel, "field 'topRal'");
    target.topRal = finder.castView(view, R.id.top_rel, "field 'topRal'");
    view = finder.findRequiredView(source, R.id.video_02, "field 'video02'");
    target.video02 = finder.castView(view, R.id.video_02, "field 'video02'");
    view = finder.findRequiredView(source, R.id.video_03, "field 'video03'");
    target.video03 = finder.castView(view, R.id.video_03, "field 'video03'");
    // The five ids from here on have click handlers but no field, so the looked-up view is never
    // cast or stored.
    view = finder.findRequiredView(source, R.id.camera_change, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_talk, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.invite_talk, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.play_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_post_talk, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the ten fields are set to null; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mExit = null;
    target.mCenterTitle = null;
    target.mBigPlay = null;
    target.mPlayFrame = null;
    target.mTalkEdit = null;
    target.video01 = null;
    target.topBar = null;
    target.topRal = null;
    target.video02 = null;
    target.video03 = null;
  }
}
