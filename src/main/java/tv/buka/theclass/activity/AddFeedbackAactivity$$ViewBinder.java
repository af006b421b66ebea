/*
 * Generated ButterKnife binder that fills the three views of the feedback screen into
 * AddFeedbackAactivity's package-visible fields.
 */
package tv.buka.theclass.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class AddFeedbackAactivity$$ViewBinder<T extends AddFeedbackAactivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout missing one of these ids fails at bind time,
   * not later at first use. It is then cast to the field's type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.feedback_content, "field 'feedback_content'");
    target.feedback_content = (EditText) finder.castView(view, R.id.feedback_content, "field 'feedback_content'");
    view = (View) finder.findRequiredView(source, R.id.feedback_images, "field 'feedback_images'");
    target.feedback_images = (RecyclerView) finder.castView(view, R.id.feedback_images, "field 'feedback_images'");
    view = (View) finder.findRequiredView(source, R.id.feedback_commit, "field 'feedback_commit'");
    target.feedback_commit = (Button) finder.castView(view, R.id.feedback_commit, "field 'feedback_commit'");
  }

  /**
   * Clears the references so the activity's views can be released. BaseActivity.onDestroy runs
   * this through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
        target.feedback_content = null;
        target.feedback_images = null;
        target.feedback_commit = null;
  }
}
