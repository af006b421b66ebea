/*
 * Posts a contact string and a content string to "feedback/add" with the token and reads back a
 * plain BaseBean. getParams copies the two constructor values into the inherited params before
 * putToken.
 */
package tv.buka.theclass.prorocolencry;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class SuggestProtocol extends EncryProtocol<BaseBean> {

    String contact;
    String content;

    public SuggestProtocol(String contact, String content) {
        this.contact = contact;
        this.content = content;
    }

    @Override
    protected String getURL() {
        return "feedback/add";
    }

    @Override
    protected BaseBean parseFromJson(String json) {
        // Parsed with the raw BaseBean class rather than a TypeToken, so Gson fills any generic
        // payload field with its default types such as maps and lists.
        BaseBean bean = GsonUtil.json2Bean(json, BaseBean.class);
        return bean;
    }

    @Override
    protected RequestParams getParams() {
        params.put("contact", contact);
        params.put("content", content);
        putToken();
        return params;
    }
}
