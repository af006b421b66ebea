/*
 * Binds SelectWeekDialog's seven day labels and seven check icons to views found by id in the
 * source view. It also sends clicks on the cancel, complete and seven week rows to the dialog's
 * single onClick method. bind has to run before the dialog reads any of these fields. unbind
 * clears only the fourteen view fields, and the click listeners stay attached to their views.
 */
package tv.buka.theclass.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class SelectWeekDialog$$ViewBinder<T extends SelectWeekDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the ids are searched under; the dialog passes its inflated content view.
   * Each field takes two steps: first look the view up, then cast it to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error that findRequiredView raises when the id
    // is missing from the layout, so a layout change that drops an id fails here at bind time.
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    // castView converts the found View to the type declared for text1 (a TextView) and reports the
    // same description if the view has a different type.
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    // The select ids are the per-day check icons that the dialog later collects, in order, into
    // its icons list.
    view = finder.findRequiredView(source, R.id.select1, "field 'select1'");
    target.select1 = finder.castView(view, R.id.select1, "field 'select1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.select2, "field 'select2'");
    target.select2 = finder.castView(view, R.id.select2, "field 'select2'");
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.select3, "field 'select3'");
    target.select3 = finder.castView(view, R.id.select3, "field 'select3'");
    view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
    target.text4 = finder.castView(view, R.id.text4, "field 'text4'");
    view = finder.findRequiredView(source, R.id.select4, "field 'select4'");
    target.select4 = finder.castView(view, R.id.select4, "field 'select4'");
    view = finder.findRequiredView(source, R.id.text5, "field 'text5'");
    target.text5 = finder.castView(view, R.id.text5, "field 'text5'");
    view = finder.findRequiredView(source, R.id.select5, "field 'select5'");
    target.select5 = finder.castView(view, R.id.select5, "field 'select5'");
    view = finder.findRequiredView(source, R.id.text6, "field 'text6'");
    target.text6 = finder.castView(view, R.id.text6, "field 'text6'");
    view = finder.findRequiredView(source, R.id.select6, "field 'select6'");
    target.select6 = finder.castView(view, R.id.select6, "field 'select6'");
    view = finder.findRequiredView(source, R.id.text7, "field 'text7'");
    target.text7 = finder.castView(view, R.id.text7, "field 'text7'");
    view = finder.findRequiredView(source, R.id.select7, "field 'select7'");
    target.select7 = finder.castView(view, R.id.select7, "field 'select7'");
    // All nine clickable ids share one handler, and the dialog tells them apart by view id. The
    // debouncing listener keeps a rapid double tap from calling onClick twice.
    view = finder.findRequiredView(source, R.id.cancle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Complete leads the dialog to report the selection and then close only if a day is selected.
    view = finder.findRequiredView(source, R.id.complete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The week rows are never stored in fields; they only receive listeners. week1 through week7
    // toggle the dialog's flags at index 0 through 6.
    view = finder.findRequiredView(source, R.id.week1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.week2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.week3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.week4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.week5, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.week6, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.week7, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the bound fields so the dialog stops holding the view tree. The listeners set in bind
   * are not removed, so a click that still reaches a view would call the target's onClick.
   */
  @Override public void unbind(T target) {
    target.text1 = null;
    target.select1 = null;
    target.text2 = null;
    target.select2 = null;
    target.text3 = null;
    target.select3 = null;
    target.text4 = null;
    target.select4 = null;
    target.text5 = null;
    target.select5 = null;
    target.text6 = null;
    target.select6 = null;
    target.text7 = null;
    target.select7 = null;
  }
}
