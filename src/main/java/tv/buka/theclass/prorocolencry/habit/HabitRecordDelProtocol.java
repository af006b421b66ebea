/*
 * Builds the request that deletes one habit record. The record id is stored by the constructor and
 * sent with the token under recordId; the reply is parsed into a plain BaseBean through a
 * TypeToken with no generic payload type.
 */
package tv.buka.theclass.prorocolencry.habit;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * <p>File description</p>
 * <p>习惯记录删除rpc协议<p/>
 */

public class HabitRecordDelProtocol extends EncryProtocol<BaseBean> {
    String recordId;

    public HabitRecordDelProtocol(String recordId) {
        this.recordId = recordId;
    }

    @Override
    protected String getURL() {
        return "habit/record/delete";
    }

    @Override
    protected BaseBean parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        params.put("recordId", recordId);
        return params;
    }
}
