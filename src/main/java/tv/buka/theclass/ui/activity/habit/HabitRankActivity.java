/*
 * Shows a habit ranking page inside a WebView. onCreate binds the views, registers with RxBus, and
 * configures the WebView: JavaScript is on, page progress drives the progress bar, and the page
 * title becomes the toolbar title. It then builds the page URL from the intent's habitId plus the
 * user's token, base info and user id, and loads it. An RxInfo event of type 802 closes the
 * screen. onDestroy destroys the WebView and unregisters from the bus.
 */
package tv.buka.theclass.ui.activity.habit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.utils.AppUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class HabitRankActivity extends BaseActivity {

    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.progress)
    ProgressBar progress;

    /**
     * Base page address, computed once per instance; initData appends the query string to it.
     */
    public final String mUrl = ConstantNetUtil.getH5Host() + "habits/list.html";
    String habitId;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_main);
        ButterKnife.bind(this);
        // Pairs with the unregister call in onDestroy. Between the two calls, onEvent can receive
        // posted RxInfo objects.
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
                // newProgress runs from 0 to 100. The bar is hidden at 100 and nothing shown here
                // makes it visible again, so later navigations inside the page show no bar.
                progress.setProgress(newProgress);
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null or empty titles are ignored, so the toolbar keeps whatever title it had
                // before.
                if (!TextUtils.isEmpty(title)) {
                    initToolbar(title, true);
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        habitId = intent.getStringExtra("habitId");
        // Produces mUrl + "?accessToken=T&baseInfo=B&habitId=H&uId=U", with each value appended as
        // returned. If the intent has no habitId extra, StringBuilder appends the text "null".
        StringBuilder lUrlBuffer = new StringBuilder();
        lUrlBuffer.append(mUrl);
        lUrlBuffer.append("?accessToken=");
        lUrlBuffer.append(UserUtil.getToken());
        lUrlBuffer.append("&baseInfo=");
        lUrlBuffer.append(AppUtil.getBaseInfo());
        lUrlBuffer.append("&habitId=");
        lUrlBuffer.append(habitId);
        lUrlBuffer.append("&uId=");
        lUrlBuffer.append(UserUtil.getUserId());
        String loadUrl = lUrlBuffer.toString();
        // Only the base address is logged, not the full URL with the token.
        LogUtil.d("mytag", "loadUrl = " + mUrl);
        webView.loadUrl(loadUrl);
    }

    @Subscribe
    public void onEvent(RxInfo info) {
        // Only type 802 has a case, and it closes the screen. Every other event type falls through
        // and is ignored.
        switch (info.getType()) {
            case 802:
                finish();
                break;
        }
    }
}
