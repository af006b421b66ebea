/*
 * Screen where the user types a teacher's phone number before picking a class. The isAdd intent
 * extra, read once in creatView, chooses the mode. When it is true, the toolbar is initialised
 * with its flag set and the back key works. When it is false, a right-hand toolbar action opens
 * MainActivity and back presses are ignored. A click on the add-class view passes the number on to
 * SelectClassActivity.
 */
package tv.buka.theclass.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import tv.buka.theclass.R;
import tv.buka.theclass.base.SwitchActivity;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.utils.ToastUtil;

public class InputTeacherPhoneActivity extends SwitchActivity {

    @Bind(R.id.teacher_phone)
    EditText teacherPhone;
    @Bind(R.id.add_class)
    TextView addClass;

    /**
     * Set only in creatView; onBackPressed reads it to decide whether back is allowed.
     */
    boolean isAdd = false;

    @Override
    protected void creatView() {
        setBaseContentView(R.layout.activity_input_teacher_phone);
        if (getIntent().getBooleanExtra("isAdd", false)) {
            initToolbar("学校", true);
            isAdd = true;
        } else {
            initToolbar("学校", false);
            getToolbarWrapper().setRight("跳过", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void startLoad() {
        loadSuccess();
    }

    @OnClick(R.id.add_class)
    public void onClick() {
        String phoneNumber = teacherPhone.getText().toString();
        // Only the length is checked, and only from below. A 10-character entry shows the error
        // toast, while "1234567890a" or a 12-digit entry is passed on.
        if (phoneNumber.length() < 11) {
            ToastUtil.showToast("手机号码输入有误！");
        } else {
            Intent intent = new Intent(mActivity, SelectClassActivity.class);
            intent.putExtra("phoneNumber", phoneNumber);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // When isAdd is false, super is never called, so the back key does nothing on this screen.
        if (isAdd) {
            super.onBackPressed();
        }
    }

}
