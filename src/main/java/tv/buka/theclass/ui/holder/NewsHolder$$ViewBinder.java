/*
 * Binds a NewsHolder's three views by id: the head image, the title and the content text. Binding
 * fails if an id is missing or has the wrong type. unbind clears those fields, and no click
 * handling is attached.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class NewsHolder$$ViewBinder<T extends NewsHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
