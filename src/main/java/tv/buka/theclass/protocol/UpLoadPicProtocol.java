/*
 * Uploads one or more image files through the EncryProtocol base and reads back a code, a message
 * and a data string. loadFromNet() passes the files through BitmapHelper.revisionImageSize, then
 * posts them to getFinalUrl() together with a map holding only the type. parseFromJson wraps the
 * reply in a BaseBean.
 */
package tv.buka.theclass.protocol;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.NetUtil;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.image.BitmapHelper;

public class UpLoadPicProtocol extends EncryProtocol<BaseBean<String>> {
    // 上传文件所需要的参数
    private int type;
    private File[] files;

    public UpLoadPicProtocol(int type, File... files) {
        this.type = type;
        this.files = files;
    }

    @Override
    protected String getURL() {
        return "fileUpload/multiUploadImg";
    }

    @Override
    public String loadFromNet() {
        LogUtil.d(TAG, Arrays.toString(files));
        // Images go through revisionImageSize before they are sent.
        BitmapHelper.revisionImageSize(files);
        // This local map shadows the inherited params field, so the upload call itself carries
        // only the type value.
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        return NetUtil.upload(getFinalUrl(), params, files);
    }


    @Override
    protected BaseBean<String> parseFromJson(String json) {
        BaseBean<String> baseBean;
        try {
            baseBean = new BaseBean<>();
            JSONObject jsonObject = new JSONObject(json);
            // optString and optInt give "" and 0 for missing keys, so a reply lacking fields still
            // yields a bean. Only text org.json cannot parse, such as null or a non-object,
            // reaches the catch and returns null.
            String imgs = jsonObject.optString("data");
            baseBean.data = imgs;
            baseBean.message = jsonObject.optString("message");
            baseBean.code = jsonObject.optInt("code");
        } catch (Exception e) {
            e.printStackTrace();
            baseBean = null;
        }
        return baseBean;
    }

    @Override
    protected RequestParams getParams() {
        // Builds the RequestParams with the token and the type as a string.
        putToken();
        params.put("type", "" + type);
        return params;
    }
}
