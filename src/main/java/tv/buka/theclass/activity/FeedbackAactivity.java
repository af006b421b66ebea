/*
 * Shows the user's feedback list with pull-to-refresh and load-more, all kept in one list, datas,
 * which the adapter renders and each handler edits before calling notifyDataSetChanged. initData
 * wires the pull callbacks to the presenter and starts the first refresh, and the presenter's
 * replies come back through the view callbacks. Bus events, registered in initView and released in
 * onDestroy, put newly written feedback at the top, and move a feedback to the top after a reply
 * is sent from the detail screen.
 */
package tv.buka.theclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import tv.buka.theclass.R;
import tv.buka.theclass.adapter.FeedbackAdapter;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.FeedBackItem;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.contract.FeedbackContract;
import tv.buka.theclass.presenter.FeedbackPresenter;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.ui.widget.SwipeClickRecyclerView;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 意见反馈
 */

public class FeedbackAactivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract.FeedbackView,FeedbackAdapter.OnFeedbackListener{
    @Bind(R.id.pull_layout)
    PullLayout pull_layout;
    @Bind(R.id.recycler_view)
    SwipeClickRecyclerView recycler_view;
    List<FeedBackItem> datas=new ArrayList<>();
    private FeedbackAdapter feedbackAdapter;
    /**
     * Next page number to request on load-more. A refresh fetches the first page, so this goes
     * back to 2 there, and it grows by one only when a load returns items.
     */
    private int page=2;
    /**
     * Set by deleteFeedback. delFeedback, which only receives the server reply, removes delItem
     * rather than this index, since the list may change while the request is pending.
     */
    private int position=0;//点击删除item位置
    private FeedBackItem delItem;
    @Override
    protected FeedbackPresenter getPresenter() {
        return new FeedbackPresenter(this,this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBaseContentView(R.layout.activity_feedback);
        // Registration is what lets onEvent receive bus events, and it is matched by the
        // unregister in onDestroy.
        RxBus.register(this);
        initToolbar("意见反馈", true);
        getToolbarWrapper().getTvRight().setTextColor(getResources().getColor(R.color._666666));
        getToolbarWrapper().setRight("写反馈", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FeedbackAactivity.this,AddFeedbackAactivity.class));
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        recycler_view.addItemDecoration(
                new HeaderRecyclerAdapter.DividerItemDecoration(
                        FeedbackAactivity.this,
                        0,
                        (int) getResources().getDimension(R.dimen.y2),
                        getResources().getColor(R.color.dddddd)));
    }

    @Override
    protected void initData() {
        // The adapter is given datas itself, so changes to that list show up after
        // notifyDataSetChanged.
        feedbackAdapter = new FeedbackAdapter(this, datas);
        feedbackAdapter.loadStart();
        feedbackAdapter.setOnFeedbackListener(this);
        recycler_view.setAdapter(feedbackAdapter);
        //上拉，下拉加载
        pull_layout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshFeedback();
            }
            @Override
            public void onLoad() {
                mPresenter.loadFeedback(page);
            }
        });
        mPresenter.refreshFeedback();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void loadFeedback(BaseBean<List<FeedBackItem>> data) {
        pull_layout.finishPull();
        if(data.code == BasePageBean.SERVER_ERROR) {
            ToastUtil.showToast(data.message);
        } else {
            // An empty page leaves page unchanged, so the next pull-up asks for the same page
            // again; e.g. with page at 3, a non-empty reply makes it 4.
            if(!data.data.isEmpty()){
                page++;
                datas.addAll(data.data);
                feedbackAdapter.notifyDataSetChanged();
            } else{
                ToastUtil.showToast("没有更多了");
            }
        }
    }
    /**
     * 请求列表
     */
    @Override
    public void refreshFeedback(BaseBean<List<FeedBackItem>> data) {
        pull_layout.finishPull();
        if(data.code == BasePageBean.SERVER_ERROR) {
            // On error, the current items stay in datas and page is not reset.
            feedbackAdapter.loadError();
        } else {
                page=2;
                datas.clear();
                datas.addAll(data.data);
                feedbackAdapter.notifyDataSetChanged();
        }
    }
    //删除反馈
    @Override
    public void delFeedback(BaseBean data) {
        // Clearing delItem after removal means a repeated OK reply cannot remove a second item;
        // datas.remove(Object) drops the first element equal to it.
        if(data.code == BasePageBean.OK && delItem != null){
            datas.remove(delItem);
            delItem = null;
            feedbackAdapter.notifyDataSetChanged();
        };
    }
    //删除反馈请求
    @Override
    public void deleteFeedback(int position) {
        this.position=position;
        // The index comes from the adapter and must be within datas, or get throws.
        delItem=datas.get(position);
        mPresenter.delFeedback(delItem.getId());
    }
    //点击已读
    @Override
    public void readFeedback(int position) {
        // Marks the item read only in the local list; no presenter call is made here.
        datas.get(position).setNewReply(0);
        feedbackAdapter.notifyDataSetChanged();
    }
    //滑动删除状态，侧滑时禁用下拉
    @Override
    public void deleteStatus(int status) {
        // Statuses 0 and 1 allow pull-down refresh; any other status turns it off, so a sideways
        // swipe does not start a refresh.
        if(status==0||status==1){
            pull_layout.setPullDownEnable(true);
        }else {
            pull_layout.setPullDownEnable(false);
        }
    }

    @Override
    public void emptyView() {
        pull_layout.finishPull();
        feedbackAdapter.loadEmpty();
    }

    @Override
    public void errorView(Throwable e) {

    }

    @Override
    public void noNetWork() {
        pull_layout.finishPull();
        // datas is emptied here, whereas the server-error path of refreshFeedback keeps the
        // existing items.
        datas.clear();
        feedbackAdapter.loadNoNet();
    }

    @Override
    public void serverErrorView(String errMsg, int code) {

    }

        //写了新的反馈
    @Subscribe
    public void onEvent(RxInfo rxInfo){
        // Type 1016 carries a new FeedBackItem, which is put at index 0. Type 1017 carries a
        // feedback id as an Integer, and the detail screen posts it after a message is sent.
        if (rxInfo.getType() == 1016) {
            FeedBackItem feedBackItem= (FeedBackItem) rxInfo.getData();
            datas.add(0,feedBackItem);

            feedbackAdapter.notifyDataSetChanged();
        } else if(rxInfo.getType() == 1017) {
            //发送聊天消息后，更新列表
            int feedback_id= (int) rxInfo.getData();
            getItem(feedback_id);

        }
    }
    /**
     * 发送聊天后，将对应反馈移到列表顶部
     */
    private void getItem(int id){
        // A linear scan by id. Only the first match is moved, and the break ends the loop right
        // after the list is changed. If no item has the id, nothing changes.
        for (int i = 0; i <datas.size() ; i++) {
            if(id==datas.get(i).getId()){
                FeedBackItem  feedBackItem=datas.get(i);
                feedBackItem.setLastReplyTime("刚刚");
                // Remove, then insert at 0: e.g. an id found at index 4 moves to index 0, and
                // items 0 to 3 each shift down by one.
                datas.remove(i);
                datas.add(0,feedBackItem);
                feedbackAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
    }
}
