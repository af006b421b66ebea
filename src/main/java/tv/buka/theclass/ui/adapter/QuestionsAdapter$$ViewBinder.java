/*
 * Looks up the tv_question and tv_answer views in the source and assigns them to the target's
 * tvQuestion and tvAnswer fields. findRequiredView fails if either view is absent. unbind clears
 * both fields.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class QuestionsAdapter$$ViewBinder<T extends QuestionsAdapter> implements ButterKnife.ViewBinder<T>{

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = (TextView) finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = (View) finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = (TextView) finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the bound views be released with their layout.
    target.tvQuestion = null;
    target.tvAnswer = null;
  }
}
