/*
 * Fragment version of the same swapping container. creatView(inflater, container) returns the
 * shared activity_auto layout, and init looks up rootView and the title bar, shows the spinner,
 * then runs creatView, initView, initData and startLoad. Subclasses build mainView with
 * setBaseContentView in creatView and later call loadSuccess, loadEmpty or loadError. The error
 * screen's retry shows the spinner and calls reLoad. Inflation uses the host activity held in
 * mActivity.
 */
package tv.buka.theclass.base;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.ToolbarWrapper;
import tv.buka.theclass.utils.UIUtil;

public abstract class SwitchFragment extends BaseFrag {
    /**
     * 整体界面容器
     */
    protected RelativeLayout rootView;
    /**
     * 真正的界面
     */
    protected View mainView;
    /**
     * titlebar
     */
    protected View titlebar;

    /**
     * attachToRoot is false because the fragment returns this view and the caller attaches it.
     */
    @Override
    protected View creatView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_auto, container, false);
    }


    @Override
    protected void init() {
        // These lookups run on the view returned by creatView(inflater, container), and rootView
        // has to exist before getLoadingView clears it.
        rootView = (RelativeLayout) findViewById(R.id.root_container);
        // Kept for getToolbarWrapper, which wraps a new ToolbarWrapper around it on every call.
        titlebar = findViewById(R.id.rl_titlebar);
        getLoadingView();
        creatView();
        initView();
        initData();

        startLoad();
    }

    protected abstract void creatView();

    protected abstract void initView();

    protected abstract void initData();

    public ToolbarWrapper getToolbarWrapper() {
        return new ToolbarWrapper(titlebar);
    }

    protected void setBaseContentView(View view) {
        mainView = view;
        ButterKnife.bind(this, mainView);
    }

    protected void setBaseContentView(int resId) {
        // Inflated with mActivity and no parent, so that loadSuccess can add it with MATCH_PARENT
        // params.
        mainView = LayoutInflater.from(mActivity).inflate(resId, null, false);
        ButterKnife.bind(this, mainView);
    }

    protected void reLoad(){
        startLoad();
    }

    protected abstract void startLoad();

    /**
     * 当界面需要加载完成时调用
     */
    protected void loadSuccess() {
        // Does nothing when mainView is already rootView's child, so repeated calls leave the
        // content in place.
        if (mainView.getParent() != rootView) {
            rootView.removeAllViews();
            rootView.addView(mainView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }
    /**
     * 当界面没有内容需要加载空页面时调用
     */
    protected void loadEmpty() {
        rootView.removeAllViews();
        getEmptyView();
    }
    /**
     * 当界面加载失败时调用
     */
    protected void loadError(){
        rootView.removeAllViews();
        getErrorView();
    }

    /**
     * 开始加载，调用此方法出现转圈圈
     */
    protected View getLoadingView() {
        // Removes whatever rootView holds, whether content, error view or empty view, before the
        // spinner goes in.
        rootView.removeAllViews();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pager_loading_loading, rootView, true);
        return view;
    }
    /**
     * 加载失败，调用此方法出现加载失败的画面
     */
    protected View getErrorView(){
        // Unlike the activity base, this uses the activity_net_error layout, which must contain a
        // re_load view for the retry listener.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_net_error, rootView,true);
        view.findViewById(R.id.re_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载
                getLoadingView();
                reLoad();
            }
        });
        return view;
    }
    /**
     * 没有内容
     */
    protected View getEmptyView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_none_view, rootView, true);
        TextView tvNone = (TextView) view.findViewById(R.id.no_date_text);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    /**
     * 隐藏标题栏
     */
    protected void hideBar() {
        findViewById(R.id.rl_titlebar).setVisibility(View.GONE);
    }

    protected void stopPull(final PullLayout pullLayout) {
        // Ends the pull after 500 ms through UIUtil.postDelayed.
        UIUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullLayout.finishPull();
            }
        }, 500);
    }
}
