package tv.buka.theclass.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.buka.theclass.contract.view.IPresenter;

/**
 * Fragment twin of activity.BaseActivity. onCreate runs getPresenter, then init; onCreateView
 * returns initView; onViewCreated calls viewCreate. The presenter is detached in onDestroy.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment {

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is set by now, which the presenters take as their activity.
        mPresenter = getPresenter();
        init(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreate(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }

    protected abstract P getPresenter();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void viewCreate(View view, Bundle savedInstanceState);
}
