/*
 * Wires the four views of an image-bucket row into an ImageBucketHolder and releases them again.
 * bind looks up each id in the source with findRequiredView, which fails and names the field when
 * the view is absent, then castView casts it to the field's declared type. unbind nulls the same
 * four fields so the holder stops referencing the row's views.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class ImageBucketHolder$$ViewBinder<T extends ImageBucketHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.isSelected, "field 'isSelected'");
    target.isSelected = finder.castView(view, R.id.isSelected, "field 'isSelected'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.isSelected = null;
    target.tvName = null;
    target.tvCount = null;
  }
}
