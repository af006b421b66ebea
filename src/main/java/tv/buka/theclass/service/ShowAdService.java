/*
 * Keeps splash-ad images cached on disk and picks one to show. onStartCommand fetches the ad list,
 * saves it as JSON under AD_RULER, downloads images for ads with no local PNG, and deletes files
 * in the ad directory that belong to no current ad. The static getShowAd later reads that JSON and
 * filters ads by time window, daily show count and image presence. When several remain, it avoids
 * the last shown ad, then records the choice. The path ad-directory + adId + ".png" links the
 * download, deletion and selection steps. All work happens in onStartCommand callbacks, not in
 * onHandleIntent.
 */
package tv.buka.theclass.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.bean.AdCountBean;
import tv.buka.theclass.bean.AdPicBean;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.protocol.AdSplashProrocal;
import tv.buka.theclass.utils.FileUtil;
import tv.buka.theclass.utils.SharedUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.BitmapHelper;
import tv.buka.theclass.utils.json.GsonUtil;

public class ShowAdService extends IntentService {

    public static final long TIME_OUT = 1;

    /**
     * SharedUtil key for the JSON AdCountBean holding today's per-ad show counts and its lastTime.
     */
    private static final String AD_COUNT = "ad_pic_count";

    /**
     * SharedUtil key for the adId last returned by getShowAd; it reads as 0 when nothing is
     * stored.
     */
    private static final String AD_LAST_ID = "ad_last_id";

    /**
     * SharedUtil key for the JSON of the latest ad list fetched from the server.
     */
    private static final String AD_RULER = "ad_pic_ruler";

    public static final String AD_LAST_TIME = "ad_last_time";

    public ShowAdService() {
        // Android builds services through a public no-argument constructor. IntentService requires
        // a worker name, which is supplied here.
        super("noName");
    }

