/*
 * Builds the address of the image-captcha endpoint for a phone number. getShowUrl returns
 * getFinalUrl() of a fresh instance, and getParams adds phoneNum. loadFromNet throws
 * IllegalStateException instead of requesting the network.
 */
package tv.buka.theclass.prorocolencry;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.utils.encode.RequestParams;

/**
 * 获取图形验证码
 */

public class GetCapCodeProtocol extends EncryProtocol {
    String phoneNum;

    public GetCapCodeProtocol(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    protected String getURL() {
        get();
        return "user/getCaptcha";
    }

    public static String getShowUrl(String phoneNum) {
        return new GetCapCodeProtocol(phoneNum).getFinalUrl();
    }

    @Override
    protected Object parseFromJson(String json) {
        // Returns null because nothing is parsed through this class.
        return null;
    }

    @Override
    protected String loadFromNet() {
        throw new IllegalStateException("不能直接在这里请求网络！");
    }

    @Override
    protected RequestParams getParams() {
        params.put("phoneNum", phoneNum);
        return params;
    }
}
