/*
 * Requests an SMS verification code. Setters keep the phone number and type in fields but put an
 * optional captcha code directly into params. getParams then copies the fields into params as text
 * on each call, and the reply is parsed into a BaseBean<String>.
 */
package tv.buka.theclass.prorocolencry;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 获取短信验证码
 */

public class GetMessageProtocol extends EncryProtocol<BaseBean<String>> {
    String phoneNum;
    int type;

    public GetMessageProtocol setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        return this;
    }

    public GetMessageProtocol setImgCode(String code) {
        // Skipped for null or empty input, so no captchaCode key is added in that case.
        if (!TextUtils.isEmpty(code))
            params.put("captchaCode", code);

        return this;
    }

    public GetMessageProtocol setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected String getURL() {
        get();
        return "user/send/code";
    }

    @Override
    protected BaseBean<String> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        // Concatenating with "" turns an unset phoneNum into "null" and an unset type into "0".
        params.put("phoneNum", phoneNum + "");
        params.put("type", type + "");
        return params;
    }
}
