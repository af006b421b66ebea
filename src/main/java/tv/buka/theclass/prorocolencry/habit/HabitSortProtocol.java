/*
 * Builds the request that updates the order of the user's habits. The constructor stores one
 * string of user-habit ids, which getParams sends unchanged under userHabitIds before adding the
 * token; the reply is parsed into a plain BaseBean.
 */
package tv.buka.theclass.prorocolencry.habit;

import com.google.gson.reflect.TypeToken;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * <p>File description</p>
 * <p>习惯排序rpc协议<p/>
 */
public class HabitSortProtocol extends EncryProtocol<BaseBean> {
    String userHabitIds;

    /**
     * The argument is taken as already formatted; this class does not split, join or check the
     * ids.
     */
    public HabitSortProtocol(String sort) {
        userHabitIds = sort;
    }

    @Override
    protected String getURL() {
        return "userHabit/updateOrderNum";
    }

    @Override
    protected BaseBean parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<BaseBean>() {
        }.getType());
    }

    @Override
    protected RequestParams getParams() {
        params.put("userHabitIds", userHabitIds);
        putToken();
        return params;
    }
}
