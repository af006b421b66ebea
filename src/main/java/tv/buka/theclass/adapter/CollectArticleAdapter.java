/*
 * Binds collected article beans into a recycler list: each row shows title, formatted creation
 * time, cover image and capped view and comment counts, and a tap opens ArticleActivity with the
 * article's id, url, title and image. Error display is driven by errResId. loadError and loadNoNet
 * set it before delegating to the base loadError, so a later getErrorView inflates whichever
 * layout was chosen last, with a reload button wired to the base listener's refresh. The empty
 * state uses the shared no-content layout with a reading picture and this list's own message.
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
import tv.buka.theclass.bean.ArticleBean;
import tv.buka.theclass.ui.activity.ArticleActivity;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.MyRecyclerAdapter;
import tv.buka.theclass.utils.TimeUtil;

public class CollectArticleAdapter extends MyRecyclerAdapter<ArticleBean> {
    /**
     * Layout inflated by getErrorView; starts as the server-error layout and is switched by
     * loadError and loadNoNet.
     */
    int errResId = R.layout.error_server;
    /**
     * Used only as the inflation parent in getErrorView, so the error view gets list-sized layout
     * params without being attached (attach flag is false).
     */
    private RecyclerView recyclerView;

    public CollectArticleAdapter(Context ctx, List list, int itemResId, RecyclerView recyclerView) {
        super(ctx, list, itemResId);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onInjectView(BaseAdapter.RecyclerHolder holder, final ArticleBean data, final int position) {
        holder.setText(R.id.title, data.title);
        holder.setText(R.id.time, TimeUtil.getJustTimeS(data.createTime));
        holder.setImageUrl(R.id.img, data.imageUrl);
        // Display caps: a viewCount of 1500 shows "999+", while exactly 999 shows "999"; the
        // comment count caps the same way at 99.
        if (data.viewCount > 999) {
            holder.setText(R.id.see_num, 999 + "+");
        } else
            holder.setText(R.id.see_num, data.viewCount + "");
        if (data.commentCount > 99) {
            holder.setText(R.id.comment_num, 99 + "+");
        } else
            holder.setText(R.id.comment_num, data.commentCount + "");

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArticleActivity.class);
                // The id is converted to a String (42 becomes "42"), so the extra is a String
                // rather than an int.
                intent.putExtra("id", data.id + "");
                intent.putExtra("url", data.articleUrl);
                intent.putExtra("title", data.title);
                intent.putExtra("imgUrl", data.imageUrl);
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
     * Same path as loadError but selects the no-network layout; the base loadError does the rest,
     * so the two cases differ only in the layout inflated.
     */
    public void loadNoNet() {
        errResId = R.layout.error_no_net;
        super.loadError();
    }

    @Override
    protected View getErrorView(ViewGroup container) {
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
        textView.setText("还没有收藏文章呢~");
        return view;
    }
}
