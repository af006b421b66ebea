/*
 * Activity base that shows a loading view, an error view or the main view inside one root
 * container while a subclass loads its data. onCreate sets the shared layout, shows the loading
 * view, calls creatView (where a subclass should call setBaseContentView) and then calls
 * startLoad. The subclass ends each load with loadSuccess or loadError. The error view's reload
 * button returns to the loading view and calls startLoad again.
 */
package tv.buka.theclass.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public abstract class AutoActivity extends BaseActivity{

    protected RelativeLayout rootView;

    protected View mainView;//正常显示的view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auto);
        rootView = (RelativeLayout) findViewById(R.id.root_container);

        // The loading view goes in before startLoad so the container is never blank while the
        // first load runs.
        getLoadingView();
        creatView();
        startLoad();

    }

    @Override
    protected void onStart(){
        super.onStart();

    }

    protected View getLoadingView(){

        rootView.removeAllViews();
        // With attach set to true, inflate adds the layout to rootView and returns rootView itself
        // rather than the inflated layout.
        View view = LayoutInflater.from(this).inflate(R.layout.pager_loading_loading, rootView, true);

        return view;
    }


    protected View getErrorView(){

        View view =LayoutInflater.from(this).inflate(R.layout.pager_loading_error, rootView, true);
        view.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingView();
                startLoad();
            }
        });

        return view;
    }

    protected abstract void startLoad();

    protected void creatView(){}

    /**
     *  必须在loadSuccess之前调用
     *
     * @param view
     */
    protected void setBaseContentView(View view){
        mainView = view;
        ButterKnife.bind(this, mainView);
    }

    /**
     *  必须在loadSuccess之前调用
     *
     * @param layoutResID
     */
    protected void setBaseContentView(int layoutResID){
        mainView = LayoutInflater.from(this).inflate(layoutResID, null, false);
        ButterKnife.bind(this, mainView);
    }

    protected void loadSuccess(){

        // Skips the swap when mainView is already shown, so calling loadSuccess after each reload
        // does not detach and re-add it.
        if(mainView.getParent() != rootView){
            rootView.removeAllViews();
            rootView.addView(mainView);
        }
    }

    protected void loadError(){

        rootView.removeAllViews();

        getErrorView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    protected void hideBar(){
        findViewById(R.id.rl_titlebar).setVisibility(View.GONE);
    }
}
