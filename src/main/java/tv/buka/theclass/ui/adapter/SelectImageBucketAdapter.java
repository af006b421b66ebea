/*
 * Lists image buckets, each row inflated from item_image_bucket and shown by ImageBucketHolder.
 * The adapter adds no click handling of its own in getHolder.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ImageBucket;
import tv.buka.theclass.ui.holder.ImageBucketHolder;

public class SelectImageBucketAdapter extends tv.buka.theclass.base.BaseAdapter<ImageBucket> {
    public SelectImageBucketAdapter(BaseActivity context, List<ImageBucket> data) {
        super(context, data);
    }

    BaseHolder.OnItemClickListener onItemClickListener;

    @Override
    protected BaseHolder getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_image_bucket, parent, false);
        // A fresh holder for each call, built with the hosting activity and the inflated row.
        ImageBucketHolder holder = new ImageBucketHolder(mActivity, view);
        return holder;
    }
}
