/*
 * Tests the two request base classes, BaseProtocol for the old host and EncryProtocol for the new
 * host, with a subclass of each. In each subclass, loadFromNet returns a canned reply, so execute
 * runs only the class's checking, parsing and callbacks. The Action1 callbacks put answers into
 * the results and errors lists. awaitAnswer polls those lists while pumping the main looper,
 * because execute answers asynchronously. On the old host, an errorcode 3 envelope becomes a
 * MyException carrying the server message, and a non-JSON body becomes a fixed network message. On
 * the new host, the code is passed through untouched, and only an empty body fails.
 */
package tv.buka.theclass.base;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.exception.MyException;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.json.GsonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules every request rests on, with the body the server would send handed straight to the
 * protocol (loadFromNet returns it) instead of going over the network.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseProtocolTest {

    /** An old-host protocol whose reply is a bare list of CommonInfo. */
    static class OldProtocol extends BaseProtocol<List<CommonInfo>> {
        /**
         * The canned body that loadFromNet hands back in place of a network response.
         */
        private final String reply;

        OldProtocol(String reply) {
            this.reply = reply;
        }

        @Override
        protected String getURL() {
            return "config/select.do";
        }

        @Override
        protected Map<String, String> getParams() {
            // Returns the inherited params map that put fills, so the test can inspect exactly
            // what would be sent.
            return params;
        }

        @Override
        protected String loadFromNet() {
            return reply;
        }

        @Override
        protected List<CommonInfo> parseFromJson(String json) {
            // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson
            // builds CommonInfo elements rather than plain maps.
            return GsonUtil.json2List(json, new TypeToken<List<CommonInfo>>() {
            }.getType());
        }
    }

    /** A new-host protocol whose reply is the BaseBean envelope. */
    static class NewProtocol extends EncryProtocol<BaseBean<List<CommonInfo>>> {
        private final String reply;

        NewProtocol(String reply) {
            this.reply = reply;
        }

        @Override
        protected String getURL() {
            return "user/user/info";
        }

        @Override
        protected RequestParams getParams() {
            return params;
        }

        @Override
        protected String loadFromNet() {
            return reply;
        }

        @Override
        protected BaseBean<List<CommonInfo>> parseFromJson(String json) {
            // The same TypeToken approach carries BaseBean with its list-of-CommonInfo data, so
            // both code and data come out typed.
            return GsonUtil.json2List(json, new TypeToken<BaseBean<List<CommonInfo>>>() {
            }.getType());
        }
    }

    /**
     * JUnit creates a new test instance per test method, so both lists start empty in every test.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();

    /**
     * Generic so each test can fix the answer type with this.<T>onSuccess() and match the
     * protocol's execute signature.
     */
    private <T> Action1<T> onSuccess() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                results.add(t);
            }
        };
    }

    private Action1<Throwable> onError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                errors.add(e);
            }
        };
    }

    /** The request runs on the io scheduler and answers on the main looper. */
    private void awaitAnswer() throws InterruptedException {
        // A ten-second cap keeps a protocol that never answers from hanging the run; the test's
        // assertions then fail on the empty lists instead.
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Runs the callbacks posted to the main looper; without this the answer never reaches
            // results or errors while the test thread sleeps.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void errorEnvelopeReachesCallerAsMyExceptionWithServerMessage() throws Exception {
        String reply = "{\"errorcode\":3,\"errormsg\":\"密码错误\"}";
        // checkJson returns null for an error envelope, while the errorcode 0 reply in
        // goodReplyIsParsed comes back unchanged.
        assertNull(new OldProtocol(reply).checkJson(reply));

        new OldProtocol(reply).execute(this.<List<CommonInfo>>onSuccess(), onError());
        awaitAnswer();

        assertTrue(results.isEmpty());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof MyException);
        assertEquals("密码错误", errors.get(0).getMessage());
        // toString yields the bare message, without the class-name prefix that Throwable's default
        // toString adds.
        assertEquals("密码错误", errors.get(0).toString());
    }

    @Test
    public void replyThatIsNotJsonIsReportedAsUnstableNetwork() throws Exception {
        // An HTML gateway page cannot be parsed as JSON, so it ends in onError with the fixed
        // Chinese network message.
        new OldProtocol("<html>502</html>").execute(this.<List<CommonInfo>>onSuccess(), onError());
        awaitAnswer();

        assertEquals(1, errors.size());
        assertEquals("网络不太稳定，稍后重试", errors.get(0).getMessage());
    }

    @Test
    public void goodReplyIsParsed() throws Exception {
        String ok = "{\"errorcode\":0,\"token\":\"t1\"}";
        assertEquals(ok, new OldProtocol(ok).checkJson(ok));

        // The reply is a bare JSON array, with "母亲" as the second element, so index 1 checks both
        // order and field mapping.
        new OldProtocol("[{\"id\":2,\"name\":\"父亲\"},{\"id\":3,\"name\":\"母亲\"}]")
                .execute(this.<List<CommonInfo>>onSuccess(), onError());
        awaitAnswer();

        assertTrue(errors.isEmpty());
        @SuppressWarnings("unchecked")
        List<CommonInfo> list = (List<CommonInfo>) results.get(0);
        assertEquals(2, list.size());
        assertEquals("母亲", list.get(1).name);
    }

    @Test
    public void putSendsStringsAndSkipsNullAndMinusOne() {
        OldProtocol p = new OldProtocol("[]");
        // Five puts go in but only two come out: the int 15 is stored as "15", while the int -1,
        // the string "-1" and null are all dropped.
        p.put("posts_id", 15);
        p.put("id", -1);
        p.put("school_id", "-1");
        p.put("key", null);
        p.put("content", "你好");

        assertEquals(2, p.params.size());
        assertEquals("15", p.params.get("posts_id"));
        assertEquals("你好", p.params.get("content"));
    }

    @Test
    public void newHostReplyIsHandedOverWithItsCode() throws Exception {
        // EncryProtocol does not look at code itself: 2 (login expired) and 15 (server error)
        // reach the caller, who decides.
        new NewProtocol("{\"code\":15,\"message\":\"服务器错误\",\"timestamp\":1,\"data\":[]}")
                .execute(this.<BaseBean<List<CommonInfo>>>onSuccess(), onError());
        awaitAnswer();

        assertTrue(errors.isEmpty());
        @SuppressWarnings("unchecked")
        BaseBean<List<CommonInfo>> bean = (BaseBean<List<CommonInfo>>) results.get(0);
        // A non-success code such as 15 still arrives through onSuccess, carrying the server's
        // message; nothing is routed to onError.
        assertEquals(15, bean.code);
        assertEquals("服务器错误", bean.message);
    }

    @Test
    public void newHostEmptyReplyIsAnError() throws Exception {
        // An empty body is the one new-host reply shown to fail; it reaches onError as a
        // MyException.
        new NewProtocol("").execute(this.<BaseBean<List<CommonInfo>>>onSuccess(), onError());
        awaitAnswer();

        assertTrue(results.isEmpty());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof MyException);
    }
}
