/*
 * Builds the request for the detail of one habit the user has joined, keyed by userHabitId. getURL
 * calls the inherited get() before returning the path, and getParams adds the token and the id;
 * the reply is parsed as a BaseBean wrapping a HabitBean list.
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
 * <p>习惯详情rpc协议<p/>
 */

public class HabitDetailProtocol extends EncryProtocol<BaseBean<List<HabitBean>>> {
    String userHabitId;

    public HabitDetailProtocol(String userHabitId) {
        this.userHabitId = userHabitId;
    }

    @Override
    protected String getURL() {
        get();
        return "userHabit/detail";
    }

    @Override
    protected BaseBean<List<HabitBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<HabitBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        // Sent under the key userHabitId, the user-habit record id, not the habitId key used by
        // the enroll and clock-in requests.
        params.put("userHabitId", userHabitId);
        return params;
    }
}
