/*
 * Shows one of four child views (loading, error, empty or success), chosen by a state field that
 * moves from not loaded, to loading, to the outcome of a background load. show() runs the
 * subclass's load() on a new thread and turns the returned LoadResult into a state on the main
 * thread. It builds the success view through createLoadSuccessView() when needed, then calls
 * showPager(), which swaps children with a fade. A delayed task repaints after 200 ms unless the
 * load already finished faster, so quick loads skip the loading view. refresh() and the default
 * error view's reload button cancel the pending load, drop the success view and start over.
 */
package tv.buka.theclass.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseInfo;
import tv.buka.theclass.utils.AnimationUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.text.StringUtil;

public abstract class LoadingPager extends FrameLayout {

	private final String TAG = "LoadingPager";

	private static final long DELAY_TIME = 200; // 延迟200毫秒显示

	// 未加载  加载中  加载失败  加载为空  加载成功
	public static final int UN_LOADING = 1;
	public static final int LOADING = 2;
	public static final int LOAD_ERROR = 3;
	public static final int LOAD_EMPTY = 4;
	public static final int LOAD_SUCCESS = 5;

	/**
	 * Always holds one of the five constants above; show() and the load callbacks write it, and
	 * showPager() reads it to pick the child to display.
	 */
	private int mState; // 记录当前状态

	private View mLoadingView;
	private View mErrorView;
	private View mSuccessView;
	private View mEmptyView;

	/**
	 * Set by the load callback when the load took less than DELAY_TIME, telling the delayed task
	 * in show() not to repaint; every show() resets it to false.
	 */
	private boolean flag;

	/**
	 * Handle of the running load, kept so refresh() and onDestroy() can cancel it and so the
	 * result callback can end it after its single value.
	 */
	private Subscription mSubscription;

	public LoadingPager(Context context) {
		super(context);
		init(context);
	}

