/*
 * Shows one question with its answer, both read from the launching intent's extras. The toolbar is
 * set up at creation, and the text is filled in startLoad. The load is marked successful only when
 * a question extra is present.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoActivity;
import tv.buka.theclass.utils.LogUtil;

public class AnswerDetailActivity extends AutoActivity {

    @Bind(R.id.question)
    TextView question;
    @Bind(R.id.answer)
    TextView answer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBaseContentView(R.layout.activity_answer_detail);
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        initToolbar("问答", true);

    }

    @Override
    protected void startLoad() {
        Intent intent = getIntent();
        String Question = intent.getStringExtra("question");
        String Answer = intent.getStringExtra("answer");
        String Instance = intent.getStringExtra("instance");
        if (TextUtils.isEmpty(Instance)) {
            Instance = "";
        } else {
            Instance += "\n";
        }
        // Without a question extra, neither view is filled and loadSuccess is never called.
        if (Question == null) {
            LogUtil.d("****","String = null!!!!!!");
        } else {
            question.setText(Question);
            answer.setText(Instance + "　　【解答】" + Answer);
            loadSuccess();
        }

    }

}
