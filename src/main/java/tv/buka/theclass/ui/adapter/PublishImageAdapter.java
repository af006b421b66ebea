/*
 * Shows the image paths picked for a post as a grid of square cells, with one extra "add" cell
 * after them. getItemCount adds that slot unless mData.size() equals maxNum. getItemViewType marks
 * positions inside the list as image cells (0) and the trailing slot as the add cell (1). Tapping
 * an image opens ImageViewerActivity on a copy of the list with request code 100. Tapping the add
 * cell calls the action given to setOnMoreClickListener.
 */
package tv.buka.theclass.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

public class PublishImageAdapter extends RecyclerView.Adapter {
    private Activity context;
    private List<String> mData;
    /**
     * Limits how many cells are shown: when mData.size() equals maxNum, the add cell is dropped.
     */
    private int maxNum;
    private Action0 mOnMoreClickListener;

    /**
     * maxNum defaults to 9. The caller's list is kept by reference, so the adapter sees later
     * changes to it only after a notify call.
     */
    public PublishImageAdapter(BaseActivity context, List<String> data) {
        this.mData = data;
        this.context = context;
        this.maxNum = 9;
    }

    public PublishImageAdapter(BaseActivity context, List<String> data, int maxNum) {
        this.mData = data;
        this.context = context;
        this.maxNum = maxNum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_publish_img, parent, false);
        // Screen width minus dip2px(40), split into three. For example, with a 1080 px screen
        // where dip2px(40) is 120, each cell is (1080 - 120) / 3 = 320 px square.
        int itemSize = (UIUtil.getScreenWidth() - UIUtil.dip2px(40)) / 3;
        view.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View view = holder.itemView;
        final ImageView iv = (ImageView) view.findViewById(R.id.img);
        // Holders are recycled between image and add cells, so each branch sets the delete
        // button's visibility and the image content itself. Image cells load a 0.1 thumbnail first
        // and then center-crop. The add cell stretches its icon with FIT_XY.
        if (getItemViewType(position) == 0) {
            view.findViewById(R.id.del).setVisibility(View.VISIBLE);
            // The click handler captures the position at bind time, not the holder's current
            // position.
            view.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(position);
                }
            });
            Glide.with(UIUtil.getContext()).load(mData.get(position)).thumbnail(0.1f).centerCrop().into(iv);
        } else {
            view.findViewById(R.id.del).setVisibility(View.GONE);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageDrawable(UIUtil.getDrawable(R.drawable.icon_add));
        }
    }

    public void delete(int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // With 3 paths, positions 0, 1 and 2 give 0 (image) and position 3 gives 1 (add).
        return position < mData.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // With maxNum 9: an empty list gives 1 cell (only add), 3 paths give 4 cells, and 9 paths
        // give exactly 9 cells with no add cell.
        return mData.size() == maxNum ? maxNum : mData.size() + 1;
    }

    /**
     * Swaps in a new list reference and redraws every cell, so the item count and the add cell are
     * recomputed.
     */
    public void setDataAndNotifyChanged(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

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
                public void onClick(View view) {
                    // The position is read again at tap time, so taps after inserts or removals
                    // use the holder's current slot.
                    if (PublishImageAdapter.this.getItemViewType(getAdapterPosition()) == 0) {
                        // The viewer gets its own ArrayList copy, so changes the viewer makes
                        // cannot touch mData directly.
                        ArrayList<String> tempImages = new ArrayList<>();
                        tempImages.addAll(mData);
                        // Results come back to the hosting activity's onActivityResult under
                        // request code 100. The view's context must be an Activity for the cast
                        // below.
                        ImageViewerInfo info = new ImageViewerInfo(getAdapterPosition(), tempImages, 1);
                        Intent intent = new Intent(holderView.getContext(), ImageViewerActivity.class);
                        intent.putExtra("bundle", info);
                        intent.putExtra("isSee", false);
                        ((Activity) holderView.getContext()).startActivityForResult(intent, 100);
                    } else {
                        // With no listener set, tapping the add cell does nothing.
                        if (mOnMoreClickListener != null) {
                            mOnMoreClickListener.call();
                        }
                    }
                }
            });
        }
    }
}
