/*
 * Queries the "school/list" path with a learnRange and a keyword plus the token, and parses the
 * reply into a BaseBean wrapping a list of SchoolResultBean. Both values are fixed at construction
 * and copied into the inherited params by getParams.
 */
package tv.buka.theclass.prorocolencry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.SchoolResultBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

public class SearchSchoolProtocol extends EncryProtocol<BaseBean<List<SchoolResultBean>>> {
    String learnRange;
    String keyword;

    public SearchSchoolProtocol(String learnRange, String keyword) {
        this.learnRange = learnRange;
        this.keyword = keyword;
    }

    @Override
    protected String getURL() {
        get();
        return "school/list";
    }

    @Override
    protected BaseBean<List<SchoolResultBean>> parseFromJson(String json) {
        BaseBean<List<SchoolResultBean>> bean = GsonUtil.json2List(json,new TypeToken<BaseBean<List<SchoolResultBean>>>(){}.getType());
        return bean;
    }


    @Override
    protected RequestParams getParams() {
        // Both search values are put before putToken, so all three sit in the same params object
        // that is returned.
        params.put("learnRange", learnRange);
        params.put("keyword", keyword);
        putToken();
        return params;
    }
}
