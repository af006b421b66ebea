/*
 * Loads the area list with SelectAreaProtocol and shows it as a sticky-header list built in code,
 * with a toolbar button that closes the activity. Picking an item posts it on the default EventBus
 * as an RxInfo of type 107 and closes the activity, so the choice reaches whichever subscriber
 * handles that type.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.SelectAreaProtocol;
import tv.buka.theclass.ui.adapter.AddressBookAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.ToolbarWrapper;
import tv.buka.theclass.ui.widget.stickyheaders.StickyHeaderLayoutManager;
import tv.buka.theclass.utils.UIUtil;

/**
 * 省选择
 */
public class SelectProvinceFrag extends BaseFragment<CommonInfo> {

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        mData = (List<CommonInfo>) new SelectAreaProtocol().as(0).load();
        return check(mData);
    }

    @Override
    protected View onCreateSuccessView() {
        // The newly built list replaces mView, so this fragment's content is the RecyclerView
        // itself rather than an inflated layout.
        mView = initView();
        return mView;
    }

    private View initView() {
        ToolbarWrapper toolbarWrapper = mActivity.getToolbarWrapper();
        toolbarWrapper.setLeft(0);
        toolbarWrapper.setLeft("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });

        AddressBookAdapter mAdapter = new AddressBookAdapter();
        // The adapter gets the same list object that onLoadData filled.
        mAdapter.setData(mData);
        mAdapter.setOnItemClickListener(new Action1<CommonInfo>() {
            @Override
            public void call(CommonInfo commonInfo) {
                // The event carries the clicked CommonInfo as its data, and finish then closes the
                // picker in the same click.
                EventBus.getDefault().post(new RxInfo().setType(107).setData(commonInfo));
                mActivity.finish();
            }
        });

        RecyclerView recyclerView = new RecyclerView(mActivity);
        recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        recyclerView.setBackgroundColor(UIUtil.getColor(R.color.bg_layout));
        recyclerView.setAdapter(mAdapter);

        return recyclerView;
    }

}
