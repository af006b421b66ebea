/*
 * Fetches the current user's info from "user/user/info" using only the token, and parses it into a
 * BaseBean wrapping a list of UserBean. Parsing also checks the reply's code and, on 2, shows a
 * toast and opens LoginActivity, so this side effect happens wherever the result is parsed.
 * execute() fires the request with a success callback that does nothing and an error callback that
 * prints the stack trace, so on a valid reply the login redirect is the only visible effect.
 */
package tv.buka.theclass.prorocolencry;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.ui.activity.user.LoginActivity;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class UserInfoProtocol extends EncryProtocol<BaseBean<List<UserBean>>> {
    @Override
    protected String getURL() {
        return "user/user/info";
    }

    @Override
    protected BaseBean<List<UserBean>> parseFromJson(String json) {
        BaseBean<List<UserBean>> bean = GsonUtil.json2List(json,new TypeToken<BaseBean<List<UserBean>>>(){}.getType());
        // code 2: login expired, send the user back to the login screen
        if (bean.code == 2) {
            ToastUtil.showSafeToast("登录过期，请重新登录！");
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-Activity Context such as the application context. The bean is still returned
            // after the redirect, so callers also see code 2.
            UIUtil.getContext().startActivity(new Intent(UIUtil.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return bean;
    }


    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }

    public Subscription execute() {
        return super.execute(new Action1<BaseBean<List<UserBean>>>() {
            @Override
            public void call(BaseBean<List<UserBean>> listBaseBean) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
