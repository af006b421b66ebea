/*
 * Opens a detail activity for a given fragment class, passing a payload and a title inside one
 * ParamInfo extra. The activity starts either plainly or for a result, depending on the request
 * code.
 */
package tv.buka.theclass.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.io.Serializable;

import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.bean.ParamInfo;

/**
 * 1、跳转二级详情页面
 * 2、为登录状态下 才能跳转的，先跳转登录
 */
@SuppressWarnings("unchecked")
public class DetailActivityUtil {
    private String TAG="DetailActivityUtil";
    private Activity mActivity;


    /**
     * The held activity serves both as the Intent's context and as the starter of the new screen.
     */
    public DetailActivityUtil(Activity mContext){
        this.mActivity=mContext;
    }

    /**
     *  跳转到 详情页面
     * @param targetActivity   每个tab 对应的 Activity 名称  如： MessageDetailActivity
     * @param param  参数对象
     * @param targetFragment   tab 对应的Fragment名称
     * @param title   2级 详细页面的 标题
     * @param requestCode  大于0时以startActivityForResult方式跳转
     */
    public void gotoDetailActivity(Class<?> targetActivity, Serializable param, @NonNull Class<?> targetFragment,String title, int requestCode) {

        // Redirects to the login screen and returns only when isLoggedIn gives false and
        // BaseApplication.hasLoginOn is also false.
        if (!isLoggedIn(targetFragment) && !BaseApplication.hasLoginOn) {//未登录
            LogUtil.d(TAG, "跳转页面: "+targetFragment.getSimpleName()+"失败，必须先登录才能进行该页面的跳转。");
            UIUtil.gotoLoginActivity(mActivity);
            return;
        }
        Intent intent = new Intent(mActivity,targetActivity);

        // Payload, fragment class and title travel together under the paramInfo extra key, which
        // the reading side must use as well.
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.obj=param;
        paramInfo.clazz=targetFragment;
        paramInfo.title=title;

        //参数集
        intent.putExtra("paramInfo", paramInfo);
        // A positive requestCode starts the activity for a result, with null as the fourth
        // argument; zero or a negative value starts it normally.
        if (requestCode > 0) {
            UIUtil.startActivityForResult(mActivity, intent, requestCode, null);
        } else {
            UIUtil.startActivity(mActivity, intent);
        }
    }



    /**
     * 是否已经登录，当前始终返回true
     */
    private boolean isLoggedIn(Class<?> clazz) {
        return true;
    }


}
