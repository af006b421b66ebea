/*
 * Finds the required tv_version_name view, casts it into tvVersionName, and clears that field on
 * unbind.
 */
package tv.buka.theclass.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class AboutUsActivity$$ViewBinder<T extends tv.buka.theclass.ui.activity.user.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = (TextView) finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
  }

  @Override
  public void unbind(T target) {
    target.tvVersionName = null;
  }
}
