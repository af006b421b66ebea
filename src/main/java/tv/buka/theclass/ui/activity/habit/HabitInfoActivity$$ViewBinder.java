/*
 * Binds HabitInfoActivity's webView and progress fields to the web_view and progress views in its
 * layout, then nulls both on unbind; findRequiredView fails during bind if either id is absent.
 */
package tv.buka.theclass.ui.activity.habit;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class HabitInfoActivity$$ViewBinder<T extends HabitInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    }

    @Override public void unbind(T target) {
        target.webView = null;
        target.progress = null;
    }
}
