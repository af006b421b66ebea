/*
 * Drives a RecyclerView for an online class detail screen as a fixed sequence of rows: an
 * introduction row built from the first detail entry, a row of recommendation cards, one row per
 * comment, and a trailing public-account row that exists only when there are comments.
 * getItemCount and getItemViewType derive this layout from the comment list size.
 * onCreateViewHolder inflates one of four holder types, and onBindViewHolder maps adapter
 * positions back to list indices by subtracting HEADER_COUNT. Comment actions and the
 * leave-message button are forwarded to an OnBookReadingListener, which must be set before any of
 * them is tapped. The header count is pushed in separately through setConmentSize.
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
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.bean.OnlineClassDetail;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.bean.WeixinShareBean;
import tv.buka.theclass.common.ImageLoader.ImageLoader;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.DateTimeUtilB;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.widget.ExpandableTextView;

public class OnlineClassDetailAdapter extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder treats any value other than
     * the first three as TYPE_READ_WEIXIN.
     */
    private static final int TYPE_READ_BRIEF = 0;
    private static final int TYPE_READ_RECOMMEND = 1;
    private static final int TYPE_READ_COMMENT = 2;
    private static final int TYPE_READ_WEIXIN = 3;

    private Context mContext;
    private OnBookReadingListener mListener;
    private final List<PictureBookRecommend.DataBean> pictureBookRecommendList;
    private final List<PictureBookComment.DataBean> pictureBookCommentList;
    private final List<OnlineClassDetail.DataBean> onlineClassDetailList;
    private final List<WeixinShareBean.DataBean> weixinShareList;
    /**
     * Total shown in the comment header as "<n>条". It is never derived from
     * pictureBookCommentList, so it stays 0 until setConmentSize is called.
     */
    private int conmentSize;

    /**
     * Callbacks for comment-row actions; every position passed is a comment-list index (adapter
     * position minus HEADER_COUNT), not an adapter position.
     */
    public interface OnBookReadingListener {
        /**
         * 进入留言详情
         */
        void openCommentDetail();

        /**
         * 绘本点赞
         * @param id
         * @param type
         * @param position
         */
        void pictureBookVote(int id, boolean type, int position, View view);

        /**
         * 回复评论留言列表
         * @param userId 用户id
         * @param id  留言id
         * @param position 消息下标
         * @param userName 用户名字
         */
        void replyComment(int userId, int id, int position,String userName);

        /**
         * 刪除留言
         * @param userId 用户id
         * @param id 留言id
         * @param position 消息下标
         */
        void deleteComment(int userId, int id, int position);


        /**
         * Called from the leave-message button wherever it is shown: on the empty placeholder, on
         * a single-comment list and after the last comment.
         */
        void sendMessage();
    }

    /**
     * Number of fixed rows (introduction and recommendations) before the first comment; every
     * comment index is the adapter position minus this value.
     */
    public static final int HEADER_COUNT = 2;

    /**
     * Stores the caller's lists by reference without copying, so changes the caller makes to them
     * appear at the next bind after it notifies the adapter.
     */
    public OnlineClassDetailAdapter(Context context, List<OnlineClassDetail.DataBean> onlineClassDetail, List<PictureBookRecommend.DataBean> pictureBookRecommendList,
                                    List<PictureBookComment.DataBean> pictureBookCommentList, List<WeixinShareBean.DataBean> weixinShareList) {
        this.mContext = context;
        this.onlineClassDetailList = onlineClassDetail;
        this.pictureBookRecommendList = pictureBookRecommendList;
        this.pictureBookCommentList = pictureBookCommentList;
        this.weixinShareList = weixinShareList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_READ_BRIEF) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlineclass_item_text, parent, false);
            holder = new ReadBriefHolder(view);
        } else if (viewType == TYPE_READ_RECOMMEND) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
            holder = new ReadRecommendHolder(view);
        } else if (viewType == TYPE_READ_COMMENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_comment, parent, false);
            holder = new ReadCommentHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weixin, parent, false);
            holder = new ReadWeiXinHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder class that onCreateViewHolder chose from getItemViewType, so
        // each branch reads only the list that feeds its row type.
        if (holder instanceof ReadBriefHolder) {
            // Only the first detail entry is shown. With an empty list the title and text fall
            // back to a "no content" placeholder, while the name and logo keep whatever the view
            // already holds.
            if (onlineClassDetailList.size() != 0) {
                ((ReadBriefHolder) holder).name.setText(onlineClassDetailList.get(0).getOrgName());
                ImageLoader.with(BaseApplication.getApplication()).url(onlineClassDetailList.get(0).getOrgLogo()).into(((ReadBriefHolder) holder).avatar);
                ((ReadBriefHolder) holder).expandable_text.setText(onlineClassDetailList.get(0).getIntroduce(), position);
                ((ReadBriefHolder) holder).expandable_title.setText(onlineClassDetailList.get(0).getTitle());
            }else {
                ((ReadBriefHolder) holder).expandable_title.setText("暂无内容");
                ((ReadBriefHolder) holder).expandable_text.setText("暂无内容");
            }
        } else if (holder instanceof ReadRecommendHolder) {
            if (!pictureBookRecommendList.isEmpty()) {
                ((ReadRecommendHolder) holder).ll_series_content.removeAllViews();
                // Clears the container and then adds one RecommendSeriesHolder view per
                // recommendation, so rebinding a recycled row doesn't stack duplicate cards. An
                // empty list leaves the row untouched.
                for (int i = 0; i < pictureBookRecommendList.size(); i++) {
                    RecommendSeriesHolder ceilHolder = new RecommendSeriesHolder(pictureBookRecommendList.get(i), mContext, true);
                    ((ReadRecommendHolder) holder).ll_series_content.addView(ceilHolder.getContentView());
                }
            }

        } else if (holder instanceof ReadCommentHolder) {

            // A comment flagged isSetNono acts as an empty-state placeholder: the comment block is
            // hidden and the "no comment" text and the leave-message button are shown instead.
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
            }else {
                ((ReadCommentHolder) holder).none_comment.setVisibility(View.GONE);
                ((ReadCommentHolder) holder).leave_message.setVisibility(View.GONE);
            }
            ((ReadCommentHolder) holder).tv_comment_content_line.setVisibility(View.VISIBLE);
            // The first comment row (adapter position 2) also carries the section header with the
            // conmentSize count and the link to the full list. The last row, at position size + 1,
            // drops the header, shows the leave-message button and hides the divider. For example,
            // with 3 comments, rows 2, 3 and 4 are comments and only row 4 gets the button.
            if (position == HEADER_COUNT) {
                ((ReadCommentHolder) holder).comment_linear.setVisibility(View.VISIBLE);
                ((ReadCommentHolder) holder).comment_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.openCommentDetail();
                    }
                });
                ((ReadCommentHolder) holder).comment_linear_view.setVisibility(View.VISIBLE);
                if (pictureBookCommentList.get(position - HEADER_COUNT).isSetNono()) {
                    ((ReadCommentHolder) holder).comment_title.setVisibility(View.GONE);
                    ((ReadCommentHolder) holder).comment_next.setVisibility(View.GONE);
                    // Returning here keeps ll_comment hidden for the placeholder; the code below
                    // would make it visible and bind listeners to the placeholder's data.
                    return;
                }

                // Holds only when the list has exactly one item (2 == 1 + 1). That row is both
                // first and last, but the last-row branch is never reached for position 2, so the
                // leave-message button is shown here instead.
                if (HEADER_COUNT == pictureBookCommentList.size() + 1) {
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
                    ((ReadCommentHolder) holder).comment_title.setText(conmentSize + "条");
                }
            } else if (position == pictureBookCommentList.size() + 1) {
                ((ReadCommentHolder) holder).comment_linear.setVisibility(View.GONE);
                ((ReadCommentHolder) holder).leave_message.setVisibility(View.VISIBLE);
                ((ReadCommentHolder) holder).leave_message.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mListener.sendMessage();
                    }
                });
                ((ReadCommentHolder) holder).tv_comment_content_line.setVisibility(View.GONE);
            }
            else {
                ((ReadCommentHolder) holder).comment_linear.setVisibility(View.GONE);
                ((ReadCommentHolder) holder).leave_message.setVisibility(View.GONE);
            }

            ((ReadCommentHolder) holder).ll_comment.setVisibility(View.VISIBLE);
            ((ReadCommentHolder) holder).ll_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handlers capture the position from this bind, so they index the comment list
                    // as it was when the row was last bound.
                    mListener.replyComment(pictureBookCommentList.get(position - HEADER_COUNT).getUserId(),
                            pictureBookCommentList.get(position - HEADER_COUNT).getId(), position - HEADER_COUNT,
                            pictureBookCommentList.get(position - HEADER_COUNT).getUserName());
                }
            });

            ((ReadCommentHolder) holder).ll_comment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.deleteComment(pictureBookCommentList.get(position - HEADER_COUNT).getUserId(),
                            pictureBookCommentList.get(position - HEADER_COUNT).getId(), position - HEADER_COUNT);
                    return true;
                }
            });

            // Sets the thumb icon and the count colour from isVoteUpFlag on every bind, because a
            // recycled holder still shows the previous comment's state.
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
                    // Passes the flag as it stands before any change as the vote type, and
                    // recolours the count to match that same flag; the icon is left as bound.
                    if (pictureBookCommentList.get(position - HEADER_COUNT).isVoteUpFlag()) {
                        mListener.pictureBookVote(pictureBookCommentList.get(position - HEADER_COUNT).getId(), true, position - HEADER_COUNT,v);
                        ((ReadCommentHolder) holder).tv_favorite_num.setTextColor(mContext.getResources().getColor(R.color.ff8570));
                    } else {
                        mListener.pictureBookVote(pictureBookCommentList.get(position - HEADER_COUNT).getId(), false, position - HEADER_COUNT,v);
                        ((ReadCommentHolder) holder).tv_favorite_num.setTextColor(mContext.getResources().getColor(R.color._878d9d));
                    }
                }
            });

            // Loads the avatar as a circle, with R.mipmap.avatar as the fallback image.
            ImgLoader.loadToCilcleImage(pictureBookCommentList.get(position - HEADER_COUNT).getHeadImage(), R.mipmap.avatar, ((ReadCommentHolder) holder).iv_avatar);
            ((ReadCommentHolder) holder).tv_user_name.setText(pictureBookCommentList.get(position - HEADER_COUNT).getUserName());
            ((ReadCommentHolder) holder).tv_update_time.setText(DateTimeUtilB.formatDateTime(pictureBookCommentList.get(position - HEADER_COUNT).getCreateTime()));
            ((ReadCommentHolder) holder).tv_favorite_num.setText(String.valueOf(pictureBookCommentList.get(position - HEADER_COUNT).getVoteUpCount()));

            // A non-empty reply user name means this comment answers another one; tv_comment then
            // shows the quoted reply under the comment's own content.
            if (!TextUtils.isEmpty(pictureBookCommentList.get(position - HEADER_COUNT).getReplyUserName())) {
                ((ReadCommentHolder) holder).tv_comment.setVisibility(View.VISIBLE);
                ((ReadCommentHolder) holder).tv_comment_content.setText(pictureBookCommentList.get(position - HEADER_COUNT).getContent());
                // When the quoted message is flagged deleted, a fixed notice replaces the name and
                // quoted text.
                if (pictureBookCommentList.get(position - HEADER_COUNT).isReplyDeleteFlag()) {
                    ((ReadCommentHolder) holder).tv_comment.setText("此条留言已删除");
                } else {
                    // Builds the text "replyUserName:replyContent" so that the name prefix can be
                    // coloured separately.
                    SpannableStringBuilder builder = new SpannableStringBuilder(pictureBookCommentList.get(position - HEADER_COUNT).getReplyUserName() + ":" + pictureBookCommentList.get(position - HEADER_COUNT).getReplyContnet());
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(UIUtil.getContext().getResources().getColor(R.color._5f6c88));
                    // The span ends at the name length + 1 so that the colon is coloured too; for
                    // the name "Amy", characters 0–3 ("Amy:") take the colour.
                    builder.setSpan(redSpan, 0, pictureBookCommentList.get(position - HEADER_COUNT).getReplyUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((ReadCommentHolder) holder).tv_comment.setText(builder);
                }
            } else {
                ((ReadCommentHolder) holder).tv_comment.setVisibility(View.GONE);
                ((ReadCommentHolder) holder).tv_comment_content.setText(pictureBookCommentList.get(position - HEADER_COUNT).getContent());
            }
        } else if (holder instanceof ReadWeiXinHolder) {
            if (weixinShareList.size() != 0) {
                ((ReadWeiXinHolder) holder).weixin_share.setVisibility(View.VISIBLE);
                ((ReadWeiXinHolder) holder).weixin_number.setText("班集公众号：" + weixinShareList.get(position - HEADER_COUNT - pictureBookCommentList.size()).getNumber());
                ((ReadWeiXinHolder) holder).weixin_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the account number through the android.text ClipboardManager,
                        // then shows the dialog that offers to open the app.
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(weixinShareList.get(position - HEADER_COUNT - pictureBookCommentList.size()).getNumber());
                        showDelDialog();
                    }
                });
            }else {
                // The row can't be dropped, because getItemCount counts it whenever comments
                // exist, so with no share entry its container is shrunk to 0×0 instead.
                ViewGroup.LayoutParams layoutParams = ((ReadWeiXinHolder) holder).weixin_share.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.height = 0;
                ((ReadWeiXinHolder) holder).weixin_share.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_READ_BRIEF;
        } else if (position == 1) {
            return TYPE_READ_RECOMMEND;
        } else if (position > 1 && position < (pictureBookCommentList == null ? HEADER_COUNT : pictureBookCommentList.size() + HEADER_COUNT)) {
            return TYPE_READ_COMMENT;
        } else {
            return TYPE_READ_WEIXIN;
        }
    }

    /**
     * Holder for the introduction row: organisation name and logo, title, and expandable
     * introduction text.
     */
    class ReadBriefHolder extends RecyclerView.ViewHolder {
        private final ExpandableTextView expandable_text;
        private final TextView expandable_title;
        private final ImageView avatar;
        private final TextView name;

        public ReadBriefHolder(View itemView) {
            super(itemView);
            expandable_text = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            expandable_title = (TextView) itemView.findViewById(R.id.expandable_title);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }


    class ReadRecommendHolder extends RecyclerView.ViewHolder {
        private final HorizontalScrollView recommend_series;
        private final LinearLayout ll_series_content;

        public ReadRecommendHolder(View itemView) {
            super(itemView);
            recommend_series = (HorizontalScrollView) itemView.findViewById(R.id.recommend_series);
            ll_series_content = (LinearLayout) itemView.findViewById(R.id.ll_series_content);
        }
    }

    /**
     * Views of one comment row. These include the section header parts (comment_linear,
     * comment_title, comment_next) and the leave-message button, which onBindViewHolder shows or
     * hides by position.
     */
    class ReadCommentHolder extends RecyclerView.ViewHolder {
        private final TextView comment_title;
        private final LinearLayout comment_linear;
        private final ImageView iv_avatar;
        private final TextView leave_message;
        private final TextView tv_user_name;
        private final TextView tv_update_time;
        private final ImageView iv_favorite;
        private final TextView tv_favorite_num, tv_comment, none_comment;
        private final LinearLayout ll_comment;
        private final TextView tv_comment_content;
        private final ImageView comment_next;
        private final View comment_linear_view;
        private final View tv_comment_content_line;

        public ReadCommentHolder(View root) {
            super(root);
            comment_title = (TextView) itemView.findViewById(R.id.comment_title);
            comment_linear = (LinearLayout) itemView.findViewById(R.id.comment_linear);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            leave_message = (TextView) itemView.findViewById(R.id.leaveMessage);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_update_time = (TextView) itemView.findViewById(R.id.tv_update_time);
            iv_favorite = (ImageView) itemView.findViewById(R.id.iv_favorite);
            tv_favorite_num = (TextView) itemView.findViewById(R.id.tv_favorite_num);
            tv_comment_content = (TextView) itemView.findViewById(R.id.tv_comment_content);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            comment_linear_view = itemView.findViewById(R.id.comment_linear_view);
            none_comment = (TextView) itemView.findViewById(R.id.none_comment);
            ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            comment_next = (ImageView) itemView.findViewById(R.id.comment_next);
            tv_comment_content_line = itemView.findViewById(R.id.tv_comment_content_line);
        }
    }

    class ReadWeiXinHolder extends RecyclerView.ViewHolder {
        private final LinearLayout weixin_share;
        private final TextView weixin_number;

        public ReadWeiXinHolder(View itemView) {
            super(itemView);
            weixin_share = (LinearLayout) itemView.findViewById(R.id.weixin_share);
            weixin_number = (TextView) itemView.findViewById(R.id.weixin_number);

        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows, plus one per comment, plus one share row only when comments exist. For
        // example, 3 comments give 2 + 3 + 1 = 6 rows, and a null or empty list gives just the 2
        // header rows.
        return HEADER_COUNT + (pictureBookCommentList == null ? 0 : pictureBookCommentList.size()) + (pictureBookCommentList == null || pictureBookCommentList.isEmpty() ? 0 : 1);
    }

    public void setConmentSize(int conmentSize){
        this.conmentSize  = conmentSize;
    }

    /**
     * Must be called before the user can tap any comment-row control, since every handler calls
     * mListener directly.
     */
    public void setOnBookReadingListener(OnBookReadingListener listener) {
        this.mListener = listener;
    }

    /**
     * Confirms the copy with a single-button dialog; confirming starts the launcher activity named
     * by the explicit ComponentName below.
     */
    private void showDelDialog() {
        AlertDialogWrapper adw = new AlertDialogWrapper(mContext);
        adw.single("赶紧去微信搜索关注吧");
        adw.singleTitle("微信号已复制啦～");
        adw.setSingleOption(2);
        adw.onSure(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK lets the start succeed even when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                mContext.startActivity(intent);
            }
        });
        adw.show();
    }
}
