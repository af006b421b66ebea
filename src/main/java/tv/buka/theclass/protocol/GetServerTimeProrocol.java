/*
 * Fetches the server clock and stores its timestamp through TimeToken. The no-argument execute()
 * subscribes with a fixed success handler that saves a nonzero timestamp and an error handler that
 * only prints the stack trace, so callers only keep the returned Subscription.
 */
package tv.buka.theclass.protocol;

import rx.Subscription;
import rx.functions.Action1;

import tv.buka.theclass.base.EncryProtocol;
import tv.buka.theclass.bean.ServerTimeBean;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.encode.TimeToken;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * **************************************************
 * 公共类（PublicClass）
 * 类作用（Function）：    获取服务器时间
 * *************************************************
 */

public class GetServerTimeProrocol extends EncryProtocol<ServerTimeBean> {
    @Override
    protected String getURL() {
        return "system/serverTime";
    }

    @Override
    protected ServerTimeBean parseFromJson(String json) {
        return GsonUtil.json2Bean(json, ServerTimeBean.class);
    }

    @Override
    protected RequestParams getParams() {
        get();
        // params is returned after the base class's get() has run; no token or other value is
        // added here.
        return params;
    }

    public Subscription execute() {
        return super.execute(new Action1<ServerTimeBean>() {
            @Override
            public void call(ServerTimeBean serverTimeBean) {
                // A null bean or a zero timestamp is skipped, so an empty reply never overwrites a
                // previously saved time token.
                if (serverTimeBean != null && serverTimeBean.getTimestamp() != 0)
                    TimeToken.saveTimeToken(serverTimeBean.getTimestamp());

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
