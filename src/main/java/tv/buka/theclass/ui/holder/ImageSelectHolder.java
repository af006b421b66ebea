/*
 * Shows one picture in a picker grid and toggles its selection on tap. It keeps three things in
 * step: the shared BitmapHelper.tempImgs path list, the item's isSelected flag and the vBg
 * overlay. Every change to the list is followed by mFragment.updateButtonText, so the fragment's
 * button reflects the new count.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ImageItem;
import tv.buka.theclass.ui.fragment.SelectImageFrag;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.BitmapHelper;

public class ImageSelectHolder extends BaseHolder<ImageItem> {
    @Bind(R.id.image)
    ImageView iv;
    @Bind(R.id.v_bg)
    View vBg;

    SelectImageFrag mFragment;

    /**
     * Cap on the size of tempImgs; the two-argument constructor uses 9.
     */
    int max;

    public ImageSelectHolder(SelectImageFrag selectImageFrag, View v) {
        this(selectImageFrag, v, 9);
    }

    public ImageSelectHolder(SelectImageFrag selectImageFrag, View v, int max) {
        // The fragment must be attached to a BaseActivity, or this cast throws ClassCastException.
        super((BaseActivity) selectImageFrag.getActivity(), v);
        this.max = max;
        this.mFragment = selectImageFrag;
    }

    @Override
    protected void refreshView() {
        final ImageItem item = mData;
        // Loads the picture with a one-tenth-size thumbnail first. The overlay follows the stored
        // flag, so recycled cells show the right state.
        Glide.with(UIUtil.getContext()).load(item.imagePath).thumbnail(0.1f).into(iv);
        UIUtil.setViewVisibility(vBg, mData.isSelected);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = mData.imagePath;
                // Below the cap a tap toggles freely, adding or removing the path.
                if (BitmapHelper.tempImgs.size() < max) {
                    item.isSelected = !item.isSelected;
                    vBg.setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
                    if (item.isSelected) {
                        BitmapHelper.tempImgs.add(path);
                        mFragment.updateButtonText();
                    } else {
                        BitmapHelper.tempImgs.remove(path);
                        mFragment.updateButtonText();
                    }
                } else {
                    // At the cap, for example max 9 with 9 paths held, a selected item can still
                    // be deselected, but tapping an unselected one only shows a toast naming the
                    // limit.
                    if (item.isSelected) {
                        item.isSelected = false;
                        vBg.setVisibility(View.INVISIBLE);
                        BitmapHelper.tempImgs.remove(path);
                        mFragment.updateButtonText();
                    } else {
                        ToastUtil.showToast("最多可选" + max + "张照片");
                    }
                }
            }
        });
    }

}
