/*
 * Base activity that swaps a single container, rootView, between a spinner, the subclass's content
 * view, an empty screen and an error screen with a retry button. onCreate runs a fixed sequence:
 * the shared activity_auto layout, the spinner, then creatView, initView, initData and startLoad.
 * creatView must fill mainView through setBaseContentView. The subclass reports the outcome by
 * calling loadSuccess, loadEmpty or loadError, and retry shows the spinner again before calling
 * reLoad.
 */
package tv.buka.theclass.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.UIUtil;

public abstract class SwitchActivity extends BaseActivity {
    protected View mainView;
    /**
     * 先显示加载view,再在startLoad()当中开始加载
     * 加载成功后调用loadSuccess(),把原本的view显示出来.
     */
    protected RelativeLayout rootView;

    /**
     * Final so every subclass keeps this order and customizes through the hooks instead; initView
     * and initData do nothing unless overridden.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);
        rootView = (RelativeLayout) findViewById(R.id.root_container);
        getLoadingView();
        creatView();
        initView();
        initData();
        startLoad();
    }

    protected abstract void creatView();

    @Override
    protected void onStart() {
        super.onStart();

    }

    protected void initView() {

    }

    protected void initData() {

    }

    /**
     * 开始加载，调用此方法出现转圈圈
     */
    protected View getLoadingView() {
        rootView.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.pager_loading_loading, rootView, true);
        return view;
    }

    /**
     * 加载失败，调用此方法出现加载失败的画面
     */
	protected View getErrorView(){
		// Adds to rootView without clearing it; loadError clears first, so the error layout ends
		// up as the only child.
		View view = LayoutInflater.from(this).inflate(R.layout.error_no_net, rootView,true);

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
        View view = LayoutInflater.from(this).inflate(R.layout.activity_none_view, rootView, true);
        TextView tvNone = (TextView) view.findViewById(R.id.no_date_text);
        // The text comes from getEmptyText, which subclasses may override.
        tvNone.setText(getEmptyText());
        return view;
    }

    protected String getEmptyText() {
        return "当前没有数据";
    }

    protected void setBaseContentView(View view) {
        mainView = view;
        ButterKnife.bind(this, mainView);
    }

    protected void setBaseContentView(int resId) {
        // Inflated without a parent so that loadSuccess can add it to rootView, where it gets
        // MATCH_PARENT layout params.
        mainView = LayoutInflater.from(this).inflate(resId, null, false);
        ButterKnife.bind(this, mainView);
    }

    protected  void reLoad(){
        startLoad();
    }

    protected abstract void startLoad();

    /**
     * 当界面需要加载完成时调用
     */
    protected void loadSuccess() {
        // When mainView is already the shown child nothing is cleared, so calling this again after
        // a refresh keeps the content in place.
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

    @Override
    protected void onDestroy() {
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
        // finishPull runs 500 ms later through UIUtil.postDelayed, and the runnable holds the
        // PullLayout until then.
        UIUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullLayout.finishPull();
            }
        }, 500);
    }
}
