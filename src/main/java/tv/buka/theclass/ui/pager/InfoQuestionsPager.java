/*
 * Help page listing questions with answers: load builds ten identical QuestionInfo entries in
 * memory, and getSuccessView wraps them in a QuestionsAdapter inside a RecyclerView with dividers.
 */
package tv.buka.theclass.ui.pager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.QuestionInfo;
import tv.buka.theclass.ui.adapter.QuestionsAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.divider.DividerItemDecoration;
import tv.buka.theclass.utils.ViewUtil;

public class InfoQuestionsPager extends BasePager<List<QuestionInfo>> {

    private QuestionsAdapter mAdapter;

    public InfoQuestionsPager(BaseActivity context) {
        super(context);
    }


    /**
     * mData must be filled here before check and getSuccessView run, because the adapter is built
     * from this same list.
     */
    @Override
    protected LoadingPager.LoadResult load() {
        mData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            QuestionInfo info = new QuestionInfo();
            info.question = "如何发言?";
            info.answer = "在输入框内输入文字，并点击提交完成发言内容。";
            mData.add(info);
        }
        return check(mData);
    }

    @Override
    protected View getSuccessView() {
        mAdapter = new QuestionsAdapter(mActivity, mData);
        RecyclerView recyclerView = ViewUtil.getRecyclerView(mAdapter, 8);
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity));
        return recyclerView;
    }

    /**
     * The adapter is released before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        ViewUtil.unbind(mAdapter);
        super.onDestroy();
    }
}
