/*
 * Shows the parents' Q&A list: selected questions first, then the others, each row with its top
 * answer and counts, opening QuestionDetailActivity on a tap. startLoad fetches the first page
 * with cursor "0" and rebuilds list, eliteCount and lastId together; loadMore pages the other
 * questions from lastId and appends them. RxBus events keep the list current: questions asked
 * elsewhere are inserted after the selected block and deleted ones are removed, with eliteCount
 * kept at the block's end.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoActivity;
import tv.buka.theclass.bean.BaseQuestionBean;
import tv.buka.theclass.bean.BaseQuestionListBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.mvp.activity.QuestionDetailActivity;
import tv.buka.theclass.protocol.EducationProrocal;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 家长问答：精选问题在前，其后是全部问题
 */
public class FamilyQuestionActivity extends AutoActivity {

    @Bind(R.id.pull_layout)
    PullLayout pullLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The selected questions followed by the others; the first eliteCount rows are the selected
     * ones.
     */
    List<BaseQuestionBean> list = new ArrayList<>();
    /**
     * The number of leading rows in list that are selected questions; rows from this index on are
     * the paged ones.
     */
    int eliteCount;
    /**
     * Paging cursor: the id of the last loaded question outside the selected ones, "0" for the
     * first page.
     */
    String lastId = "0";
    HeaderRecyclerAdapter<BaseQuestionBean> adapter;

    @Override
    protected void creatView() {
        setBaseContentView(R.layout.activity_family_question);
        initToolbar("家长问答", true);
        getToolbarWrapper().setRight("提问", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, PublishQuestionActivity.class));
            }
        });
        // Registers for onEvent; onDestroy unregisters.
        RxBus.register(this);

        adapter = new HeaderRecyclerAdapter<BaseQuestionBean>(mActivity, list, R.layout.item_family_question) {
            @Override
            public void onInjectView(RecyclerHolder holder, final BaseQuestionBean data, int position) {
                // The row's position, not the bean, decides the selected mark, so list must keep
                // the selected questions first.
                holder.get(R.id.elite).setVisibility(position < eliteCount ? View.VISIBLE : View.GONE);
                holder.setText(R.id.title, data.content);
                // The answer preview is hidden when there is no top answer or it has no text.
                if (data.elite_comment == null || data.elite_comment.content == null) {
                    holder.get(R.id.answer_container).setVisibility(View.GONE);
                } else {
                    holder.get(R.id.answer_container).setVisibility(View.VISIBLE);
                    if (data.elite_comment.is_anonymous == 1 || data.elite_comment.user == null) {
                        holder.setText(R.id.name, "匿名用户：");
                    } else {
                        holder.setText(R.id.name, data.elite_comment.user.getUserName() + "：");
                    }
                    holder.setText(R.id.answer, data.elite_comment.content);
                }
                holder.setText(R.id.count, data.comment_num + "回答 · " + data.follow_num + "关注 · " + data.read_num + "浏览");
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, QuestionDetailActivity.class);
                        intent.putExtra("questionId", "" + data.id);
                        // The whole question goes along, so the detail screen can draw its header
                        // before its own load finishes.
                        intent.putExtra("data", data);
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected View getEmptyView(ViewGroup parent) {
                View view = mInflater.inflate(R.layout.none_question, parent, false);
                ((TextView) view.findViewById(R.id.text)).setText("还没有问题，快来提问吧");
                return view;
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HeaderRecyclerAdapter.DividerItemDecoration(mActivity, 0,
                UIUtil.dip2px(8), getResources().getColor(R.color.background)));

        pullLayout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                startLoad();
            }

            @Override
            public void onLoad() {
                loadMore();
            }
        });
    }

    @Override
    protected void startLoad() {
        new EducationProrocal().id("0").execute(new Action1<BaseQuestionListBean>() {
            @Override
            public void call(BaseQuestionListBean bean) {
                // All three pieces of state are reset together, so eliteCount and lastId describe
                // the new list.
                list.clear();
                eliteCount = 0;
                lastId = "0";
                if (bean.eliteQuestions != null) {
                    list.addAll(bean.eliteQuestions);
                    eliteCount = bean.eliteQuestions.size();
                }
                if (bean.questions != null && bean.questions.size() != 0) {
                    list.addAll(bean.questions);
                    // The cursor comes from the last ordinary question, and selected questions
                    // never move it; with question ids 30, 25 and 21, lastId becomes "21".
                    lastId = "" + bean.questions.get(bean.questions.size() - 1).id;
                }
                adapter.notifyDataSetChanged();
                loadSuccess();
                pullLayout.finishPull();
                // Turns pull-up back on in case an earlier empty page switched it off.
                pullLayout.setPullUpEnable(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The error page appears only while there is nothing to show; otherwise the list
                // stays and a toast is shown.
                if (list.size() == 0) {
                    pullLayout.finishPull();
                    loadError();
                } else {
                    pullLayout.finishPull();
                    ToastUtil.showToast("网络繁忙，请稍后再试");
                }
            }
        });
    }

    private void loadMore() {
        // lastId "0" means no ordinary question was loaded, so there is nothing to continue from
        // and no request is made.
        if ("0".equals(lastId)) {
            pullLayout.finishPull();
            return;
        }
        new EducationProrocal().id(lastId).execute(new Action1<BaseQuestionListBean>() {
            @Override
            public void call(BaseQuestionListBean bean) {
                pullLayout.finishPull();
                if (bean.questions == null || bean.questions.size() == 0) {
                    ToastUtil.showToast("没有更多了");
                    pullLayout.setPullUpEnable(false);
                    return;
                }
                // Further pages hold only ordinary questions, which go at the end, and the cursor
                // moves to the id of the last one.
                list.addAll(bean.questions);
                lastId = "" + bean.questions.get(bean.questions.size() - 1).id;
                adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToast("网络繁忙，请稍后再试");
                pullLayout.finishPull();
            }
        });
    }

    /**
     * 201: a question just asked goes first after the selected ones. 301: a deleted question
     * (Integer id) leaves the list.
     */
    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        if (rxInfo.getType() == RxInfo.EVENT_201 && rxInfo.getData() instanceof BaseQuestionBean) {
            // Inserting at eliteCount puts the new question right after the selected block; with 3
            // selected ones it lands at index 3, and eliteCount stays the same.
            list.add(eliteCount, (BaseQuestionBean) rxInfo.getData());
            adapter.notifyDataSetChanged();
        } else if (rxInfo.getType() == RxInfo.EVENT_301 && rxInfo.getData() instanceof Integer) {
            int id = (Integer) rxInfo.getData();
            // Walking backwards means a removal never shifts rows not yet checked, and every row
            // with the id is removed.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).id == id) {
                    list.remove(i);
                    // Removing a selected row shrinks the selected block; with eliteCount 2,
                    // removing index 1 leaves eliteCount 1, so the marks stay on the right rows.
                    if (i < eliteCount) {
                        eliteCount--;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in creatView.
        RxBus.unregister(this);
    }
}
