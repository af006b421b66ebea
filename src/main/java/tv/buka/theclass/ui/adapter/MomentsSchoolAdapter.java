/*
 * Builds the home-school moments list whose first row is a headline carousel and whose later rows
 * are left to MomentsAdapter. Position 0 gets type 100, and getOtherHolder makes the
 * HeadlineHolder for it from the headline list given to the constructor; getHolder makes the plain
 * moment row.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.HeadlineInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.ui.holder.HeadlineHolder;
import tv.buka.theclass.ui.holder.MomentHolder;

/**
 * 家校圈Adapter
 */
public class MomentsSchoolAdapter extends MomentsAdapter {
    /**
     * Type code that getViewType returns only for position 0.
     */
    private int TYPE_HEADLINE = 100;
    private final List<HeadlineInfo> mHeadlineInfos;

    public MomentsSchoolAdapter(BaseActivity context, List<MomentInfo> data, MomentsCommonAdapter commonAdapter, List<HeadlineInfo> headlineInfos) {
        super(context, data, commonAdapter);
        // Kept only to hand to HeadlineHolder; the moment list itself goes to the parent.
        mHeadlineInfos = headlineInfos;
    }

    @Override
    protected BaseHolder<MomentInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_moment, parent, false);
        return new MomentHolder(mActivity, view, this);
    }

    @Override
    protected BaseHolder getOtherHolder(int viewType, ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_headline, parent, false);
        HeadlineHolder holder = new HeadlineHolder(mActivity, view, mHeadlineInfos);
        return holder;
    }

    @Override
    protected int getViewType(int position) {
        //第一个item为headline,然后按照原顺序1-定义的类型排
        if (position == 0) {
            return TYPE_HEADLINE;
        }

        return super.getViewType(position);
    }

    @Override
    protected int getViewTypeCount() {
        // Returns 1 as set here, whatever types getViewType reports.
        return 1;
    }
}
