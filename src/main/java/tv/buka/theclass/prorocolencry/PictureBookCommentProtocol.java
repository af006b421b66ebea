/*
 * Loads one page of comments for a picture book. Id, Page and PageSize store ints in params,
 * getURL calls get() and returns the comment path, and getParams calls putToken. The reply is
 * parsed into a BasePageBean rather than a BaseBean, wrapping a list of
 * PictureBookComment.DataBean.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BasePageBean;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class PictureBookCommentProtocol extends EncryProtocol<BasePageBean<List<PictureBookComment.DataBean>>> {
    @Override
    protected String getURL() {
        get();
        return "classroom/drawbookread/comment";
    }


    public PictureBookCommentProtocol Id(int id) {
        params.put("id",id);
        return this;
    }
    public PictureBookCommentProtocol Page(int page) {
        // Page and PageSize put the int itself, whereas the picture-book list class converts its
        // page values to text first.
        params.put("page",page);
        return this;
    }
    public PictureBookCommentProtocol PageSize(int pageSize) {
        params.put("pageSize",pageSize);
        return this;
    }

    @Override
    protected BasePageBean<List<PictureBookComment.DataBean>> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BasePageBean<List<PictureBookComment.DataBean>>>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        putToken();
        return params;
    }
}
