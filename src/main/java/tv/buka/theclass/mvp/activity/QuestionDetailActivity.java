/*
 * Shows one question in a list header with its answers as rows, and lets the user follow the
 * question, praise an answer, write an answer, or delete their own question or answer. initView
 * builds the header and adapter and binds whatever question the intent carried. startLoad and the
 * pull listener ask QuestionDeatilPresenter for pages, and the view methods showData, showComment,
 * showMoreComment, showNoMore and showError take the results. question and list are the shared
 * state: follow, praise and answer deletion edit them in place after the server succeeds and then
 * redraw, while RxBus events keep this screen and others in step.
 */
package tv.buka.theclass.mvp.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.LoadingActivity;
import tv.buka.theclass.bean.BaseAnswerBean;
import tv.buka.theclass.bean.BaseQuestionBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.mvp.bean.QuestionDetailBean;
import tv.buka.theclass.mvp.presenter.QuestionDeatilPresenter;
import tv.buka.theclass.mvp.view.QuestionDetailView;
import tv.buka.theclass.protocol.DelAnswerProrocol;
import tv.buka.theclass.protocol.DelQuestionProrocol;
import tv.buka.theclass.protocol.FamilyAnswerZanDelProrocal;
import tv.buka.theclass.protocol.FamilyAnswerZanProrocal;
import tv.buka.theclass.protocol.FllowAddProrocol;
import tv.buka.theclass.protocol.FllowDelProrocol;
import tv.buka.theclass.ui.activity.PublishQuestionActivity;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.ui.adapter.NineImageAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.NineGridImageView;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 问题详情：问题和它的回答，关注、点赞、回答、删除
 */
public class QuestionDetailActivity extends LoadingActivity implements QuestionDetailView {

