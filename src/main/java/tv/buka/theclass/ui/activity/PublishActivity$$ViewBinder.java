/*
 * Connects PublishActivity's annotated view fields to the inflated layout and back again. bind
 * looks up each id in the source through the Finder, casts the view to the field's type and
 * assigns it. It also routes the image button's clicks to target.onClick, and unbind clears the
 * same eight fields. It has to run after the activity's content view is set, since every lookup is
 * required to find its view in that hierarchy.
 */
package tv.buka.theclass.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

// Generated code from Butter Knife. Do not modify!
public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.rl_titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rvImages'");
    target.rvImages = finder.castView(view, R.id.rv_images, "field 'rvImages'");
    // The description names both the field and the click method, so an error for a missing view
    // points at both uses.
    view = finder.findRequiredView(source, R.id.ib_image, "field 'ibImage' and method 'onClick'");
    target.ibImage = finder.castView(view, R.id.ib_image, "field 'ibImage'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_input_tool_container, "field 'flInputToolContainer'");
    // Both containers are declared as plain View, so the found view is assigned without a cast.
    target.flInputToolContainer = view;
    view = finder.findRequiredView(source, R.id.ll_end_time_container, "field 'vEndTimeContainer'");
    target.vEndTimeContainer = view;
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to the view tree; the click listener
    // set in bind stays on the button.
    target.titlebar = null;
    target.etContent = null;
    target.rvImages = null;
    target.ibImage = null;
    target.flInputToolContainer = null;
    target.vEndTimeContainer = null;
    target.tvEndTime = null;
    target.llRoot = null;
  }
}