	public LoadingPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingPager(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Starting in UN_LOADING is what makes the first show() launch a load.
	 */
	private void init(Context context) {
		mState = UN_LOADING;
	}

    private void _addView (View view) {

    }

	/**
	 * 页面显示器
	 */
	protected void showPager() {
		// 根据当前状态添加对应的View
		switch (mState) {
			// Both pre-result states show the loading view; it is created lazily and added only
			// when it has no parent, so repeated calls do not restart its fade.
			case UN_LOADING:
			case LOADING:
				// 添加加载中的View
				if (createLoadingView().getParent() == null) {
					removeAllChildrenAndAddNewChild(mLoadingView);
				}
				break;
			case LOAD_ERROR:
				// 添加加载失败的View
				if (createErrorView().getParent() == null) {
					removeAllChildrenAndAddNewChild(mErrorView);
				}
				break;
			case LOAD_EMPTY:
				// 添加加载成功但数据为空的View
				if (createEmptyView().getParent() == null) {
					removeAllChildrenAndAddNewChild(mEmptyView);
				}
				break;
			case LOAD_SUCCESS:
				// A success with no view (createLoadSuccessView() returned null) is shown as an
				// error: the state is rewritten and the recursive call lands in the LOAD_ERROR
				// branch.
				if (mSuccessView == null) {
					mState = LOAD_ERROR;
					showPager();
					break;
				}

				// 加载成功则添加对应的页面
				removeAllChildrenAndAddNewChild(mSuccessView);
				break;
		}
	}

	/**
	 * Fades every current child from alpha 1 to 0 over 300 ms, and when a fade ends clears all
	 * children and adds newChild, which addView() then fades in; with no children newChild is
	 * added at once.
	 */
	public void removeAllChildrenAndAddNewChild(final View newChild) {
		int firstChildPos = 0;
		if (getChildCount() > 0) {
			for (int i = firstChildPos; i < getChildCount(); i++) {
				final View child = getChildAt(i);
				// Stops when newChild is already a child, so the visible view is not faded out and
				// re-added.
				if (newChild == child) return;
				AnimationUtil.setAlpha(child, 1, 0, 300, new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						removeAllViews();
						addView(newChild);
					}
				});
			}

		} else {
			addView(newChild);
		}
	}

	/**
	 * Only views without a parent are added, since ViewGroup.addView throws for a view that
	 * already has one; this lets showPager() call it repeatedly for cached views.
	 */
	@Override
	public void addView(View child) {
		// 只添加还没有父布局的View, 并淡入显示
		if (child.getParent() == null) {
			super.addView(child);
			AnimationUtil.setAlpha(child, 0, 1, 300);
		}
	}

	/**
	 * 创建空数据View
	 */
	private View createEmptyView() {
		// The subclass hook is asked first and the default layout is the fallback; the result is
		// cached, so either is built only once per pager.
		if (mEmptyView == null) {
			mEmptyView = getEmptyView();
		}
		if (mEmptyView == null) {
			mEmptyView = View.inflate(getContext(), R.layout.pager_loading_empty, null);
		}
		return mEmptyView;
	}

	/**
	 * 创建加载错误View
	 */
	private View createErrorView() {
		if (mErrorView == null) {
			mErrorView = getErrorView();
		}
		if (mErrorView == null) {
			mErrorView = View.inflate(getContext(), R.layout.pager_loading_error, null);
			// Only the default error layout gets this reload button wiring; a view from
			// getErrorView() must handle retry itself.
			mErrorView.findViewById(R.id.btn_reload).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					refresh();
				}
			});
		}
		return mErrorView;
	}

	/**
	 * 创建加载中View
	 */
	private View createLoadingView() {
		if (mLoadingView == null) {
			mLoadingView = getLoadingView();
		}
		if (mLoadingView == null) {
			mLoadingView = View.inflate(getContext(), R.layout.pager_loading_loading, null);
		}
		return mLoadingView;
	}

	/**
	 * 加载中View 由自定义Pager选择使用View，默认为pager_loading_loading
	 */
	protected View getLoadingView() {
		return null;
	}

	/**
	 * 检验数据是否有效
	 */
	public LoadResult check(Object obj) {
		// Maps a loaded object to a result: null gives LOAD_ERROR, an empty List gives LOAD_EMPTY,
		// a BaseInfo whose result is not "success" gives LOAD_ERROR, and anything else (for
		// example a three-element list) gives LOAD_SUCCESS. Nothing in this class calls it; load()
		// implementations can return its value.
		LoadResult loadResult;

		if(obj == null) {
			loadResult = LoadResult.LOAD_ERROR;

		} else {

			// 如果obj是空列表返回LOAD_EMPTY
			if (obj instanceof List) {
				if (((List) obj).size() == 0) return LoadResult.LOAD_EMPTY;
			}

			// 如果obj的状态是失败返回LOAD_ERROR
			if (obj instanceof BaseInfo
					&& !StringUtil.isEquals("success", ((BaseInfo) obj).result))
				return LoadResult.LOAD_ERROR;

			loadResult = LoadResult.LOAD_SUCCESS;
		}
		return loadResult;
	}

	/**
	 * 显示分页视图，在需要该页面视图时调用
	 * @return 当前页面视图
	 */
	public View show() {
			// Error and empty states go back to UN_LOADING so this call retries; in LOADING or
			// LOAD_SUCCESS no new load starts and only the delayed repaint is scheduled.
			if(mState == LOAD_ERROR || mState == LOAD_EMPTY) {
				mState = UN_LOADING;
			}

			flag = false;
	        final long start = System.currentTimeMillis();
		    if(mState == UN_LOADING) {
		        mState = LOADING;
            
		        // load() runs on a fresh thread and its single value is delivered on the main
		        // thread; no onCompleted is sent, so the callback unsubscribes itself after
		        // handling it.
		        mSubscription = Observable.create(new Observable.OnSubscribe<LoadResult>() {
            
		          @Override public void call(Subscriber<? super LoadResult> subscriber) {
		            subscriber.onNext(load());
		          }
		        })
		            .subscribeOn(Schedulers.newThread())
		            .observeOn(AndroidSchedulers.mainThread())
		            .subscribe(new Action1<LoadResult>() {
		              @Override public void call(LoadResult loadResult) {
		                // Example: a load of 120 ms sets flag, so the task due at 200 ms does
		                // nothing; a load of 350 ms leaves flag false, so at 200 ms the loading
		                // view appears and at 350 ms the result replaces it.
		                long loadTime = System.currentTimeMillis() - start;
		                LogUtil.d(TAG, "loadTime: "+loadTime+"ms");
		                if(loadTime < DELAY_TIME) {
		                    flag = true;
		                }
		                // 加载完毕
		                mState = loadResult.getValue();
		                if (mState == LOAD_SUCCESS) {
		                    mSuccessView = createLoadSuccessView();
		                }
		                showPager(); // 添加数据
		                mSubscription.unsubscribe();
		              }
		            }, new Action1<Throwable>() {
		              // An exception thrown by load() ends up here and shows the error view.
		              @Override public void call(Throwable throwable) {
		                LogUtil.d(TAG, "load error: " + throwable);
		                mState = LOAD_ERROR;
		                showPager();
		              }
		            });
		    }

	        
	        // 延迟展示
        	UIUtil.postDelayed(new Runnable() {
        	  @Override public void run() {
	  	      if (!flag) {
		          showPager(); // 加载未在延迟时间内完成时，按当前状态显示对应的view
	              }
	           }
            	}, DELAY_TIME);
        

		// 将当前的LoadingPager返回
		return this;
	}

	/**
	 * 刷新分页
	 */
	public void refresh() {
		// Cancelling first keeps an older load's result from overwriting the new state; the
		// success view is detached and discarded so the next success builds a fresh one.
		if (mSubscription != null) {
			mSubscription.unsubscribe();
		}
		mState = UN_LOADING;
		if (mSuccessView != null) {
			ViewUtil.removeSelfFromParent(mSuccessView);
			mSuccessView = null;
		}

		show();
	}

	/**
	 * 销毁，该页面视图不再使用时调用
	 */
	public void onDestroy() {
		if (mSubscription != null) {
			mSubscription.unsubscribe();
		}
	}

	/**
	 * 创建空数据View由自定义分页决定
	 */
	protected View getEmptyView() {
		return null;
	}

	/**
	 * 创建错误View由自定义分页决定
	 */
	protected View getErrorView() {
		return null;
	}

	// 加载成功的View由具体的页面去定义
	protected abstract View createLoadSuccessView();

	/**
	 * 加载结果
	 */
	public enum LoadResult {
		/**
		 * Each value carries the matching int constant, so getValue() can be stored directly in
		 * mState.
		 */
		LOAD_ERROR(LoadingPager.LOAD_ERROR),
		LOAD_EMPTY(LoadingPager.LOAD_EMPTY),
		LOAD_SUCCESS(LoadingPager.LOAD_SUCCESS);

		int value;

		LoadResult(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/** 加载数据交由子类实现 */
	public abstract LoadResult load();

}
