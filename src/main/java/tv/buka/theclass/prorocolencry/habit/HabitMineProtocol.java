/*
 * Builds the request for the habits the user has already joined. It takes no arguments: getParams
 * adds only the token to the inherited params, getURL calls the inherited get() before returning
 * the path, and the reply is parsed as a BaseBean wrapping a HabitBean list.
 */
package tv.buka.theclass.prorocolencry.habit;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.HabitBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * <p>File description</p>
 * <p>已参与习惯rpc协议<p/>
 */
public class HabitMineProtocol extends EncryProtocol<BaseBean<List<HabitBean>>> {

    @Override
    protected String getURL() {
        get();
        return "userHabit/list";
    }

    @Override
    protected BaseBean<List<HabitBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<HabitBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
