/*
 * Builds the request that saves a habit record with text, an image path, a visibility flag and a
 * clock time. Callers fill the fields with chained setters, which only store values; getParams
 * copies all five into the inherited params before adding the token, and the reply is parsed into
 * a plain BaseBean.
 */
package tv.buka.theclass.prorocolencry.habit;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * <p>File description</p>
 * <p>记录习惯rpc协议<p/>
 */
public class HabitRecordProtocol extends EncryProtocol<BaseBean> {
    String habitId;         //习惯id
    String content;         //记录的文字
    String imageUrl;        //记录的图片路径
    String isOpen;          //是否公开
    String clockTime;        //记录的clock_date

    public HabitRecordProtocol setHabitId(String habitId) {
        this.habitId = habitId;
        return this;
    }

    public HabitRecordProtocol setIsOpen(String isOpen) {
        this.isOpen = isOpen;
        return this;
    }

    public HabitRecordProtocol setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public HabitRecordProtocol setContent(String content) {
        this.content = content;
        return this;
    }

    public HabitRecordProtocol setClockTime(String clockTime) {
        this.clockTime = clockTime;
        return this;
    }

    @Override
    protected String getURL() {
        return "habit/record/save";
    }

    @Override
    protected BaseBean parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        // Every field is put with no check, so a setter that was never called leaves its field
        // null and that null is what gets passed to params.put.
        params.put("habitId", habitId);
        params.put("content", content);
        params.put("imageUrl", imageUrl);
        params.put("isOpen", isOpen);
        params.put("clockTime", clockTime);
        putToken();
        return params;
    }
}
