/*
 * Connects ClassMediaActivity's layout to its fields and its click handler. bind looks up every
 * view by id in source, casts it to the field's type and assigns it straight into the target, so
 * those fields must not be private. Four views, btn_like, ib_play, btn_comment and
 * rl_container_mp, get a click listener, and each forwards to the same target.onClick, which tells
 * them apart by view id. unbind clears only the view fields.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class ClassMediaActivity$$ViewBinder<T extends ClassMediaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and it puts the
    // quoted description into the error message. A layout change that drops one of these ids
    // therefore fails at bind time, not later with a null field.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mHeaderIv'");
    // castView casts to the declared type of mHeaderIv. If the layout element is of a different
    // class the cast fails here, so the field type and the XML have to change together.
    target.mHeaderIv = finder.castView(view, R.id.iv_head, "field 'mHeaderIv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mUserNameTv'");
    target.mUserNameTv = finder.castView(view, R.id.tv_name, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.class_video_content, "field 'mVideoContentTv'");
    target.mVideoContentTv = finder.castView(view, R.id.class_video_content, "field 'mVideoContentTv'");
    view = finder.findRequiredView(source, R.id.video_time, "field 'mVideoTimeTv'");
    target.mVideoTimeTv = finder.castView(view, R.id.video_time, "field 'mVideoTimeTv'");
    view = finder.findRequiredView(source, R.id.class_video_recy, "field 'mTalkRecy'");
    target.mTalkRecy = finder.castView(view, R.id.class_video_recy, "field 'mTalkRecy'");
    view = finder.findRequiredView(source, R.id.comment_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.comment_list, "field 'mListView'");
    // This view is both stored in a field and given a listener. The description string names both
    // uses, so an error mentions both.
    view = finder.findRequiredView(source, R.id.btn_like, "field 'mBtnLike' and method 'onClick'");
    target.mBtnLike = finder.castView(view, R.id.btn_like, "field 'mBtnLike'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // like reaches onClick only once and does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.room_pull, "field 'mPull'");
    target.mPull = finder.castView(view, R.id.room_pull, "field 'mPull'");
    view = finder.findRequiredView(source, R.id.room_scroll_layout, "field 'mRsv'");
    target.mRsv = finder.castView(view, R.id.room_scroll_layout, "field 'mRsv'");
    view = finder.findRequiredView(source, R.id.rl_container_ccplayer, "field 'mVideoLayout'");
    target.mVideoLayout = finder.castView(view, R.id.rl_container_ccplayer, "field 'mVideoLayout'");
    view = finder.findRequiredView(source, R.id.out_layout, "field 'mOutView'");
    target.mOutView = finder.castView(view, R.id.out_layout, "field 'mOutView'");
    view = finder.findRequiredView(source, R.id.scroll_player_back, "field 'mPlayerBackLayout'");
    target.mPlayerBackLayout = finder.castView(view, R.id.scroll_player_back, "field 'mPlayerBackLayout'");
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'mRelTitlBar'");
    target.mRelTitlBar = finder.castView(view, R.id.rl_titlebar, "field 'mRelTitlBar'");
    view = finder.findRequiredView(source, R.id.surface_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.surface_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.ll_controller, "field 'll_controller'");
    target.ll_controller = finder.castView(view, R.id.ll_controller, "field 'll_controller'");
    view = finder.findRequiredView(source, R.id.sb_process, "field 'sb_process'");
    target.sb_process = finder.castView(view, R.id.sb_process, "field 'sb_process'");
    view = finder.findRequiredView(source, R.id.tv_played_time, "field 'tv_played_time'");
    target.tv_played_time = finder.castView(view, R.id.tv_played_time, "field 'tv_played_time'");
    view = finder.findRequiredView(source, R.id.ib_play, "field 'ib_play' and method 'onClick'");
    target.ib_play = finder.castView(view, R.id.ib_play, "field 'ib_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here; btn_comment has no field on the activity.
    view = finder.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Taps on the player container also go to onClick, where they toggle the playback controller.
    view = finder.findRequiredView(source, R.id.rl_container_mp, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled. The listeners set in bind stay attached to their views, and
   * the views keep their reference to the target.
   */
  @Override public void unbind(T target) {
    target.mHeaderIv = null;
    target.mUserNameTv = null;
    target.mVideoContentTv = null;
    target.mVideoTimeTv = null;
    target.mTalkRecy = null;
    target.mListView = null;
    target.mBtnLike = null;
    target.mPull = null;
    target.mRsv = null;
    target.mVideoLayout = null;
    target.mOutView = null;
    target.mPlayerBackLayout = null;
    target.mRelTitlBar = null;
    target.mVideoView = null;
    target.rl_loading = null;
    target.ll_controller = null;
    target.sb_process = null;
    target.tv_played_time = null;
    target.ib_play = null;
  }
}
