/*
 * Shows up to three picked feedback images followed by an add tile. Positions below mData.size()
 * are image rows (type 0) with a delete badge, and the position just after them is the add tile
 * (type 1). The add tile is dropped once the list holds maxNum images. Tapping an image opens
 * ImageViewerActivity for a result with a copy of all paths and the tapped index, and tapping the
 * add tile runs the Action0 set through setOnMoreClickListener. setDataAndNotifyChanged swaps in a
 * new list and rebinds every row.
 */
package tv.buka.theclass.adapter;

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
import tv.buka.theclass.activity.BaseActivity;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.utils.UIUtil;

public class FeedBackImageAdapter extends RecyclerView.Adapter {

    private Activity context;
    private List<String> mData;
    /**
     * Image cap; once mData holds this many, getItemCount stops adding the add tile.
     */
    private int maxNum;

    public FeedBackImageAdapter(BaseActivity context, List<String> datas) {
        mData = datas;
        this.context = context;
        maxNum = 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_img, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    public void delete(int pos) {

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View view = holder.itemView;
        final ImageView iv = (ImageView) view.findViewById(R.id.img);
        // The delete badge is set visible or gone in each branch because a recycled holder can
        // move between image rows and the add tile.
        if (getItemViewType(position) == 0) {
            view.findViewById(R.id.del).setVisibility(View.VISIBLE);
            view.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(position);
                }
            });
            // Glide's thumbnail(0.1f) first shows a preview at a tenth of full size, then replaces
            // it with the full image.
            Glide.with(UIUtil.getContext()).load(mData.get(position)).thumbnail(0.1f).into(iv);
        } else if (position <= 3) {  //getItemViewType(position)==1 显示+ 图标
            view.findViewById(R.id.del).setVisibility(View.GONE);
            iv.setImageResource(R.drawable.icon_img_add);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with two images, positions 0 and 1 are type 0 and position 2 is type 1, the add
        // tile.
        return position < mData.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Two images give 3 rows (two images plus the add tile); three images also give 3 rows,
        // with no add tile.
        return mData.size() == maxNum ? maxNum : mData.size() + 1;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show up
     * on the next bind.
     */
    public void setDataAndNotifyChanged(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    private Action0 mOnMoreClickListener;

    public void setOnMoreClickListener(Action0 listener) {
        mOnMoreClickListener = listener;
    }


    /**
     * The click listener is attached once per holder and reads getAdapterPosition at click time,
     * so it follows the row's current position rather than the one it had when created.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        View rootView;

        public MyHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FeedBackImageAdapter.this.getItemViewType(getAdapterPosition()) == 0) {
                        int options = 1;
                        // The viewer gets a copy of mData, so changes it makes to its own list do
                        // not touch this adapter's list.
                        ArrayList<String> tempImages = new ArrayList<>();
                        tempImages.addAll(mData);
                        ImageViewerInfo info = new ImageViewerInfo(getAdapterPosition(),tempImages,options);
                        // Started for a result with request code 100, so the hosting activity sees
                        // the viewer's outcome under that code; the cast requires the row's
                        // context to be an Activity.
                        Intent intent = new Intent(rootView.getContext(), ImageViewerActivity.class);
                        intent.putExtra("bundle",info);
                        intent.putExtra("isSee",false);
                        ((Activity) rootView.getContext()).startActivityForResult(intent,100);
                    } else {
                        if (mOnMoreClickListener != null) {
                            mOnMoreClickListener.call();
                        }
                    }
                }
            });
        }
    }
}
