/*
 * Lists picture books through BaseAdapter with a single view type, binding each DataBean to
 * item_picturebook and opening PictureBookDetailActivity with the book's id on tap. It also
 * supplies the error and empty views. errResId chooses between the server-error and no-network
 * layouts and is set by loadError or loadNoNet before they call the base loadError. getErrorView
 * inflates whichever layout is current and wires its reload button to the base listener's refresh.
 */
package tv.buka.theclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.activity.PictureBookDetailActivity;
import tv.buka.theclass.bean.DrawBookReadBean;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.utils.StatisticalUtil;

public class PictureBookAdapter extends BaseAdapter<DrawBookReadBean.DataBean> {
    /**
     * Layout that getErrorView inflates; it is changed only by loadError and loadNoNet.
     */
    int errResId = R.layout.error_server;

    public PictureBookAdapter(Context ctx, List list) {
        super(ctx, list);
    }

    @Override
    public RecyclerHolder creatContentHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerHolder holder = new RecyclerHolder(inflater.inflate(R.layout.item_picturebook, parent, false));
        return holder;
    }

    @Override
    public int getContentViewType(int position, DrawBookReadBean.DataBean dataBean) {
        // Every row uses the same type, so creatContentHolder ignores viewType.
        return 0;
    }

    @Override
    public void onInjectView(RecyclerHolder holder, final DrawBookReadBean.DataBean data, int position) {
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PictureBookDetailActivity.class);
                // Passes the book id under the key "picturebook_id" for the detail screen.
                intent.putExtra("picturebook_id", data.getId());
                mContext.startActivity(intent);
            }
        });
        holder.setText(R.id.picturebook_title, data.getTitle());
        holder.setText(R.id.picturebook_date, data.getCreateTime());
        // Play and collect counts go through StatisticalUtil.Collection before display.
        holder.setText(R.id.picturebook_access, StatisticalUtil.Collection(data.getPlayCount()));
        holder.setText(R.id.picturebook_collect, StatisticalUtil.Collection(data.getCollectCount()));
        holder.setImageUrl(R.id.picturebook_img, data.getImage());
    }


    @Override
    public void loadError() {
        // Resets to the server layout, so a server error that follows a no-network failure doesn't
        // keep showing the no-network page.
        errResId = R.layout.error_server;
        super.loadError();
    }

    public void loadNoNet() {
        // Calls super.loadError rather than this.loadError, which would reset errResId to the
        // server layout.
        errResId = R.layout.error_no_net;
        super.loadError();
    }

    @Override
    protected View getErrorView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(errResId, parent, false);
        view.findViewById(R.id.re_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.refresh();
            }
        });
        return view;
    }

    @Override
    protected View getEmptyView(ViewGroup parent) {
        // Empty state reuses the none_notifation layout, with the reading placeholder image and
        // text set here.
        View view = mInflater.inflate(R.layout.none_notifation, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_read));
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText("精彩内容正在准备中,敬请期待～");
        return view;
    }

}
