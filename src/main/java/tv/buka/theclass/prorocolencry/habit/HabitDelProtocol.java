/*
 * Builds the request that deletes one of the user's habits by id. Constructing it also calls
 * HabitBean.clear with the context from UIUtil and that id, so that local step runs as soon as the
 * object exists; getParams then adds the token and the id.
 */
package tv.buka.theclass.prorocolencry.habit;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.HabitBean;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * <p>File description</p>
 * <p>习惯删除rpc协议<p/>
 */
public class HabitDelProtocol extends EncryProtocol<BaseBean<List<HabitBean>>> {
    String id;

    public HabitDelProtocol(String id) {
        this.id = id;
        // Runs at construction time, before any request is made, so it happens whether or not the
        // request is later sent or succeeds.
        HabitBean.clear(UIUtil.getContext(), id);
    }

    @Override
    protected String getURL() {
        return "userHabit/delete";
    }

    @Override
    protected BaseBean<List<HabitBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<HabitBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        params.put("id", id);
        return params;
    }
}
