/*
 * An RxJava subscriber that shows a submitting progress dialog when it starts, dismisses it when
 * the stream completes or fails, and turns errors into a toast.
 */
package tv.buka.theclass.utils.rx;

import android.app.Activity;
import android.app.ProgressDialog;

import rx.Subscriber;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

public abstract class MySubscriber<T> extends Subscriber<T> {


    private ProgressDialog progressDialog;

    Activity mActivity;

    public MySubscriber(Activity context) {
        this.mActivity = context;

    }

    @Override
    public void onStart() {

        // onCompleted and onError dismiss this dialog, so onStart must run before either of them.
        progressDialog = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.submitting));
    }

    @Override
    public void onCompleted() {
        progressDialog.dismiss();
        mActivity = null;

    }

    @Override
    public void onError(Throwable e) {

        progressDialog.dismiss();

        ToastUtil.showToast(e);
    }


}
