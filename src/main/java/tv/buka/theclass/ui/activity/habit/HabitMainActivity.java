/*
 * Shows a habit's detail as a web page and bridges that page to native screens, dialogs and server
 * calls. onCreate binds the views, registers on the event bus, sets up the WebView with this
 * object exposed to page scripts, reads the habit from the intent, loads the page and builds the
 * comment popup. Page scripts call the annotated methods, which move to the UI thread through post
 * and then open other activities, show confirmation dialogs or the comment popup. Server replies
 * and bus events go back into the page as javascript: URLs that call page functions. Both ids come
 * from the optional habitBean when present, otherwise from the intent extras.
 */
package tv.buka.theclass.ui.activity.habit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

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
import tv.buka.theclass.bean.HabitBean;
import tv.buka.theclass.bean.ParentIRelativeBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.prorocolencry.habit.HabitDetailProtocol;
import tv.buka.theclass.prorocolencry.habit.HabitRecordCommentProtocol;
import tv.buka.theclass.prorocolencry.habit.HabitRecordDelProtocol;
import tv.buka.theclass.prorocolencry.habit.HabitRecordReportProtocol;
import tv.buka.theclass.ui.activity.SimpleSelectActivity;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.DrawableCenterTextView;
import tv.buka.theclass.ui.widget.QuickOptionDialog;
import tv.buka.theclass.utils.AppUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.RelativeUtil;
import tv.buka.theclass.utils.ShareUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class HabitMainActivity extends BaseActivity {

    /**
     * share appends "?id=" and getId() to this base to build the shared link.
     */
    public static final String shareUrl = ConstantNetUtil.getH5Host() + "habits/habitshare.html";
    @Bind(R.id.tv_share)                                  DrawableCenterTextView tvShare;
    @Bind(R.id.web_view)                                  WebView                webView;
    @Bind(R.id.progress)                                  ProgressBar            progress;

    /**
     * loadPage appends the token, base info, both ids, user id and app version to this base as
     * query parameters.
     */
    public final String mUrl = ConstantNetUtil.getH5Host() + "habits/habitdetail.html";
    /**
     * Filled from the "data" extra, or later by getHabitInfo when the server answers with at least
     * one item; it can stay null, so every reader here checks it first.
     */
    HabitBean   habitBean;
    //习惯id 参加习惯的id 当有habit bean的时候 全部从habit bean中取值.
    String id;
    /**
     * These keep their intent values even after habitBean arrives; getId and getHabitId choose
     * which source to use.
     */
    String habitId;
    /**
     * Built once in initPop, shown by leaveComment and dismissed on a successful submit or a tap
     * on the background view.
     */
    PopupWindow commentPop;
    EditText    input;
    /**
     * Set by leaveComment from the page's JSON and read by comment; they keep their last values
     * until another leaveComment parses successfully.
     */
    String commentRecordId, userName, replyId;
    /**
     * Report reasons from reportRecord; the index chosen on the selection screen is looked up
     * here, so its order must match the names sent to that screen.
     */
    List<ParentIRelativeBean> reoprtData;
    /**
     * The record being reported, held between reportRecord and the bus event that carries the
     * chosen reason.
     */
    String                    reportId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_main);
        // Binding must come before initView and initData, which use webView and tvShare straight
        // away.
        ButterKnife.bind(this);
        // Registered before any screen is opened from here, so their bus events reach onEvent;
        // onDestroy removes the registration.
        RxBus.register(this);
        initView();
        initData();
        // The popup is built last; its input field is only used later, from page callbacks.
        initPop();
        // At this point getHabitId reflects whichever source is present: the intent bean or the
        // habitId extra.
        MobclickAgent.onEvent(mActivity, "event_enter_habit_details", getHabitId() + "");
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class teardown, and the bus registration is
        // removed after it.
        webView.destroy();
        super.onDestroy();
        RxBus.unregister(this);
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        // Scripts must be enabled for the page to call the methods marked @JavascriptInterface,
        // which become callable from page script through the "native" object, and to run the
        // javascript: URLs this class loads.
        webView.getSettings().setJavaScriptEnabled(true);
        //设置JS交互接口
        webView.addJavascriptInterface(this, "native");
        // With a WebViewClient set, links open inside this WebView; both overrides only pass
        // through to the defaults.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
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
                // The bar follows the load percentage and is hidden at 100; nothing in this class
                // shows it again, so later loadPage calls run without it.
                progress.setProgress(newProgress);
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-empty page title replaces the toolbar title set in initData; an empty one
                // keeps the current title.
                if (!TextUtils.isEmpty(title)) {
                    HabitMainActivity.this.initToolbar(title, true);
                }
            }
        });

        getToolbarWrapper().setRight(R.drawable.nav_setting_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "click_settings_habit");
                Intent intent = new Intent(mActivity, HabitSettingActivity.class);
                // The settings screen gets the id as a string built from getId().
                intent.putExtra("id", getId() + "");
                startActivity(intent);
            }
        });
        tvShare.setVisibility(View.VISIBLE);

    }

    private void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        habitBean = (HabitBean) intent.getSerializableExtra("data");
        id = intent.getStringExtra("id");
        habitId = intent.getStringExtra("habitId");
        // Without a bean from the caller the habit is fetched in the background; loadPage below
        // does not wait, so the first page URL uses the id and habitId extras.
        if (habitBean == null) {
            getHabitInfo();
        }

        // A missing or empty "title" extra falls back to a fixed default title.
        if (TextUtils.isEmpty(title)) {
            title = "习惯";
        }
        initToolbar(title, true);
        loadPage();

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void getHabitInfo() {
        // The reply is kept only when code is 1 and data holds at least one item, in which case
        // the first item is taken; errors are ignored and habitBean stays null.
        new HabitDetailProtocol(id).execute(new Action1<BaseBean<List<HabitBean>>>() {
            @Override
            public void call(BaseBean<List<HabitBean>> listBaseBean) {
                if (listBaseBean.code == 1 && listBaseBean.data != null && listBaseBean.data.size() != 0) {
                    habitBean = listBaseBean.data.get(0);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    private void initPop() {
        // A full-screen focusable popup, so the edit field can take the keyboard; ADJUST_RESIZE
        // keeps the input above it and outside touches dismiss it.
        commentPop = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        commentPop.setOutsideTouchable(true);
        commentPop.setFocusable(true);
        commentPop.update();
        // ColorDrawable takes ARGB, so this is black with alpha 0x99, dimming the page behind the
        // popup.
        ColorDrawable cd = new ColorDrawable(0x99000000);
        commentPop.setBackgroundDrawable(cd);
        commentPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_comment, null);
        final TextView textView = (TextView) popView.findViewById(R.id.submit);
        input = (EditText) popView.findViewById(R.id.edit);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit label is highlighted whenever the field has any text, even only
                // spaces, while submit itself rejects whitespace-only input.
                if (s.length() > 0) {
                    textView.setTextColor(getResources().getColor(R.color.button_37acf4));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.text_888888));
                }
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is sent and the popup closes at once; the field is cleared
                // later, and only when the server reports success.
                if (input.getText().toString().trim().length() != 0) {
                    comment(input.getText().toString().trim());
                    commentPop.dismiss();
                } else {
                    ToastUtil.showToast("请输入内容！");
                }
            }
        });
        // Tapping the background view closes the popup and keeps the typed text for the next time
        // it opens.
        popView.findViewById(R.id.bac).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPop.dismiss();
            }
        });
        commentPop.setContentView(popView);
    }

    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        if (rxInfo.getType() == 802) {
            finish();
        } else if (rxInfo.getType() == 600) {
            // The data is the index picked on the reason list opened by reportRecord; with three
            // reasons, index 2 sends the third reason's code, and an index past the end is
            // dropped.
            int index = (Integer) rxInfo.getData();
            if (reoprtData.size() > index) {
                report(reportId, reoprtData.get(index).code);
            }
        } else if (rxInfo.getType() == 811) {
            loadPage();
        } else if (rxInfo.getType() == 812) {
            String id = (String) rxInfo.getData();
            // quote turns the id into a JSON string literal with quotes and escapes, so the page
            // receives it as one string argument.
            String js = "javascript:removeRecord(" + JSONObject.quote(id) + ");";
            webView.loadUrl(js);
        } else if (rxInfo.getType() == 808 && habitBean != null) {
            // Only isSecret is copied over; the rest of the local bean is kept.
            habitBean.isSecret = ((HabitBean) rxInfo.getData()).isSecret; //habit record页面从这里跳转过去时要用到
        } else if (rxInfo.getType() == 1001) {
            String js = "javascript:reloadPage();";
            webView.loadUrl(js);
        }
    }

    /**
     * Runs on the page's calling thread: records the clock-in through HabitBean.clock, then on the
     * UI thread updates the local bean, e.g. totalClockDays 5 becomes 6 with isClock 1, and posts
     * that same bean as type 803. Without a bean nothing is posted.
     */
    @JavascriptInterface
    public void habitCheck(String id) {
        HabitBean.clock(mActivity, id);
        post(new Runnable() {
            @Override
            public void run() {
                if (habitBean != null) {
                    RxInfo rxInfo = new RxInfo();
                    rxInfo.setType(803);
                    habitBean.totalClockDays = habitBean.totalClockDays + 1;
                    habitBean.isClock = 1;
                    rxInfo.setData(habitBean);
                    RxBus.post(rxInfo);
                }
            }
        });
    }

    /**
     * Mirror of habitCheck: calls HabitBean.unClock, lowers totalClockDays by one, sets isClock to
     * 0 and posts the bean as type 804.
     */
    @JavascriptInterface
    public void habitUncheck(String id) {
        HabitBean.unClock(mActivity, id);
        post(new Runnable() {
            @Override
            public void run() {
                if (habitBean != null) {
                    RxInfo rxInfo = new RxInfo();
                    rxInfo.setType(804);
                    habitBean.totalClockDays = habitBean.totalClockDays - 1;
                    habitBean.isClock = 0;
                    rxInfo.setData(habitBean);
                    RxBus.post(rxInfo);
                }
            }
        });
    }

    /**
     * The page reloads first, then the record screen opens with both ids and the secret flag as
     * text when a bean exists. clockTime and msg come from the page's JSON as empty strings when
     * absent; malformed JSON only drops those two extras, and the screen still opens.
     */
    @JavascriptInterface
    public void takeRecord(final String json) { //编写日志.
        LogUtil.d("mytag", "json = " + json);
        post(new Runnable() {
            @Override
            public void run() {
                loadPage();
                MobclickAgent.onEvent(mActivity, "click_record_btn_habit");
                Intent intent = new Intent(mActivity, HabitRecordActivity.class);
                intent.putExtra("id", getId());
                intent.putExtra("habitId", getHabitId());
                if (habitBean != null) {
                    intent.putExtra("isSecret", habitBean.isSecret + "");
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    intent.putExtra("clockTime", jsonObject.optString("clockTime"));
                    intent.putExtra("msg", jsonObject.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });

    }

    /**
     * Unlike the other navigation methods, the ranking screen's id is the one passed by the page,
     * not getId(), while habitId still comes from getHabitId.
     */
    @JavascriptInterface
    public void toLeaderboard(final String id) {
        LogUtil.d("mytag", "进入排行榜 recordMap = " + id);
        post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(mActivity, "click_ranking_habit");
                Intent intent = new Intent(mActivity, HabitRankActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("habitId", getHabitId());
                startActivity(intent);
            }
        });
    }

    /**
     * The page's argument is ignored here and in toHistory; both extras come from getHabitId and
     * getId.
     */
    @JavascriptInterface
    public void toHabitIntroduce(String id) {
        post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, HabitInfoActivity.class);
                intent.putExtra("habitId", getHabitId());
                intent.putExtra("id", getId());
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void toHistory(String id) {
        post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(mActivity, "click_history_habit");
                Intent intent = new Intent(mActivity, HabitHistoryActivity.class);
                intent.putExtra("habitId", getHabitId());
                intent.putExtra("id", getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Opens one record: its id comes from the page, and the habit ids come from the getters.
     */
    @JavascriptInterface
    public void toDetail(final String id) {
        post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, HabitDetailActivity.class);
                intent.putExtra("recordId", id);
                intent.putExtra("habitId", getHabitId());
                intent.putExtra("id", getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Deleting needs two confirmations: an option sheet showing only the delete option, then a yes
     * dialog. The server message is always shown; on code 1 a type 812 event carries the id, which
     * onEvent, on this screen too, turns into a removeRecord call on the page.
     */
    @JavascriptInterface
    public void deleteRecord(final String id) {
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
                                        if (baseBean.code == 1) {
                                            RxInfo rxInfo = new RxInfo();
                                            rxInfo.setType(812);
                                            rxInfo.setData(id);
                                            RxBus.post(rxInfo);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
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

    /**
     * The option sheet shows only a report option; choosing it stores the record id and reason
     * list and opens the selection screen with the names in the same order. The chosen index
     * returns as a type 600 event. If getReports returns null, nothing opens.
     */
    @JavascriptInterface
    public void reportRecord(final String id) {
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
                        reportId = id;
                        reoprtData = RelativeUtil.getReports();
                        if (reoprtData != null) {
                            ArrayList<String> list = new ArrayList<>();
                            for (ParentIRelativeBean bean : reoprtData) {
                                list.add(bean.name);
                            }
                            Intent intent = new Intent(mActivity, SimpleSelectActivity.class);
                            intent.putStringArrayListExtra("data", list);
                            startActivity(intent);
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Parsing runs on the calling thread, and optString gives empty strings for missing keys. If
     * the JSON fails to parse, the previous record, name and reply ids stay and go with the next
     * submit; the popup opens either way.
     */
    @JavascriptInterface
    public void leaveComment(String json) {
        LogUtil.d("mytag", "recordMap = " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            commentRecordId = jsonObject.optString("recordId");
            userName = jsonObject.optString("userName");
            replyId = jsonObject.optString("replyId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The hint names the person being answered, and the popup is anchored to the
                // bottom over the web view.
                input.setHint("回复" + userName + "：");
                commentPop.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Same screen as amendHabitTarget; only the extra "isAdd" tells the target screen that a new
     * target is being set.
     */
    @JavascriptInterface
    public void setHabitTarget(final String habitId) {
        post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, HabitTargetActivity.class);
                intent.putExtra("habitId", habitId);
                intent.putExtra("isAdd", "isAdd");
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void amendHabitTarget(final String habitId) {
        post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, HabitTargetActivity.class);
                intent.putExtra("habitId", habitId);
                startActivity(intent);
            }
        });
    }

    /**
     * The habit id for the clock record screen comes from the page, not getHabitId.
     */
    @JavascriptInterface
    public void toClockRecord(final String habitId) {
        post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, HabitClockRecoedActivity.class);
                intent.putExtra("habitId", habitId);
                startActivity(intent);
            }
        });
    }

    /**
     * Page scripts call the bridge methods off the main thread, so every view change or activity
     * start goes through here to run on the UI thread.
     */
    private void post(Runnable runnable) {
        runOnUiThread(runnable);
    }

    private void report(String recordId, String contentId) {
        // The reply's message is shown whatever its code; only a thrown error gets the fixed
        // failure toast.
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

    private void comment(String content) {
        MobclickAgent.onEvent(mActivity, "click_release_comment_habit");
        // Sends the text with the record and reply ids from the last leaveComment. On code 1 the
        // first element of the data array goes to the page's commentSuccess: a string is quoted,
        // an object or number is passed as its JSON text, and a missing element gives
        // commentSuccess();. For example data ["ok"] gives commentSuccess("ok");. A data value
        // that is not an array throws JSONException, which is caught, and the field is not
        // cleared.
        new HabitRecordCommentProtocol().setContent(content).setRecordId(commentRecordId).setReplyId(replyId).execute(new Action1<String>() {
            @Override
            public void call(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    ToastUtil.showToast(jsonObject.optString("message"));
                    if (jsonObject.optInt("code", 0) == 1) {
                        String array = jsonObject.optString("data");
                        Object value = new JSONArray(array).opt(0);
                        String params;
                        if (value == null) {
                            params = "";
                        } else if (value instanceof String) {
                            params = JSONObject.quote((String) value);
                        } else {
                            params = value.toString();
                        }
                        String js = "javascript:commentSuccess(" + params.replace("%", "\\u0025") + ");";
                        LogUtil.d("mytag", "js = " + js);
                        webView.loadUrl(js);
                        // Clearing only here keeps the text in the field when the server rejects
                        // the comment.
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

    private void share() {
        MobclickAgent.onEvent(mActivity, "click_share_habit");
        String content = "";
        UMImage umimage;
        // The link always uses getId, so it points at the intent id while no bean has been loaded.
        String url = shareUrl + "?id=" + getId();
        String title;
        // With a bean, the image is its list image URL and the title is built from its name and
        // totalClockDays, e.g. a name and 30 days both appear in the title. Without a bean, the
        // launcher icon and a fixed title are used and the text stays empty.
        if (habitBean != null) {
            umimage = new UMImage(mActivity, habitBean.listImgUrl);
            title = "我家孩子已经坚持\"" + habitBean.name + "\""
                    + habitBean.totalClockDays + "天啦，你家孩子也来吧。";
            content = "孩子好习惯，家长来帮助。";
        } else {
            umimage = new UMImage(mActivity, R.mipmap.ic_launcher);
            title = "好习惯，好未来";
        }
        new ShareUtil(mActivity).withTitle(title).withText(content).withTImage(umimage).withUrl(url).share(webView);
    }

    private void loadPage() {
        // Called at start, on bus event 811 and before the record screen opens; each call reloads
        // the whole page with the current ids, e.g. id 7 and habitId 3 end the query with
        // id=7&habitId=3 before the user id and version.
        String url = mUrl + "?accessToken=" + UserUtil.getToken() + "&baseInfo=" + AppUtil.getBaseInfo() +
                "&id=" + getId() + "&habitId=" + getHabitId() + "&uId=" + UserUtil.getUserId() + "&version=" + AppUtil.getVersionName();
        LogUtil.d("h5web", "main url = " + mUrl);
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the share library so it gets the results of the screens it
        // opened during share().
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private String getId() {
        // A bean with id 12 gives "12"; without a bean this returns the id extra, which is null
        // when the caller gave none.
        return habitBean != null ? habitBean.id + "" : id;
    }

    private String getHabitId() {
        // Same choice as getId: the bean's habitId as text when a bean exists, otherwise the
        // habitId extra.
        return habitBean != null ? habitBean.habitId + "" : habitId;
    }
}
