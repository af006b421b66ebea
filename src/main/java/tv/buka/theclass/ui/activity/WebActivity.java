/*
 * Loads the "url" extra in a WebView with a progress bar, a toolbar title and optional sharing.
 * onCreate reads the extras, configures the view and starts the load. The chrome client drives the
 * progress bar and the title, and Back walks the page history before leaving. The share button
 * sends the address of the page now shown. onActivityResult forwards to the share SDK so it
 * receives the results of the screens it opens.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.utils.ShareUtil;

/**
 * 网页：标题栏、返回，canShare 为 "1" 时可分享
 */
public class WebActivity extends BaseActivity {

    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.progress)
    ProgressBar progress;

    String url;
    /**
     * The caller's title; without one the page's own title is shown.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        initToolbar(title == null ? "" : title, true);
        if ("1".equals(getIntent().getStringExtra("canShare"))) {
            showShare();
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides once loading reaches 100 and shows again whenever progress is
                // below that.
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    getToolbarWrapper().setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }

    private void showShare() {
        getToolbarWrapper().setRight(R.drawable.nav_share_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                new ShareUtil(mActivity).withTitle(getTitleText()).withTImage(new UMImage(mActivity, bitmap))
                        .withUrl(webView.getUrl() == null ? url : webView.getUrl()).share(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
