package tv.buka.theclass.presenter;

import android.app.Activity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import tv.buka.theclass.contract.view.IPresenter;
import tv.buka.theclass.contract.view.IView;

/**
 * Holds the view and the activity, and the rx requests started through addSubscrebe. detachView
 * cancels those requests and drops the view, so late replies find mView null.
 */
public abstract class BasePresenter<V extends IView> implements IPresenter {

    protected Activity mActivity;
    protected V mView;
    protected CompositeSubscription mCompositeSubscription;

    public BasePresenter(Activity activity, V view) {
        mActivity = activity;
        mView = view;
    }

    protected void addSubscrebe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void detachView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
        mView = null;
        mActivity = null;
    }
}
