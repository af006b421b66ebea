/*
 * Hosts a web page listing a habit's records and lets that page call back into the app through the
 * JavaScript bridge named "native" to delete, report, comment on, open or view a record's image.
 * Each bridge method hops to the UI thread through post() before touching dialogs, popups or
 * activities. Results come back through RxBus into onEvent: a successful delete posts event 812,
 * which this same activity receives and turns into a removeRecord call on the page. A report
 * choice returns as event 600 and is matched against reportId and reoprtData, which reportRecord
 * stored earlier. A comment uses commentRecordId, replyId and userName, which leaveComment stored,
 * together with the popup that initPop built in onCreate.
 */
package tv.buka.theclass.ui.activity.habit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class HabitHistoryActivity extends BaseActivity{
    @Bind(R.id.web_view) WebView webView;
    @Bind(R.id.progress) ProgressBar progress;
    String id;
    String habitId;
    /**
     * Base page address; initData and the event 811 handler both build the query string onto it.
     */
    public final String mUrl = ConstantNetUtil.getH5Host() + "habits/history.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_main);
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which dereferences webView and progress.
        ButterKnife.bind(this);
        // Registration lets onEvent receive RxInfo events; onDestroy unregisters so a finished
        // activity stops receiving them.
        RxBus.register(this);
        initView();
        initData();
        // leaveComment dereferences input and commentPop, so the popup has to be built here in
        // onCreate before the page can request a comment.
        initPop();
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
        // This exposes the activity to page script as window.native; on API 17 and above only
        // methods annotated @JavascriptInterface are callable, and they run on a WebView
        // background thread, not the UI thread.
        webView.addJavascriptInterface(this,"native");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown again on every page start, and onProgressChanged hides it when
                // progress reaches 100.
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress.setProgress(newProgress);
                // Only an exact value of 100 hides the bar; any lower value leaves it showing with
                // that progress.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the toolbar keeps its previous title until the page
                // provides a non-empty one.
                if (!TextUtils.isEmpty(title)){
                    initToolbar(title,true);
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        habitId = intent.getStringExtra("habitId");
        // The first load sends habitId and uId but no id parameter; the event 811 reload is the
        // path that adds &id=.
        String loadUrl = mUrl + "?accessToken=" + UserUtil.getToken() + "&baseInfo=" + AppUtil.getBaseInfo() + "&habitId=" + habitId + "&uId=" + UserUtil.getUserId();
        LogUtil.d("mytag","loadUrl = " + mUrl);
        webView.loadUrl(loadUrl);
    }

    @Subscribe
    public void onEvent(RxInfo rxInfo){
        // Event 802 simply closes this screen.
        if (rxInfo.getType() == 802){
            finish();
        }else if (rxInfo.getType() == 600){
            // index chosen in SimpleSelectActivity
            int position = (int) rxInfo.getData();
            // Guards against an index past the end of the reason list; the index maps back to the
            // same ParentIRelativeBean because reportRecord built the selector labels in list
            // order.
            if (reoprtData.size() > position) {
                report(reportId,reoprtData.get(position).code);
            }
        }else if (rxInfo.getType() == 811){
            // Reloads the page with the same parameters as initData plus the id extra.
            String loadUrl = mUrl + "?accessToken=" + UserUtil.getToken() + "&baseInfo=" + AppUtil.getBaseInfo() + "&id=" + id + "&habitId=" + habitId + "&uId=" + UserUtil.getUserId();
            webView.loadUrl(loadUrl);
        }else if (rxInfo.getType() == 812){
            // The deleted record id arrives here from deleteRecord's success path; toJsString
            // makes it reach removeRecord as a single quoted string literal whatever characters it
            // holds.
            String id = (String) rxInfo.getData();
            String javascript = "javascript:removeRecord(" + toJsString(id) + ");";
            webView.loadUrl(javascript);
        }
    }

    /**
     * Set in reportRecord just before the selector opens, and read when event 600 returns the
     * chosen index.
     */
    String reportId;
    List<ParentIRelativeBean> reoprtData;

    @JavascriptInterface
    public void deleteRecord(final String id){
        post(new Runnable() {
            @Override
            public void run() {
                QuickOptionDialog dialog = new QuickOptionDialog(mActivity);
                dialog.setOptionText("", "", "删除");
                dialog.setOptionHind(true);
                dialog.setOPtion2Hide(true);
                dialog.setOnQuickOptionformClickListener(new QuickOptionDialog.OnQuickOptionFormClick() {
                    @Override
                    public void onQuickOptionClick(View v) {
                        new AlertDialogWrapper(mActivity).single("是否删除").onSure(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                new HabitRecordDelProtocol(id).execute(new Action1<BaseBean>() {
                                    @Override
                                    public void call(BaseBean baseBean) {
                                        ToastUtil.showToast(baseBean.message);
                                        if (baseBean.code == 1){
                                            RxInfo rxInfo = new RxInfo();
                                            rxInfo.setType(812);
                                            rxInfo.setData(id);
                                            RxBus.post(rxInfo);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Network or parse failures show a fixed error toast, and
                                        // the page is not told anything.
                                        ToastUtil.showToast("删除失败！");
                                    }
                                });
                            }
                        }).show();
                    }
                });
                dialog.show();
            }
        });
    }

    @JavascriptInterface
    public void reportRecord(final String id){
        post(new Runnable() {
            @Override
            public void run() {
                QuickOptionDialog dialog = new QuickOptionDialog(mActivity);
                dialog.setOptionText("", "", "举报");
                dialog.setOptionHind(true);
                dialog.setOPtion2Hide(true);
                dialog.setOnQuickOptionformClickListener(new QuickOptionDialog.OnQuickOptionFormClick() {
                    @Override
                    public void onQuickOptionClick(View v) {
                        // Storing the id and the reason list here lets onEvent turn the index that
                        // SimpleSelectActivity returns into a reason code for report().
                        reportId = id;
                        reoprtData = RelativeUtil.getReports();
                        ArrayList<String> simpleSelectData = new ArrayList<String>();
                        for (ParentIRelativeBean iRelativeBean : reoprtData){
                            simpleSelectData.add(iRelativeBean.name);
                        }
                        Intent intent = new Intent(mActivity, SimpleSelectActivity.class);
                        intent.putStringArrayListExtra("data", simpleSelectData);
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Filled by leaveComment and read by comment() when the popup's submit button is pressed.
     */
    String commentRecordId,replyId,userName;

    @JavascriptInterface
    public void leaveComment(String recordMap){
        LogUtil.d("mytag","recordMap = " + recordMap);
        try {
            JSONObject jsonObject = new JSONObject(recordMap);
            commentRecordId = jsonObject.optString("recordId");
            userName = jsonObject.optString("userName");
            replyId = jsonObject.optString("replyId");
        }catch (Exception e){
            e.printStackTrace();
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The hint shows the prefix followed by the name of the user being replied to.
                input.setHint("回复：" + userName);
                commentPop.showAtLocation(webView,Gravity.BOTTOM,0,0);
            }
        });
    }

    @JavascriptInterface
    public void toDetail(final String id){
        post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity,HabitDetailActivity.class);
                intent.putExtra("recordId",id);
                intent.putExtra("habitId",habitId);
                intent.putExtra("id",HabitHistoryActivity.this.id);
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void showImg(final String img){
        post(new Runnable() {
            @Override
            public void run() {
                UIUtil.seeOneImg(mActivity,img);
            }
        });
    }

    /**
     * runOnUiThread runs the task immediately when already on the UI thread and otherwise queues
     * it there, so every bridge method can call this.
     */
    private void post(Runnable runnable) {
        runOnUiThread(runnable);
    }

    private static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }

    /**
     * The server's message is toasted whatever its code; only a thrown error shows the fixed
     * failure toast.
     */
    private void report(String recordId, String contentId) {
        new HabitRecordReportProtocol().setRecordId(recordId).setContentId(contentId).execute(new Action1<BaseBean>() {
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

    PopupWindow commentPop;
    EditText input;

    private void initPop() {
        // -1 is MATCH_PARENT in both directions, so the popup fills the window.
        commentPop = new PopupWindow(-1,-1);
        commentPop.setOutsideTouchable(true);
        // Focusable lets the EditText take keyboard input, and outside touches dismiss the popup.
        commentPop.setFocusable(true);
        commentPop.update();
        ColorDrawable cd = new ColorDrawable(0x99000000);
        commentPop.setBackgroundDrawable(cd);
        // ADJUST_RESIZE shrinks the popup's content when the soft keyboard opens, so the input row
        // stays visible above it.
        commentPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_comment,null);
        TextView textView = (TextView) popView.findViewById(R.id.submit);
        final EditText editText = (EditText) popView.findViewById(R.id.edit);
        // Kept in a field so leaveComment can set the hint and comment() can clear the text after
        // a successful post.
        input = editText;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is rejected with a toast; otherwise the trimmed text is
                // sent and the popup closes at once, before the server answers.
                if (editText.getText().toString().trim().length() != 0) {
                    comment(editText.getText().toString().trim());
                    commentPop.dismiss();
                } else {
                    ToastUtil.showToast("请输入内容！");
                }
            }
        });
        // Tapping the bac view only closes the popup and leaves the typed text in place.
        popView.findViewById(R.id.bac).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPop.dismiss();
            }
        });
        commentPop.setContentView(popView);
    }

    /**
     * Logs an analytics event, then posts the text with the stored record and reply ids. The reply
     * is parsed as raw JSON; the message is always toasted. On code 1, data is read as a JSON
     * array whose first element is handed to the page's commentSuccess, and the input is cleared.
     * A JSON parse error is only printed.
     */
    private void comment(String content) {
        MobclickAgent.onEvent(mActivity,"click_release_comment_habit");
        new HabitRecordCommentProtocol().setContent(content).setRecordId(commentRecordId).setReplyId(replyId).execute(new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    ToastUtil.showToast(jsonObject.optString("message"));
                    if (jsonObject.optInt("code", 0) == 1) {
                        String data = jsonObject.optString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        String commentId = jsonArray.optString(0).replace("%", "\\u0025");
                        String javascript = "javascript:commentSuccess(" + commentId + ");";
                        webView.loadUrl(javascript);
                        input.setText("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToast("评论失败！");
            }
        });
    }
}
