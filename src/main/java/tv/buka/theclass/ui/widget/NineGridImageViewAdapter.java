package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Supplies NineGridImageView with its image views, loads each image and handles the taps.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * Loads the image of a grid that holds a single, larger image.
     */
    protected void onDisplayLong(Context context, ImageView imageView, T t) {
        onDisplayImage(context, imageView, t);
    }

    protected void onItemImageClick(Context context, View view, int index, List<T> list) {
    }

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
