/*
 * Connects an ArticleActivity's views to its fields and its click handler. bind finds each
 * required view in the source by id, casts it into the matching field, and gives the input,
 * comment and collect containers debounced listeners that pass taps on to target.onClick. unbind
 * sets the five view fields back to null so the activity stops holding the view tree, while the
 * listeners stay on their views.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class ArticleActivity$$ViewBinder<T extends ArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so the article layout must contain all eight ids.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.comment_num, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.comment_num, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.look_number, "field 'lookNumber'");
    target.lookNumber = finder.castView(view, R.id.look_number, "field 'lookNumber'");
    view = finder.findRequiredView(source, R.id.collect_icon, "field 'collectIcon'");
    target.collectIcon = finder.castView(view, R.id.collect_icon, "field 'collectIcon'");
    view = finder.findRequiredView(source, R.id.collect_num, "field 'collectNum'");
    target.collectNum = finder.castView(view, R.id.collect_num, "field 'collectNum'");
    view = finder.findRequiredView(source, R.id.input, "method 'onClick'");
    // ButterKnife's debouncing listener ignores further taps until it re-enables itself on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.commentNum = null;
    target.lookNumber = null;
    target.collectIcon = null;
    target.collectNum = null;
  }
}
