/*
 * Builds a moments list whose first row is an ad carousel and whose later rows are left to
 * MomentsAdapter. Position 0 gets type 100, and getOtherHolder makes the MomentAdHeaderHolder for
 * it from the ad list given to the constructor; getHolder makes the plain moment row.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AdInfo;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.ui.holder.MomentAdHeaderHolder;
import tv.buka.theclass.ui.holder.MomentHolder;

public class MomentsHeaderAdapter extends MomentsAdapter {
    /**
     * Type code that getViewType returns only for position 0.
     */
    private int TYPE_HEADLINE = 100;
    private List<AdInfo> adInfos;

    public MomentsHeaderAdapter(BaseActivity context, List<MomentInfo> data, MomentsCommonAdapter commonAdapter, List<AdInfo> adInfos) {
        super(context, data, commonAdapter);
        // Kept only to hand to the header holder; the moment list itself goes to the parent.
        this.adInfos = adInfos;

    }

    @Override
    protected BaseHolder<MomentInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_moment, parent, false);
        return new MomentHolder(mActivity, view, this);
    }

    @Override
    protected BaseHolder getOtherHolder(int viewType, ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_headline, parent, false);
        MomentAdHeaderHolder holder = new MomentAdHeaderHolder(mActivity, view, adInfos);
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
