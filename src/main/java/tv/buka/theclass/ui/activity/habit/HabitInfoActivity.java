/*
 * Shows a habit's introduction page in a WebView and exposes the activity to it as the "native"
 * bridge. The page's join action runs addHabit on the UI thread. On success, addHabit opens
 * HabitSettingActivity for the new entry and posts RxBus event 801, which this activity itself
 * receives in onEvent and answers by finishing. The page's detail action opens HabitMainActivity
 * using ids taken from the JSON it passes in.
 */
package tv.buka.theclass.ui.activity.habit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.HabitBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.prorocolencry.habit.HabitAddProtocol;
import tv.buka.theclass.utils.AppUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class HabitInfoActivity extends BaseActivity {

    @Bind(R.id.web_view) WebView webView;
    @Bind(R.id.progress) ProgressBar progress;
    String id;
    String habitId;
    /**
     * The query string is added in initData, including the app version name.
     */
    public final String mUrl = ConstantNetUtil.getH5Host() + "habits/habitintroduce.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_main);
        ButterKnife.bind(this);
        // Needed so onEvent sees the 801 that addHabit posts; onDestroy unregisters.
        RxBus.register(this);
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
        webView.addJavascriptInterface(this,"native");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress bar is not shown again here, so once it hides at 100 it stays
                // hidden for any later page loads.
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
                progress.setProgress(newProgress);
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)){
                    // Only a non-empty page title replaces the blank title that initData sets.
                    initToolbar(title,true);
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        habitId = intent.getStringExtra("habitId");
        // Sets a blank toolbar with its back option before the page loads; onReceivedTitle
        // replaces the text later.
        initToolbar("",true);
        String loadUrl = mUrl + "?accessToken=" + UserUtil.getToken() + "&baseInfo=" + AppUtil.getBaseInfo() + "&habitId=" + habitId + "&uId=" + UserUtil.getUserId() + "&version=" + AppUtil.getVersionName();
        LogUtil.d("mytag","loadUrl = " + mUrl);
        webView.loadUrl(loadUrl);
    }

    @Subscribe
    public void onEvent(RxInfo rxInfo){
        // Event 801 is posted by addHabit after a successful join, so this screen closes once
        // HabitSettingActivity has been started.
        if (rxInfo.getType() == 801){
            finish();
        }
    }

    @JavascriptInterface
    public void joinHabit(Object o){
        post(new Runnable() {
            @Override
            public void run() {
                addHabit(habitId);
            }
        });
    }

    @JavascriptInterface
    public void toHabitDetail(final String data){
        post(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String loadId = jsonObject.optString("userHabitId");
                    String habitId = jsonObject.optString("habitId");
                    Intent intent = new Intent(mActivity, HabitMainActivity.class);
                    intent.putExtra("id", loadId);
                    intent.putExtra("habitId", habitId);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void post(Runnable runnable) {
        runOnUiThread(runnable);
    }


    /**
     * Called with habitId; "" + id turns a null id into the text "null". The progress dialog is
     * dismissed on both the success and the error path. On code 1, only the first element of data
     * is used: its id goes to HabitSettingActivity with canDelete false, and the whole bean is
     * posted as event 801.
     */
    private void addHabit(String id){
        showDialog("添加中");
        new HabitAddProtocol("" + id).execute(new Action1<BaseBean<List<HabitBean>>>() {
                                                  @Override
                                                  public void call(BaseBean<List<HabitBean>> listBaseBean) {
                                                      dissmissDialog();
                                                      ToastUtil.showToast(listBaseBean.message);
                                                      if (listBaseBean.code == 1) {
                                                          Intent intent = new Intent(mActivity, HabitSettingActivity.class);
                                                          intent.putExtra("id",listBaseBean.data.get(0).id + "");
                                                          intent.putExtra("canDelete",false);
                                                          mActivity.startActivity(intent);
                                                          RxInfo rxInfo = new RxInfo();
                                                          rxInfo.setType(801);
                                                          rxInfo.setData(listBaseBean.data.get(0));
                                                          RxBus.post(rxInfo);
                                                      }
                                                  }
                                              }, new Action1<Throwable>() {
                                                  @Override
                                                  public void call(Throwable throwable) {
                                                      dissmissDialog();
                                                      ToastUtil.showToast("添加失败");
                                                  }
                                              }
        );
    }
}
