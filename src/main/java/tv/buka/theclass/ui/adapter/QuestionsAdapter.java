/*
 * List adapter for question-and-answer rows. Each holder inflates item_question and binds its two
 * TextViews into the adapter's fields. It then shows the item's question and answer on refresh.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.QuestionInfo;
import tv.buka.theclass.utils.ViewUtil;

public class QuestionsAdapter extends tv.buka.theclass.base.BaseAdapter<QuestionInfo> {
    @Bind(R.id.tv_question)
    TextView tvQuestion;
    @Bind(R.id.tv_answer)
    TextView tvAnswer;

    public QuestionsAdapter(BaseActivity context, List<QuestionInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_question, parent, false);
        ViewUtil.bind(this, view);
        // tvQuestion and tvAnswer belong to the adapter and are overwritten by each newly inflated
        // row. Copying them into locals ties each holder to its own views. Reading the fields
        // inside refreshView would write into whichever row was created last.
        final TextView rowQuestion = tvQuestion;
        final TextView rowAnswer = tvAnswer;
        return new BaseHolder<QuestionInfo>(mActivity, view) {
            @Override
            protected void refreshView() {
                rowQuestion.setText(mData.question);
                rowAnswer.setText(mData.answer);
            }
        };
    }
}
