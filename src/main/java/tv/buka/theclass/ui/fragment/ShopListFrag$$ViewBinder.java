/*
 * Looks up the organization RecyclerView and the PullLayout wrapping it in the given source, casts
 * them and assigns them to the target fragment's mFindRlv and mPull fields, and clears both fields
 * again on unbind.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;

public class ShopListFrag$$ViewBinder<T extends ShopListFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_list, "field 'mFindRlv'");
    target.mFindRlv = finder.castView(view, R.id.shop_list, "field 'mFindRlv'");
    view = finder.findRequiredView(source, R.id.shop_pull, "field 'mPull'");
    target.mPull = finder.castView(view, R.id.shop_pull, "field 'mPull'");
  }

  @Override public void unbind(T target) {
    target.mFindRlv = null;
    target.mPull = null;
  }
}
