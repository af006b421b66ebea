/*
 * Searches class groups by phone number. The number is kept from the constructor and written as
 * "phone_num" only when getParams runs, then the reply is decoded straight into a list of
 * ClassGroupInfo.
 */
package tv.buka.theclass.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ClassGroupInfo;

/**
 * 类功能：通过电话号码搜索班级
 */

public class FindClassGroupByPhoneNumProtocol extends BaseProtocol<List<ClassGroupInfo>> {

    private String phoneNum;

    /**
     * 参数传入搜索的电话号码
     *
     * @param phoneNum 电话号码
     */
    public FindClassGroupByPhoneNumProtocol(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    protected String getURL() {
        return "class/search.do";
    }

    @Override
    protected List<ClassGroupInfo> parseFromJson(String json) {

        // A new Gson decodes the whole body as a JSON array. The anonymous TypeToken keeps the
        // List element type that erasure would otherwise drop.
        return new Gson().fromJson(json, new TypeToken<List<ClassGroupInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        put("phone_num", phoneNum);
        putTokenAndDevice();
        return params;
    }
}
