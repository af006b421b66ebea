/*
 * Connects MemberTalkActivity's layout views to its fields and sends clicks to its single onClick
 * method. bind finds each view by id in the source through the finder, casts it into the matching
 * field, and gives six of the ids a DebouncingOnClickListener that passes the clicked view to
 * target.onClick. The activity then tells the controls apart by view id. unbind clears the seven
 * field references.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class MemberTalkActivity$$ViewBinder<T extends MemberTalkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string appears only in the error raised when a required view is missing.
        // This id both fills mExit and forwards its clicks.
        view = finder.findRequiredView(source, R.id.edit_talk, "field 'mExit' and method 'onClick'");
        target.mExit = finder.castView(view, R.id.edit_talk, "field 'mExit'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap produces one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.center_title, "field 'mCenterTitle'");
        target.mCenterTitle = finder.castView(view, R.id.center_title, "field 'mCenterTitle'");
        view = finder.findRequiredView(source, R.id.play_video_linlayout, "field 'mPlayLin'");
        target.mPlayLin = finder.castView(view, R.id.play_video_linlayout, "field 'mPlayLin'");
        view = finder.findRequiredView(source, R.id.play_layout, "field 'mBigPlay'");
        target.mBigPlay = finder.castView(view, R.id.play_layout, "field 'mBigPlay'");
        view = finder.findRequiredView(source, R.id.play_frame, "field 'mPlayFrame'");
        target.mPlayFrame = finder.castView(view, R.id.play_frame, "field 'mPlayFrame'");
        view = finder.findRequiredView(source, R.id.post_text_edit, "field 'mTalkEdit'");
        target.mTalkEdit = finder.castView(view, R.id.post_text_edit, "field 'mTalkEdit'");
        view = finder.findRequiredView(source, R.id.btn_post_talk, "field 'mPostBtn' and method 'onClick'");
        target.mPostBtn = finder.castView(view, R.id.btn_post_talk, "field 'mPostBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These ids have no field, so only a click listener is attached and the view reference is
        // not kept.
        view = finder.findRequiredView(source, R.id.camera_change, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add_talk, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.invite_talk, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.play_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay on the
        // views.
        target.mExit = null;
        target.mCenterTitle = null;
        target.mPlayLin = null;
        target.mBigPlay = null;
        target.mPlayFrame = null;
        target.mTalkEdit = null;
        target.mPostBtn = null;
    }
}
