/*
 * Builds a token-carrying request for the "class/teacher" path, keyed by a phone number, and
 * parses the reply into a BaseBean wrapping a list of SelectClassBean. The constructor stores the
 * number, getParams copies it into the inherited params before putToken, and getURL calls the
 * inherited get() each time it supplies the path.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.SelectClassBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class SearchClassProtocol extends EncryProtocol<BaseBean<List<SelectClassBean>>> {
    String phoneNum;

    public SearchClassProtocol(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    protected String getURL() {
        get();
        return "class/teacher";
    }

    @Override
    protected BaseBean<List<SelectClassBean>> parseFromJson(String json) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson builds
        // SelectClassBean elements rather than plain maps.
        BaseBean<List<SelectClassBean>> bean = GsonUtil.json2List(json,new TypeToken<BaseBean<List<SelectClassBean>>>(){}.getType());
        return bean;
    }


    @Override
    protected RequestParams getParams() {
        params.put("phoneNum", phoneNum);
        putToken();
        return params;
    }
}
