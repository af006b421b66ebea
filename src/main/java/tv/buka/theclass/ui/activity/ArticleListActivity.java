/*
 * Lists featured articles in pages of PAGE_SIZE and opens ArticleActivity when a row is tapped.
 * startLoad fetches page 1 and replaces the list; it serves both the first load and
 * pull-to-refresh. loadMore asks for the page after page and appends it. list, page and the pull
 * layout's pull-up switch are the shared state: a good refresh resets page to 1 and turns pull-up
 * back on, while an empty further page turns it off.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoActivity;
import tv.buka.theclass.bean.ArticleBean;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.protocol.ArticleListProrocol;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;

/**
 * 精选文章列表
 */
public class ArticleListActivity extends AutoActivity {

    static final int PAGE_SIZE = 10;

    @Bind(R.id.pull_layout)
    PullLayout pullLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    List<ArticleBean> list = new ArrayList<>();
    HeaderRecyclerAdapter<ArticleBean> adapter;
    /**
     * The last page loaded; a refresh starts again at 1.
     */
    int page = 1;

    @Override
    protected void creatView() {
        setBaseContentView(R.layout.activity_article_list);
        initToolbar("精选文章", true);

        adapter = new HeaderRecyclerAdapter<ArticleBean>(mActivity, list, R.layout.item_article) {
            @Override
            public void onInjectView(RecyclerHolder holder, final ArticleBean data, int position) {
                holder.setText(R.id.title, data.title);
                holder.setText(R.id.time, TimeUtil.getJustTimeS(data.createTime));
                holder.setImageUrl(R.id.img, data.imageUrl);
                // Counts are capped for display: 1500 views show as 999+, 100 comments as 99+, and
                // 99 comments as 99.
                holder.setText(R.id.see_num, data.viewCount > 999 ? "999+" : "" + data.viewCount);
                holder.setText(R.id.comment_num, data.commentCount > 99 ? "99+" : "" + data.commentCount);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, ArticleActivity.class);
                        // The id goes out as a String extra.
                        intent.putExtra("id", "" + data.id);
                        intent.putExtra("url", data.articleUrl);
                        intent.putExtra("title", data.title);
                        intent.putExtra("imgUrl", data.imageUrl);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HeaderRecyclerAdapter.DividerItemDecoration(mActivity, 0,
                (int) getResources().getDimension(R.dimen.y2), getResources().getColor(R.color.e1e1e1)));

        pullLayout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                startLoad();
            }

            @Override
            public void onLoad() {
                loadMore();
            }
        });
    }

    @Override
    protected void startLoad() {
        new ArticleListProrocol().page(1).pageSize(PAGE_SIZE).execute(new Action1<BaseBean<List<ArticleBean>>>() {
            @Override
            public void call(BaseBean<List<ArticleBean>> listBaseBean) {
                // The pull is closed first, so every branch below ends it.
                pullLayout.finishPull();
                // code 1 is the success case. Otherwise the server message is shown and the
                // current list kept, with the error page only when nothing has been loaded yet.
                if (listBaseBean.code != 1) {
                    ToastUtil.showToast(listBaseBean.message);
                    if (list.size() == 0) {
                        loadError();
                    }
                    return;
                }
                // page is reset only after a good reply, so a failed refresh keeps it matching the
                // list still on screen.
                page = 1;
                list.clear();
                if (listBaseBean.data != null) {
                    list.addAll(listBaseBean.data);
                }
                adapter.notifyDataSetChanged();
                // Turns pull-up back on after an earlier last page switched it off.
                pullLayout.setPullUpEnable(true);
                loadSuccess();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                pullLayout.finishPull();
                if (list.size() == 0) {
                    loadError();
                } else {
                    ToastUtil.showToast("网络繁忙，请稍后再试");
                }
            }
        });
    }

    /**
     * Requests the page after the last one loaded and advances page only when that page has rows.
     * With page 2, page 3 is fetched and page becomes 3 on success, while a failure or error code
     * leaves it at 2, so the next pull asks for page 3 again.
     */
    private void loadMore() {
        new ArticleListProrocol().page(page + 1).pageSize(PAGE_SIZE).execute(new Action1<BaseBean<List<ArticleBean>>>() {
            @Override
            public void call(BaseBean<List<ArticleBean>> listBaseBean) {
                pullLayout.finishPull();
                if (listBaseBean.code != 1) {
                    ToastUtil.showToast(listBaseBean.message);
                    return;
                }
                if (listBaseBean.data == null || listBaseBean.data.size() == 0) {
                    ToastUtil.showToast("没有更多了");
                    // An empty page ends paging until the next refresh turns pull-up on again.
                    pullLayout.setPullUpEnable(false);
                    return;
                }
                page++;
                list.addAll(listBaseBean.data);
                adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                pullLayout.finishPull();
                ToastUtil.showToast("网络繁忙，请稍后再试");
            }
        });
    }
}
