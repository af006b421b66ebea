/*
 * Binds the feedback pager's suggestion field, contact field and group text view: bind looks up
 * each required view by id, casts it to the field's type and assigns it, and unbind sets all three
 * back to null. A missing id makes binding fail at once instead of leaving a null field.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class InfoSuggestPager$$ViewBinder<T extends InfoSuggestPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_suggest, "field 'etSuggest'");
    target.etSuggest = finder.castView(view, R.id.et_suggest, "field 'etSuggest'");
    view = finder.findRequiredView(source, R.id.et_connect_method, "field 'etConnectMethod'");
    target.etConnectMethod = finder.castView(view, R.id.et_connect_method, "field 'etConnectMethod'");
    view = finder.findRequiredView(source, R.id.tv_qq_group, "field 'tvQqGroup'");
    target.tvQqGroup = finder.castView(view, R.id.tv_qq_group, "field 'tvQqGroup'");
  }

  @Override public void unbind(T target) {
    target.etSuggest = null;
    target.etConnectMethod = null;
    target.tvQqGroup = null;
  }
}
