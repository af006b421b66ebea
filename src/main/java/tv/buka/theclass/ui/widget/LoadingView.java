/*
 * A base frame that shows either a subclass's content view or a loading, error or empty layout
 * inflated straight into itself. Construction calls init(), which stores the context and then
 * calls creatView() before startLoad(), so a subclass sets its content through
 * setBaseContentView() in creatView() before loading begins. Subclasses report outcomes with
 * loadSuccess(), loadEmpty() or loadError(), and each of these replaces the current children. The
 * error layout's reload button swaps in the loading layout and calls reLoad().
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public abstract class LoadingView extends FrameLayout {

    protected Context context;
    protected View mainView;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化操作
     */
    protected void init(Context context) {
        // Runs inside the superclass constructor, so creatView() and startLoad() execute before
        // the subclass's own field initializers.
        this.context = context;
        creatView();
        startLoad();
    }

    protected abstract void creatView();

    protected void reLoad() {
        startLoad();
    }

    public abstract void startLoad();

    /**
     * 设置内容布局
     */
    protected void setBaseContentView(View view) {
        mainView = view;
        // Butter Knife fills this object's annotated fields with views found inside mainView.
        ButterKnife.bind(this, mainView);
    }

    protected void setBaseContentView(int layoutRes) {
        // Inflated without a parent; loadSuccess() supplies match-parent layout params when it
        // adds the view.
        setBaseContentView(LayoutInflater.from(context).inflate(layoutRes, null, false));
    }

    /**
     * 获取加载View
     */
    protected View getLoadingView() {
        removeAllViews();
        // Inflating with attachToRoot true returns the root, so the value returned here is this
        // frame, not the inflated layout.
        View loadingView = LayoutInflater.from(this.context).inflate(R.layout.pager_loading_loading, this, true);
        return loadingView;
    }

    /**
     * 获取加载错误的View
     */
    protected View getErrorView() {
        //错误界面
        View errorView = LayoutInflater.from(this.context).inflate(R.layout.activity_net_error, LoadingView.this, true);
        // errorView is this frame (see getLoadingView), so the button is looked up among all
        // current children.
        errorView.findViewById(R.id.re_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingView();
                reLoad();
            }
        });
        return errorView;
    }

    /**
     * 获取空数据的View
     */
    protected View getEmptyView() {
        //无数据页面
        View emptyView = LayoutInflater.from(context).inflate(R.layout.activity_none_view, LoadingView.this, true);
        TextView noDateText = (TextView) emptyView.findViewById(R.id.no_date_text);
        return emptyView;
    }

    /**
     * 成功加载 显示正常界面
     *
     */
    protected void loadSuccess() {
        // Skips the rebuild when the content is already shown, so repeated success reports do not
        // detach and re-add it.
        if (mainView.getParent() != LoadingView.this) {
            removeAllViews();
            addView(mainView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 加载成功  显示空数据界面
     */
    protected void loadEmpty() {
        removeAllViews();
        getEmptyView();
    }

    /**
     * 加载失败 显示错误界面
     */
    protected void loadError() {
        removeAllViews();
        getErrorView();
    }

}
