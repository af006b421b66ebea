/*
 * Loads advertisement pictures as a BaseBean wrapping a list of AdPicBean. The ad type starts at
 * 8, and asType can replace it. getParams reads the field when it runs, so asType has to be called
 * before the parameters are built.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.AdPicBean;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

//读取广告图片
public class AdSplashProrocal extends EncryProtocol<BaseBean<List<AdPicBean>>>{
    /**
     * Sent as the type parameter; asType overwrites it.
     */
    private int type=8;
    @Override
    protected String getURL() {
        return "ad/advertisement";
    }
    @Override
    protected String loadFromNet() {
        return super.loadFromNet();
    }

    @Override
    protected BaseBean<List<AdPicBean>> parseFromJson(String result) {
        return GsonUtil.json2List(result,new TypeToken<BaseBean<List<AdPicBean>>>(){}.getType());
    }

    @Override
    protected RequestParams getParams() {
        // The token and the ad type (8 unless asType chose another).
        putToken();
        params.put("type", type);
        return params;
    }

    public AdSplashProrocal asType(int type){
        this.type=type;
        return this;
    }
}
