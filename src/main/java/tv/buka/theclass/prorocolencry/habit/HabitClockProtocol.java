/*
 * Builds the request that saves a clock-in for one habit. The habit id passed to the constructor
 * is written into the inherited params, followed by the token, when the base protocol asks for
 * parameters; the reply is parsed as a BaseBean wrapping a HabitBean list.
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
 * <p>习惯打卡保存协议<p/>
 */
public class HabitClockProtocol extends EncryProtocol<BaseBean<List<HabitBean>>> {
    String habitId;

    /**
     * Only stores the id of the habit being clocked; nothing is put into params until getParams
     * runs.
     */
    public HabitClockProtocol(String habitId) {
        this.habitId = habitId;
    }

    @Override
    protected String getURL() {
        return "habitClock/save";
    }

    @Override
    protected BaseBean<List<HabitBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<HabitBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        params.put("habitId", habitId);
        putToken();
        return params;
    }
}
