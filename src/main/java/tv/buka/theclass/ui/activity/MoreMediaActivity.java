/*
 * Lists the online courses of one category, given by the "categoryId" and "title" extras, fetched
 * through VIdeoListProtocol in pages of 10. A pull-down refresh runs startLoad, which fetches page
 * 1 and replaces the list. A pull-up runs loadMore, which fetches the page after the last one
 * loaded and appends it. Both callbacks change the shared list and page, then notify the adapter
 * that wraps the same list. page moves forward only when a non-empty page arrives. Tapping a row
 * opens OnlineClassDetailActivity with the course id.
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
import tv.buka.theclass.activity.OnlineClassDetailActivity;
import tv.buka.theclass.base.SwitchActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.VideoInfo;
import tv.buka.theclass.prorocolencry.VIdeoListProtocol;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.utils.ToastUtil;

/**
 * 某一分类下的全部在线课程（"categoryId"、"title"）
 */
public class MoreMediaActivity extends SwitchActivity {

    /**
     * Rows per request, sent as "pageSize".
     */
    static final int PAGE_SIZE = 10;

    @Bind(R.id.pull_layout)
    PullLayout pullLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    List<VideoInfo> list = new ArrayList<>();
    HeaderRecyclerAdapter<VideoInfo> adapter;
    /**
     * Falls back to 0 when the extra is absent.
     */
    int categoryId;
    /**
     * The last page loaded; a refresh starts again at 1.
     */
    int page = 1;

    /**
     * Builds the adapter, list layout and pull listeners only; the first data comes from
     * startLoad.
     */
    @Override
    protected void creatView() {
        setBaseContentView(R.layout.activity_pull_recycler);
        categoryId = getIntent().getIntExtra("categoryId", 0);
        initToolbar(getIntent().getStringExtra("title"), true);

        // The adapter holds this same list instance, so the callbacks change list and then call
        // notifyDataSetChanged.
        adapter = new HeaderRecyclerAdapter<VideoInfo>(mActivity, list, R.layout.item_more_media) {
            @Override
            public void onInjectView(RecyclerHolder holder, final VideoInfo data, int position) {
                holder.setImageUrl(R.id.video_img, data.getVideo_img_url(), R.drawable.ketang_morevedio);
                holder.setText(R.id.video_title, data.getVideo_title());
                holder.setText(R.id.video_info, data.getVideo_organization());
                holder.setText(R.id.video_auther, data.getVideo_author());
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, OnlineClassDetailActivity.class);
                        intent.putExtra("onlineclass_id", data.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // Draws a divider of dimen y2 height in colour e1e1e1 between rows.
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

    /**
     * Every parameter goes as a string; for example, categoryId 7 and page 2 give "7", "2" and
     * "10".
     */
    private VIdeoListProtocol protocol(int page) {
        return new VIdeoListProtocol()
                .put("categoryId", "" + categoryId)
                .put("page", "" + page)
                .put("pageSize", "" + PAGE_SIZE);
    }

    @Override
    protected void startLoad() {
        // A refresh always asks for page 1, whatever has been loaded.
        protocol(1).execute(new Action1<BaseBean<List<VideoInfo>>>() {
            @Override
            public void call(BaseBean<List<VideoInfo>> listBaseBean) {
                // Ends the pull animation on every path, success or failure.
                pullLayout.finishPull();
                // Any code other than 1 counts as failure. The server message is shown, and the
                // error screen appears only when there are no rows yet, so existing rows stay
                // visible.
                if (listBaseBean.code != 1) {
                    ToastUtil.showToast(listBaseBean.message);
                    if (list.size() == 0) {
                        loadError();
                    }
                    return;
                }
                // page and the list are reset only on success, so a failed refresh keeps the
                // earlier paging position.
                page = 1;
                list.clear();
                if (listBaseBean.data != null) {
                    list.addAll(listBaseBean.data);
                }
                // A null data field is treated like an empty page.
                if (list.size() == 0) {
                    loadEmpty();
                    return;
                }
                adapter.notifyDataSetChanged();
                // Re-enables pull-up, which loadMore turns off once a page comes back empty.
                pullLayout.setPullUpEnable(true);
                loadSuccess();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                pullLayout.finishPull();
                // With rows already shown, a network failure only shows a toast.
                if (list.size() == 0) {
                    loadError();
                } else {
                    ToastUtil.showToast("网络繁忙，请稍后再试");
                }
            }
        });
    }

    /**
     * Asks for the page after the last loaded one. For example, after page 3 it requests page 4,
     * and page becomes 4 only if rows come back.
     */
    private void loadMore() {
        protocol(page + 1).execute(new Action1<BaseBean<List<VideoInfo>>>() {
            @Override
            public void call(BaseBean<List<VideoInfo>> listBaseBean) {
                pullLayout.finishPull();
                if (listBaseBean.code != 1) {
                    ToastUtil.showToast(listBaseBean.message);
                    return;
                }
                // An empty or null page marks the end, and pull-up stays off until the next
                // successful refresh.
                if (listBaseBean.data == null || listBaseBean.data.size() == 0) {
                    ToastUtil.showToast("没有更多了");
                    pullLayout.setPullUpEnable(false);
                    return;
                }
                // page advances only here, so a failed request is retried for the same page on the
                // next pull.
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

    @Override
    protected String getEmptyText() {
        return "该分类下还没有课程";
    }
}
