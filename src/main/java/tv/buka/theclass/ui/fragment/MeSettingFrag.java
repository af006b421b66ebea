/*
 * Shows the settings screen and reacts to its rows. Feedback, common questions and about-us each
 * open a pager activity, while clearing the cache and logging out each ask for confirmation in a
 * dialog first. The cache size is computed off the main thread whenever the fragment starts and
 * again after a clear. Meanwhile the text view shows a progress string, then the size string or a
 * failure message. Toggling the switch is only logged.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.ui.pager.AboutUsPager;
import tv.buka.theclass.ui.pager.InfoQuestionsPager;
import tv.buka.theclass.ui.pager.InfoSuggestPager;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.FileUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.LoginUtil;
import tv.buka.theclass.utils.ToastUtil;

/**
 * 我的设置
 */
public class MeSettingFrag extends BaseFragment {

    @Bind(R.id.tv_clean_cache)
    TextView tvCleanCache;

    @Override
    protected int getBindRes() {
        return R.layout.frag_me_setting;
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        return check("");
    }

    @Override
    protected View onCreateSuccessView() {
        return mView;
    }

    @Override
    public void onStart() {
        // The label is refreshed before super.onStart, so each return to this screen recomputes
        // the size; tvCleanCache must already be bound by this point.
        initCacheTextView();
        super.onStart();
    }

    private void initCacheTextView() {
        tvCleanCache.setText("获取中...");
        // defer postpones getTotalCacheSize until subscription, so the size computation runs on
        // the io scheduler instead of the calling thread; the result or error is delivered on the
        // main thread because only that thread may touch the TextView.
        Observable.defer(new Func0<Observable<String>>() {
                    @Override
                    public Observable<String> call() {
                        return Observable.just(FileUtil.getTotalCacheSize());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        tvCleanCache.setText(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        tvCleanCache.setText("获取失败");
                    }
                });
    }

    @OnClick({R.id.cv_push, R.id.swi_push, R.id.cv_suggest, R.id.cv_clean_cache, R.id.cv_common_question,
            R.id.cv_about_us, R.id.btn_logout})
    public void onClick(View view) {
        // cv_push and swi_push are routed here too but have no case, so their clicks do nothing in
        // this switch; the switch's state change is handled by onChecked instead.
        switch (view.getId()) {
            // 意见反馈
            case R.id.cv_suggest:
                gotoPagerActivity(InfoSuggestPager.class, R.string.suggest);
                break;
            // 清除缓存
            case R.id.cv_clean_cache:
                onCleanCache();
                break;
            // 常见问题
            case R.id.cv_common_question:
                gotoPagerActivity(InfoQuestionsPager.class, R.string.common_question);
                break;
            // 关于我们
            case R.id.cv_about_us:
                gotoPagerActivity(AboutUsPager.class, R.string.about_us);
                break;
            // 退出登录
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    private void logout() {
        new AlertDialogWrapper(mActivity)
                .single("是否退出登录")
                .onSure(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        LoginUtil.loginOut(mActivity);
                    }
                })
                .show();
    }

    private void onCleanCache() {
        new AlertDialogWrapper(mActivity)
                .single("是否清理缓存")
                .onSure(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        cleanCache();
                    }
                })
                .show();
    }

    private void cleanCache() {
        // Clearing runs on whichever thread invoked the dialog callback, then initCacheTextView
        // recomputes the size so the label shows what is left after clearing rather than the old
        // value.
        FileUtil.clearAllCache();
        ToastUtil.showToast("清理完成");
        initCacheTextView();
    }

    @OnCheckedChanged(R.id.swi_push)
    void onChecked(boolean isChecked) {
        LogUtil.d(TAG, "onChecked", isChecked ? "Checked!" : "Unchecked!");
    }
}
