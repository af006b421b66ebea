/*
 * Fills the habit screen's share button, web view and progress bar fields from the views with
 * matching ids, and clears the same three fields when unbinding.
 */
package tv.buka.theclass.ui.activity.habit;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.DrawableCenterTextView;

public class HabitMainActivity$$ViewBinder <T extends HabitMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent and castView fails when the view has
        // another type; the quoted field name goes into either error message.
        view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
        target.tvShare = (DrawableCenterTextView) finder.castView(view, R.id.tv_share, "field 'tvShare'");
        view = (View) finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
        view = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields read as null, so nothing here keeps the views alive.
        target.tvShare = null;
        target.webView = null;
        target.progress = null;
    }
}