    @Bind(R.id.pull_layout) PullLayout pullLayout;
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.to_answer) TextView toAnswer;

    /**
     * Read from the intent in initView and passed to every presenter and server call made for this
     * question.
     */
    String questionId;
    /**
     * Null until the intent or the first showData supplies it; while it is null, follow returns
     * early and onClick sends an empty question text.
     */
    BaseQuestionBean question;
    /**
     * Backing list of the adapter; rows are changed here first and the adapter is notified
     * afterwards.
     */
    List<BaseAnswerBean> list = new ArrayList<>();
    HeaderRecyclerAdapter<BaseAnswerBean> adapter;
    QuestionDeatilPresenter presenter;
    /**
     * Header row holding the question; bindQuestion fills its views by id every time the question
     * changes.
     */
    View header;

    @Override protected void creatView() {
        setBaseContentView(R.layout.activity_question_detail);
    }

    @Override protected void initView() {
        initToolbar("问题详情", true);
        RxBus.register(this);
        questionId = getIntent().getStringExtra("questionId");
        presenter = new QuestionDeatilPresenter(this);

        // The header is inflated against the list, which needs its layout manager for that.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        header = LayoutInflater.from(mActivity).inflate(R.layout.header_question_detail, recyclerView, false);
        header.findViewById(R.id.follow).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                follow();
            }
        });

        adapter = new HeaderRecyclerAdapter<BaseAnswerBean>(mActivity, list, R.layout.item_question_answer) {
            @Override
            public void onInjectView(RecyclerHolder holder, final BaseAnswerBean data, final int position) {
                bindAnswer(holder, data);
                // The listeners close over this row's answer object, which is the same object held
                // in list, so praise and delete change the list entry directly.
                holder.setOnClickListener(R.id.zan_container, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        praise(data);
                    }
                });
                holder.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override public boolean onLongClick(View v) {
                        // Only one's own answer can be deleted.
                        if (data.user_id != UserUtil.getUserId()) {
                            // Returning false leaves the long press unconsumed for other people's
                            // answers.
                            return false;
                        }
                        deleteAnswer(data);
                        return true;
                    }
                });
            }

            @Override
            protected View getEmptyView(ViewGroup parent) {
                View view = mInflater.inflate(R.layout.none_question, parent, false);
                ((TextView) view.findViewById(R.id.text)).setText("还没有回答，快来抢沙发吧");
                return view;
            }
        };
        // Keeps the header shown even when list is empty, so the question stays above the empty
        // view.
        adapter.isAlwaysShowHead = true;
        adapter.setHeaderView(header);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HeaderRecyclerAdapter.DividerItemDecoration(mActivity, 0,
                UIUtil.dip2px(1), getResources().getColor(R.color.background)));

        // The caller may already hold the question (home feed) or only its text (my questions).
        BaseQuestionBean data = (BaseQuestionBean) getIntent().getSerializableExtra("data");
        if (data != null) {
            question = data;
            bindQuestion();
        } else {
            // Only the text is shown here; question stays null until showData, so follow does
            // nothing and no delete button appears until then.
            String content = getIntent().getStringExtra("question");
            if (content != null) {
                ((TextView) header.findViewById(R.id.content)).setText(content);
            }
        }

        pullLayout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override public void onRefresh() {
                presenter.onRefresh(questionId);
            }

            @Override public void onLoad() {
                // With no answers there is no last id to page from, so the pull closes without a
                // request.
                if (list.size() == 0) {
                    pullLayout.finishPull();
                    return;
                }
                // Answers page by the id of the last loaded answer; "0" is the first page.
                presenter.onLoad(questionId, "" + list.get(list.size() - 1).id);
            }
        });
    }

    @Override protected void startLoad() {
        // The first load uses the same call as pull-to-refresh.
        presenter.onRefresh(questionId);
    }

    @OnClick(R.id.to_answer)
    public void onClick(View v) {
        Intent intent = new Intent(mActivity, PublishQuestionActivity.class);
        intent.putExtra("questionId", questionId);
        // The question text goes along for display in the answer screen; it is empty when the
        // question has not arrived yet.
        intent.putExtra("question", question == null ? "" : question.content);
        startActivity(intent);
    }

    @Override public void showData(QuestionDetailBean questionDetailBean) {
        // The header is rebound only when the reply holds a question; answers arrive separately
        // through showComment.
        loadSuccess();
        if (questionDetailBean.question != null) {
            question = questionDetailBean.question;
            bindQuestion();
        }
    }

    @Override public void showComment(List<BaseAnswerBean> data) {
        // A refresh replaces all answers and turns pull-up back on, which showNoMore may have
        // switched off.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        adapter.notifyDataSetChanged();
        pullLayout.finishPull();
        pullLayout.setPullUpEnable(true);
    }

    @Override public void showMoreComment(List<BaseAnswerBean> data) {
        // An empty or missing page counts as the end of the answers.
        if (data == null || data.size() == 0) {
            showNoMore();
            return;
        }
        list.addAll(data);
        adapter.notifyDataSetChanged();
        pullLayout.finishPull();
    }

    @Override public void showNoMore() {
        pullLayout.finishPull();
        ToastUtil.showToast(R.string.have_no_more);
        // Pull-up stays off until the next showComment.
        pullLayout.setPullUpEnable(false);
    }

    @Override public void showError() {
        // Once the question is on screen a failed refresh keeps it and only closes the pull.
        if (mainView.getParent() == null) {
            // A mainView without a parent is taken as the content not yet being shown, which gets
            // the full error page instead of a toast.
            loadError();
        } else {
            pullLayout.finishPull();
            ToastUtil.showToast("网络繁忙，请稍后再试");
        }
    }

    /**
     * Redraws the whole header from question and is called again after each local change to it,
     * such as a follow or answer count edit; question must be non-null here.
     */
    private void bindQuestion() {
        ((TextView) header.findViewById(R.id.content)).setText(question.content);
        TextView name = (TextView) header.findViewById(R.id.name);
        // Anonymous questions, and ones without user data, get the default name and avatar.
        if (question.is_anonymous == 1 || question.user == null) {
            name.setText("匿名用户");
            ((ImageView) header.findViewById(R.id.icon_header)).setImageResource(R.mipmap.avatar);
        } else {
            name.setText(question.user.getUserName());
            ImgLoader.loadToImg(question.user.getUserAvatarUrl(), R.mipmap.avatar,
                    (ImageView) header.findViewById(R.id.icon_header));
        }
        ((TextView) header.findViewById(R.id.time)).setText(TimeUtil.getTimeShowString(question.add_time));
        ((TextView) header.findViewById(R.id.answer_cnt)).setText(question.comment_num + "回答");
        ((TextView) header.findViewById(R.id.attention_cnt)).setText(question.follow_num + "关注");
        ((TextView) header.findViewById(R.id.see_cnt)).setText(question.read_num + "浏览");

        NineGridImageView<String> images = (NineGridImageView<String>) header.findViewById(R.id.ngl_images);
        // The picture grid is hidden when there are no picture URLs.
        if (question.pic_url == null || question.pic_url.size() == 0) {
            images.setVisibility(View.GONE);
        } else {
            images.setVisibility(View.VISIBLE);
            images.setAdapter(new NineImageAdapter());
            images.setImagesData(question.pic_url);
        }

        TextView follow = (TextView) header.findViewById(R.id.follow);
        // is_followed 1 means followed; the label only shows the state, and a tap on it runs
        // follow to toggle it.
        if (question.is_followed == 1) {
            follow.setText("已关注");
            follow.setTextColor(getResources().getColor(R.color.grey_text_nomral));
        } else {
            follow.setText("+关注");
            follow.setTextColor(getResources().getColor(R.color.button_37acf4));
        }

        // Only the asker may delete the question.
        if (question.user_id == UserUtil.getUserId()) {
            // The delete button is only installed here, so deleteQuestion can only run once
            // question is set.
            getToolbarWrapper().setRight("删除", new View.OnClickListener() {
                @Override public void onClick(View v) {
                    deleteQuestion();
                }
            });
        } else {
            // Clears a delete button left from an earlier bind.
            getToolbarWrapper().setRight("", null);
        }
    }

    private void bindAnswer(HeaderRecyclerAdapter.RecyclerHolder holder, BaseAnswerBean data) {
        // Same anonymous rule as the question header: the flag or a missing user shows the default
        // name and avatar.
        if (data.is_anonymous == 1 || data.user == null) {
            holder.setText(R.id.name, "匿名用户");
            holder.setImageResource(R.id.icon_header, R.mipmap.avatar);
        } else {
            holder.setText(R.id.name, data.user.getUserName());
            holder.setImageUrl(R.id.icon_header, data.user.getUserAvatarUrl(), R.mipmap.avatar);
        }
        holder.setText(R.id.time, TimeUtil.getTimeShowString(data.add_time));
        holder.setText(R.id.answer, data.content);
        holder.setText(R.id.zan_count, "" + data.praise_num);
        // is_praise 1 marks an answer this user has praised: selected icon and pink count.
        if (data.is_praise == 1) {
            holder.setImageResource(R.id.icon_zan, R.drawable.icon_dianzan_sel);
            holder.setTextColor(R.id.zan_count, getResources().getColor(R.color.text_pink));
        } else {
            holder.setImageResource(R.id.icon_zan, R.drawable.icon_dianzan_nor);
            holder.setTextColor(R.id.zan_count, getResources().getColor(R.color.grey_text_nomral));
        }
    }

    /**
     * Sends follow or unfollow according to the current state, and flips is_followed and
     * follow_num only after the server succeeds, so a failure leaves the header as it was. For
     * example, with is_followed 0 and follow_num 5, FllowAddProrocol is sent and success leaves
     * is_followed 1 and follow_num 6.
     */
    private void follow() {
        if (question == null) {
            return;
        }
        Action1<String> success = new Action1<String>() {
            @Override public void call(String s) {
                // success reads is_followed before flipping it, so it reverses the same state that
                // chose the request below.
                if (question.is_followed == 1) {
                    question.is_followed = 0;
                    question.follow_num--;
                    ToastUtil.showToast("已取消关注");
                } else {
                    question.is_followed = 1;
                    question.follow_num++;
                    ToastUtil.showToast("关注成功");
                }
                bindQuestion();
            }
        };
        Action1<Throwable> failed = new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
                ToastUtil.showToast("网络繁忙，请稍后再试");
            }
        };
        if (question.is_followed == 1) {
            new FllowDelProrocol().id("" + question.id).execute(success, failed);
        } else {
            new FllowAddProrocol().id("" + question.id).execute(success, failed);
        }
    }

    /**
     * Same pattern as follow for one answer: is_praise picks the request, and on success the flag
     * and count flip, so is_praise 1 with praise_num 3 becomes 0 and 2. The whole list is redrawn
     * because the row position is not kept.
     */
    private void praise(final BaseAnswerBean data) {
        Action1<String> success = new Action1<String>() {
            @Override public void call(String s) {
                if (data.is_praise == 1) {
                    data.is_praise = 0;
                    data.praise_num--;
                } else {
                    data.is_praise = 1;
                    data.praise_num++;
                }
                adapter.notifyDataSetChanged();
            }
        };
        Action1<Throwable> failed = new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
                ToastUtil.showToast("网络繁忙，请稍后再试");
            }
        };
        if (data.is_praise == 1) {
            new FamilyAnswerZanDelProrocal().id("" + data.id).execute(success, failed);
        } else {
            new FamilyAnswerZanProrocal().id("" + data.id).execute(success, failed);
        }
    }

    /**
     * MyQuestionActivity removes the question from its lists on RxInfo 301, carrying the id as an
     * Integer.
     */
    private void deleteQuestion() {
        // Nothing is sent until the user confirms in the dialog; the request goes out from onSure.
        final AlertDialogWrapper adw = new AlertDialogWrapper(mActivity);
        adw.single("是否删除该问题？");
        adw.setSingleOption(2);
        adw.onSure(new Action1<Integer>() {
            @Override public void call(Integer integer) {
                // Held as an int so the 301 event carries a boxed Integer, the type listeners test
                // for.
                final int id = question.id;
                new DelQuestionProrocol().id("" + id).execute(new Action1<String>() {
                    @Override public void call(String s) {
                        ToastUtil.showToast("删除成功");
                        RxInfo rxInfo = new RxInfo();
                        rxInfo.setType(RxInfo.EVENT_301);
                        rxInfo.setData(id);
                        RxBus.post(rxInfo);
                        // The question is gone, so the screen closes once the event has been
                        // posted.
                        finish();
                    }
                });
            }
        });
        adw.show();
    }

    /**
     * RxInfo 302 carries the deleted answer's id as an Integer.
     */
    private void deleteAnswer(final BaseAnswerBean data) {
        final AlertDialogWrapper adw = new AlertDialogWrapper(mActivity);
        adw.single("是否删除该回答？");
        adw.setSingleOption(2);
        adw.onSure(new Action1<Integer>() {
            @Override public void call(Integer integer) {
                // Deletion sends both the question id and the answer id.
                new DelAnswerProrocol().questionId(questionId).id("" + data.id).execute(new Action1<String>() {
                    @Override public void call(String s) {
                        // data is the object the row was bound with, taken from list, so it is the
                        // entry removed here.
                        list.remove(data);
                        adapter.notifyDataSetChanged();
                        if (question != null) {
                            // Keeps the header's answer count in step with the list without a
                            // reload.
                            question.comment_num--;
                            bindQuestion();
                        }
                        RxInfo rxInfo = new RxInfo();
                        rxInfo.setType(RxInfo.EVENT_302);
                        rxInfo.setData(data.id);
                        RxBus.post(rxInfo);
                    }
                });
            }
        });
        adw.show();
    }

    /**
     * A new answer to this question (RxInfo 202 from PublishQuestionActivity) goes to the top.
     */
    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        // Both the type and the payload class are checked, since an RxInfo can carry any object.
        if (rxInfo.getType() == RxInfo.EVENT_202 && rxInfo.getData() instanceof BaseAnswerBean) {
            BaseAnswerBean answer = (BaseAnswerBean) rxInfo.getData();
            // question_id is turned into text to compare with the String questionId; an answer
            // with question_id 42 is kept only when questionId is "42".
            if (!("" + answer.question_id).equals(questionId)) {
                return;
            }
            // The newest answer goes first, and the header's answer count rises with it.
            list.add(0, answer);
            adapter.notifyDataSetChanged();
            if (question != null) {
                question.comment_num++;
                bindQuestion();
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in initView.
        RxBus.unregister(this);
    }
}
