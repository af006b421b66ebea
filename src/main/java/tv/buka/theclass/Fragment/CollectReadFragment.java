/*
 * Shows the user's collected picture books as a paged list with pull-to-refresh and
 * pull-to-load-more, backed by CollectReadPresenter. Each presenter callback (refreshCollectRead,
 * loadCollectRead, emptyView, noNetWork) ends the pull animation and updates
 * PictureBookCollectlist, the same list the adapter renders. readPage tracks the next page to
 * request, and each successful refresh resets it. While registered on RxBus, bus events insert or
 * remove single items in that list without a server round-trip.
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
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.DrawBookCollectBean;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.contract.CollectReadContract;
import tv.buka.theclass.presenter.CollectReadPresenter;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.ui.widget.SwipeClickRecyclerView;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class CollectReadFragment extends BaseFragment<CollectReadPresenter> implements
        CollectReadContract.CollectReadView, BaseAdapter.IRecyclerAdapterListener {
    private static final int PAGE_SIZE = 10;
    SwipeClickRecyclerView recyclerView;
    PullLayout pullLayout;
    /**
     * Next page number for load-more; it starts at 2 because refresh supplies the first page.
     * Example: after a refresh it is 2, and a load that returns items requests page 2 and leaves
     * it at 3.
     */
    int readPage = 2;
    /**
     * The adapter is built on this same list, so every change here must be followed by a notify
     * call.
     */
    List<PictureBookRecommend.DataBean> PictureBookCollectlist = new ArrayList<>();
    CollectReadAdapter readdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        RxBus.register(this);
    }

    @Override
    protected CollectReadPresenter getPresenter() {
        return new CollectReadPresenter(getActivity(), this);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_article, container, false);
        recyclerView = (SwipeClickRecyclerView) view.findViewById(R.id.recycler_view);
        pullLayout = (PullLayout) view.findViewById(R.id.pull_layout);
        return view;
    }

    @Override
    protected void viewCreate(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HeaderRecyclerAdapter.DividerItemDecoration(
                getActivity(), 0, (int) getActivity().getResources().getDimension(R.dimen.y2),
                getResources().getColor(R.color.e1e1e1)));
        readdapter = new CollectReadAdapter(getActivity(), PictureBookCollectlist, R.layout.item_collect_read, recyclerView, false);
        // Keeps the adapter in its loading state until the first result arrives.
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

        // Initial request; the result arrives in refreshCollectRead or in one of the empty or
        // error callbacks.
        mPresenter.refreshCollectRead(PAGE_SIZE);

    }

    @Override
    public void loadCollectRead(BasePageBean<List<PictureBookRecommend.DataBean>> listBaseBean) {
        pullLayout.finishPull();
        // An empty page ends paging: readPage is not advanced and a toast is shown, so a further
        // pull asks for the same page again.
        if (!listBaseBean.data.isEmpty()) {
            readPage++;
            PictureBookCollectlist.addAll(listBaseBean.data);
            readdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast("没有更多了");
        }

    }

    @Override
    public void refreshCollectRead(BasePageBean<List<PictureBookRecommend.DataBean>> listBaseBean) {
        // On a server error the current list is kept and the adapter shows its error state;
        // otherwise the list is replaced wholesale and paging restarts at 2.
        if (listBaseBean.code == BasePageBean.SERVER_ERROR) {
            pullLayout.finishPull();
            readdapter.loadError();
        } else {
            pullLayout.finishPull();
            readPage = 2;
            PictureBookCollectlist.clear();
            PictureBookCollectlist.addAll(listBaseBean.data);
            readdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void emptyView() {
        PictureBookCollectlist.clear();
        pullLayout.finishPull();
        readdapter.loadEmpty();

    }

    @Override
    public void errorView(Throwable e) {

    }

    @Override
    public void serverErrorView(String errMsg, int code) {

    }

    @Override
    public void refresh() {
        mPresenter.refreshCollectRead(PAGE_SIZE);
    }

    @Override
    public void noNetWork() {
        pullLayout.finishPull();
        readdapter.loadNoNet();
    }

    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        // Type 1014 carries the id of a book to remove, as a String; type 1015 carries a
        // DrawBookCollectBean item to add. Other types are ignored.
        if (rxInfo.getType() == 1014) {
            removeItem((String) rxInfo.getData());
        } else if (rxInfo.getType() == 1015) {
            DrawBookCollectBean.DataBean pictureBook = (DrawBookCollectBean.DataBean) rxInfo.getData();
            if (pictureBook != null) {
                // Copies the five displayed fields into the list's own bean type and inserts the
                // item at the top; a null payload is ignored.
                PictureBookRecommend.DataBean data = new PictureBookRecommend.DataBean();
                data.setCollectCount(pictureBook.getCollectCount());
                data.setId(pictureBook.getId());
                data.setImage(pictureBook.getImage());
                data.setPlayCount(pictureBook.getPlayCount());
                data.setTitle(pictureBook.getTitle());
                PictureBookCollectlist.add(0, data);
                readdapter.notifyDataSetChanged();
            }
        }
    }

    private void removeItem(String id) {
        // Linear search by numeric id, where Integer.parseInt throws NumberFormatException on a
        // non-numeric id. Only the first match is removed, and the break matters because indices
        // shift after remove.
        for (int i = 0; i < PictureBookCollectlist.size(); i++) {
            if (Integer.parseInt(id) == PictureBookCollectlist.get(i).getId()) {
                PictureBookCollectlist.remove(i);
                readdapter.notifyItemRemoved(i);

                if (PictureBookCollectlist.size() == 0) {
                    readdapter.loadEmpty();
                }

                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in init, so the fragment stops receiving bus events once
        // destroyed.
        RxBus.unregister(this);
    }
}
