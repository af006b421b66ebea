/*
 * Fills WebActivity's webView and progress fields from the views web_view and progress on bind,
 * failing with the field's name if either is missing, and nulls both on unbind so the activity
 * drops its view references.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.buka.theclass.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.<WebView>castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.<ProgressBar>castView(view, R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.progress = null;
  }
}
