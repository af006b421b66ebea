/*
 * Base for a screen section whose content goes through a LoadingPager. The pager's load, success,
 * empty and error views come from this class's own methods, so a subclass only implements load and
 * getSuccessView. The constructor optionally inflates and binds a layout from getBindRes, then
 * builds the LoadingPager; callers get it with getView and trigger it with show. The host
 * activity's lifecycle reaches the pager through onDestroy, onResume and onActivityResult.
 * onActivityResult is forwarded only when the host is a DetailPagerActivity.
 */
package tv.buka.theclass.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import tv.buka.theclass.ui.activity.DetailPagerActivity;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.text.RegularUtil;
import tv.buka.theclass.utils.text.StringUtil;

public abstract class BasePager<T> {

    private LoadingPager mContentView;
    protected T mData;
    protected final BaseActivity mActivity;
    protected String TAG = getClass().getSimpleName();
    protected View mView;
    protected Serializable mExtraData;
    private DetailPagerActivity mDetailActivity;
    private View mSuccessView;

    public BasePager(BaseActivity context) {
        if(context instanceof DetailPagerActivity){
            mDetailActivity = (DetailPagerActivity) context;
        }
        mActivity = context;
        Intent intent = mActivity.getIntent();
        intent.getSerializableExtra("");
        // Runs from the constructor, so getBindRes and other overrides are called before subclass
        // field initializers.
        initBaseView();
    }

    private void initBaseView() {
        mView = bindView();

        mContentView = new LoadingPager(mActivity) {
            @Override
            protected View createLoadSuccessView() {
                // Once loading succeeds, the success view replaces the inflated bound view in
                // mView.
                BasePager.this.mView = BasePager.this.getSuccessView();
                return BasePager.this.mView;
            }

            @Override
            protected View getEmptyView() {
                return BasePager.this.getEmptyView();
            }

            @Override
            protected View getErrorView() {
                return BasePager.this.getErrorView();
            }

            @Override
            public LoadResult load() {
                return BasePager.this.load();
            }
        };
        LogUtil.d(TAG, "was showing....");
    }

    protected View getEmptyView() {
        return null;
    }

    private View getErrorView() {
        return null;
    }

    protected boolean needShowProgress() {
        return true;
    }

    public void setExtraData(Serializable data) {
        mExtraData = data;
    }

    private View bindView() {
        int res = getBindRes();
        View view = null;
        // A resource id of 0 means no bound layout; mView then stays null until the success view
        // is created.
        if (res != 0) {
            view = LayoutInflater.from(mActivity).inflate(res, null, false);
            ViewUtil.bind(this, view);
        }
        if (view != null) {
            final View finalView = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the bare root hides the soft keyboard.
                    UIUtil.hideInputMethod(finalView);
                }
            });
        }
        return view;
    }

    protected String getStr(TextView textView) {
        return StringUtil.getTvString(textView);
    }

    protected int getStrlen(TextView textView) {
        return getStr(textView).length();
    }

    protected abstract View getSuccessView();


    protected int getBindRes() {
        return 0;
    }

    public LoadingPager getView() {
        return mContentView;
    }

    /**
     * 让内容区域根据具体情况，显示/隐藏
     */
    public View show() {
        return mContentView.show();
    }

    //让界面在完成一句数据的请求，加载逻辑交给子类别完成。让子类别完成任务
    protected abstract LoadingPager.LoadResult load();


    public void onDestroy() {
        // Unbinds only under the same condition bindView used to bind.
        if (getBindRes() != 0) {
            ViewUtil.unbind(this);
        }
        mContentView.onDestroy();
    }

    public void onBackPressed() {

    }

    /**
     * Delegates classifying a loaded object into a load result to the LoadingPager.
     */
    protected LoadingPager.LoadResult check(Object object) {
        return mContentView.check(object);
    }

    public void onPause(){

    }
    public void onStart(){

    }
    public void onStop(){

    }

    public void onResume() {
        mActivity.onResume();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mDetailActivity != null){
            mDetailActivity.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void startActivityForResult(Intent intent, int requestCode) {
        UIUtil.startActivityForResult(mActivity, intent, requestCode, null);
    }

    protected void finish() {
        if(mActivity != null) {
            mActivity.finish();
        }
    }

    protected boolean isChinese(String s) {
        // Empty input counts as valid. Otherwise the text must match RegularUtil.isChinese and be
        // at most five characters, so a six-character Chinese name returns false.
        return StringUtil.isEmpty(s) || (RegularUtil.isChinese(s) && s.length() <= 5);
    }
}
