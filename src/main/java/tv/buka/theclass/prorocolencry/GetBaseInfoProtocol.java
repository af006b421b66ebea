/*
 * Requests the full base-info list and returns the raw JSON string unparsed, which leaves decoding
 * to the caller. getParams returns params without calling putToken.
 */
package tv.buka.theclass.prorocolencry;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.utils.encode.RequestParams;

/**
 * 所有基础信息
 */

public class GetBaseInfoProtocol extends EncryProtocol<String> {

    @Override
    protected String getURL() {
        get();
        return "baseInfo/list";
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
