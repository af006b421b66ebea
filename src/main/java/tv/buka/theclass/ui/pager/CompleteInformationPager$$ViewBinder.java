/*
 * Connects the views of the profile-completion layout to CompleteInformationPager. bind looks up
 * each view by id, stores it in the pager's matching field, and attaches listeners that forward
 * clicks to onClick and text edits to onTextChanged. unbind clears those fields again. The pager's
 * handlers read several of these views at once, so they depend on every field here being set.
 */
package tv.buka.theclass.ui.pager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class CompleteInformationPager$$ViewBinder<T extends CompleteInformationPager> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated layout, with source as the root that finder searches. Every lookup
   * below is required: if an id is missing, binding stops with an error naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    // The debouncing listener ignores further clicks until it is re-enabled on the main thread, so
    // a quick double tap opens the avatar dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_child_name, "field 'etChildName' and method 'onTextChanged'");
    target.etChildName = finder.castView(view, R.id.et_child_name, "field 'etChildName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_parent_name, "field 'etParentName' and method 'onTextChanged'");
    target.etParentName = finder.castView(view, R.id.et_parent_name, "field 'etParentName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // The relation view gets both a click listener and a text watcher. Tapping it opens the
    // picker, and when the pager later sets the chosen name as its text, the watcher reruns the
    // button check.
    view = finder.findRequiredView(source, R.id.tv_relation, "field 'tvRelation', method 'onClick', and method 'onTextChanged'");
    target.tvRelation = finder.castView(view, R.id.tv_relation, "field 'tvRelation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = finder.castView(view, R.id.btn_create, "field 'btnCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two message views are bound without listeners; the pager only writes warning text into
    // them.
    view = finder.findRequiredView(source, R.id.tv_msg_child, "field 'tvMsgChild'");
    target.tvMsgChild = finder.castView(view, R.id.tv_msg_child, "field 'tvMsgChild'");
    view = finder.findRequiredView(source, R.id.tv_msg_parent, "field 'tvMsgParent'");
    target.tvMsgParent = finder.castView(view, R.id.tv_msg_parent, "field 'tvMsgParent'");
  }

  /**
   * Clears only the field references; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.etChildName = null;
    target.etParentName = null;
    target.tvRelation = null;
    target.btnCreate = null;
    target.tvMsgChild = null;
    target.tvMsgParent = null;
  }
}
