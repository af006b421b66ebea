/*
 * Lists the user's collected articles in a pull-to-refresh recycler view, backed by a presenter
 * that answers through the view callbacks below. Pull-down and the retry hook re-request the first
 * page, while pull-up asks for the page after the last one that returned data. Both result paths
 * mutate the shared articleData list and then notify the adapter. Bus events keep the list in sync
 * when an article is un-collected or collected again elsewhere, using deleteBean to restore the
 * last removed article.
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
import tv.buka.theclass.adapter.CollectArticleAdapter;
import tv.buka.theclass.bean.ArticleBean;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.contract.CollectArticleContract;
import tv.buka.theclass.presenter.CollectArticlePresenter;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.ui.widget.SwipeClickRecyclerView;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.rx.RxBus;

//收藏-文章
public class CollectArticleFragment extends BaseFragment<CollectArticlePresenter> implements CollectArticleContract.CollectArticleView, BaseAdapter.IRecyclerAdapterListener {

    SwipeClickRecyclerView recyclerView;
    PullLayout pullLayout;
    List<ArticleBean> articleData = new ArrayList<>();
    CollectArticleAdapter articleadapter;

    private static final int PAGE_SIZE = 10;
    /**
     * Advanced when a load-more returns articles, so the first load-more asks for page 2. Refresh resets it to 1.
     */
    int articlePage = 1;
    /**
     * Last article taken out by removeItem; only one is held, so a second removal replaces the
     * first, and it is cleared once restored.
     */
    ArticleBean deleteBean;

    /**
     * Registration here pairs with the unregister in onDestroy; without it onEvent never receives
     * bus events.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        RxBus.register(this);
    }

    @Override
    protected CollectArticlePresenter getPresenter() {
        return new CollectArticlePresenter(getActivity(), this);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_article, container, false);
        recyclerView = (SwipeClickRecyclerView) view.findViewById(R.id.recycler_view);
        pullLayout = (PullLayout) view.findViewById(R.id.pull_layout);
        return view;
    }

    /**
     * The adapter is installed and put into its loading state before the first refresh request, so
     * a fast response always finds an adapter to notify.
     */
    @Override
    protected void viewCreate(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HeaderRecyclerAdapter.DividerItemDecoration(getActivity(), 0, (int) getActivity().getResources().getDimension(R.dimen.y2),getResources().getColor(R.color.e1e1e1)));
        articleadapter = new CollectArticleAdapter(getActivity(), articleData, R.layout.item_article, recyclerView);
        articleadapter.setRecyclerAdapterListener(this);
        recyclerView.setAdapter(articleadapter);
        articleadapter.loadStart();
        mPresenter.refreshArticle(PAGE_SIZE);
        pullLayout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshArticle(PAGE_SIZE);
            }

            @Override
            public void onLoad() {
                // If articlePage is 3 after two successful load-mores, this requests page 4.
                mPresenter.loadArticle(PAGE_SIZE, articlePage + 1);
            }
        });
    }

    /**
     * finishPull runs first on both branches so the pull indicator never stays open; an empty page
     * leaves articlePage unchanged, so the next pull-up retries the same page.
     */
    @Override
    public void loadArticle(BaseBean<List<ArticleBean>> listBaseBean) {
        pullLayout.finishPull();
        if (!listBaseBean.isEmpty()) {
            articlePage++;
            articleData.addAll(listBaseBean.data);
            articleadapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast("没有更多了");
        }
    }

    @Override
    public void refreshArticle(BaseBean<List<ArticleBean>> listBaseBean) {
        // On a server-error code the list keeps its old contents and only the adapter's error
        // state is shown.
        if (listBaseBean.code == BasePageBean.SERVER_ERROR) {
            pullLayout.finishPull();
            articleadapter.loadError();
        } else {
            pullLayout.finishPull();
            // A successful refresh replaces the whole list and restarts paging, so the following
            // load-more asks for page 2.
            articlePage = 1;
            articleData.clear();
            articleData.addAll(listBaseBean.data);
            articleadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void emptyView() {
        pullLayout.finishPull();
        articleadapter.loadEmpty();
    }

    @Override
    public void serverErrorView(String errMsg, int errCode) {

    }

    @Override
    public void errorView(Throwable e) {
        pullLayout.finishPull();
        articleadapter.loadError();
    }

    /**
     * Clears the backing data before switching the adapter to its no-network state.
     */
    @Override
    public void noNetWork() {
        articleData.clear();
        articleadapter.loadNoNet();
    }


    /**
     * Type 1012 removes the matching article and remembers it; type 1011 puts it back at the top
     * only when its id equals the remembered one, so an unrelated event is ignored.
     */
    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        if (rxInfo.getType() == 1012) {//取消收藏文章
            removeItem((ArticleBean) rxInfo.getData());
        } else if (rxInfo.getType() == 1011){
            //文章添加收藏
            ArticleBean articleBean = (ArticleBean) rxInfo.getData();
            if (deleteBean == null || deleteBean.id != articleBean.id) {
                return;
            }
            articleData.add(0, deleteBean);
            deleteBean = null;
            articleadapter.notifyDataSetChanged();
        }

    }

    /*移除取消收藏的item*/
    private void removeItem(ArticleBean articleBean) {
        // Linear scan by id that stops at the first match; notifyItemRemoved uses the same index
        // as the list removal, and the empty state is shown when the last item goes.
        for (int i = 0; i < articleData.size(); i++) {
            if (articleBean.id == articleData.get(i).id) {
                deleteBean = articleData.get(i);
                articleData.remove(i);
                articleadapter.notifyItemRemoved(i);
                if (articleData.size() == 0) {
                    articleadapter.loadEmpty();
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

    /**
     * Same first-page request as pull-down, reused as the adapter listener's reload hook.
     */
    @Override
    public void refresh() {
        mPresenter.refreshArticle(PAGE_SIZE);
    }

}
