/*
 * Adds the user to an interest group. withId stores the group id under interest_group_id, and
 * getParams adds the token and device. Any non-null reply parses to true and a null reply to null,
 * so the result is never false.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

public class AddInterestProrocal extends BaseProtocol<Boolean>{
    @Override
    protected String getURL() {
        return "user/add/interest/group.do";
    }

    @Override
    protected Boolean parseFromJson(String result) {
        return result==null?null:true;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
    public AddInterestProrocal withId(int interestId){
        put("interest_group_id",interestId);
        return this;

    }


}
