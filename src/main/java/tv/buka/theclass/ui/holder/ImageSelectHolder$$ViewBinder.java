/*
 * Binds the overlay view and the image of a selectable picture cell into an ImageSelectHolder. vBg
 * stays a plain View, so only the image is cast, and unbind clears both fields.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class ImageSelectHolder$$ViewBinder<T extends ImageSelectHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.vBg = view;
    view = finder.findRequiredView(source, R.id.image, "field 'iv'");
    target.iv = finder.castView(view, R.id.image, "field 'iv'");
  }

  @Override public void unbind(T target) {
    target.vBg = null;
    target.iv = null;
  }
}
