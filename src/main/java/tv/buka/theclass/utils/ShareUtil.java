/*
 * Shows a full-screen dimmed share sheet at the bottom of a given view and sends the configured
 * link to the platform the user taps. The with* setters fill in title, link, description and
 * thumbnail over the init defaults, and they must be called before the user taps a platform.
 * onClick logs an analytics event for the two listed activity types, maps the tapped button to a
 * platform and shares a web link. Any other tapped id only closes the sheet. The optional listener
 * hears true when share(View) opens the sheet and false whenever a click closes it.
 */
package tv.buka.theclass.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.activity.ArticleActivity;
import tv.buka.theclass.ui.activity.habit.HabitMainActivity;

public class ShareUtil implements View.OnClickListener {
    Activity activity;
    PopupWindow popupWindow;

    String title;
    UMImage image;
    String text;
    String url;

    /**
     * Optional; every use is null-checked.
     */
    private IShareListener listener;

    UMusic music;
    UMVideo video;

    public ShareUtil(Activity activity) {
        this.activity = activity;
        init();
    }

    /**
     * Focusable plus outside-touchable lets a touch outside the content or the back key close the
     * popup. 0x99000000 is a semi-transparent black that dims the screen behind the full-size
     * window.
     */
    void init() {
        title = "班集";
        text = "";
        url =  "http://www.classapp.example";
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        ColorDrawable cd = new ColorDrawable(0x99000000);
        popupWindow.setBackgroundDrawable(cd);
        View popView = LayoutInflater.from(activity).inflate(R.layout.popup_share_to_friend, null);
        // The background and cancel views share this listener and fall to the default branch of
        // onClick, which only dismisses.
        popView.findViewById(R.id.bac).setOnClickListener(this);
        popView.findViewById(R.id.qq).setOnClickListener(this);
        popView.findViewById(R.id.sina).setOnClickListener(this);
        popView.findViewById(R.id.weixin).setOnClickListener(this);
        popView.findViewById(R.id.weixin_circle).setOnClickListener(this);
        popView.findViewById(R.id.cancle).setOnClickListener(this);
        popupWindow.setContentView(popView);
    }

    public ShareUtil withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareUtil withUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareUtil withText(String text) {
        this.text = text;
        return this;
    }

    public ShareUtil withTImage(UMImage image) {
        this.image = image;
        return this;
    }


    /**
     * Looks the anchor up by id in the activity's layout. Unlike share(View), this does not notify
     * the listener.
     */
    public void share(int resId) {
        popupWindow.showAtLocation((View) activity.findViewById(resId), Gravity.BOTTOM, 0, 0);
    }

    public void share(View v) {
        if (listener != null) {
            listener.isShareShow(true);
        }
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Only these two activity types record a share event, each under its own event name; other
        // hosts share without analytics.
        if (activity instanceof ArticleActivity) {
            onShareClick(v,"click_share_articles");
        } else if (activity instanceof HabitMainActivity) {
            onShareClick(v,"event_share_habit");
        }
        ShareAction shareAction = new ShareAction(activity);
        switch (v.getId()) {
            case R.id.weixin:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.weixin_circle:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qq:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.sina:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
            default:
                popupWindow.dismiss();
                if (listener != null) {
                    listener.isShareShow(false);
                }
                return;
        }
        // The link is sent as the web media, with title, thumbnail and description attached; the
        // text is also passed on its own to withText.
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        umWeb.setDescription(text);
        shareAction.setCallback(umShareListener).withText(text).withMedia(umWeb).share();
        // The sheet is closed right after the share is launched; the result arrives later through
        // umShareListener.
        popupWindow.dismiss();
        if (listener != null) {
            listener.isShareShow(false);
        }
    }

    /**
     * Records the event with a label naming the chosen platform. The background and cancel ids
     * match no case and log nothing.
     */
    private void onShareClick(View view, String event) {
        switch (view.getId()) {
            case R.id.weixin:
                MobclickAgent.onEvent(activity, event, "微信");
                break;
            case R.id.weixin_circle:
                MobclickAgent.onEvent(activity, event, "朋友圈");
                break;
            case R.id.qq:
                MobclickAgent.onEvent(activity, event, "QQ");
                break;
            case R.id.sina:
                MobclickAgent.onEvent(activity, event, "新浪");
                break;
        }
    }

    /**
     * Only success and failure give feedback, as a toast; start and cancel are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast("分享成功！");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    public void setShareListener(IShareListener listener){
        this.listener = listener;
    }

    public interface IShareListener{
        void isShareShow(boolean isShareShow);
    }

}
