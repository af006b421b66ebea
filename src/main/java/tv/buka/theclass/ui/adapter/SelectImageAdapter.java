/*
 * Grid adapter for picking images. Each ImageItem row is inflated from item_image_select and shown
 * by ImageSelectHolder, which receives the fragment and the limit max. The constructor first calls
 * BitmapHelper.clearTempAndAddAllImages. It then sets each item's isSelected from whether its path
 * is in BitmapHelper.tempImgs, so earlier picks are shown as selected.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ImageItem;
import tv.buka.theclass.ui.fragment.SelectImageFrag;
import tv.buka.theclass.ui.holder.ImageSelectHolder;
import tv.buka.theclass.utils.image.BitmapHelper;

public class SelectImageAdapter extends tv.buka.theclass.base.BaseAdapter<ImageItem> {

    /**
     * Selection limit passed to every holder. It defaults to 9 through the two-argument
     * constructor.
     */
    int max;
    private SelectImageFrag mFragment;

    public SelectImageAdapter(SelectImageFrag selectImageFragment, List<ImageItem> mData) {
        this(selectImageFragment, mData, 9);
    }

    public SelectImageAdapter(SelectImageFrag selectImageFragment, List<ImageItem> mData, int max) {
        // The fragment must already be attached: getActivity() is cast to BaseActivity and passed
        // to the base adapter.
        super((BaseActivity) selectImageFragment.getActivity(), mData);
        this.max = max;
        mFragment = selectImageFragment;
        // Runs before the marking loop below, which reads BitmapHelper.tempImgs.
        BitmapHelper.clearTempAndAddAllImages();
        // Observable.from with no scheduler emits on this thread during subscribe, so every item's
        // flag is set before the constructor returns.
        Observable.from(mData).subscribe(new Action1<ImageItem>() {
            @Override
            public void call(ImageItem imageItem) {
                imageItem.isSelected = BitmapHelper.tempImgs.contains(imageItem.imagePath);
            }
        });
    }

    @Override
    protected BaseHolder<ImageItem> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_image_select, parent, false);
        return new ImageSelectHolder(mFragment, view, max);
    }
}
