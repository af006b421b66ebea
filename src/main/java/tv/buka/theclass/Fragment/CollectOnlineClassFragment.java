/*
 * Lists the user's collected picture books in a pull-to-refresh recycler view and pages through
 * them via a presenter whose results arrive in the view callbacks. Unlike the article list,
 * readPage holds the next page number itself: it starts at 2, is reset to 2 on refresh and
 * advances only when a load-more returns items. Bus events remove a book by string id or prepend a
 * book copied from another bean type. The list object passed to the adapter is only ever cleared
 * and refilled in place, never reassigned.
 */
package tv.buka.theclass.Fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import tv.buka.theclass.R;
import tv.buka.theclass.adapter.CollectReadAdapter;
import tv.buka.theclass.bean.DrawBookCollectBean;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.contract.CollectOnlineClassContract;
import tv.buka.theclass.presenter.CollectOnlineClassPresenter;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.ui.widget.SwipeClickRecyclerView;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.rx.RxBus;

//收藏-绘本阅读
public class CollectOnlineClassFragment extends BaseFragment<CollectOnlineClassPresenter> implements CollectOnlineClassContract.CollectReadView, BaseAdapter.IRecyclerAdapterListener {

    private static final int PAGE_SIZE = 10;
    SwipeClickRecyclerView recyclerView;
    PullLayout pullLayout;

    /**
     * Next page to request on pull-up, passed to the presenter as is; page 1 is what refresh
     * fetches.
     */
    int readPage = 2;
    CollectReadAdapter readdapter;
    List<PictureBookRecommend.DataBean> collectOnlineCollectlist = new ArrayList<>();

    @Override
    protected CollectOnlineClassPresenter getPresenter() {
        return new CollectOnlineClassPresenter(getActivity(), this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        RxBus.register(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_article, container, false);
        recyclerView = (SwipeClickRecyclerView) view.findViewById(R.id.recycler_view);
        pullLayout = (PullLayout) view.findViewById(R.id.pull_layout);
        return view;
    }

    /**
     * The first refresh is issued only after the pull listener is attached, with the adapter
     * already showing its loading state.
     */
    @Override
    protected void viewCreate(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HeaderRecyclerAdapter.DividerItemDecoration(getActivity(), 0, (int) getActivity().getResources().getDimension(R.dimen.y2),getResources().getColor(R.color.e1e1e1)));
        readdapter = new CollectReadAdapter(getActivity(), collectOnlineCollectlist, R.layout.item_collect_read,recyclerView,true);
        readdapter.loadStart();
        readdapter.setRecyclerAdapterListener(this);
        recyclerView.setAdapter(readdapter);
        pullLayout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshCollectRead(PAGE_SIZE);
            }

            @Override
            public void onLoad() {
                mPresenter.loadCollectRead(PAGE_SIZE, readPage);
            }
        });
        mPresenter.refreshCollectRead(PAGE_SIZE);
    }

    /**
     * Type 1018 carries the book id as a String; type 1019 carries a DrawBookCollectBean.DataBean
     * whose five fields are copied into a new list item and prepended, with no check for an
     * existing entry of the same id, and a null payload is skipped.
     */
    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        if (rxInfo.getType() == 1018) {// 取消收藏绘本
            removeItem((String) rxInfo.getData());
        } else if (rxInfo.getType() == 1019){
            DrawBookCollectBean.DataBean pictureBook = (DrawBookCollectBean.DataBean)rxInfo.getData();
            if(pictureBook != null){
                PictureBookRecommend.DataBean book = new PictureBookRecommend.DataBean();
                book.setCollectCount(pictureBook.getCollectCount());
                book.setId(pictureBook.getId());
                book.setImage(pictureBook.getImage());
                book.setPlayCount(pictureBook.getPlayCount());
                book.setTitle(pictureBook.getTitle());
                collectOnlineCollectlist.add(0, book);
                readdapter.notifyDataSetChanged();
            }
        }
    }

/*    移除取消收藏的item*/
    private void removeItem(String bookId) {
        for (int i = 0; i < collectOnlineCollectlist.size(); i++) {
            if (Integer.parseInt(bookId) == collectOnlineCollectlist.get(i).getId()) {
                collectOnlineCollectlist.remove(i);
                readdapter.notifyItemRemoved(i);
                if (collectOnlineCollectlist.size() == 0) {
                    readdapter.loadEmpty();
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
    }

    @Override
    public void refresh() {
        mPresenter.refreshCollectRead(PAGE_SIZE);
    }

    /**
     * An empty page leaves readPage as it is, so the next pull-up asks for the same page again.
     */
    @Override
    public void loadCollectRead(List<PictureBookRecommend.DataBean> listBaseBean) {
        pullLayout.finishPull();
        if (!listBaseBean.isEmpty()) {
            readPage++;
            collectOnlineCollectlist.addAll(listBaseBean);
            readdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast("没有更多了");
        }
    }

    /**
     * Restoring readPage to 2 means that after any refresh the first load-more requests page 2,
     * e.g. after loading pages 2 and 3 it had reached 4.
     */
    @Override
    public void refreshCollectRead(List<PictureBookRecommend.DataBean> listBaseBean) {
        pullLayout.finishPull();
        readPage = 2;
        collectOnlineCollectlist.clear();
        collectOnlineCollectlist.addAll(listBaseBean);
        readdapter.notifyDataSetChanged();
    }


    /**
     * Clears the list before showing the empty state so stale books cannot reappear on the next
     * notify.
     */
    @Override
    public void emptyView() {
        collectOnlineCollectlist.clear();
        pullLayout.finishPull();
        readdapter.loadEmpty();
    }

    /**
     * Only the adapter's error state is shown here; the pull indicator is left as it is.
     */
    @Override
    public void serverErrorView(String errMsg, int errCode) {
        readdapter.loadError();
    }

    @Override
    public void errorView(Throwable e) {
    }

    /**
     * Closes the pull indicator, then shows the no-network state while the list keeps its
     * contents.
     */
    @Override
    public void noNetWork() {
        pullLayout.finishPull();
        readdapter.loadNoNet();
    }
}
