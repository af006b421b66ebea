/*
 * Connects ReportDialog to its dialog_report layout. The four icon views are assigned to the
 * dialog's fields, and the four item rows plus the commit view all forward clicks to the single
 * onClick method, which tells them apart by view id.
 */
package tv.buka.theclass.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class ReportDialog$$ViewBinder<T extends ReportDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the source, and castView checks the view
   * against the field's ImageView type, so a layout change to these ids surfaces at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon1, "field 'icon1'");
    target.icon1 = finder.castView(view, R.id.icon1, "field 'icon1'");
    view = finder.findRequiredView(source, R.id.icon2, "field 'icon2'");
    target.icon2 = finder.castView(view, R.id.icon2, "field 'icon2'");
    view = finder.findRequiredView(source, R.id.icon3, "field 'icon3'");
    target.icon3 = finder.castView(view, R.id.icon3, "field 'icon3'");
    view = finder.findRequiredView(source, R.id.icon4, "field 'icon4'");
    target.icon4 = finder.castView(view, R.id.icon4, "field 'icon4'");
    view = finder.findRequiredView(source, R.id.item1, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous click
    // has been released on the main thread. It then calls doClick, which passes the clicked view
    // on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the icon fields are nulled; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.icon1 = null;
    target.icon2 = null;
    target.icon3 = null;
    target.icon4 = null;
  }
}
