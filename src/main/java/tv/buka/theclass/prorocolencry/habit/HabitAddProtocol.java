/*
 * Builds the request that enrolls the user in a habit. The constructor only stores the habit id;
 * getParams later adds the token and that id to the inherited params, and the reply is parsed into
 * a BaseBean holding a HabitBean list.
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
 * <p>习惯加入rpc协议<p/>
 */

public class HabitAddProtocol extends EncryProtocol<BaseBean<List<HabitBean>>> {
    String habitId;

    public HabitAddProtocol(String habitId) {
        this.habitId = habitId;
    }

    @Override
    protected String getURL() {
        return "userHabit/enroll";
    }

    @Override
    protected BaseBean<List<HabitBean>> parseFromJson(String json) {
        // The anonymous TypeToken subclass keeps the full generic type BaseBean<List<HabitBean>>,
        // which a plain class literal would lose to erasure.
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<HabitBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        params.put("habitId", habitId);
        return params;
    }
}
