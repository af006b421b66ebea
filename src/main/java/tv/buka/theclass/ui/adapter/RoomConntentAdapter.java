/*
 * Comment-list adapter. Rows are inflated from item_comment and shown by ClassRoomCommentHolder,
 * which also receives this adapter. getEmptyView supplies the placeholder row for an empty list.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ClassRoomCommentInfo;
import tv.buka.theclass.ui.holder.ClassRoomCommentHolder;
import tv.buka.theclass.utils.ViewUtil;

public class RoomConntentAdapter extends AutoAdapter<ClassRoomCommentInfo> {
    public RoomConntentAdapter(BaseActivity context, List<ClassRoomCommentInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<ClassRoomCommentInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_comment, parent, false);
        return new ClassRoomCommentHolder(mActivity, view, this);
    }

    @Override
    protected View getEmptyView() {
        // Builds the placeholder with ViewUtil from the fixed no-comments message. It is tied to
        // mActivity.
        return ViewUtil.getItemEmptyView(mActivity, "还没有评论");
    }
}
