/*
 * Wires a TalkOtherHolder to its group-chat item layout. bind finds the avatar, title, content and
 * member-name views by resource id in source and stores them in the holder's four fields. unbind
 * nulls the same four fields. Each lookup is required, so a missing or wrongly typed view stops
 * binding, and the error names that field.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class TalkOtherHolder$$ViewBinder<T extends tv.buka.theclass.ui.holder.TalkOtherHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_talk, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_head_talk, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.talk_title_str, "field 'mTalkTitle'");
    target.mTalkTitle = finder.castView(view, R.id.talk_title_str, "field 'mTalkTitle'");
    view = finder.findRequiredView(source, R.id.talk_content_str, "field 'mTalkContent'");
    target.mTalkContent = finder.castView(view, R.id.talk_content_str, "field 'mTalkContent'");
    view = finder.findRequiredView(source, R.id.talk_member, "field 'mName'");
    target.mName = finder.castView(view, R.id.talk_member, "field 'mName'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.mTalkTitle = null;
    target.mTalkContent = null;
    target.mName = null;
  }
}
