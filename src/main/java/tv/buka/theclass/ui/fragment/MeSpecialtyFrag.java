/*
 * Displays the user's specialties as a three-column grid under a header. Creation hides the
 * activity toolbar and changes the status bar. Loading fetches the protocol's list into mData, and
 * building the success view sets up the header and fills the grid. The grid's adapter receives a
 * list that initView builds itself.
 */
package tv.buka.theclass.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.protocol.SpecialtyProtocol;
import tv.buka.theclass.ui.adapter.MeHeadViewAdapter;
import tv.buka.theclass.ui.adapter.SpecialtyAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.divider.SpaceItemDecoration;
import tv.buka.theclass.utils.AnimationUtil;
import tv.buka.theclass.utils.UIUtil;

/**
 * 点击 我的 -> 我的特长
 */
public class MeSpecialtyFrag extends BaseFragment<String> {

    @Bind(R.id.v_head_view)
    View vHeadView;
    // 封面图列表
    @Bind(R.id.rv_specialty)
    RecyclerView rvSpecialty;
    // 无特长展示
    @Bind(R.id.tv_nothing)
    TextView tvNothing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置沉浸式状态栏
        mActivity.getToolbar().setVisibility(View.GONE);
        UIUtil.initStatusBarWithTranslution(mActivity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.fragment_me_specialty;
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {

        // The unchecked cast only assumes a List; under erasure, an element of another type would
        // fail only when it is read as a String.
        mData = (List<String>) new SpecialtyProtocol().load();
        return check(" ");
    }

    @Override
    protected View onCreateSuccessView() {

        // 初始化view
        initView();
        return mView;
    }

    /**
     * 初始化view
     */
    private void initView() {

        // 设置头部View
        new MeHeadViewAdapter(mActivity, vHeadView).init(UIUtil.getString(R.string
                .my_specialty), true);

        // 封面图列表
        List<String> coverList = new ArrayList<>();
        coverList.add("http://");
        coverList.add("http//");
        coverList.add("http://");
        coverList.add("http//");
        coverList.add("http://");
        coverList.add("http//");

        // With three columns, the six cover entries lay out as two full rows.
        rvSpecialty.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // The layout animation from AnimationUtil applies to the grid's children when they are
        // first laid out.
        rvSpecialty.setLayoutAnimation(AnimationUtil.getAnimationController());
        SpaceItemDecoration decoration = new SpaceItemDecoration(40, 50);
        rvSpecialty.addItemDecoration(decoration);
        rvSpecialty.setAdapter(new SpecialtyAdapter(mActivity, coverList));
    }

}
