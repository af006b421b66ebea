/*
 * ButterKnife binder for LeadActivity. bind looks up the pager and the start button in the source,
 * stores them in the activity's fields, and routes button clicks to onClick through a debouncing
 * listener. unbind clears both fields.
 */
package tv.buka.theclass;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LeadActivity$$ViewBinder<T extends LeadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_lead, "field 'vpLead'");
    target.vpLead = finder.castView(view, R.id.vp_lead, "field 'vpLead'");
    // findRequiredView throws when the id is absent, naming the field and method in the message.
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
    target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.vpLead = null;
    target.btnStart = null;
  }
}
