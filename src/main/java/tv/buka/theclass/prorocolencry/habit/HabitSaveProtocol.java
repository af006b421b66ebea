/*
 * Builds the request that saves the settings of one joined habit: secrecy and reminders. Chained
 * setters only store values; getParams copies the id, secrecy and reminder flag into the inherited
 * params, adds the reminder time and frequency only when reminders are on, then adds the token.
 * The reply is parsed as a BaseBean wrapping a HabitBean list.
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
 * <p>习惯保存rpc协议<p/>
 */
public class HabitSaveProtocol extends EncryProtocol<BaseBean<List<HabitBean>>> {
    String userHabitId;         //编辑的习惯id
    String isSecret;            //参数：是否保密
    String isRemind;            //参数：是否提醒
    String remindTime;          //参数：提醒时间
    String remindFrequency;     //参数：提醒频率

    @Override
    protected String getURL() {
        return "userHabit/setting";
    }

    public HabitSaveProtocol setUserHabitId(String userHabitId) {
        this.userHabitId = userHabitId;
        return this;
    }

    public HabitSaveProtocol setIsSecret(String isSecret) {
        this.isSecret = isSecret;
        return this;
    }

    public HabitSaveProtocol setIsRemind(String isRemind) {
        this.isRemind = isRemind;
        return this;
    }

    public HabitSaveProtocol setRemindTime(String remindTime) {
        this.remindTime = remindTime;
        return this;
    }

    public HabitSaveProtocol setRemindFrequency(String remindFrequency) {
        this.remindFrequency = remindFrequency;
        return this;
    }

    @Override
    protected BaseBean<List<HabitBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<HabitBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        params.put("userHabitId", userHabitId);
        params.put("isSecret", isSecret);
        params.put("isRemind", isRemind);
        // Only the exact string "1" turns reminders on, and "1".equals(null) is false; so with
        // isRemind "0" or unset, any remindTime or remindFrequency set by the caller is dropped
        // and the request carries just userHabitId, isSecret, isRemind and the token.
        if ("1".equals(isRemind)) {
            params.put("remindTime", remindTime);
            params.put("remindFrequency", remindFrequency);
        }
        putToken();
        return params;
    }
}
