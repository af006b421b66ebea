/*
 * Fragment base that either returns a plain success view or wraps loading in a LoadingPager with
 * loading, empty, error and success states. onCreateView reads the "bundle" argument and inflates
 * and binds the getBindRes layout once. If needShowProgress is false, it calls onLoadData directly
 * while mData is null and returns the success view. Otherwise it builds a LoadingPager whose hooks
 * call back into this fragment, and it shows that pager. The success view and the pager are kept
 * in fields across view recreation, and onDestroy tears down the pager, the binding and
 * mSubscription.
 */
package tv.buka.theclass.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.List;

import rx.Subscription;

import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.rx.RxUtil;
import tv.buka.theclass.utils.text.StringUtil;

public abstract class BaseFragment<T> extends Fragment {

    protected View mView;
    protected BaseActivity mActivity;

    private LoadingPager mContentView;
    protected View mSuccessView;//加载页面成功的view

    protected final String TAG = getClass().getSimpleName();

    public List<T> mData;// 必须通过setData(data)方法赋值

    protected Serializable mExtraData;
    /**
     * Unsubscribed through RxUtil in onDestroy, so a subclass can keep its running request here.
     */
    protected Subscription mSubscription;

    protected BaseFragment mFragment;

    private boolean mShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActivity == null) {
            mActivity = (BaseActivity) getActivity();
        }
        if (mFragment == null) {
            mFragment = this;
        }
    }

    protected void Logd (Object str){
        if (ConstantUtil.IS_TEST_MODE) {
            Log.d("****", String.valueOf(str));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        onGetArguments();
        if (mView == null) {
            mView = onInjectView(inflater, container);
        }

        if(!needShowProgress()){
            if(mData == null){
                // Runs synchronously on this path and its LoadResult is not used; it is skipped
                // once mData has been set.
                onLoadData();
            }
            if (mSuccessView == null) {

                mSuccessView = onCreateSuccessView();
            }else {
                // A reused view may still be attached to the previous container, and a view with a
                // parent cannot be added to another one, hence the removal call.
                ViewUtil.removeSelfFromParent(mSuccessView);
            }
            return mSuccessView;
        }else{
            if (mContentView == null) {

                mContentView = new LoadingPager(mActivity) {
                    @Override
                    protected View createLoadSuccessView() {
                        return BaseFragment.this.onCreateSuccessView();
                    }

                    @Override
                    protected View getEmptyView() {
                        return BaseFragment.this.getEmptyView();
                    }

                    @Override
                    protected View getErrorView() {

                        return BaseFragment.this.getErrorView();
                    }

                    @Override
                    protected View getLoadingView() {

                        return BaseFragment.this.getLoadingView();
                    }

                    @Override
                    public LoadResult load() {
                        return BaseFragment.this.onLoadData();
                    }
                };
                // show runs only when the pager is first built; a reused pager is returned without
                // it.
                mContentView.show();
            } else {
                ViewUtil.removeSelfFromParent(mContentView);
            }
            return mContentView;
        }
    }

    protected abstract View onCreateSuccessView();

    protected abstract LoadingPager.LoadResult onLoadData();

    protected View getLoadingView(){
        return null;
    }

    protected View getErrorView(){
        return null;
    }

    protected View onInjectView(LayoutInflater inflater, ViewGroup container){
        View view = null;
        int res = getBindRes();
        if(res != 0){
            // Inflated with attachToRoot false, so the container only supplies layout params.
            view = inflater.inflate(res, container, false);
            ViewUtil.bind(this, view);
        }

        return view;
    }

    protected int getBindRes(){
        return 0;
    }

    public void refresh() {
        if (mContentView != null) {
            // Does nothing when needShowProgress is false, because no pager exists on that path.
            mContentView.refresh();
        }
    }

    public LoadingPager.LoadResult check(Object obj){
        // Example: null gives LOAD_ERROR, an empty list gives LOAD_EMPTY, and a non-empty list
        // that is not a BaseInfo gives LOAD_SUCCESS.
        if (obj == null) {
            return LoadingPager.LoadResult.LOAD_ERROR;
        }
        if(obj instanceof List){
            List list = (List) obj;
            if(list.size() == 0){
                return LoadingPager.LoadResult.LOAD_EMPTY;
            }
        }
        if(obj instanceof BaseInfo) {
            BaseInfo baseInfo = (BaseInfo) obj;
            if(!StringUtil.isEquals("success", Integer.valueOf(baseInfo.result))){
                return LoadingPager.LoadResult.LOAD_ERROR;
            }
        }
        return LoadingPager.LoadResult.LOAD_SUCCESS;
    }

    /**
     * 验证数据是否可用
     *
     * @param list
     * @return
     */
    protected boolean checkDataAvailable(List<? extends Object> list) {
        LoadingPager.LoadResult result = check(list);
        // Only LOAD_ERROR counts as unavailable; an empty list still returns true.
        if (result == LoadingPager.LoadResult.LOAD_ERROR) {
            LogUtil.e(TAG, "数据加载失败");
            return false;
        }
        return true;
    }

    protected void onGetArguments() {
        if (getArguments() != null) {
            // Arguments are read on every onCreateView; with no arguments, mExtraData keeps its
            // previous value.
            mExtraData = getArguments().getSerializable("bundle");
        }
    }

    protected View getEmptyView() {
        return null;
    }

    protected boolean needShowProgress(){
        return true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory(); //清理缓存
        LogUtil.d(TAG, "onLowMemory： 清理缓存");
        System.gc(); //回收垃圾
    }

    /**
     * 必须通过这个方法给mData赋值
     */
    public void setData(List<T> data){
        this.mData = data;
    }

    @Override
    public void onDestroy() {
        if(mContentView != null){
            mContentView.onDestroy();
        }

        // Unbinds only when onInjectView did bind, which is when getBindRes is non-zero.
        if(getBindRes() != 0){
            ButterKnife.unbind(this);
        }

        RxUtil.unSubscribe(mSubscription);

        super.onDestroy();
    }

    protected void gotoPagerActivity(Class<? extends BasePager> clz, @StringRes int titleId) {
        UIUtil.gotoPagerActivity(mActivity, null, clz, UIUtil.getString(titleId));
    }

}
