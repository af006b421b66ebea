/*
 * Shows one article in a WebView and lets the user comment, reply to comments and collect the
 * article, with the counters drawn natively under the page. onCreate reads the intent extras,
 * loads the page built from the article id, fetches the article's stats through
 * ArticleInfoProtocol and builds the comment popup that showPop and comment depend on. The page
 * calls back through the "native" JavaScript interface to open images or start a reply, and these
 * calls set the shared replyId that the popup's submit button passes to comment. Info, comment and
 * collect responses replace articleBean and redraw the counters through updateDate.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.ArticleBean;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.prorocolencry.ArticleCollectProtocol;
import tv.buka.theclass.prorocolencry.ArticleCommentProtocol;
import tv.buka.theclass.prorocolencry.ArticleInfoProtocol;
import tv.buka.theclass.utils.AnimationUtil;
import tv.buka.theclass.utils.AppUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ShareUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 文章详情
 */
public class ArticleActivity extends BaseActivity {

    @Bind(R.id.web_view)
    WebView webView;
    /**
     * Article id from the intent, used in the page and share URLs and in all three protocol
     * requests.
     */
    String id;
    String url;
    /**
     * Page address without the token and base-info parameters, used for sharing and logging.
     */
    String shareUrl;
    String title;
    @Bind(R.id.comment_num)
    TextView commentNum;
    @Bind(R.id.look_number)
    TextView lookNumber;
    @Bind(R.id.collect_icon)
    ImageView collectIcon;
    @Bind(R.id.collect_num)
    TextView collectNum;
    /**
     * Latest article state from the server; null until a request succeeds, and collect reads its
     * flag to choose between collecting and uncollecting.
     */
    ArticleBean articleBean;
    PopupWindow commentPop;
    EditText popInput;
    String imgUrl;
    /**
     * Empty for a top-level comment; leaveComment sets it to the comment id the page sends, and
     * the input button resets it to empty before the popup opens.
     */
    volatile String replyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // Binding must follow setContentView, because the binder looks up views in the inflated
        // layout and fails on any missing id.
        ButterKnife.bind(this);
        initToolbar("文章", true);
        initView();
        getData();
        initPop();
        MobclickAgent.onEvent(mActivity, "event_enter_articles_details");
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        imgUrl = getIntent().getStringExtra("imgUrl");
        showShare();
        webView.getSettings().setJavaScriptEnabled(true);
        // For id 42 this gives the H5 host plus "artical/artical.html?id=42", and the loaded URL
        // then appends the user's token and base info as two more query parameters.
        shareUrl = ConstantNetUtil.getH5Host() + "artical/artical.html?id=" + id;
        url = shareUrl+"&accessToken="+ UserUtil.getToken()+"&baseInfo="+ AppUtil.getBaseInfo();
        // log without the access token
        LogUtil.d("webtag", "load url = " + shareUrl);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("webtag", "url = " + url);
                boolean flag = false;
                String newpage = Uri.parse(url).getQueryParameter("newpage");
                if ("1".equals(newpage) || !isH5Url(url)) {
                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    flag = true;
                }
                return flag;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // The page reaches the @JavascriptInterface methods showImg and leaveComment as
        // native.showImg(...) and native.leaveComment(...).
        webView.addJavascriptInterface(this, "native");
    }

    /**
     * Compares hosts without regard to case; it returns false when the configured host cannot be
     * parsed or the link has no host, so such links open in WebActivity.
     */
    private boolean isH5Url(String url) {
        String host = Uri.parse(ConstantNetUtil.getH5Host()).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void getData() {
        // Only code 1 with a non-empty list counts as success, and its first element is used; any
        // other code shows the server message, and a network error is only printed, leaving the
        // counters as the layout draws them.
        new ArticleInfoProtocol(id).execute(new Action1<BaseBean<List<ArticleBean>>>() {
            @Override
            public void call(BaseBean<List<ArticleBean>> listBaseBean) {
                if (listBaseBean.code == 1) {
                    if (listBaseBean.data != null && listBaseBean.data.size() != 0) {
                        articleBean = listBaseBean.data.get(0);
                        updateDate(articleBean);
                    }
                } else {
                    ToastUtil.showToast(listBaseBean.message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void initPop() {
        // Full-screen popup whose translucent black background dims the article behind the comment
        // box.
        commentPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        commentPop.setOutsideTouchable(true);
        commentPop.setFocusable(true);
        commentPop.update();
        ColorDrawable cd = new ColorDrawable(0x99000000);
        commentPop.setBackgroundDrawable(cd);
        View popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_comment, null);
        final TextView textView = (TextView) popView.findViewById(R.id.submit);
        final EditText editText = (EditText) popView.findViewById(R.id.edit);
        popInput=editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit label turns blue once the input has text and grey when it is empty.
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
                // Input is trimmed, so text made only of spaces shows the toast and keeps the
                // popup open.
                if (editText.getText().toString().trim().length() != 0) {
                    comment(editText.getText().toString().trim(),replyId);
                    commentPop.dismiss();
                } else {
                    ToastUtil.showToast("请输入内容！");
                }
            }
        });
        popView.findViewById(R.id.bac).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPop.dismiss();
            }
        });
        commentPop.setContentView(popView);
        // Every dismissal clears the input, whether by submit, by a tap on the background or by
        // back.
        commentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                editText.setText("");
            }
        });
    }

    /**
     * Posting delays focus and the keyboard until the popup's input is attached; toggleSoftInput
     * flips the keyboard's current state instead of forcing it open.
     */
    private void showKeyboard(final EditText editText) {
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    @OnClick({R.id.input, R.id.comment_container, R.id.collect_container})
    public void onClick(View view) {
        // The input button starts a top-level comment by clearing replyId and resetting the hint;
        // the collect container toggles collection; no other id does anything here.
        switch (view.getId()) {
            case R.id.input:
                replyId="";
                showPop();
                popInput.setHint("留言");
                break;
            case R.id.collect_container:
                collect();
                break;
        }
    }

    private void showPop() {
        // Anchored to the window's decor view so the popup covers the whole screen from the
        // bottom.
        commentPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        commentPop.setFocusable(true);
        popInput.setFocusable(true);
        popInput.requestFocus();
        showKeyboard(popInput);
    }


    /**
     * On success this refreshes the counters, clears the input and calls the page's global
     * commentSuccess(). A failed request shows a toast and puts the draft back in the input.
     */
    private void comment(final String trim, String replyId) {
        // Dismissing clears the input, so trim holds the only copy of the draft: a network error
        // writes it back, while a non-1 code shows the server message and leaves the input empty.
        commentPop.dismiss();
        new ArticleCommentProtocol(id).withContent(trim).withReplyId(replyId).execute(new Action1<BaseBean<List<ArticleBean>>>() {
            @Override
            public void call(BaseBean<List<ArticleBean>> listBaseBean) {
                if (listBaseBean.code == 1) {
                    if (listBaseBean.data != null && listBaseBean.data.size() != 0) {
                        articleBean = listBaseBean.data.get(0);
                        updateDate(articleBean);
                        popInput.setText("");
                        // Runs the page's global commentSuccess function inside the already loaded
                        // page.
                        String js = "javascript:commentSuccess();";
                        webView.loadUrl(js);
                    }
                } else {
                    ToastUtil.showToast(listBaseBean.message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                popInput.setText(trim);
                ToastUtil.showToast("评论失败，请重试");
            }
        });
    }

    private void collect() {
        // Type "2" is sent when the article is already collected (flag 1) and "1" otherwise, so a
        // tap before any stats have loaded always sends "1".
        String type = "1";
        if (articleBean != null && articleBean.flag == 1) {
            type = "2";
        }
        new ArticleCollectProtocol(id).withType(type).execute(new Action1<BaseBean<List<ArticleBean>>>() {
            @Override
            public void call(BaseBean<List<ArticleBean>> listBaseBean) {
                if (listBaseBean.code == 1) {
                    if (listBaseBean.data != null && listBaseBean.data.size() != 0) {
                        articleBean = listBaseBean.data.get(0);
                        updateDate(articleBean);
                        RxInfo rxInfo = new RxInfo();
                        AnimationUtil.setScale(collectIcon, 1.0f, 1.8f, 0.5f, 1.0f, 500);
                        // Subscribers on RxBus receive the updated bean with type 1011 when the
                        // article is now collected and 1012 when it is not.
                        if (articleBean != null && articleBean.flag == 1) {
                            rxInfo.setType(1011);
                        } else {
                            rxInfo.setType(1012);
                        }
                        rxInfo.setData(articleBean);
                        RxBus.post(rxInfo);
                    }
                } else {
                    ToastUtil.showToast(listBaseBean.message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Caps the displayed counts: views above 999 show "999+" (1000 gives "999+", 999 gives "999"),
     * and comments and collects above 99 show "99+". Flag 1 draws the collected icon with blue
     * text, and any other value draws the plain icon with grey text.
     */
    private void updateDate(ArticleBean articleBean) {
        this.articleBean = articleBean;
        String look = "";
        if (articleBean.viewCount > 999) {
            look = "999+";
        } else {
            look = articleBean.viewCount + "";
        }
        lookNumber.setText(look);
        String comment = "";
        if (articleBean.commentCount > 99) {
            comment = "99+";
        } else {
            comment = articleBean.commentCount + "";
        }
        commentNum.setText(comment);
        String collect = "";
        if (articleBean.collectCount > 99) {
            collect = "99+";
        } else {
            collect = articleBean.collectCount + "";
        }
        collectNum.setText(collect);
        if (articleBean.flag == 1) {
            collectNum.setTextColor(getResources().getColor(R.color.button_37acf4));
            collectIcon.setImageResource(R.drawable.icon_collect_36_dis);
        } else {
            collectNum.setTextColor(getResources().getColor(R.color.text_888888));
            collectIcon.setImageResource(R.drawable.icon_collect_36);
        }
    }

    private void showShare() {
        // The share button sends the token-free shareUrl with the article title and uses imgUrl as
        // the image, or the launcher icon when imgUrl is empty.
        getToolbarWrapper().setRight(R.drawable.nav_share_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged when the share button is tapped.
                MobclickAgent.onEvent(mActivity, "click_share_articles");
                UMImage umImage = null;
                if (!TextUtils.isEmpty(imgUrl)) {
                    umImage = new UMImage(mActivity, imgUrl);
                } else {
                    umImage = getDefauteUmInage();
                }
                new ShareUtil(mActivity).withTitle(title).withTImage(umImage).withUrl(shareUrl).share(v);

            }
        });
    }

    private UMImage getDefauteUmInage() {
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        UMImage umImage = new UMImage(mActivity, bitmap);
        return umImage;
    }

    @JavascriptInterface
    public void showImg(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIUtil.seeOneImg(mActivity, url);
            }
        });

    }

    @JavascriptInterface
    public void leaveComment(final String map) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(map);
                    replyId = jsonObject.optString("replyId");
                    String name = jsonObject.optString("userName");
                    popInput.setHint("回复" + name + ":");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showPop();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page's own history and leaves the activity only when there
        // is nothing to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI so that a share started from the toolbar can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
