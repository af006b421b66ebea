/*
 * Renders comments on a picture book, each with avatar, name, time, content, an optional quoted
 * reply and a like toggle. Likes are applied optimistically: a click flips the bean's flag and
 * count and redraws icon, number and colour at once. It then reports the change to
 * OnBookReadingListener with the flag as it was before the click. Long-press and tap on the
 * comment body send delete and reply requests to the same listener. setOnBookReadingListener has
 * to be called before any row is clicked, because every handler calls mListener without a null
 * check.
 */
package tv.buka.theclass.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.MyRecyclerAdapter;
import tv.buka.theclass.utils.AnimationUtil;
import tv.buka.theclass.utils.DateTimeUtilB;
import tv.buka.theclass.utils.NetUtil;
import tv.buka.theclass.utils.UIUtil;

public class CommentDetailAdapter extends MyRecyclerAdapter<PictureBookComment.DataBean> {
    /**
     * Receives vote, reply and delete requests from every row.
     */
    private OnBookReadingListener mListener;
    private RecyclerView recycler_view;

    public CommentDetailAdapter(Context ctx, List list, int itemResId, RecyclerView recyclerView) {
        super(ctx, list, itemResId);
        recycler_view = recyclerView;
    }

    @Override
    public void onInjectView(final BaseAdapter.RecyclerHolder holder, final PictureBookComment.DataBean data, final int position) {
        holder.get(R.id.ll_comment).setVisibility(View.VISIBLE);
        final TextView tv_favorite_num = (TextView) holder.get(R.id.tv_favorite_num);

        tv_favorite_num.setText(String.valueOf(data.getVoteUpCount()));
        // Like state is drawn in both branches because holders are recycled; a row reused from a
        // liked comment would otherwise keep the selected icon and colour.
        if (data.isVoteUpFlag()) {
            holder.setImageDrawable(R.id.iv_favorite, mContext.getResources().getDrawable(R.drawable.icon_dianzan_sel));
            tv_favorite_num.setTextColor(mContext.getResources().getColor(R.color.ff8570));
        } else {
            holder.setImageDrawable(R.id.iv_favorite, mContext.getResources().getDrawable(R.drawable.icon_dianzan_nor));

            tv_favorite_num.setTextColor(mContext.getResources().getColor(R.color._878d9d));
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the click does nothing: no animation, no local change and no
                // callback.
                if (NetUtil.isConnect(mContext)) {
                    int num = data.getVoteUpCount();
                    AnimationUtil.setScale(holder.get(R.id.iv_favorite), 1.0f, 1.8f, 0.5f, 1.0f, 500);
                    // Example: a liked comment with 5 votes becomes unliked with 4, and the
                    // listener gets flag true (it was liked); an unliked one with 5 becomes liked
                    // with 6 and the listener gets false.
                    if (data.isVoteUpFlag()) {
                        data.setVoteUpCount(--num);
                        tv_favorite_num.setText(String.valueOf(data.getVoteUpCount()));
                        data.setVoteUpFlag(false);
                        // The bean is already updated when the listener runs, and nothing here
                        // reverts it, so a failed request leaves the new count and flag in place
                        // unless the listener restores them.
                        mListener.pictureBookVote(data.getId(), true, position);
                        holder.setImageResource(R.id.iv_favorite, R.drawable.icon_dianzan_nor);
                        tv_favorite_num.setTextColor(mContext.getResources().getColor(R.color._878d9d));
                    } else {
                        data.setVoteUpCount(++num);
                        data.setVoteUpFlag(true);
                        tv_favorite_num.setText(String.valueOf(data.getVoteUpCount()));
                        tv_favorite_num.setTextColor(mContext.getResources().getColor(R.color.ff8570));
                        holder.setImageResource(R.id.iv_favorite, R.drawable.icon_dianzan_sel);
                        mListener.pictureBookVote(data.getId(), false, position);
                    }
                }
            }
        };
        holder.setOnClickListener(R.id.iv_favorite, listener);

        // Returning true consumes the long press, so the click listener set just below does not
        // also fire for the same gesture.
        holder.get(R.id.ll_comment).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mListener.deleteComment(data.getUserId(), data.getId(), position);
                return true;
            }
        });
        holder.get(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply targets this comment's author: the author's user id, the comment id, the
                // row position and the author's name go to the listener.
                mListener.replyComment(data.getUserId(), data.getId(), position, data.getUserName());
            }
        });

        holder.setImageCilcleUrl(R.id.iv_avatar, data.getHeadImage(), R.mipmap.avatar);
        holder.setText(R.id.tv_user_name, data.getUserName());
        holder.setText(R.id.tv_update_time, DateTimeUtilB.formatDateTime(data.getCreateTime()));
        if (position == mList.size())
            holder.get(R.id.tv_comment_content_line).setVisibility(View.GONE);
        else
            holder.get(R.id.tv_comment_content_line).setVisibility(View.VISIBLE);
        // A non-empty reply user name marks a comment that answers another; the quoted line is
        // then shown under the content, or a deleted notice if the quoted comment was removed.
        if (!TextUtils.isEmpty(data.getReplyUserName())) {
            holder.get(R.id.tv_comment).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_comment_content, data.getContent());
            if (data.isReplyDeleteFlag()) {
                holder.setText(R.id.tv_comment, "此条留言已删除");
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(data.getReplyUserName() + ":" + data.getReplyContnet());
                ForegroundColorSpan redSpan = new ForegroundColorSpan(UIUtil.getContext().getResources().getColor(R.color._5f6c88));
                // The span covers the name plus the colon: for the name "Amy" the range is 0 to 4,
                // colouring "Amy:" and leaving the quoted text in the default colour.
                builder.setSpan(redSpan, 0, data.getReplyUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_comment, builder);
            }
        } else {
            holder.get(R.id.tv_comment).setVisibility(View.GONE);
            holder.setText(R.id.tv_comment_content, data.getContent());
        }
    }

    /**
     * Row callbacks. Each position is the one captured when the row was bound. In pictureBookVote,
     * flag is the like state before the click.
     */
    public interface OnBookReadingListener {
        void replyComment(int replyUserId, int commentId, int position, String replyUserName);

        void deleteComment(int userId, int commentId, int position);

        void pictureBookVote(int itemId, boolean flag, int position);

    }

    /**
     * Must be set before rows can be clicked; the handlers above dereference it directly.
     */
    public void setOnBookReadingListener(OnBookReadingListener listener) {
        mListener = listener;
    }
}
