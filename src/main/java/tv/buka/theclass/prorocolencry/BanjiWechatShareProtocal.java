/*
 * Requests share data from "banji/wechat/public/number" with only the token as a parameter, and
 * parses the reply into a BaseBean holding a list of WeixinShareBean.DataBean for
 * PictureBookDetailPresenter.wechatShare.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.WeixinShareBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class BanjiWechatShareProtocal extends EncryProtocol<BaseBean<List<WeixinShareBean.DataBean>>> {
    @Override
    protected String getURL() {
        return "banji/wechat/public/number";
    }

    @Override
    protected BaseBean<List<WeixinShareBean.DataBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean<List<WeixinShareBean.DataBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
