/*
 * Builds the request for the target detail of one habit. Unlike the other protocols, the habit id
 * goes into the URL path rather than the params: getURL calls get() and returns the path with the
 * id appended, while getParams adds only the token.
 */
package tv.buka.theclass.prorocolencry.habit;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.HabitTargetBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * <p>File description</p>
 * <p>好习惯目标详情rpc协议<p/>
 */

public class HabitTargetDetailProtocol extends EncryProtocol<BaseBean<List<HabitTargetBean>>> {
    String habitId;

    public HabitTargetDetailProtocol(String habitId) {
        this.habitId = habitId;
    }

    @Override
    protected String getURL() {
        get();
        // String concatenation turns the id into path text, so id "7" gives "habitTarget/info/7",
        // and a null id becomes "habitTarget/info/null".
        return "habitTarget/info/" + habitId;
    }

    @Override
    protected BaseBean<List<HabitTargetBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<HabitTargetBean>>>() {
        }.getType());
    }


    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
