/*
 * Shows one post followed by its comments. Position 0 gets view type TYPE_POST and is built by
 * getOtherHolder from otherViewTypeData, which is treated as a MomentInfo. Video posts (flag_video
 * 1) use the talk detail layout with a TalkOtherHolder; other posts use item_moment with a
 * PostHolder. All remaining positions are comment rows handled by CommentHolder. The isInterest
 * flag given at construction is passed to both CommentHolder and PostHolder. An empty comment list
 * shows a "还没有评论" item.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.ui.holder.CommentHolder;
import tv.buka.theclass.ui.holder.PostHolder;
import tv.buka.theclass.ui.holder.TalkOtherHolder;
import tv.buka.theclass.utils.ViewUtil;

public class PostsDetailAdapter extends AutoAdapter<CommentInfo> {
    /**
     * View type of the header row at position 0.
     */
    private final int TYPE_POST = 3;

    boolean isInterest = false;
    public PostsDetailAdapter(BaseActivity activity, List<CommentInfo> data,boolean isInterest) {
        super(activity, data);
        this.isInterest = isInterest;
    }

    @Override
    protected int getViewType(int position) {
        // Only position 0 is special; every other position uses the inherited view type.
        switch (position) {
            case 0:
                return TYPE_POST;
        }
        return super.getViewType(position);
    }

    @Override
    protected BaseHolder<CommentInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_comment, parent, false);
        return new CommentHolder(mActivity, view, this,isInterest);
    }

    @Override
    protected BaseHolder getOtherHolder(int viewType, ViewGroup parent) {
        BaseHolder holder;
        if (viewType == TYPE_POST) {
            // otherViewTypeData must be a MomentInfo here, or the cast throws.
            if (((MomentInfo)otherViewTypeData).flag_video == 1){
                View view = mLayoutInflater.inflate(R.layout.member_talk_detial_layout, parent, false);
                TalkOtherHolder talkHolder = new TalkOtherHolder(mActivity, view);
                // The header holder is filled and drawn as it is created, since setData and
                // refreshView are called here rather than during binding.
                talkHolder.setData((MomentInfo) otherViewTypeData, 1);
                talkHolder.setOtherViewTypeData(otherViewTypeData);
                talkHolder.refreshView();
                holder = talkHolder;
            }else {
                View view = mLayoutInflater.inflate(R.layout.item_moment, parent, false);
                PostHolder postHolder = new PostHolder(mActivity, view,isInterest);
                postHolder.setData((MomentInfo) otherViewTypeData, 1);
                postHolder.setOtherViewTypeData(otherViewTypeData);
                postHolder.refreshView();
                holder = postHolder;
            }
        } else {
            holder = super.getOtherHolder(viewType, parent);
        }
        return holder;
    }

    /**
     * Returns the header post using the same cast, so it throws if otherViewTypeData holds another
     * type.
     */
    public MomentInfo getOtherData() {
        return (MomentInfo) otherViewTypeData;
    }

    @Override
    protected View getEmptyView() {
        return ViewUtil.getItemEmptyView(mActivity, "还没有评论");
    }

    @Override
    protected int getViewTypeCount() {
        return 1;
    }
}
