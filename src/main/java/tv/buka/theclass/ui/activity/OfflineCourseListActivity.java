/*
 * Lists offline courses through OfflineCourseListProrocol in pages of 10. A pull-down refresh runs
 * startLoad, which fetches page 1 and replaces the list. A pull-up runs loadMore, which appends
 * the next page, and page advances only when rows arrive. Tapping a row copies its cover image
 * into BitmapHelper's cache and opens OfflineCourseDetailActivity with the course, its id and the
 * cover's vertical offset. The activity is registered on RxBus from creatView until onDestroy;
 * meanwhile onEvent replaces the row whose id matches an incoming course.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.SwitchActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.OfflineCourseBaseBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.OfflineCourseListProrocol;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.BitmapHelper;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 线下课程列表。一项打开 OfflineCourseDetailActivity，并把封面图交给它做打开动画。
 */
public class OfflineCourseListActivity extends SwitchActivity {

    /**
     * Rows per request.
     */
    static final int PAGE_SIZE = 10;

    @Bind(R.id.pull_layout)
    PullLayout pullLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    List<OfflineCourseBaseBean> list = new ArrayList<>();
    HeaderRecyclerAdapter<OfflineCourseBaseBean> adapter;
    /**
     * The last page loaded; a refresh starts again at 1.
     */
    int page = 1;

    @Override
    protected void creatView() {
        setBaseContentView(R.layout.activity_pull_recycler);
        initToolbar("线下课程", true);
        // Pairs with the unregister in onDestroy; without it onEvent gets nothing.
        RxBus.register(this);

        adapter = new HeaderRecyclerAdapter<OfflineCourseBaseBean>(mActivity, list, R.layout.item_offline_course) {
            // Each bind resizes the cover first. For example, a 1080px-wide screen at density 3
            // gives (1080 − 90) × 14 / 25 = 554px by integer division.
            @Override
            public void onInjectView(final RecyclerHolder holder, final OfflineCourseBaseBean data, final int position) {
                // Same 14:25 picture, 15dp in from each side, as the detail screen's moving cover.
                holder.get(R.id.img).getLayoutParams().height = (UIUtil.getScreenWidth() - UIUtil.dip2px(30)) * 14 / 25;
                holder.setImageUrl(R.id.img, data.courseImgUrl, R.drawable.ketang_morevedio);
                holder.setText(R.id.title, data.courseName);
                holder.setText(R.id.status, data.getStatusStr());
                holder.setText(R.id.time, data.getCourseTime());
                holder.setText(R.id.address, data.address);
                // Shows the enrolment count inside the fixed text "已报名…人".
                holder.setText(R.id.enroll_num, "已报名" + data.enrollNum + "人");
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView img = holder.get(R.id.img);
                        // Copies the cover as drawn now, at its on-screen size. createBitmap
                        // rejects zero sizes, so this depends on the tapped row having been laid
                        // out.
                        Bitmap bitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
                        img.draw(new Canvas(bitmap));
                        // The bitmap is cached before startActivity, so it is in place when the
                        // next screen starts.
                        BitmapHelper.setCacheBmp(bitmap);
                        // The cover's top within the content area, where the detail's copy starts.
                        int[] imgLocation = new int[2];
                        int[] rootLocation = new int[2];
                        img.getLocationInWindow(imgLocation);
                        rootView.getLocationInWindow(rootLocation);

                        Intent intent = new Intent(mActivity, OfflineCourseDetailActivity.class);
                        intent.putExtra("data", data);
                        // For example, a cover at window y 400 under a root at y 200 gives
                        // position 200.
                        intent.putExtra("position", imgLocation[1] - rootLocation[1]);
                        intent.putExtra("id", data.id);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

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
        // A refresh always asks for page 1 at PAGE_SIZE rows.
        new OfflineCourseListProrocol().page(1).pageSize(PAGE_SIZE).execute(new Action1<BaseBean<List<OfflineCourseBaseBean>>>() {
            @Override
            public void call(BaseBean<List<OfflineCourseBaseBean>> listBaseBean) {
                // Ends the pull animation on every path.
                pullLayout.finishPull();
                // A code other than 1 is a failure. The message is shown, and the error screen
                // appears only if there are no rows yet.
                if (listBaseBean.code != 1) {
                    ToastUtil.showToast(listBaseBean.message);
                    if (list.size() == 0) {
                        loadError();
                    }
                    return;
                }
                // Resets page only on success, so a failed refresh keeps the earlier paging
                // position.
                page = 1;
                list.clear();
                if (listBaseBean.data != null) {
                    list.addAll(listBaseBean.data);
                }
                // A null or empty first page shows the empty screen with getEmptyText.
                if (list.size() == 0) {
                    loadEmpty();
                    return;
                }
                adapter.notifyDataSetChanged();
                // Turns pull-up back on after loadMore turned it off at the end of an earlier
                // list.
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
     * Requests page + 1. For example, after page 2 it asks for 3, and page becomes 3 only when
     * that page has rows.
     */
    private void loadMore() {
        new OfflineCourseListProrocol().page(page + 1).pageSize(PAGE_SIZE).execute(new Action1<BaseBean<List<OfflineCourseBaseBean>>>() {
            @Override
            public void call(BaseBean<List<OfflineCourseBaseBean>> listBaseBean) {
                pullLayout.finishPull();
                if (listBaseBean.code != 1) {
                    ToastUtil.showToast(listBaseBean.message);
                    return;
                }
                // An empty page ends paging and turns pull-up off until the next successful
                // refresh.
                if (listBaseBean.data == null || listBaseBean.data.size() == 0) {
                    ToastUtil.showToast("没有更多了");
                    pullLayout.setPullUpEnable(false);
                    return;
                }
                // page advances only here, so a failed request is retried for the same page.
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

    /**
     * The detail screen posts 404 with the course as it now stands (after loading, enrolling or
     * cancelling); the row with that id takes it over.
     */
    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        // Both the type and the payload class must match; any other bus event is ignored.
        if (rxInfo.getType() == 404 && rxInfo.getData() instanceof OfflineCourseBaseBean) {
            OfflineCourseBaseBean bean = (OfflineCourseBaseBean) rxInfo.getData();
            for (int i = 0; i < list.size(); i++) {
                // Only the first row with that id is replaced. If no loaded row matches, nothing
                // changes.
                if (list.get(i).id == bean.id) {
                    list.set(i, bean);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected String getEmptyText() {
        return "您的附近还没有可以参加的线下课程，敬请期待";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in creatView, so no event reaches the finished activity.
        RxBus.unregister(this);
    }
}
