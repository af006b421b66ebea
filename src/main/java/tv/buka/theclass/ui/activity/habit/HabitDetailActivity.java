/*
 * Shows a habit record's detail page in a WebView and exposes this activity to the page's
 * JavaScript as "native", so the page can ask for delete, report or comment actions. A delete runs
 * through an option dialog and a confirmation, calls the delete protocol, and on success posts an
 * RxInfo of type 812 whose handler here tells the page to remove the record. A report stores the
 * record id and the report list, then opens a selection screen; an RxInfo of type 600 carrying an
 * index into that list sends the report. A comment request stores the record, reply and user name
 * in fields, focuses the bottom input, and the submit button posts the comment and hands the
 * server's first data item to the page's commentSuccess function.
 */
package tv.buka.theclass.ui.activity.habit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.ParentIRelativeBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.prorocolencry.habit.HabitRecordCommentProtocol;
import tv.buka.theclass.prorocolencry.habit.HabitRecordDelProtocol;
import tv.buka.theclass.prorocolencry.habit.HabitRecordReportProtocol;
import tv.buka.theclass.ui.activity.SimpleSelectActivity;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.QuickOptionDialog;
import tv.buka.theclass.utils.AppUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.RelativeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class HabitDetailActivity extends BaseActivity {
    
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.progress)
    ProgressBar progress;
    
    public final String mUrl = ConstantNetUtil.getH5Host() + "habits/details.html";
    
    String id;
    String habitId;
    
    PopupWindow commentPop;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_detail);
        ButterKnife.bind(this);
        RxBus.register(this);
        // initPop runs before initData loads the page, so editText already exists when the page
        // calls leaveComment.
        initPop();
        initView();
        initData();
    }
    
    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
        RxBus.unregister(this);
    }
    
    @SuppressLint("JavascriptInterface")
    private void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface are callable from the page, and they arrive on
        // a WebView thread rather than the UI thread, which is why each one hops to the UI thread
        // before touching views or dialogs.
        webView.addJavascriptInterface(this, "native");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress.setProgress(newProgress);
                if(newProgress == 100)
                    progress.setVisibility(View.GONE);
            }
            
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the blank toolbar title set in initData stays until
                // the page reports a real one.
                if(!TextUtils.isEmpty(title))
                    initToolbar(title, true);
            }
        });
    }
    
    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        habitId = intent.getStringExtra("habitId");
        String recordId = intent.getStringExtra("recordId");
    
        // Sets a blank toolbar with back navigation before the page has loaded and reported its
        // own title.
        initToolbar("", true);
        
        // Values are concatenated without URL encoding; a missing extra is appended as the text
        // null.
        String url = mUrl + "?accessToken=" + UserUtil.getToken() + "&baseInfo=" + AppUtil.getBaseInfo() + "&habitId=" + habitId + "&recordId=" + recordId +"&uId=" + UserUtil.getUserId() + "&version=" + AppUtil.getVersionName();
        LogUtil.d("mytag", "loadUrl = " + mUrl);
        webView.loadUrl(url);
    }
    
    /**
     * onTextChanged always runs before afterTextChanged, so temp holds the current text when the
     * submit label is recolored: blue when there is at least one character, grey when the field is
     * empty.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            if(temp.length() > 0)
                textView.setTextColor(getResources().getColor(R.color.text_blue));
            else
                textView.setTextColor(getResources().getColor(R.color.text_888888));
        }
    };
    
    private TextView textView;
    private EditText editText;
    
    /**
     * The input row is looked up with findViewById instead of ButterKnife, so these views must
     * exist in activity_habit_detail.
     */
    private void initPop() {
        textView = (TextView) findViewById(R.id.submit);
        editText = (EditText) findViewById(R.id.edit);
        
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so text made only of spaces counts as empty and shows a
                // toast instead of submitting.
                if(editText.getText().toString().trim().length() != 0)
                    comment(editText.getText().toString().trim());
                else ToastUtil.showToast("请输入内容！");
            }
        });
        
        editText.addTextChangedListener(mTextWatcher);
        
        final View viewTreeObserver = editText;
        // Runs on every layout pass; once the keyboard is gone the hint reverts from a reply
        // prompt to the plain comment hint, while commentRecordId and replyId keep their last
        // values for the next submit.
        viewTreeObserver.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isKeyboardShown(viewTreeObserver.getRootView())) {
                    editText.setHint("评论");
                }
            }
        });
    }
    
    /**
     * Compares the root view's bottom with the bottom of the visible window frame, using a 100 dp
     * threshold converted to pixels. With density 3.0 the threshold is 300 px, so an 800 px gap
     * counts as a keyboard while a 144 px gap does not.
     */
    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        boolean isKeyboardShown = heightDiff > softKeyboardHeight * dm.density;
        return isKeyboardShown;
    }
    
    /**
     * Filled by reportRecord in the same order as the menu it builds, so the index returned with a
     * type 600 event maps straight back to an entry's code.
     */
    List<ParentIRelativeBean> reoprtData;
    String commentRecordId;
    String replyId;
    String reportId;
    String userName;
    
    @Subscribe
    public void onEvent(RxInfo info){
        if(info.getType() == 802)
            finish();
        else if(info.getType() == 600){
            int index = (Integer) info.getData();
            // Only the upper bound is checked, so an index at or past the list size sends no
            // report.
            if(reoprtData.size() > index)
                report(reportId, reoprtData.get(index).code);
        }else if(info.getType() == 811){
    
            // Reloads the page with the id extra in place of recordId and without the version
            // parameter.
            String url = mUrl + "?accessToken=" + UserUtil.getToken() + "&baseInfo=" + AppUtil.getBaseInfo() + "&id=" + id + "&habitId=" + habitId +"&uId=" + UserUtil.getUserId();
            webView.loadUrl(url);
        }else if(info.getType() == 812){
            String id = (String) info.getData();
            // The id is quoted as a JavaScript string literal so it cannot break out of the call
            // it is placed in.
            String js = "javascript:removeRecord(" + toJsString(id) + ");";
            webView.loadUrl(js);
        }
    }
    
    @JavascriptInterface
    public void deleteRecord(final String id){
        post(new Runnable() {
            @Override
            public void run() {
                final QuickOptionDialog mMenusDialog = new QuickOptionDialog(mActivity);
                mMenusDialog.setOptionText("", "", "删除");
                mMenusDialog.setOptionHind(true);
                mMenusDialog.setOPtion2Hide(true);
                mMenusDialog.setOnQuickOptionformClickListener(new QuickOptionDialog.OnQuickOptionFormClick() {
                    @Override
                    public void onQuickOptionClick(View which) {
                        // The record is deleted only after the user confirms this second dialog.
                        new AlertDialogWrapper(mActivity).single("是否删除")
                                .onSure(new Action1<Integer>() {
                                    @Override
                                    public void call(Integer integer) {
                                        new HabitRecordDelProtocol(id)
                                                .execute(new Action1<BaseBean>() {
                                                    @Override
                                                    public void call(BaseBean baseBean) {
                                                        // The server message is shown whether or not the
                                                        // delete succeeded.
                                                        ToastUtil.showToast(baseBean.message);
                                                        // Code 1 means success; posting the 812 event routes
                                                        // back through onEvent, which removes the record
                                                        // from the page.
                                                        if(baseBean.code == 1) {
                                                            RxInfo info = new RxInfo();
                                                            info.setType(812);
                                                            info.setData(id);
                                                            RxBus.post(info);
                                                        }
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        ToastUtil.showToast("删除失败！");
                                                    }
                                                });
                                    }
                                })
                                .show();
                    
                    }
                });
                mMenusDialog.show();
            }
        });
    }
    
    @JavascriptInterface
    public void reportRecord(final String id){
        post(new Runnable() {
            @Override
            public void run() {
                final QuickOptionDialog mMenusDialog = new QuickOptionDialog(mActivity);
                mMenusDialog.setOptionText("", "", "举报");
                mMenusDialog.setOptionHind(true);
                mMenusDialog.setOPtion2Hide(true);
                mMenusDialog.setOnQuickOptionformClickListener(new QuickOptionDialog.OnQuickOptionFormClick() {
                    @Override
                    public void onQuickOptionClick(View which) {
                        // The record id is kept in a field because the chosen reason comes back
                        // later as a separate bus event.
                        reportId = id;
                        reoprtData = RelativeUtil.getReports();
                        ArrayList<String> menus = new ArrayList<String>();
                        for (ParentIRelativeBean parentIRelativeBean : reoprtData) {
                            menus.add(parentIRelativeBean.name);
                        }
                        
                        Intent intent = new Intent(mActivity, SimpleSelectActivity.class);
                        intent.putStringArrayListExtra("data", menus);
                        startActivity(intent);
                    }
                });
                mMenusDialog.show();
            }
        });
    }
    
    @JavascriptInterface
    public void leaveComment(String recordMap){
        LogUtil.d("mytag", "recordMap = " + recordMap);
        try {
            JSONObject jsonObject = new JSONObject(recordMap);
            // optString returns an empty string for a missing key, so a map without userName
            // yields the plain comment hint. If the JSON fails to parse, all three fields keep
            // their previous values.
            commentRecordId = jsonObject.optString("recordId");
            userName = jsonObject.optString("userName");
            replyId = jsonObject.optString("replyId");
        }catch (Exception e){
            e.printStackTrace();
        }
        
        // Posting to editText's queue moves focus and keyboard work onto the UI thread.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.requestFocus();
                //聚焦
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //显示键盘
                inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                // A non-empty userName turns the hint into a reply prompt naming that user.
                if(TextUtils.isEmpty(userName))
                    editText.setHint("评论");
                else editText.setHint("回复" + userName + "：");
            }
        });
    }
    
    /**
     * Runs the runnable on the UI thread, as the JavaScript interface methods need before they
     * build dialogs.
     */
    private void post(Runnable runnable){
        runOnUiThread(runnable);
    }
    
    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }
    
    private void report(String recordId, String contentId) {
        // The record id and the chosen reason code are sent; the server's message is shown on
        // success and a fixed toast on error.
        new HabitRecordReportProtocol()
                .setRecordId(recordId)
                .setContentId(contentId)
                .execute(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        ToastUtil.showToast(baseBean.message);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast("举报失败！");
                    }
                });
    }
    
    private void comment(String content) {
        // Records an analytics click event before the request is sent.
        MobclickAgent.onEvent(mActivity, "click_release_comment_habit");
        
        // Uses the record and reply ids saved by the last leaveComment call; if the page never
        // called it, both are still null.
        new HabitRecordCommentProtocol()
                .setContent(content)
                .setRecordId(commentRecordId)
                .setReplyId(replyId)
                .execute(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            ToastUtil.showToast(jsonObject.optString("message"));
                            int code = jsonObject.optInt("code", 0);
                            if(code == 1){
                                // The data field is parsed as a JSON array and its first element
                                // is placed unquoted into the script, so it reaches commentSuccess
                                // as a JavaScript value such as an object literal; % is escaped
                                // for the same reason as in toJsString.
                                String array = jsonObject.optString("data");
                                JSONArray array1 = new JSONArray(array);
                                String params = array1.optString(0).replace("%", "\\u0025");
                                String js = "javascript:commentSuccess(" + params + ");";
                                webView.loadUrl(js);
                                // Clearing the text and hiding the keyboard happen only on code 1,
                                // so after a failed post the text stays in the box.
                                editText.setText("");
                                editText.clearFocus();
    
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or protocol errors show a fixed toast, and the text is kept in
                        // the input.
                        ToastUtil.showToast("评论失败！");
                    }
                });
    }
}
