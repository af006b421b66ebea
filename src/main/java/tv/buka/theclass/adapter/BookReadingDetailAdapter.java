/*
 * Feeds a RecyclerView with a book detail page built from four lists: a brief row, a
 * recommendation strip, one row per comment and a trailing share row. getItemCount and
 * getItemViewType fix that layout as two header rows, then the comments, then one footer that
 * exists only when the comment list is non-empty. onCreateViewHolder and onBindViewHolder turn
 * each view type into its holder and fill it. Each comment index is the adapter position minus
 * HEADER_COUNT, and the share row reads weixinShareList at the index left after the headers and
 * comments. User actions go to the OnBookReadingListener, which must be set before any row is
 * clicked.
 */
package tv.buka.theclass.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.bean.PictureBookDetailBean;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.bean.WeixinShareBean;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.DateTimeUtilB;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.widget.ExpandableTextView;

public class BookReadingDetailAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnBookReadingListener mListener;
    private static final int TYPE_READ_BRIEF = 0;
    private static final int TYPE_READ_RECOMMEND = 1;
    private static final int TYPE_READ_COMMENT = 2;
    private static final int TYPE_READ_WEIXIN = 3;
    /**
     * Total comment count shown in the first comment row's title as "N条"; it comes from
     * setConmentSize and is not derived from the list size.
     */
    private int conmentSize;
    /**
     * Only element 0 is read, for the brief row's title and introduction.
     */
    private final List<PictureBookDetailBean.DataBean> pictureBookDetail;
    private final List<PictureBookRecommend.DataBean> pictureBookRecommendList;
    private final List<PictureBookComment.DataBean> pictureBookCommentList;
    private final List<WeixinShareBean.DataBean> weixinShareList;
    /**
     * Number of fixed rows before the comments (brief and recommend); subtracting it from a
     * position gives the comment index, e.g. position 4 reads comment 2.
     */
    public static final int HEADER_COUNT = 2;

    /**
     * The given list references are kept as they are, so later changes the caller makes to these
     * lists show up on the next bind.
     */
    public BookReadingDetailAdapter(Context mContext, List<PictureBookDetailBean.DataBean> pictureBookDetail, List<PictureBookRecommend.DataBean> pictureBookRecommendList, List<PictureBookComment.DataBean> pictureBookCommentList, List<WeixinShareBean.DataBean> weixinShareList) {
        this.mContext = mContext;
        this.pictureBookDetail = pictureBookDetail;
        this.pictureBookRecommendList = pictureBookRecommendList;
        this.pictureBookCommentList = pictureBookCommentList;
        this.weixinShareList = weixinShareList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Any type other than the first three falls through to the share layout.
        if (viewType == TYPE_READ_BRIEF) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent,
                    false);
            holder = new ReadBriefHolder(view);
        } else if (viewType == TYPE_READ_RECOMMEND) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
            holder = new ReadRecommendHolder(view);
        } else if (viewType == TYPE_READ_COMMENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_comment, parent, false);
            holder = new ReadCommentHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weixin, parent, false);
            holder = new ReadWeiXinHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof ReadBriefHolder) {
            // With no detail loaded, both the title and the text show a placeholder instead.
            if (pictureBookDetail.size() != 0) {
                ((ReadBriefHolder) holder).expandable_text.setText(pictureBookDetail.get(0).getIntroduce(), position);
                ((ReadBriefHolder) holder).expandable_title.setText(pictureBookDetail.get(0).getTitle());
            } else {
                ((ReadBriefHolder) holder).expandable_title.setText("暂无内容");
                ((ReadBriefHolder) holder).expandable_text.setText("暂无内容");
            }
        } else if (holder instanceof ReadRecommendHolder) {
            if (!pictureBookRecommendList.isEmpty()) {

                ((ReadRecommendHolder) holder).ll_series_content.removeAllViews();
                for (int i = 0; i < pictureBookRecommendList.size(); i++) {
                    // Builds a fresh cell view per recommendation and appends it in list order.
                    RecommendSeriesHolder ceilHolder = new RecommendSeriesHolder(pictureBookRecommendList.get(i), mContext, false);
                    ((ReadRecommendHolder) holder).ll_series_content.addView(ceilHolder.getContentView());
                }
            }

        } else if (holder instanceof ReadCommentHolder) {
            // A comment with isSetNono set hides the comment body and shows the none_comment view
            // and the leave-message button instead.
            if (pictureBookCommentList.get(position - HEADER_COUNT).isSetNono()) {
                ((ReadCommentHolder) holder).ll_comment.setVisibility(View.GONE);
                ((ReadCommentHolder) holder).none_comment.setVisibility(View.VISIBLE);
                ((ReadCommentHolder) holder).leave_message.setVisibility(View.VISIBLE);
                ((ReadCommentHolder) holder).leave_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.sendMessage();
                    }
                });
            } else {
                ((ReadCommentHolder) holder).none_comment.setVisibility(View.GONE);
                ((ReadCommentHolder) holder).leave_message.setVisibility(View.GONE);
            }
            // Only the first comment row (position 2) carries the section header with the comment
            // total and the link to the full comment list.
            if (position == HEADER_COUNT) {
                ((ReadCommentHolder) holder).comment_linear.setVisibility(View.VISIBLE);

                ((ReadCommentHolder) holder).comment_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.openCommentDetail();
                    }
                });
                ((ReadCommentHolder) holder).comment_linear_view.setVisibility(View.VISIBLE);

                // For an isSetNono entry the header gets no count or arrow, and binding stops
                // here, so the body stays hidden and no click, vote or text is bound.
                if (pictureBookCommentList.get(position - HEADER_COUNT).isSetNono()) {
                    ((ReadCommentHolder) holder).comment_title.setVisibility(View.GONE);
                    ((ReadCommentHolder) holder).comment_next.setVisibility(View.GONE);
                    return;
                } else if (HEADER_COUNT == pictureBookCommentList.size() + 1) {
                    ((ReadCommentHolder) holder).leave_message.setVisibility(View.VISIBLE);
                    ((ReadCommentHolder) holder).leave_message.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.sendMessage();
                        }
                    });
                    ((ReadCommentHolder) holder).comment_title.setVisibility(View.VISIBLE);
                    ((ReadCommentHolder) holder).comment_next.setVisibility(View.VISIBLE);
                    ((ReadCommentHolder) holder).comment_title.setText(conmentSize + "条");
                } else {
                    ((ReadCommentHolder) holder).comment_title.setVisibility(View.VISIBLE);
                    ((ReadCommentHolder) holder).comment_next.setVisibility(View.VISIBLE);
                    ((ReadCommentHolder) holder).leave_message.setVisibility(View.GONE);
                    ((ReadCommentHolder) holder).tv_comment_content_line.setVisibility(View.VISIBLE);
                    ((ReadCommentHolder) holder).comment_title.setText(conmentSize + "条");

                }
            } else {
                // Matches the last comment row, e.g. with 3 comments positions 2, 3 and 4 are
                // comments and 4 == 3 + 1; that row gets the leave-message button and no divider
                // line.
                if (position == pictureBookCommentList.size() + 1) {
                    ((ReadCommentHolder) holder).leave_message.setVisibility(View.VISIBLE);
                    ((ReadCommentHolder) holder).leave_message.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.sendMessage();
                        }
                    });
                    ((ReadCommentHolder) holder).tv_comment_content_line.setVisibility(View.GONE);
                    ((ReadCommentHolder) holder).comment_linear.setVisibility(View.GONE);
                } else {
                    ((ReadCommentHolder) holder).comment_linear.setVisibility(View.GONE);
                    ((ReadCommentHolder) holder).leave_message.setVisibility(View.GONE);
                    ((ReadCommentHolder) holder).tv_comment_content_line.setVisibility(View.VISIBLE);
                }
            }

            ((ReadCommentHolder) holder).ll_comment.setVisibility(View.VISIBLE);
            ((ReadCommentHolder) holder).ll_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is the position captured when this row was bound, minus
                    // HEADER_COUNT.
                    mListener.replyComment(pictureBookCommentList.get(position - HEADER_COUNT).getUserId(), pictureBookCommentList.get(position - HEADER_COUNT).getId(), position - HEADER_COUNT,
                            pictureBookCommentList.get(position - HEADER_COUNT).getUserName());
                }
            });
            ((ReadCommentHolder) holder).ll_comment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.deleteComment(pictureBookCommentList.get(position - HEADER_COUNT).getUserId(),pictureBookCommentList.get(position - HEADER_COUNT).getId(), position - HEADER_COUNT);
                    // Returning true consumes the long press so the plain click handler does not
                    // also fire.
                    return true;
                }
            });
            // The like icon and the count colour follow the comment's isVoteUpFlag.
            if (pictureBookCommentList.get(position - HEADER_COUNT).isVoteUpFlag()) {
                ((ReadCommentHolder) holder).iv_favorite.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_dianzan_sel));
                ((ReadCommentHolder) holder).tv_favorite_num.setTextColor(mContext.getResources().getColor(R.color.ff8570));
            } else {
                ((ReadCommentHolder) holder).iv_favorite.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_dianzan_nor));
                ((ReadCommentHolder) holder).tv_favorite_num.setTextColor(mContext.getResources().getColor(R.color._878d9d));

            }

            ((ReadCommentHolder) holder).iv_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The current flag is passed as isCancelVote, so an already liked comment asks
                    // the listener to cancel the like and an unliked one asks to add it; the list
                    // entry itself is not changed here.
                    if (pictureBookCommentList.get(position - HEADER_COUNT).isVoteUpFlag()) {

                        mListener.pictureBookVote(pictureBookCommentList.get(position - HEADER_COUNT).getId(), true, position - HEADER_COUNT, v);

                        ((ReadCommentHolder) holder).tv_favorite_num.setTextColor(mContext.getResources().getColor(R.color.ff8570));

                    } else {
                        mListener.pictureBookVote(pictureBookCommentList.get(position - HEADER_COUNT).getId(), false, position - HEADER_COUNT, v);
                        ((ReadCommentHolder) holder).tv_favorite_num.setTextColor(mContext.getResources().getColor(R.color._878d9d));
                    }
                }
            });

            ImgLoader.loadToCilcleImage(pictureBookCommentList.get(position - HEADER_COUNT).getHeadImage(), R.mipmap.avatar, ((ReadCommentHolder) holder).iv_avatar);
            ((ReadCommentHolder) holder).tv_user_name.setText(pictureBookCommentList.get(position - HEADER_COUNT).getUserName());
            ((ReadCommentHolder) holder).tv_update_time.setText(DateTimeUtilB.formatDateTime(pictureBookCommentList.get(position - HEADER_COUNT).getCreateTime()));
            ((ReadCommentHolder) holder).tv_favorite_num.setText(String.valueOf(pictureBookCommentList.get(position - HEADER_COUNT).getVoteUpCount()));
            //回复的评论
            if (!TextUtils.isEmpty(pictureBookCommentList.get(position - HEADER_COUNT).getReplyUserName())) {
                ((ReadCommentHolder) holder).tv_comment.setVisibility(View.VISIBLE);
                ((ReadCommentHolder) holder).tv_comment_content.setText(pictureBookCommentList.get(position - HEADER_COUNT).getContent());

                // When the replied-to message was deleted, the quote shows a deletion notice
                // instead of its text.
                if (pictureBookCommentList.get(position - HEADER_COUNT).isReplyDeleteFlag()) {
                    ((ReadCommentHolder) holder).tv_comment.setText("此条留言已删除");
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder(pictureBookCommentList.get(position - HEADER_COUNT).getReplyUserName() + ":" + pictureBookCommentList.get(position - HEADER_COUNT).getReplyContnet());
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(UIUtil.getContext().getResources().getColor(R.color._5f6c88));
                    // The colour span covers the name plus the colon, e.g. a 3-character name
                    // colours indices 0 up to 4 exclusive.
                    builder.setSpan(redSpan, 0, pictureBookCommentList.get(position - HEADER_COUNT).getReplyUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((ReadCommentHolder) holder).tv_comment.setText(builder);
                }
            } else {
                ((ReadCommentHolder) holder).tv_comment.setVisibility(View.GONE);
                ((ReadCommentHolder) holder).tv_comment_content.setText(pictureBookCommentList.get(position - HEADER_COUNT).getContent());
            }

        } else if (holder instanceof ReadWeiXinHolder) {
            // With no share entries nothing is bound, so the row's views keep the layout defaults.
            if (weixinShareList.size() != 0) {
                ((ReadWeiXinHolder) holder).weixin_share.setVisibility(View.VISIBLE);
                ((ReadWeiXinHolder) holder).weixin_number.setText("班集公众号：" + weixinShareList.get(position - HEADER_COUNT - pictureBookCommentList.size()).getNumber());

                ((ReadWeiXinHolder) holder).weixin_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is copied as plain text before the dialog tells the user it
                        // was copied.
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(weixinShareList.get(position - HEADER_COUNT - pictureBookCommentList.size()).getNumber());
                       showDelDialog();
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        int viewType;
        // Positions 0 and 1 are the fixed headers; positions 2 up to size + 1 are comments, and
        // any position after that is the share footer.
        if (position == 0) {
            viewType = TYPE_READ_BRIEF;
        } else if (position == 1) {
            viewType = TYPE_READ_RECOMMEND;
        } else if (position > 1 && position < (null == pictureBookCommentList ? HEADER_COUNT : pictureBookCommentList.size() + HEADER_COUNT)) {
            viewType = TYPE_READ_COMMENT;
        } else {
            viewType = TYPE_READ_WEIXIN;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The count is the two headers plus one row per comment plus a footer only when at least
        // one comment exists; e.g. 3 comments give 2 + 3 + 1 = 6, and an empty list gives 2 with
        // no footer.
        int count = HEADER_COUNT;
        if (null != pictureBookCommentList) {
            count += pictureBookCommentList.size();
        }
        if (null != pictureBookCommentList && !pictureBookCommentList.isEmpty()) {
            count++;
        }
        return count;
    }

    public void setConmentSize(int conmentSize) {
        this.conmentSize = conmentSize;
    }

    class ReadBriefHolder extends RecyclerView.ViewHolder {

        private final ExpandableTextView expandable_text;
        private final TextView expandable_title;

        public ReadBriefHolder(View itemView) {
            super(itemView);
            expandable_text = ((ExpandableTextView) itemView.findViewById(R.id.expand_text_view));
            expandable_title = ((TextView) itemView.findViewById(R.id.expandable_title));
        }
    }

    class ReadRecommendHolder extends RecyclerView.ViewHolder {
        private final HorizontalScrollView recommend_series;
        private final LinearLayout ll_series_content;

        public ReadRecommendHolder(View itemView) {
            super(itemView);
            recommend_series = ((HorizontalScrollView) itemView.findViewById(R.id.recommend_series));
            ll_series_content = ((LinearLayout) itemView.findViewById(R.id.ll_series_content));
        }
    }

    /**
     * Holds every view of a comment row, including the section-header and leave-message views that
     * onBindViewHolder shows only on the first or last comment row.
     */
    class ReadCommentHolder extends RecyclerView.ViewHolder {

        private final TextView comment_title;
        private final LinearLayout comment_linear;
        private final ImageView iv_avatar;
        private final TextView leave_message;
        private final TextView tv_user_name;
        private final TextView tv_update_time;
        private final ImageView iv_favorite;
        private final TextView tv_favorite_num;
        private final TextView tv_comment_content;
        private final TextView tv_comment;
        private final View comment_linear_view;
        private final TextView none_comment;
        private final LinearLayout ll_comment;
        private final ImageView comment_next;
        private final View tv_comment_content_line;

        public ReadCommentHolder(View itemView) {
            super(itemView);
            comment_title = ((TextView) itemView.findViewById(R.id.comment_title));
            comment_linear = ((LinearLayout) itemView.findViewById(R.id.comment_linear));
            iv_avatar = ((ImageView) itemView.findViewById(R.id.iv_avatar));
            leave_message = ((TextView) itemView.findViewById(R.id.leaveMessage));
            tv_user_name = ((TextView) itemView.findViewById(R.id.tv_user_name));
            tv_update_time = ((TextView) itemView.findViewById(R.id.tv_update_time));
            iv_favorite = ((ImageView) itemView.findViewById(R.id.iv_favorite));
            tv_favorite_num = ((TextView) itemView.findViewById(R.id.tv_favorite_num));
            tv_comment_content = ((TextView) itemView.findViewById(R.id.tv_comment_content));
            tv_comment = ((TextView) itemView.findViewById(R.id.tv_comment));
            comment_linear_view = itemView.findViewById(R.id.comment_linear_view);

            none_comment = ((TextView) itemView.findViewById(R.id.none_comment));
            ll_comment = ((LinearLayout) itemView.findViewById(R.id.ll_comment));
            comment_next = ((ImageView) itemView.findViewById(R.id.comment_next));
            tv_comment_content_line = itemView.findViewById(R.id.tv_comment_content_line);

        }
    }

    class ReadWeiXinHolder extends RecyclerView.ViewHolder {

        private final LinearLayout weixin_share;
        private final TextView weixin_number;

        public ReadWeiXinHolder(View itemView) {
            super(itemView);
            weixin_share = ((LinearLayout) itemView.findViewById(R.id.weixin_share));
            weixin_number = ((TextView) itemView.findViewById(R.id.weixin_number));
        }
    }

    /**
     * Callbacks for comment actions; the pos values passed are comment indices (adapter position
     * minus HEADER_COUNT), not adapter positions.
     */
    public interface OnBookReadingListener {
        void openCommentDetail();

        void replyComment(int userId, int commentId, int pos, String replyUserName);

        /**
         * isCancelVote is true when the comment is already liked.
         */
        void pictureBookVote(int id, boolean isCancelVote, int pos, View view);

        void sendMessage();

        void deleteComment(int userId, int commentedId, int pos);
    }

    /**
     * Must be called before rows are clicked, because every click handler calls mListener
     * directly.
     */
    public void setOnBookReadingListener(OnBookReadingListener listener) {
        this.mListener = listener;
    }
    /**
     * Shows a one-button dialog telling the user the number was copied; confirming launches the
     * launcher activity named by the ComponentName.
     */
    private void showDelDialog(){
        AlertDialogWrapper adw = new AlertDialogWrapper(mContext);
        adw.single("赶紧去微信搜索关注吧");
        adw.singleTitle("微信号已复制啦～");
        adw.setSingleOption(2);
        adw.onSure(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                Intent intent =new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK lets startActivity work from whatever Context the adapter was given,
                // including one that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                mContext.startActivity(intent);
            }
        });
        adw.show();
    }
}
