/*
 * Loads a page of home list items. page() and pageSize() write their values into params as text,
 * getParams adds the token through putToken, and the reply is decoded into a BaseBean holding a
 * list of HomeBean.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.HomeBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * **************************************************
 * 公共类（PublicClass）
 * 类作用（Function）：    首页列表数据
 * *************************************************
 */

public class HomeListProtocol extends EncryProtocol<BaseBean<List<HomeBean>>> {
    /**
     * getURL calls the base class's get() before returning the path, so that call runs every time
     * the URL is requested.
     */
    @Override
    protected String getURL() {
        get();
        return "home/list";
    }

    /**
     * 页数
     */
    public HomeListProtocol page(int page) {
        // page + "" turns the int into its decimal text, so page 2 is sent as "2".
        params.put("page", page + "");
        return this;
    }

    /**
     * 单页多少条
     */
    public HomeListProtocol pageSize(int pageSize) {
        params.put("pageSize", pageSize + "");
        return this;
    }

    @Override
    protected BaseBean<List<HomeBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<HomeBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
