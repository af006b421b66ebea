/*
 * Sends one request through each of the app's transports against a BackendServer that StandIn
 * starts before each test and stops after. The transports are the signed new-host protocols, the
 * old-host protocols, the Retrofit client from RxHttpUtils, and the picture upload. StandIn.into
 * turns an AtomicReference into both the success and the error callback, so whichever answer comes
 * is stored there; await is then used to wait for that value and get it back. Each test checks the
 * parsed answer against what the server recorded under server.last(path): the method, query or
 * body params, form fields, or the raw reply.
 */
package tv.buka.theclass.base;


import com.lansaza.rxhttp.http.CommonSubscriber;
import com.lansaza.rxhttp.http.RxHttpUtils;
import com.lansaza.rxhttp.interceptor.RxHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.OnlineClassDetail;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.common.ApiService;
import tv.buka.theclass.exception.MyException;
import tv.buka.theclass.prorocolencry.GetGradeInfoProtocol;
import tv.buka.theclass.prorocolencry.LoginProrocol;
import tv.buka.theclass.protocol.LoginProtocol;
import tv.buka.theclass.protocol.UpLoadPicProtocol;
import tv.buka.theclass.utils.AppUtil;
import tv.buka.theclass.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static tv.buka.theclass.StandIn.await;
import static tv.buka.theclass.StandIn.into;

/**
 * One request through each transport against the backend stand-in, which the host setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newHost_signedGetAndPost() throws Exception {
        AtomicReference<Object> grades = new AtomicReference<>();
        new GetGradeInfoProtocol().execute(into(grades), into(grades));
        // The grade list arrives as a raw String rather than a parsed bean; the assertion message
        // shows whatever did arrive if it is not one.
        assertTrue(String.valueOf(await(grades)), grades.get() instanceof String);
        assertTrue((String) grades.get(), ((String) grades.get()).contains("小学一年级"));
        // This signed call goes out as a GET.
        assertEquals("GET", server.last("baseInfo/grade/list").method);

        AtomicReference<Object> login = new AtomicReference<>();
        new LoginProrocol("13800000001", "123456").execute(into(login), into(login));
        BaseBean<List<UserBean>> bean = (BaseBean<List<UserBean>>) await(login);
        // Code 1 marks success for the new-host login reply.
        assertEquals(1, bean.code);
        BackendServer.Received received = server.last("user/login");
        assertEquals("POST", received.method);
        assertEquals("13800000001", received.params.get("username"));
        // The access token in the parsed bean must occur in the raw reply body, which ties the
        // parsed data to what the server actually sent.
        assertTrue(received.reply.contains(bean.data.get(0).accessToken));
    }

    @Test
    public void oldHost_postAndErrorCode() throws Exception {
        AtomicReference<Object> user = new AtomicReference<>();
        new LoginProtocol("13800000001", "123456").execute(into(user), into(user));
        // The old-host login parses into UserInfo, and the password travels as the "pwd" param.
        assertTrue(String.valueOf(await(user)), user.get() instanceof UserInfo);
        assertEquals("123456", server.last("user/login.do").params.get("pwd"));

        AtomicReference<Object> error = new AtomicReference<>();
        new LoginProtocol("13800000001", "wrong").execute(into(error), into(error));
        // A wrong password ends in the error callback as a MyException whose message is taken from
        // the server's reply body.
        assertTrue(String.valueOf(await(error)), error.get() instanceof MyException);
        String body = server.last("user/login.do").reply;
        assertTrue(body, body.contains(((MyException) error.get()).getMessage()));
    }

    @Test
    public void retrofit_signedCall() throws Exception {
        final AtomicReference<OnlineClassDetail> detail = new AtomicReference<>();
        // The token and base info are set before createApi, so the Retrofit call is signed;
        // io_main runs the call on io and answers on the main thread.
        RxHttpUtils.getInstance().setToken(UserUtil.getToken(), AppUtil.getBaseInfo())
                .createApi(ApiService.class).getOnlineClassDetail(2)
                .compose(RxHelper.<OnlineClassDetail>io_main())
                .subscribe(new CommonSubscriber<OnlineClassDetail>() {
                    // onError and onServerError are left empty, so a failed call simply leaves
                    // detail unset and assertNotNull fails.
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(OnlineClassDetail response) {
                        detail.set(response);
                    }

                    @Override
                    protected void onServerError(String message, int code) {
                    }
                });
        assertNotNull(await(detail));
        assertEquals("培养专注力的小游戏", detail.get().getDataX().get(0).getTitle());
        // The int id 2 reaches the server as the string "2".
        assertEquals("2", server.last("online/course/detail").params.get("id"));
    }

    @Test
    public void upload_storesAndServesTheFile() throws Exception {
        AtomicReference<Object> login = new AtomicReference<>();
        new LoginProrocol("13800000001", "123456").execute(into(login), into(login));
        // The upload needs a logged-in token, so the test logs in first and saves the token the
        // server issued.
        UserUtil.saveToken(((BaseBean<List<UserBean>>) await(login)).data.get(0).accessToken);

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Four bytes are enough: the test only checks that the stored file can be fetched, not its
        // contents.
        out.write(new byte[]{1, 2, 3, 4});
        out.close();
        AtomicReference<Object> result = new AtomicReference<>();
        new UpLoadPicProtocol(4, file).execute(into(result), into(result));
        BaseBean<String> bean = (BaseBean<String>) await(result);
        assertEquals(1, bean.code);
        // The picture type 4 goes in the multipart form, not the query.
        assertEquals("4", server.last("fileUpload/multiUploadImg").form.get("type"));
        // data holds a JSON array of addresses as a string; removing brackets, quotes and
        // backslashes then splitting on commas gives the first entry, e.g. ["a","b"] becomes a.
        String url = bean.data.replaceAll("[\\[\\]\"\\\\]", "").split(",")[0];
        InputStream in = new URL(url).openStream();
        // read() returns -1 only at end of stream, so a value of 0 or more means the server served
        // at least one byte.
        assertTrue(in.read() >= 0);
        in.close();
    }
}
