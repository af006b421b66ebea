/*
 * Requests the grade base-info list and returns the response JSON unchanged from parseFromJson.
 * getURL calls get() first, and getParams returns params without calling putToken.
 */
package tv.buka.theclass.prorocolencry;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.utils.encode.RequestParams;

/**
 * 获取年级基础信息
 */

public class GetGradeInfoProtocol extends EncryProtocol<String> {

    @Override
    protected String getURL() {
        get();
        return "baseInfo/grade/list";
    }

    @Override
    protected String parseFromJson(String json) {
        return json;
    }

    @Override
    protected RequestParams getParams() {
        return params;
    }
}
