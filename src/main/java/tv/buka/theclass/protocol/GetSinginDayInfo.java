/*
 * Requests sign-in details using only the values from putTokenAndDevice, and decodes the reply
 * into a single SingInInfo.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.SingInInfo;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * **************************************************
 * 公共类（PublicClass）
 * 类作用（Function）：   获取签到详情
 * *************************************************
 */

public class GetSinginDayInfo extends BaseProtocol<SingInInfo> {
    @Override
    protected String getURL() {
        return "sign/select.do";
    }

    @Override
    protected SingInInfo parseFromJson(String json) {
        // json2List is given the SingInInfo class itself, and its result is returned as one
        // SingInInfo object rather than a list.
        return GsonUtil.json2List(json, SingInInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();

        return params;
    }
}