    public ShowAdService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AdSplashProrocal protocal = new AdSplashProrocal();
        // The result arrives in a callback. On error the stack trace is printed and the previously
        // stored rules stay in place.
        protocal.get().execute(new Action1<BaseBean<List<AdPicBean>>>() {
            @Override
            public void call(BaseBean<List<AdPicBean>> adSplashBean) {
                String json = new Gson().toJson(adSplashBean.data);
                // Rules are saved before any image download, so getShowAd sees new ads at once but
                // skips them until their PNG exists.
                SharedUtil.putString(AD_RULER, json);
                checkRuler(adSplashBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Downloads only ads whose file is missing, then prunes the folder against the full list.
     * Downloads are asynchronous, but their file names come from that list, so pruning keeps them.
     */
    private void checkRuler(BaseBean<List<AdPicBean>> adSplashBean) {
        List<AdPicBean> list = adSplashBean.data;
        List<AdPicBean> list2 = new ArrayList<>();
        for (AdPicBean bean : list) {
            File file = new File(getAdDir(bean.adId));
            if (!file.exists()) {
                list2.add(bean);
            }
        }
        downLoadAd(list2);
        deleteAd(list);
    }

    private void deleteAd(List<AdPicBean> list) {
        String rootDir = FileUtil.getAdPicDir();
        File direction = new File(rootDir);
        if (direction.exists() && direction.isDirectory()) {
            File[] files = direction.listFiles();
            if (files == null)
                return;
            for (int i = 0; i < files.length; i++) {
                boolean hasMatch = false;
                for (AdPicBean bean : list) {
                    // A file is kept only when its absolute path string equals getAdDir for some
                    // current ad.
                    if (files[i].getAbsolutePath().equals(getAdDir(bean.adId))) {
                        hasMatch = true;
                        break;
                    }
                }
                if (!hasMatch)
                    files[i].delete();
            }
        }
    }

    private void downLoadAd(List<AdPicBean> list) {
        for (AdPicBean bean : list) {
            // Glide loads each image asynchronously with the application context. The bitmap is
            // saved as a PNG only when the ad directory path is non-empty.
            Glide.with(UIUtil.getContext())
                    .load(bean.adImg)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (!TextUtils.isEmpty(FileUtil.getAdPicDir())) {
                                BitmapHelper.saveBitmap2file(resource, FileUtil.getAdPicDir() + bean.adId + ".png");
                            }
                        }
                    });
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    public static AdPicBean getShowAd() {
        // Returns null when storage is unavailable, before any preferences are read.
        if (!FileUtil.canStore()) return null;
        //获取到规则
        String ruler = SharedUtil.getString(AD_RULER, "");
        List<AdPicBean> ads = null;
        try {
            // Empty or malformed stored JSON throws or yields null, and either way getShowAd
            // returns null.
            ads = GsonUtil.json2List(ruler, new TypeToken<List<AdPicBean>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ads == null) return null;
        //获得了计数
        AdCountBean countBean = getAdCountBean();
        // 首先是规则筛选,过滤后只有在启动时间段内的广告和当天还没有播放的广告了
        List<AdPicBean> list = checkAds(ads, countBean);
        //进行几个判断
        // 1. 当前时间段内只有一个广告
        if (list.size() == 1) {
            // A lone candidate is shown even if it was also the last one shown.
            countBean.addCount(list.get(0).adId);
            saveAdCount(countBean);
            SharedUtil.putInt(AD_LAST_ID, list.get(0).adId);
            return list.get(0);
        }
        // 2. 当前广告数大于1
        else if (list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                AdPicBean bean = list.get(i);
                // Drops the previously shown ad. For example, with candidates [3, 5] and last id
                // 5, only 3 remains.
                if (bean.adId == SharedUtil.getInt(AD_LAST_ID, 0))
                    list.remove(bean);
            }
            //随机产生一个下标,取出数据
            if (list.size() > 0) {
                // Math.random lies in [0, 1), so the index stays below size. For example, 0.7 × 3
                // = 2.1 becomes 2.
                int index = (int) (Math.random() * list.size());
                countBean.addCount(list.get(index).adId);
                saveAdCount(countBean);
                SharedUtil.putInt(AD_LAST_ID, list.get(index).adId);
                return list.get(index);
            }
        }
        // 3. 当前广告为空
        return null;
    }

    /**
     * Falls back to a fresh bean, with the current time and an empty list, when nothing is stored
     * or parsing fails.
     */
    private static AdCountBean getAdCountBean() {
        AdCountBean adCountBean = null;
        String savedCount = SharedUtil.getString(AD_COUNT, "");
        try {
            adCountBean = GsonUtil.json2Bean(savedCount, AdCountBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adCountBean == null) {
            adCountBean = new AdCountBean();
            adCountBean.lastTime = System.currentTimeMillis();
            adCountBean.ads = new ArrayList<>();
        }
        return adCountBean;
    }

    private static void saveAdCount(AdCountBean adCountBean) {
        if (adCountBean == null)
            return;
        // lastTime is refreshed on every save, so the day check in checkAds compares against the
        // last recorded show.
        adCountBean.lastTime = System.currentTimeMillis();
        String savedCount = new Gson().toJson(adCountBean);
        SharedUtil.putString(AD_COUNT, savedCount);
    }

    private static List<AdPicBean> checkAds(List<AdPicBean> ads, AdCountBean bean) {
        long currentTime = System.currentTimeMillis();
        // A new calendar day clears all counts, which resets each ad's daily quota.
        if (!isSameDay(bean.lastTime, currentTime)) {
            bean.ads.clear();
            bean.lastTime = currentTime;
        }
        List<AdPicBean> list = new ArrayList<>();
        for (AdPicBean adPic : ads) {
            // The time bounds are strict. An ad with perDay 3 already shown 3 times today gives 0
            // and is excluded. Its image file must also exist.
            if (currentTime > adPic.startTime &&
                    currentTime < adPic.endTime &&
                    adPic.perDay - bean.getCount(adPic.adId) != 0) {
                File file = new File(FileUtil.getAdPicDir() + adPic.adId + ".png");
                if (file.exists())
                    list.add(adPic);
            }
        }
        return list;
    }

    /**
     * Shared path rule that the download, deletion and selection steps all rely on.
     */
    public static String getAdDir(int id) {
        return FileUtil.getAdPicDir() + id + ".png";
    }

    private static boolean isSameDay(long time1, long time2) {
        Date date1 = new Date(time1);
        Date date2 = new Date(time2);
        // The deprecated Date getters use the default time zone, so "same day" means the same
        // local year, month and day of month.
        return date1.getYear() == date2.getYear() &&
                date1.getMonth() == date2.getMonth() &&
                date1.getDate() == date2.getDate();
    }
}
