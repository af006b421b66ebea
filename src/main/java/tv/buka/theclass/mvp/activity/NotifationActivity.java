/*
 * Shows a paged list of notifications read from a local database. startLoad asks the presenter for
 * the first PAGESIZE items, which arrive in showData and replace the list. Pulling down asks for
 * the next page, which arrives in showMore and is inserted at the top. Two tab labels switch
 * between two pull layouts, but only the first recycler view gets an adapter.
 */
package tv.buka.theclass.mvp.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.LoadingActivity;
import tv.buka.theclass.bean.NotifationBean;
import tv.buka.theclass.mvp.presenter.NotifationPresenter;
import tv.buka.theclass.mvp.view.NotifationView;
import tv.buka.theclass.ui.adapter.NotifationAdapter;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.database.NotifationHelper;

/**
 * 通知中心的页面，通过本地数据库加载并显示数据
 */

public class NotifationActivity extends LoadingActivity implements NotifationView {

    /**
     * Page size for every request; also used to derive the next page index from the item count.
     */
    static final int PAGESIZE = 20;

    @Bind(R.id.message) TextView message;
    @Bind(R.id.notifation) TextView notifation;
    @Bind(R.id.tv_left) TextView tvLeft;
    @Bind(R.id.rl_titlebar) RelativeLayout rlTitlebar;
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.pull_layout) PullLayout pullLayout;
    @Bind(R.id.recycler_view2) RecyclerView recyclerView2;
    @Bind(R.id.pull_layout2) PullLayout pullLayout2;

    /**
     * Same list object the adapter reads, so showData and showMore change it in place and then
     * notify.
     */
    List<NotifationBean> datas = new ArrayList<>();
    NotifationAdapter adapter;

    NotifationPresenter presenter;

    @Override protected void creatView() {
        this.setBaseContentView(R.layout.activity_notifation);
    }

    private void createData(){
        new Thread(){
            @Override public void run() {
                for(int i = 0; i < 50; i++){
                    try {
                        sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    testData(i);
                }
            }
        }.start();
    }

    @Override protected void initView() {
        hideBar();
        tvLeft.setVisibility(View.VISIBLE);

        adapter = new NotifationAdapter(this, datas);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter.notifyDataSetChanged();

        presenter = new NotifationPresenter(this);
        // Only pull-down triggers a load; pull-up is switched off and onLoad merely ends the pull
        // after 700 ms.
        pullLayout.setPullUpEnable(false);
        pullLayout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override public void onRefresh() {
                // A count that is a multiple of PAGESIZE means more pages may exist: with 40 items
                // this requests page 2. With 35 the last page was short, so no request is made and
                // the pull just closes. An empty list gives 0 % 20 == 0 and requests page 0 again.
                if((datas.size() % PAGESIZE) == 0){
                    presenter.loadMore(datas.size() / PAGESIZE, PAGESIZE);
                }else{
                    UIUtil.getHandler().postDelayed(new Runnable() {
                        @Override public void run() {
                            pullLayout.finishPull();
                        }
                    }, 700);
                }
            }

            @Override public void onLoad() {
                UIUtil.getHandler().postDelayed(new Runnable() {
                    @Override public void run() {
                        pullLayout.finishPull();
                    }
                }, 700);
            }
        });
    }

    @Override protected void onStart() {
        super.onStart();
        loadSuccess();
    }

    /**
     * Builds one sample bean whose fields vary with the millisecond clock and whose receive time
     * lies i cubed times 30 seconds back, then saves it through a per-user helper that is finished
     * right away.
     */
    private void testData(int i){
        NotifationBean bean = new NotifationBean();
        bean.dataFrom = System.currentTimeMillis() % 2 == 0 ? "系统":"活动";
        bean.headUrl  = System.currentTimeMillis() % 2 == 0 ? "头像":null;
        bean.msgType  = System.currentTimeMillis() % 3 == 0 ? "text":"active";
        bean.content  = "正文内容" + (i + 50);
        bean.title    = "标题";
        bean.imgUrl   = System.currentTimeMillis() % 2 == 0 ? "头像":null;
        bean.linkUrl  = "http://www.baidu.com";
        bean.receiveTime       = System.currentTimeMillis() - 30000 * i * i * i;
        bean.isRead   = "已读状态";

        NotifationHelper helper = new NotifationHelper(this, UserUtil.getUserId());
        helper.saveData(bean);
        helper.finish();
    }

    /**
     * Requests page 0; the result comes back asynchronously in showData.
     */
    @Override protected void startLoad() {
        presenter.load(PAGESIZE);
    }

    @OnClick({R.id.tv_left, R.id.message, R.id.notifation})
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_left:
                onBackPressed();
                break;
            // Each tab click shows one pull layout and hides the other.
            case R.id.message:
                pullLayout.setVisibility(View.VISIBLE);
                pullLayout2.setVisibility(View.GONE);
                break;
            case R.id.notifation:
                pullLayout2.setVisibility(View.VISIBLE);
                pullLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override public void showData(List<NotifationBean> data) {
        loadSuccess();
        datas.clear();
        datas.addAll(data);
        adapter.notifyDataSetChanged();
        // Opens the first page scrolled to its last item.
        recyclerView.scrollToPosition(datas.size() - 1);
        pullLayout.finishPull();
    }

    @Override public void showMore(List<NotifationBean> data) {
        datas.addAll(0, data);
        adapter.notifyDataSetChanged();
        // Scrolling to index data.size() keeps the previously first item at the top: 20 new items
        // before 20 old ones put old item 0, now at index 20, there. This is skipped when the list
        // held nothing before.
        if(data.size() < datas.size()) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(data.size(), 0);
        }
        pullLayout.finishPull();
    }

}
