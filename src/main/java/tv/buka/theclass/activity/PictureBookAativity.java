/*
 * Shows a pull-to-refresh, paged list of picture-book items. Views are bound from the layout, the
 * adapter is attached to the shared datas list, and a refresh is requested right away. Pulling
 * down asks the presenter to refresh with PAGE_SIZE, and pulling up asks it to load the current
 * page. The presenter answers through the view callbacks, which end the pull gesture, then replace
 * or append to datas and notify the adapter.
 */
package tv.buka.theclass.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.adapter.PictureBookAdapter;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.DrawBookReadBean;
import tv.buka.theclass.contract.PictureBookContract;
import tv.buka.theclass.presenter.PictureBookPresenter;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.utils.ToastUtil;

public class PictureBookAativity extends BaseActivity<PictureBookPresenter>
        implements PictureBookContract.PictureBookView ,
        BaseAdapter.IRecyclerAdapterListener{

    /**
     * Number of items asked for per request, for both refresh and load-more.
     */
    private static final int PAGE_SIZE = 10;
    @Bind(R.id.pull_layout)
    PullLayout pull_layout;

    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Backing list handed to the adapter and changed in place, so the adapter only redraws after a
     * notify call.
     */
    List<DrawBookReadBean.DataBean> datas = new ArrayList<>();

    private PictureBookAdapter pictureBookAdapter;

    /**
     * Next page to request on load-more. It is set back to 2 after each successful refresh and
     * raised by one per non-empty load, e.g. a refresh followed by one load of 10 items leaves it
     * at 3.
     */
    private int page = 2;


    @Override
    protected PictureBookPresenter getPresenter() {
        return new PictureBookPresenter(this,this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBaseContentView(R.layout.activity_picturebook);
        initToolbar("亲子口语",true);
        pull_layout.setBackgroundResource(R.color.background);

        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.addItemDecoration(new HeaderRecyclerAdapter.DividerItemDecoration(
                this,0,
                ((int)getResources().getDimension(R.dimen.y2)),
                getResources().getColor(R.color.dddddd)));

    }

    @Override
    protected void initData() {
        pictureBookAdapter = new PictureBookAdapter(this,datas);
        pictureBookAdapter.setRecyclerAdapterListener(this);
        recycler_view.setAdapter(pictureBookAdapter);
        // Puts the adapter into its loading state until the first refresh answers.
        pictureBookAdapter.loadStart();
        pull_layout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshPictureBook(PAGE_SIZE);
            }

            @Override
            public void onLoad() {
                mPresenter.loadPictureBook(PAGE_SIZE, page);
            }
        });

        mPresenter.refreshPictureBook(PAGE_SIZE);

    }

    @Override
    public void emptyView() {
        // Each callback finishes the pull first, so the spinner stops whichever outcome arrives.
        pull_layout.finishPull();
        pictureBookAdapter.loadEmpty();
    }

    @Override
    public void errorView(Throwable e) {

    }

    @Override
    public void noNetWork() {
        pull_layout.finishPull();
        datas.clear();
        pictureBookAdapter.loadNoNet();
    }

    @Override
    public void serverErrorView(String errMsg, int code) {

    }

    @Override
    public void loadDrawRead(BaseBean<List<DrawBookReadBean.DataBean>> listBaseBean) {
        pull_layout.finishPull();
        if(listBaseBean.code == BasePageBean.SERVER_ERROR){
            ToastUtil.showToast(listBaseBean.message);
            return;
        }
        if(!listBaseBean.data.isEmpty()) {
            // The page only advances when items arrived, so an empty page is requested again on
            // the next pull-up.
            page++;
            datas.addAll(listBaseBean.data);
            pictureBookAdapter.notifyDataSetChanged();
        }else {
            ToastUtil.showToast("没有更多了");
        }
    }

    @Override
    public void refreshDrawRead(BaseBean<List<DrawBookReadBean.DataBean>> listBaseBean) {

        pull_layout.finishPull();
        if(listBaseBean.code == BasePageBean.SERVER_ERROR){
            pictureBookAdapter.loadError();
            return;
        }
        page = 2;
        // Clearing before adding makes a refresh replace the list instead of appending to it.
        datas.clear();
        datas.addAll(listBaseBean.data);
        pictureBookAdapter.notifyDataSetChanged();

    }

    @Override
    public void refresh() {
        mPresenter.refreshPictureBook(PAGE_SIZE);

    }
}
