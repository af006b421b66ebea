/*
 * Asks a separate version host for the latest app version and parses a BaseBean wrapping a list of
 * VersionInfo. getWholeUrl joins ConstantNetUtil.getVersionHost() with getURL. Because getURL
 * calls get() first, building the full URL also runs get(). getParams returns params as they
 * stand, with no token added.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.VersionInfo;
import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class CheckVersionProtocol extends EncryProtocol<BaseBean<List<VersionInfo>>> {
    @Override
    protected String getURL() {
        get();
        return "app/version";
    }

    @Override
    protected String getWholeUrl() {
        // Replaces the base URL with the version host, so this request goes to a different server
        // from the others.
        return ConstantNetUtil.getVersionHost()+ getURL();
    }

    @Override
    protected BaseBean<List<VersionInfo>> parseFromJson(String result) {
        return GsonUtil.json2List(result,new TypeToken<BaseBean<List<VersionInfo>>>(){}.getType());

    }
    @Override
    protected String loadFromNet() {
        // Only delegates, so the network load is the inherited one.
        return super.loadFromNet();
    }
    private String getStr(){
        return "{\"data\":[{\"versionDisc\":\"1.3.0版本\",\"versionUrl\":\"http://downloads.example/download/android/app.apk\",\"description\":\"测试一下\",\"updateType\":\"suggest\"}],\"code\":1,\"message\":\"成功\",\"timestamp\":1487317026052}";
    }

    @Override
    protected RequestParams getParams() {
        return params;
    }

}
