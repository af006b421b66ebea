/*
 * Wires MyCollectActivity to its layout. It binds the three tab labels, the three underline views
 * and the frame that holds the tab fragments. It also sends clicks on the back button and the
 * three tab containers to the activity's single onClick, which switches on the view id. Each click
 * listener is a DebouncingOnClickListener, so rapid repeated taps do not switch tabs twice. unbind
 * nulls all seven stored fields.
 */
package tv.buka.theclass.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_read, "field 'text_read'");
    target.text_read = finder.castView(view, R.id.text_read, "field 'text_read'");
    view = finder.findRequiredView(source, R.id.text_article, "field 'text_article'");
    target.text_article = finder.castView(view, R.id.text_article, "field 'text_article'");
    view = finder.findRequiredView(source, R.id.line_article, "field 'line_article'");
    // The underline fields are typed as plain View, so the found view is assigned without
    // castView.
    target.line_article = view;
    view = finder.findRequiredView(source, R.id.line_read, "field 'line_read'");
    target.line_read = view;
    view = finder.findRequiredView(source, R.id.container_collect, "field 'container_collect'");
    // The frame is cast to the field's FrameLayout type. The tab fragments are added into it.
    target.container_collect = finder.castView(view, R.id.container_collect, "field 'container_collect'");
    view = finder.findRequiredView(source, R.id.text_onlineclass, "field 'text_onlineclass'");
    target.text_onlineclass = finder.castView(view, R.id.text_onlineclass, "field 'text_onlineclass'");
    view = finder.findRequiredView(source, R.id.line_onlineclass, "field 'line_onlineclass'");
    target.line_onlineclass = view;
    // The back button is not stored in a field; it is looked up only to attach its listener.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container_article, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container_read, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container_onlineclass, "method 'onClick'");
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
   * The four clickable views have no fields, so only the seven bound fields are cleared.
   */
  @Override public void unbind(T target) {
    target.text_read = null;
    target.text_article = null;
    target.line_article = null;
    target.line_read = null;
    target.container_collect = null;
    target.text_onlineclass = null;
    target.line_onlineclass = null;
  }
}
