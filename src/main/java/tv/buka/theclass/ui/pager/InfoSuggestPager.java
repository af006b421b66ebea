/*
 * Feedback screen with a suggestion box and a contact field. When the pager is destroyed, the text
 * in both fields is written to shared preferences under two keys, and initView reads those keys
 * back to offer a restore dialog on the next visit. Submitting checks the suggestion length, sends
 * both fields through SuggestProtocol, clears the fields and finishes the activity.
 */
package tv.buka.theclass.ui.pager;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.protocol.SuggestProtocol;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.SharedUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.rx.MySubscriber;
import tv.buka.theclass.utils.text.StringUtil;

public class InfoSuggestPager extends BasePager {

    @Bind(R.id.et_suggest)
    EditText etSuggest;
    @Bind(R.id.et_connect_method)
    EditText etConnectMethod;
    @Bind(R.id.tv_qq_group)
    TextView tvQqGroup;

    /**
     * Preference keys used by both saveSuggest and initView; the write and the read must use the
     * same keys for drafts to be found.
     */
    private final String SUGGEST = "suggest";
    private final String CONNECT_METHOD = "connect_method";

    public InfoSuggestPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_me_info_suggest;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        initView();
        return mView;
    }

    private void initView() {
        mActivity.getToolbarWrapper().setRight("提交反馈", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit(view);
            }
        });

        // offer to restore a draft left unsubmitted last time
        final String suggest = SharedUtil.getString(SUGGEST, "");
        final String connectMethod = SharedUtil.getString(CONNECT_METHOD, "");
        // The dialog appears if either saved value is non-empty, so a draft holding only contact
        // details is still offered.
        if (!StringUtil.isEmpty(suggest) || !StringUtil.isEmpty(connectMethod)) {
            showDialog(suggest, connectMethod);
        }
    }

    private void showDialog(final String suggest, final String connectMethod) {
        new AlertDialog.Builder(mActivity)
                .setTitle("需要恢复上一次填写未提交的信息吗?")
                .setNegativeButton("不需要", null)
                .setPositiveButton("是的,需要", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        reText(suggest, connectMethod);
                    }
                })
                .create()
                .show();
    }

    /**
     * Moves the cursor to the end of each restored text; the text length is the last valid cursor
     * position.
     */
    private void reText(String suggest, String connectMethod) {
        etSuggest.setText(suggest);
        etSuggest.setSelection(suggest.length());
        etConnectMethod.setText(connectMethod);
        etConnectMethod.setSelection(connectMethod.length());
    }

    /**
     * Length limit example: 30 characters passes and 31 shows the limit toast. The contact field
     * is sent as it is, with no check.
     */
    private void onSubmit(View view) {
        if (getStrlen(etSuggest) == 0)
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_ur_suggest));
        else if (getStrlen(etSuggest) > 30) {
            ToastUtil.showToast("意见不得超过30个字");
        } else
            submit();
    }

    private void submit() {
        new SuggestProtocol(getStr(etSuggest), getStr(etConnectMethod)).execute(new MySubscriber<Boolean>(mActivity) {
            @Override
            public void onNext(Boolean aBoolean) {
                ToastUtil.showToast("提交成功");
                // The fields are cleared before finish, so onDestroy saves empty strings and no
                // restore dialog appears after a successful submit.
                etSuggest.setText("");
                etConnectMethod.setText("");
                mActivity.finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mActivity.finish();
            }
        });
    }

    private void saveSuggest(String suggest, String connectMethod) {
        SharedUtil.putString(SUGGEST, suggest, true);
        SharedUtil.putString(CONNECT_METHOD, connectMethod, true);
    }

    /**
     * Saves whatever is in the fields at teardown, so leaving without submitting keeps a draft for
     * the next visit.
     */
    @Override
    public void onDestroy() {
        saveSuggest(getStr(etSuggest), getStr(etConnectMethod));
    }
}
