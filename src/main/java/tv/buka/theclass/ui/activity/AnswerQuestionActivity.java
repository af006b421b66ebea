/*
 * Lists question-and-answer entries loaded through AnswerQuestionListProrocal and opens
 * AnswerDetailActivity for a tapped entry. initView builds the adapter over the shared list and
 * sets up the pull and search behaviour. startLoad then fills that list from the protocol result
 * and refreshes the adapter. Pulling down only closes the pull indicator after a delay and does
 * not reload data. The search-field listeners only toggle and use the clear icon.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoActivity;
import tv.buka.theclass.bean.AnswerQuestionInfo;
import tv.buka.theclass.protocol.AnswerQuestionListProrocal;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.utils.UIUtil;

public class AnswerQuestionActivity extends AutoActivity {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.pull_layout)
    PullLayout pullLayout;
    @Bind(R.id.search_text)
    EditText searchText;
    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.search_delete)
    ImageView searchDelete;
    HeaderRecyclerAdapter<AnswerQuestionInfo> adapter;
    /**
     * Backs the adapter; startLoad adds into this same list object, so the adapter shows new items
     * once notifyDataSetChanged runs.
     */
    List<AnswerQuestionInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_answer_question_list);
        initView();
    }

    private void initView() {
        initToolbar("你问我答", true);

        // Each row shows the question and answer text. Tapping a row forwards question, answer and
        // instance under the same keys that AnswerDetailActivity reads in its startLoad.
        adapter = new HeaderRecyclerAdapter<AnswerQuestionInfo>(mActivity, list, R.layout.item_answer_question) {
            @Override
            public void onInjectView(RecyclerHolder holder, final AnswerQuestionInfo data, int position) {
                holder.setText(R.id.question, data.getQuestion());
                holder.setText(R.id.answer, data.getAnswer());
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, AnswerDetailActivity.class);
                        intent.putExtra("question", data.getQuestion());
                        intent.putExtra("answer", data.getAnswer());
                        intent.putExtra("instance", data.getInstance());
                        startActivity(intent);
                    }
                });
            }

        };

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new HeaderRecyclerAdapter.DividerItemDecoration(mActivity, 0, UIUtil.dip2px(10), 0xfff2f2f2));

        // Neither callback fetches data; each just posts finishPull on the shared handler after
        // 800 ms so the pull indicator closes.
        pullLayout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                UIUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullLayout.finishPull();
                    }
                }, 800);
            }

            @Override
            public void onLoad() {
                UIUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullLayout.finishPull();
                    }
                }, 800);
            }
        });

        // The clear icon is visible only while the search field has focus; INVISIBLE keeps its
        // space in the layout so nothing shifts.
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchDelete.setVisibility(View.VISIBLE);
                } else {
                    searchDelete.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Tapping the icon empties the search text but leaves focus, and therefore the icon,
        // unchanged.
        searchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        // Pull-up is switched off after the listener is set, leaving only the pull-down gesture
        // enabled.
        pullLayout.setPullUpEnable(false);
    }

    @Override
    protected void startLoad() {
        // Requests the list through the protocol bound to this activity; the first action receives
        // the result list and the second any error.
        new AnswerQuestionListProrocal().activity(this).execute(new Action1<List<AnswerQuestionInfo>>() {
            @Override
            public void call(List<AnswerQuestionInfo> answerQuestionInfos) {
                // Appends to whatever the list already holds, then notifies the adapter so the
                // rows redraw before the loaded state is shown.
                list.addAll(answerQuestionInfos);
                adapter.notifyDataSetChanged();
                loadSuccess();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any failure switches the screen to its error state; items already in the list
                // are kept.
                loadError();
            }
        });
    }

}
