/*
 * Shows a habit's clock-in record page in a WebView, passing the user's token, base info, habit id
 * and user id as query parameters. onCreate binds the views, registers on RxBus, sets up
 * JavaScript and the page clients, and then loads the URL; onDestroy destroys the WebView and
 * unregisters. The progress bar appears when a page starts and is hidden once the reported
 * progress reaches 100, and each non-empty page title replaces the toolbar title. An RxInfo event
 * of type 802 closes the screen.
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

/**
 * 浏览打卡记录
 */
public class HabitClockRecoedActivity extends BaseActivity {
    
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.progress)
    ProgressBar progress;
    
    /**
     * Base page address, fixed per instance from the H5 host; initData appends the query
     * parameters.
     */
    public final String mUrl = ConstantNetUtil.getH5Host() + "habits/clockrecord.html";
    
    String id;
    String habitId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_main);
        ButterKnife.bind(this);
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
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown again on every page start, including in-page navigations,
                // because the chrome client hides it at 100.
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
                // Empty titles are ignored, so the toolbar keeps its previous text.
                if(!TextUtils.isEmpty(title))
                    initToolbar(title, true);
            }
        });
    }
    
    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        habitId = intent.getStringExtra("habitId");
        
        // Values are concatenated without URL encoding; a missing habitId extra is appended as the
        // text null.
        String url = mUrl + "?accessToken=" + UserUtil.getToken() + "&baseInfo=" + AppUtil.getBaseInfo() + "&habitId=" + habitId +"&uId=" + UserUtil.getUserId();
        LogUtil.d("mytag", "loadUrl = " + mUrl);
        webView.loadUrl(url);
    }
    
    @Subscribe
    public void onEvent(RxInfo info){
        if(info.getType() == 802)
            finish();
    }
    
}
