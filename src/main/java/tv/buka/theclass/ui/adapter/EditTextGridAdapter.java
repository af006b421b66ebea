/*
 * Shows a grid of image paths followed by one extra "more" tile, so the item count is the list
 * size plus one. Each tile is a square ImageView whose side is a quarter of the screen width after
 * 40dp is taken off. Tapping an image opens ImageViewerActivity for a result at that image's
 * index, passing a copy of all paths. Tapping the trailing tile calls the listener set through
 * setOnMoreClickListener, if there is one.
 */
package tv.buka.theclass.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.utils.UIUtil;

public class EditTextGridAdapter extends RecyclerView.Adapter {

    private List<String> mData;
    private Action0 mOnMoreClickListener;
    private Activity context;
    public EditTextGridAdapter(BaseActivity context, List<String> data) {
        mData = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(parent.getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int screenWidth = UIUtil.getScreenWidth();
        // If dip2px(40) returns 120, a 1080px-wide screen gives (1080 - 120) / 4 = 240px per side.
        int itemSize = (screenWidth - UIUtil.dip2px(40)) / 4;
        iv.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        return new MyHolder(iv);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView iv = (ImageView) holder.itemView;
        // Type 0 loads the path with Glide, showing a thumbnail at 10% size first; type 1 is the
        // trailing "more" tile.
        if (getItemViewType(position) == 0) {
            Glide.with(UIUtil.getContext())
                    .load(mData.get(position))
                    .thumbnail(0.1f)
                    .centerCrop()
                    .into(iv);
        } else {
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setBackgroundColor(UIUtil.getColor(R.color.white_240));
            iv.setImageDrawable(UIUtil.getDrawable(R.mipmap.more));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three paths, positions 0 to 2 are images (type 0) and position 3 is the "more" tile
        // (type 1); with an empty list only the "more" tile shows.
        return position < mData.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mData.size() + 1;
    }

    /**
     * Keeps the given list reference instead of copying it, then redraws every tile.
     */
    public void setDataAndNotifyChanged(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }


    /**
     * 更多按钮点击事件
     */
    public void setOnMoreClickListener(Action0 l) {
        this.mOnMoreClickListener = l;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        View holderView;

        public MyHolder(View itemView) {
            super(itemView);
            holderView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so a reused holder uses its current slot;
                    // the paths are copied into a new list before going into ImageViewerInfo.
                    if (EditTextGridAdapter.this.getItemViewType(getAdapterPosition()) == 0) {
                        ArrayList<String> tempImages = new ArrayList<>();
                        tempImages.addAll(mData);
                        ImageViewerInfo info = new ImageViewerInfo(getAdapterPosition(), tempImages,1);
                        Intent intent = new Intent(holderView.getContext(), ImageViewerActivity.class);
                        intent.putExtra("bundle", info);
                        intent.putExtra("isSee",false);
                        ((Activity)holderView.getContext()).startActivityForResult(intent,100);
                    } else if (mOnMoreClickListener != null) {
                        mOnMoreClickListener.call();
                    }
                }
            });
        }
    
    }
}
