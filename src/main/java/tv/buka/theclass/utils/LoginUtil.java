/*
 * Handles sign-in and sign-out. login sends the credentials through LoginProrocol with a
 * subscriber that shows a progress dialog, then passes the first returned user to onLogined, which
 * stores it locally and opens either the main screen or CompleteInfoActivity. loginOut resets the
 * stored user fields, clears the push alias and habit data, and returns to the login screen; both
 * paths finish the calling activity.
 */
package tv.buka.theclass.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.List;
import java.util.Set;

import rx.Subscriber;

import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.HabitBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.prorocolencry.LoginProrocol;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.activity.user.CompleteInfoActivity;
import tv.buka.theclass.ui.activity.user.LoginActivity;

public class LoginUtil {
    final String TAG = "LoginUtil";

    public void login(String userName, String passWord, final
    Activity activity) {
        new LoginProrocol(userName, passWord).execute(new Subscriber<BaseBean<List<UserBean>>>() {
            ProgressDialog pd;

            @Override
            public void onStart() {
                // onStart runs before any result arrives, so onNext and onError can dismiss pd.
                pd = UIUtil.showProgressDialog(activity, "正在登录...");

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                try {
                    pd.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNext(BaseBean<List<UserBean>> listBaseBean) {
                try {
                    pd.dismiss();
                    // A code other than 1 only shows the server message; user data, if present, is
                    // still used below.
                    if (listBaseBean.code != 1) {
                        ToastUtil.showToast(listBaseBean.message);
                    }

                    if (listBaseBean.data != null && listBaseBean.data.size() > 0) {
                        UserBean bean = listBaseBean.data.get(0);
                        onLogined(bean, activity);
                    }
                } catch (Exception e) {
                    // Any exception while handling the result is routed to onError, which prints
                    // it and tries dismissing the dialog again.
                    onError(e);
                }

            }
        });
    }

    private void onLogined(UserBean bean, Activity activity) {
        if (bean == null) {
            ToastUtil.showToast("登陆失败！");
            return;
        }
        UserUtil.saveUserBean2Local(bean);
        // When perfect is 1 the push alias is set to the user id as text and the main screen
        // opens; any other value opens CompleteInfoActivity. The alias callback ignores its
        // result.
        if (bean.perfect == 1) {
            JPushInterface.setAlias(activity, "" + bean.userId, new TagAliasCallback() {
                public void gotResult(int responseCode, String alias, Set<String>
                        tags) {
                }
            });
            UIUtil.startActivity(activity, MainActivity.class);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, CompleteInfoActivity
                    .class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public static void loginOut(final Activity activity) {
        // 清空token
        UserUtil.saveToken("");
        UserUtil.saveUserId(0);
        UserUtil.saveUserName("");
        UserUtil.savePerfect(0);
        UserUtil.saveSchoolName("");
        UserUtil.saveSchoolId(0);
        UserUtil.saveGrade("");
        UserUtil.saveGradeId("");
        UserUtil.saveClassNameAndNum();
        // A null alias clears the alias bound to this device at login.
        JPushInterface.setAlias(activity, null, new
                TagAliasCallback() {
                    public void gotResult(int responseCode, String alias, Set<String>
                            tags) {
                    }
                });
        // 清除习惯数据
        HabitBean.initData(activity, false);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
