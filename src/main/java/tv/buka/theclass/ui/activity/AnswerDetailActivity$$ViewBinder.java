/*
 * Looks up the question and answer views in the given source and assigns them to the target
 * activity's fields, then clears both fields again on unbind.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.buka.theclass.R;

public class AnswerDetailActivity$$ViewBinder<T extends AnswerDetailActivity> implements ViewBinder<T> {
    /**
     * Both views are required, so findRequiredView fails when either id is absent, and castView
     * converts each found view to the field's type.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.question, "field 'question'");
        target.question = finder.castView(view, R.id.question, "field 'question'");
        view = finder.findRequiredView(source, R.id.answer, "field 'answer'");
        target.answer = finder.castView(view, R.id.answer, "field 'answer'");
    }

    /**
     * Nulls both fields so the activity stops holding the views once unbound.
     */
    @Override public void unbind(T target) {
        target.question = null;
        target.answer = null;
    }
}
