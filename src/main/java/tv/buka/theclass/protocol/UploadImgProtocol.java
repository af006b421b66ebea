/*
 * Uploads image files to a fixed file-service address and turns the returned file names into full
 * image URLs. The constructor converts the UploadType into its numeric id and picks the matching
 * URL prefix. loadFromNet passes the files through revisionImageSize, then posts them with the
 * params from getParams. parseFromJson prepends the prefix to each returned name. A single result
 * from an avatar or certificate upload comes back as a plain URL; anything else is re-serialised
 * as a JSON array string.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.NetUtil;
import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.image.BitmapHelper;
import tv.buka.theclass.utils.json.GsonUtil;

public class UploadImgProtocol extends BaseProtocol<String> {

    // 上传文件所需要的参数
    private int uploadType;     //1:头像, 2:教师证件认证, 3:说说
    private File[] files;       //上传的文件对象
    private String mUrlPrefix;          // url前缀

    public UploadImgProtocol(UploadType uploadType, File... files) {
        this.uploadType = uploadType.getValue();
        this.files = files;
        // Each of the three enum values sets its own prefix. The prefix is read only when the
        // reply is parsed.
        switch (uploadType) {
            case HEAD_IMG:
                mUrlPrefix = ConstantNetUtil.URL_IMG_AVATAR;
                break;
            case TEACHER_CERTIFICATE:
                mUrlPrefix = ConstantNetUtil.URL_IMG_CER;
                break;
            case POSTS:
                mUrlPrefix = ConstantNetUtil.URL_IMG_POSTS;
                break;
            default:
                break;
        }
    }

    @Override
    public String loadFromNet() {
        LogUtil.d("nettag", Arrays.toString(files));
        BitmapHelper.revisionImageSize(files);
        return NetUtil.upload(getWholeUrl(), getParams(), files);
    }


    @Override
    protected String getURL() {
        // loadFromNet takes its address from getWholeUrl, not from this path.
        return "";
    }

    @Override
    public String getWholeUrl() {
        // The condition tests a fixed string literal, so every call takes the same branch and
        // returns the second address.
        return "http://m.app.example/".contains("192.168.1") ? "http://192.168.1.111:8080/admin/fileService/upload.do":"http://events.app.example/fileService/upload.do";
    }


    @Override
    protected String parseFromJson(String json) {
        List<String> list = GsonUtil.json2List(json, new TypeToken<ArrayList<String>>() {
        }.getType());

        String s = null;
        // A null or empty list leaves s null, so the caller gets null.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // Example: with prefix P and reply ["a.png"], the entry becomes P + "a.png".
                list.set(i, mUrlPrefix + list.get(i));
            }

            // Example: a HEAD_IMG upload returning one name gives the bare URL. A POSTS upload, or
            // two names of any type, gives a JSON array string such as ["Pa","Pb"].
            if ((uploadType == 1 || uploadType == 2) && list.size() == 1) {
                s = list.get(0);
            } else {
                s = GsonUtil.toJson(list);
            }
        }
        return s;
    }

    @Override
    protected Map<String, String> getParams() {
        // file_directory_id carries the numeric upload type (1, 2 or 3), and the format is always
        // sent as png.
        put("file_directory_id", uploadType);
        put("type", "png");
        return params;
    }

    /**
     * The ids 1 to 3 are used both in the request and in the single-result check of parseFromJson.
     */
    public enum UploadType {
        HEAD_IMG(1), TEACHER_CERTIFICATE(2), POSTS(3);

        int value;

        UploadType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
