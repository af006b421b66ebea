/*
 * Presents a one-field edit screen whose title and edit type arrive as intent extras "title" and
 * "type". The type picks the hint, and for the age case a numeric keyboard. The toolbar's save
 * action runs commit, which rejects empty text. Otherwise commit posts the text on RxBus with an
 * event code chosen by the same type, then closes the screen.
 */
package tv.buka.theclass.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class SingleEditActivity extends BaseActivity {
    @Bind(R.id.input)
    EditText input;

    /**
     * These are the values callers put in the "type" extra. Any other value, including the default
     * 0, leaves the field with no hint and the default input type.
     */
    public static final int EDIT_BABY_NAME = 101;
    public static final int EDIT_BABY_AGE = 102;
    public static final int EDIT_NAME = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_edit);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        initToolbar(title, true);
        getToolbarWrapper().setRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        // editType is read once here and reused by commit, so the event code follows the type the
        // screen was opened with.
        editType = intent.getIntExtra("type", 0);
        switch (editType) {
            case EDIT_BABY_NAME:
                input.setHint("请输入孩子的姓名");
                break;
            case EDIT_BABY_AGE:
                input.setHint("请输入孩子的年龄");
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case EDIT_NAME:
                input.setHint("请输入您的姓名");
                break;
        }
    }

    int editType;

    private void commit() {
        String result = input.getText().toString();
        // Only a completely empty field is rejected. Spaces count as input because the text is not
        // trimmed.
        if (result.length() < 1) {
            ToastUtil.showToast("请输入！");
            return;
        }

        // Bus event types delivered to the subscriber for each edit type
        RxInfo rxInfo = new RxInfo();
        // For example, type 102 is posted as event 702. An unknown type matches no case, so
        // setType is never called.
        switch (editType) {
            case EDIT_BABY_NAME:
                rxInfo.setType(701);
                break;
            case EDIT_BABY_AGE:
                rxInfo.setType(702);
                break;
            case EDIT_NAME:
                rxInfo.setType(703);
                break;
        }
        rxInfo.setData(result);
        RxBus.post(rxInfo);
        // finish runs after the post, so the event is already on the bus when the screen closes.
        finish();
    }
}
