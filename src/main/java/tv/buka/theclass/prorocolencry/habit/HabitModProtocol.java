/*
 * Builds the request that changes whether one joined habit is secret. Both values are stored at
 * construction and copied into the inherited params, after the token, when the base protocol asks
 * for parameters; the reply is parsed as a BaseBean wrapping a HabitBean list.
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
 * <p>习惯修改rpc协议<p/>
 */
public class HabitModProtocol extends EncryProtocol<BaseBean<List<HabitBean>>> {
    String id;
    /**
     * Passed through as text; this class neither checks nor converts the value before sending it
     * under isSecret.
     */
    String isSecret;

    public HabitModProtocol(String id, String isSecret) {
        this.id = id;
        this.isSecret = isSecret;
    }

    @Override
    protected String getURL() {
        return "userHabit/updateIsSecret";
    }

    @Override
    protected BaseBean<List<HabitBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<HabitBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        params.put("isSecret", isSecret);
        params.put("id", id);
        return params;
    }
}
