/*
 * Looks up each required child view of the source by resource id, casts it to the type of the
 * matching MeHeadViewAdapter field and stores it there; unbind later clears those same fields.
 * bind must run before the adapter reads any of its views, and unbind drops the references so the
 * header views can be released.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MeHeadViewAdapter$$ViewBinder<T extends tv.buka.theclass.ui.adapter.MeHeadViewAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout missing any of these ten ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleBar'");
    target.tvTitleBar = finder.castView(view, R.id.tv_title_bar, "field 'tvTitleBar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_header_class, "field 'tvHeadMoney'");
    target.tvHeadMoney = finder.castView(view, R.id.tv_header_class, "field 'tvHeadMoney'");
    view = finder.findRequiredView(source, R.id.text_class, "field 'mClassTv'");
    target.mClassTv = finder.castView(view, R.id.text_class, "field 'mClassTv'");
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = finder.castView(view, R.id.level, "field 'level'");
    view = finder.findRequiredView(source, R.id.notice, "field 'notice'");
    target.notice = finder.castView(view, R.id.notice, "field 'notice'");
    // point is declared as a plain View, so it is stored without the cast step.
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    target.point = view;
  }

  @Override public void unbind(T target) {
    target.ivBackground = null;
    target.tvTitleBar = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvBack = null;
    target.tvHeadMoney = null;
    target.mClassTv = null;
    target.level = null;
    target.notice = null;
    target.point = null;
  }
}
