/*
 * Base activity that shows one container as either a loading spinner, the subclass's content or an
 * error screen with a reload button. onCreate sets the shared activity_auto layout, shows the
 * spinner, then calls creatView, initView and startLoad in that order. creatView is expected to
 * build mainView through setBaseContentView so that initView can use the bound fields. The
 * subclass ends loading with loadSuccess or loadError, and the error screen's reload shows the
 * spinner and calls startLoad again.
 */
package tv.buka.theclass.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public abstract class LoadingActivity extends BaseActivity {
    protected View mainView;
    protected RelativeLayout rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);
        rootView = (RelativeLayout) findViewById(R.id.root_container);
        showLoadingView();
        creatView();
        initView();
        startLoad();
    }
    protected abstract void creatView();


    protected abstract void initView();

    protected abstract void startLoad();

    protected void hideBar() {
        findViewById(R.id.rl_titlebar).setVisibility(View.GONE);
    }

    private void showLoadingView() {
        rootView.removeAllViews();
        LayoutInflater.from(this).inflate(R.layout.pager_loading_loading,  rootView, true);
    }

    private void showErrorView() {
        View view = LayoutInflater.from(this).inflate(R.layout.pager_loading_error, rootView, true);
        view.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载
                showLoadingView();
                startLoad();
            }
        });
    }

    protected void setBaseContentView(View view) {
        mainView = view;
        ButterKnife.bind(this, mainView);
    }
    protected void setBaseContentView(int resId) {
        mainView = LayoutInflater.from(this).inflate(resId,null,false);
        ButterKnife.bind(this, mainView);
    }

    protected void loadSuccess() {
        // Clearing drops the spinner or error view; mainView was inflated with no parent, so it
        // can be added here.
        rootView.removeAllViews();
        rootView.addView(mainView);
    }

    protected void loadError(){
        rootView.removeAllViews();
        showErrorView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
