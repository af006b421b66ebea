/*
 * Connects each view in PublishQuestionActivity's layout to the matching field of the target, and
 * sends clicks on the question container and the image button to target.onClick. unbind drops
 * those field references again. bind has to run before the activity uses any of these fields, and
 * every listed id must exist in the source view tree.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class PublishQuestionActivity$$ViewBinder<T extends tv.buka.theclass.ui.activity.PublishQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first looks a view up by id in source, then casts it to the field's type.
   * findRequiredView fails, quoting the description string, when an id is absent, so a layout
   * missing any of these ids stops binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleBar'");
    target.tvTitleBar = finder.castView(view, R.id.tv_title_bar, "field 'tvTitleBar'");
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'rlTitlebar'");
    target.rlTitlebar = finder.castView(view, R.id.rl_titlebar, "field 'rlTitlebar'");
    view = finder.findRequiredView(source, R.id.question, "field 'question'");
    target.question = finder.castView(view, R.id.question, "field 'question'");
    view = finder.findRequiredView(source, R.id.show, "field 'show'");
    target.show = finder.castView(view, R.id.show, "field 'show'");
    // This view is looked up once and used for both the field and the click listener, as its
    // description string says.
    view = finder.findRequiredView(source, R.id.question_container, "field 'questionContainer' and method 'onClick'");
    target.questionContainer = finder.castView(view, R.id.question_container, "field 'questionContainer'");
    // The debouncing listener drops a second click that comes in before the first one has been
    // handled, so a quick double tap toggles the question or opens the image picker only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Both clickable views share the same handler, which tells them apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rvImages'");
    target.rvImages = finder.castView(view, R.id.rv_images, "field 'rvImages'");
    view = finder.findRequiredView(source, R.id.ib_image, "field 'ibImage' and method 'onClick'");
    target.ibImage = finder.castView(view, R.id.ib_image, "field 'ibImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // ibVideo is bound as a field only, and no click listener is set on it.
    view = finder.findRequiredView(source, R.id.ib_video, "field 'ibVideo'");
    target.ibVideo = finder.castView(view, R.id.ib_video, "field 'ibVideo'");
    view = finder.findRequiredView(source, R.id.is_push_class, "field 'isPushClass'");
    target.isPushClass = finder.castView(view, R.id.is_push_class, "field 'isPushClass'");
    view = finder.findRequiredView(source, R.id.fl_input_tool_container, "field 'flInputToolContainer'");
    target.flInputToolContainer = finder.castView(view, R.id.fl_input_tool_container, "field 'flInputToolContainer'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  /**
   * Clears every field bound above so the target no longer holds the views. The click listeners
   * set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvLeft = null;
    target.tvRight = null;
    target.tvTitleBar = null;
    target.rlTitlebar = null;
    target.question = null;
    target.show = null;
    target.questionContainer = null;
    target.etContent = null;
    target.rvImages = null;
    target.ibImage = null;
    target.ibVideo = null;
    target.isPushClass = null;
    target.flInputToolContainer = null;
    target.llRoot = null;
  }
}
