/*
 * Binds collected items, either picture books or online classes, into a recycler list; the
 * isOnlineClass flag given at construction decides both which detail activity a tap opens and
 * which empty-state message is shown. Each row shows the title, collect and play counts formatted
 * by StatisticalUtil, and a cover image. loadError and loadNoNet pick errResId before calling the
 * base loadError. getErrorView then inflates that layout with a reload button that calls the base
 * listener's refresh.
 */
package tv.buka.theclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.activity.OnlineClassDetailActivity;
import tv.buka.theclass.activity.PictureBookDetailActivity;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.MyRecyclerAdapter;
import tv.buka.theclass.utils.StatisticalUtil;

public class CollectReadAdapter extends MyRecyclerAdapter<PictureBookRecommend.DataBean> {
    /**
     * Layout inflated by getErrorView; defaults to the server-error layout until loadNoNet
     * switches it.
     */
    int errResId = R.layout.error_server;
    /**
     * Fixed for the adapter's lifetime, so one instance serves exactly one kind of collection.
     */
    private boolean isOnlineClass;
    private RecyclerView recyclerView;

    public CollectReadAdapter(Context ctx, List list, int itemResId, RecyclerView recyclerView, boolean isOnlineClass) {
        super(ctx, list, itemResId);
        this.isOnlineClass = isOnlineClass;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onInjectView(BaseAdapter.RecyclerHolder holder, final PictureBookRecommend.DataBean data, int position) {
        holder.setText(R.id.read_title, data.getTitle());
        // Raw counts are turned into display strings by StatisticalUtil rather than capped here.
        holder.setText(R.id.read_collect, StatisticalUtil.Collection(data.getCollectCount()));
        holder.setText(R.id.read_access, StatisticalUtil.viewsPer(data.getPlayCount()));
        holder.setImageUrl(R.id.read_img, data.getImage());
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Both branches send the same data.getId() but under different extra keys,
                // "onlineclass_id" or "picturebook_id", matching the activity being opened.
                if (isOnlineClass) {
                    intent = new Intent(mContext, OnlineClassDetailActivity.class);
                    intent.putExtra("onlineclass_id", data.getId());
                } else {
                    intent = new Intent(mContext, PictureBookDetailActivity.class);
                    intent.putExtra("picturebook_id", data.getId());
                }
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void loadError() {
        errResId = R.layout.error_server;
        super.loadError();
    }

    /**
     * Selects the no-network layout, then reuses the base loadError so only the inflated layout
     * differs from a server error.
     */
    public void loadNoNet() {
        errResId = R.layout.error_no_net;
        super.loadError();
    }

    @Override
    protected View getErrorView(ViewGroup container) {
        // Inflated with the RecyclerView as parent for layout params but not attached; the reload
        // tap goes to the base listener's refresh.
        View view = LayoutInflater.from(mContext).inflate(errResId, recyclerView, false);
        view.findViewById(R.id.re_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.refresh();
            }
        });
        return view;
    }

    @Override
    protected View getEmptyView(ViewGroup container) {
        View view = mInflater.inflate(R.layout.none_notifation, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_read));
        TextView textView = (TextView) view.findViewById(R.id.text);
        // Only the message depends on isOnlineClass; both kinds share the same placeholder image.
        if (isOnlineClass) {
            textView.setText("还没有收藏在线课程呢~");
        } else
            textView.setText("还没有收藏亲子口语呢~");
        return view;
    }

}
