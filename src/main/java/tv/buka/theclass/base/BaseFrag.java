/*
 * Fragment base that builds its view once through creatView, reuses it when onCreateView runs
 * again, and caches the hosting activity as a BaseActivity. init runs on every onCreateView call,
 * so it must cope with a reused view.
 */
package tv.buka.theclass.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFrag extends Fragment {
    protected View mView;
    protected BaseActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if(mView == null){
            mView = creatView(inflater, container);
        }

        if(mActivity == null){
            mActivity = (BaseActivity) getActivity();
        }

        init();

        return mView;
    }

    protected View findViewById(@IdRes int id) {
        // Works only after onCreateView has built mView.
        return mView.findViewById(id);
    }

    protected abstract View creatView(LayoutInflater inflater, @Nullable ViewGroup container);
    protected abstract void init();

}
