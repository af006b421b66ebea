/*
 * Builds the request for the list of habit targets. It takes no arguments: getURL calls the
 * inherited get() before returning the path, getParams adds only the token, and the reply is
 * parsed as a BaseBean wrapping a list of HabitTargetBounsBean.
 */
package tv.buka.theclass.prorocolencry.habit;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.HabitTargetBounsBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * <p>File description</p>
 * <p>好习惯目标列表rpc协议<p/>
 */
public class HabitTargetListProtocol extends EncryProtocol<BaseBean<List<HabitTargetBounsBean>>> {
    @Override
    protected String getURL() {
        get();
        return "habit/target/list";
    }

    @Override
    protected BaseBean<List<HabitTargetBounsBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<HabitTargetBounsBean>>>() {
        }.getType());
    }


    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
