/*
 * Builds the request that saves a habit target. Chained setters store the target id, habit id,
 * target type and day count; getParams sends the target id only when it is neither empty nor "0",
 * always sends the other three, then adds the token. The reply is parsed into a plain BaseBean.
 */
package tv.buka.theclass.prorocolencry.habit;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * <p>File description</p>
 * <p>好习惯目标保存rpc协议<p/>
 */
public class HabitTargetSaveProtocol extends EncryProtocol<BaseBean> {
    String habitTargetId;
    String habitId;
    String targetType;
    /**
     * Held as text, not a number; the caller supplies it already formatted and it is sent
     * unchanged.
     */
    String dayNum;

    public HabitTargetSaveProtocol setHabitTargetId(String habitTargetId) {
        this.habitTargetId = habitTargetId;
        return this;
    }

    public HabitTargetSaveProtocol setHabitId(String habitId) {
        this.habitId = habitId;
        return this;
    }

    public HabitTargetSaveProtocol setTargetType(String targetType) {
        this.targetType = targetType;
        return this;
    }

    public HabitTargetSaveProtocol setDayNum(String dayNum) {
        this.dayNum = dayNum;
        return this;
    }

    @Override
    protected String getURL() {
        return "habitTarget/save";
    }

    @Override
    protected BaseBean parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean>() {
        }.getType());
    }


    @Override
    protected RequestParams getParams() {
        // Null, "" and "0" all leave the habitTargetId key out, so "0" sends no target id while
        // "12" sends habitTargetId=12.
        if (!TextUtils.isEmpty(habitTargetId) && !"0".equals(habitTargetId)) {
            params.put("habitTargetId", habitTargetId);
        }
        params.put("habitId", habitId);
        params.put("targetType", targetType);
        params.put("dayNum", dayNum);
        putToken();
        return params;
    }
}
