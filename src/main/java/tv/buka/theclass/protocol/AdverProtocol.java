/*
 * Fetches banner ads as a BaseBean wrapping a list of AdInfo. The type goes into the path, not the
 * parameters: it defaults to 3, asType replaces it, and getURL appends it, giving ad/banner/3 by
 * default.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.AdInfo;
import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class AdverProtocol extends EncryProtocol<BaseBean<List<AdInfo>>> {
    // 广告位类型，拼接在请求路径末尾
    private int type=3;
    /**
     * get() runs once here, at construction, rather than inside getURL as in the list requests.
     */
    public AdverProtocol(){
        get();
    }
    @Override
    protected String getURL() {
        return "ad/banner/"+type;
    }

    @Override
    protected BaseBean<List<AdInfo>> parseFromJson(String result) {
        return GsonUtil.json2List(result,new TypeToken<BaseBean<List<AdInfo>>>(){}.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }

    public AdverProtocol asType(int type){
        this.type=type;
        return this;
    }
}
