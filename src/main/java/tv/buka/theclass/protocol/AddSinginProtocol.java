/*
 * Sends a sign-in with only the token and device. Any non-null reply becomes true and a null reply
 * becomes null.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;

public class AddSinginProtocol extends BaseProtocol<Boolean>{


    @Override
    protected String getURL() {
        return "sign/add.do";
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


}
