/*
 * Base class for the app's activities. onCreate runs in a fixed order: it stores the context, asks
 * the subclass for its presenter, creates the inflater, then calls initView and initData.
 * onDestroy undoes the ButterKnife binding and detaches the presenter. The toolbar helpers wrap a
 * title-bar view in a ToolbarWrapper to set its title and back button.
 */
package tv.buka.theclass.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;
import tv.buka.theclass.contract.view.IPresenter;
import tv.buka.theclass.ui.widget.ToolbarWrapper;

public abstract class BaseActivity<T extends IPresenter> extends AppCompatActivity implements ToolbarWrapper.OnBackPressedListener {

    protected LayoutInflater mInflater;
    protected T mPresenter;
    protected View mainView;
    private View toolbar;
    protected Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The presenter is created before initView, so subclasses can use mPresenter while
        // building views. It may be null, as in AddFeedbackAactivity.
        mPresenter = getPresenter();
        mInflater = LayoutInflater.from(this);
        initView(savedInstanceState);
        initData();

    }

    @Override
    protected void onDestroy() {
        // Unbinding runs before the presenter is detached and before the superclass destroy.
        ButterKnife.unbind(this);
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }

        super.onDestroy();
    }


    public void initToolbar(String title, boolean isBackExist) {
        initToolbar(null, title, isBackExist);
    }

    public void initToolbar(View titleBarView) {
        this.toolbar = titleBarView;
    }

    /**
     * 初始化头部TitleBar
     *
     * @param titlebar     头部TitleBar，如果传进来为空则默认加载第一个rl_titlebar
     * @param title        头部标题
     * @param isBackExist  是否存在返回按钮
     */
    public void initToolbar(View titlebar, String title, boolean isBackExist) {
        // Uses the view passed in, otherwise the cached toolbar, otherwise R.id.rl_titlebar from
        // the layout, which is then cached. If none is found it returns without doing anything.
        if (titlebar != null) {
            toolbar = titlebar;
        } else if (toolbar == null) {
            toolbar = findViewById(R.id.rl_titlebar);
            if (toolbar == null) {
                return;
            }
            titlebar = toolbar;
        } else {
            titlebar = toolbar;
        }
        ToolbarWrapper tw = getToolbarWrapper(titlebar);
        tw.setTitle(title);
        if (isBackExist) {
            // The activity itself is the back listener, through
            // ToolbarWrapper.OnBackPressedListener.
            tw.setBackOn(this);
        } else {
            tw.showLeft(false);
        }
    }

    private ToolbarWrapper getToolbarWrapper(View view) {
        return new ToolbarWrapper(view);
    }

    public View getToolbar() {
        return toolbar;
    }

    /**
     * A new wrapper is built on every call. If the layout has no R.id.rl_titlebar, it wraps null.
     */
    public ToolbarWrapper getToolbarWrapper() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.rl_titlebar);
        }
        return new ToolbarWrapper(toolbar);
    }

    protected void setBaseContentView(int resId) {
        setContentView(resId);
        ButterKnife.bind(this);
    }

    protected abstract T getPresenter();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

}
