/*
 * Builds the paged request for the habit list. Unlike the constructor-based protocols, page and
 * pageSize write straight into the inherited params when called, so they must be called before the
 * base protocol reads getParams, which only adds the token; getURL calls get() first.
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
 * <p>习惯列表rpc协议<p/>
 */
public class HabitListProtocol extends EncryProtocol<BaseBean<List<HabitBean>>> {
    @Override
    protected String getURL() {
        get();
        return "habit/list";
    }

    public HabitListProtocol page(int page) {
        // The int becomes its decimal text, so page(2) stores "2"; returning this lets calls
        // chain, as in page(1).pageSize(20).
        params.put("page", page + "");
        return this;
    }

    public HabitListProtocol pageSize(int pageSize) {
        params.put("pageSize", pageSize + "");
        return this;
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
