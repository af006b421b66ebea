/*
 * Walks an area hierarchy one level per fragment. Each instance loads the full area list, then
 * shows only the entries whose parent_id equals its parent_id argument. Tapping an entry that some
 * other entry names as parent pushes a new instance for that area through the host SelectActivity.
 * Tapping a leaf posts a type 100 event with the tapped area and finishes the activity. The host
 * must be a SelectActivity, and the arguments must hold parent_id.
 */
package tv.buka.theclass.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.SelectAreaProtocol;
import tv.buka.theclass.ui.activity.SelectActivity;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * @Description 地区选择
 */
public class SelectAreaFragment extends BaseFragment<CommonInfo> {

    private BaseAdapter<CommonInfo> mAdapter;
    /**
     * Used to push the fragment for the next level.
     */
    private SelectActivity mDetailActivity;     	// 管理fragment
    private int mParentId;                              	// 上级区域ID

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be SelectActivity, or this cast throws in onCreate.
        mDetailActivity = (SelectActivity) getActivity();
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        // Bundle.getInt returns 0 when the key is missing. A null arguments bundle throws here.
        mParentId = getArguments().getInt("parent_id");

        // 获取地区数据
        mData = (List) new SelectAreaProtocol().load();

        return check(mData);
    }

    @Override
    protected View onCreateSuccessView() {
        // The shown list is filtered once, when the view is created, from the full list in mData.
        mAdapter = new BaseAdapter<CommonInfo>(mActivity, getNewData(mParentId)) {

            @Override
            protected BaseHolder<CommonInfo> getHolder(ViewGroup parent) {
                View view = mLayoutInflater.inflate(R.layout.item_select, parent, false);
                BaseHolder<CommonInfo> holder = new BaseHolder<CommonInfo>(mActivity, view) {
                    TextView tvName;

                    @Override
                    protected void initView() {
                        tvName = (TextView) itemView.findViewById(R.id.tv_name);

                    }

                    @Override
                    protected void refreshView() {
                        // Inside the holder, mData is the holder's own CommonInfo for this row,
                        // not the fragment's list.
                        tvName.setText(mData.name);

                        // The listener is set again on each refresh, so it always acts on the
                        // row's current item.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 判断是否有下一级，有就跳转fragment,否则存储数据并返回
                                if (hasMoreArea(mData.id)) {
                                    SelectAreaFragment areaFragment = new SelectAreaFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("parent_id", mData.id);
                                    areaFragment.setArguments(bundle);
                                    mDetailActivity.redirectTo(areaFragment, true);
                                } else {
                                    // 通知更新数据
                                    RxInfo rxInfo = new RxInfo()
                                            .setType(100)
                                            .setData(mData);
                                    RxBus.post(rxInfo);
                                    // The activity is finished right after posting the type 100
                                    // event.
                                    mActivity.finish();
                                }
                            }
                        });
                    }
                };
                return holder;
            }
        };

        return ViewUtil.getRecyclerView(mAdapter,UIUtil.dip2px(8));
    }

    /** 判断此ID是否有下一级*/
    private boolean hasMoreArea(int id) {
        // A linear scan: for a tapped id of 12, any entry whose parent_id is 12 makes it true, so
        // the first match returns.
        for (CommonInfo commonInfo : mData) {
            if (commonInfo.parent_id == id) {
                return true;
            }
        }
        return false;
    }

    /** 根据parentid生成新的显示集合*/
    private List<CommonInfo> getNewData(int parentId) {
        // The result keeps mData's order. For a parentId of 0, it holds every entry whose
        // parent_id is 0.
        LinkedList<CommonInfo> newData = new LinkedList<CommonInfo>();
        for (CommonInfo commonInfo : mData) {
            if (commonInfo.parent_id == parentId) {
                newData.add(commonInfo);
            }
        }
        return newData;
    }
}
