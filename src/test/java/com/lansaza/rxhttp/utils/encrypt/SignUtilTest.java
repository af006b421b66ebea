/*
 * Checks that SignUtil.signNew and OkHttpRequestInterceptor hide a request's parameters inside
 * sig, k and sign by undoing that work in the test. decode recovers the clear url and recomputes
 * the MD5 sign, and query splits the clear url's parameters into a map. The interceptor test
 * records what leaves the chain through a second interceptor that answers with a canned response,
 * so no network is used.
 */
package com.lansaza.rxhttp.utils.encrypt;

import android.app.Application;

import com.lansaza.rxhttp.interceptor.OkHttpRequestInterceptor;
import com.lansaza.rxhttp.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SignUtilTest {

    private static final String URL = "http://v252.api.example/online/course/detail";

    /** What a server does: sig/k/sign back to the clear url, checking sign on the way. */
    private static String decode(String encSig, String encK, String encSign) throws Exception {
        // The positive key is a private static field of SignUtil, read by reflection; together
        // with the decrypted k it forms the DES key for sig and sign.
        Field f = SignUtil.class.getDeclaredField("DES_POSITIVE_KEY");
        f.setAccessible(true);
        String positive = (String) f.get(null);
        String k = new String(Coder.decryptBASE64(encK), "UTF-8");
        String realKey = positive + DESCoder.getReallyAppKey(DESCoder.decrypt(k, positive));
        String clear = DESCoder.decrypt(new String(Coder.decryptBASE64(encSig), "UTF-8"), realKey);
        String sign = DESCoder.decrypt(new String(Coder.decryptBASE64(encSign), "UTF-8"), realKey);

        List<String> items = new ArrayList<String>();
        for (String item : clear.substring(clear.indexOf('?') + 1).split("&")) {
            int eq = item.indexOf('=');
            // Only items with both a name and a value count toward the sign, e.g. "userLatlon=" is
            // left out because its '=' is the last character.
            if (eq > 0 && eq < item.length() - 1) items.add(item);
        }
        Collections.sort(items);
        StringBuilder sb = new StringBuilder();
        for (String item : items) sb.append(item).append("&");
        // The sign input is the sorted items, each followed by "&", then "key=" and k as decoded
        // from Base64 but still encrypted, e.g. "content=…&id=12&key=…".
        sb.append("key=").append(k);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
        // %032x keeps leading zeros so the hex is always 32 characters, then it is uppercased to
        // match the decrypted sign.
        assertEquals(String.format("%032x", new BigInteger(1, md5)).toUpperCase(), sign);
        return clear;
    }

    private static Map<String, String> query(String clear) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        for (String item : clear.substring(clear.indexOf('?') + 1).split("&")) {
            int eq = item.indexOf('=');
            // Splits each item at its first '=' only, so "content=你好 =x" gives the value "你好 =x";
            // values are kept as they appear in the clear url.
            map.put(item.substring(0, eq), item.substring(eq + 1));
        }
        return map;
    }

    @Test
    public void signNewDecodesBackToUrlAndParams() throws Exception {
        RequestParams params = new RequestParams();
        params.put("id", "12");
        params.put("content", "你好 =x");
        params.put("userLatlon", null);
        String result = SignUtil.signNew(URL, params);

        // The returned string is made of the same three pieces that SignUtil's getters hand back.
        assertEquals("sig=" + SignUtil.Sig() + "&k=" + SignUtil.K() + "&sign=" + SignUtil.Sign(), result);
        String clear = decode(SignUtil.Sig(), SignUtil.K(), SignUtil.Sign());
        assertEquals(URL, clear.substring(0, clear.indexOf('?')));
        Map<String, String> expected = new HashMap<String, String>(params);
        assertEquals(expected, query(clear));
    }

    @Test
    public void interceptorPutsGetQueryAndPostFormOnlyInsideSig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's versionName is set before AppUtils.init, so the appVersion the interceptor
        // adds reads "3.1.4".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.1.4";
        AppUtils.init(app);
        final List<Request> sent = new ArrayList<Request>();
        // Interceptors run in the order added, so the recording one sees the request after
        // OkHttpRequestInterceptor rewrote it, and it returns 200 with "{}" instead of calling the
        // network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new OkHttpRequestInterceptor("tok", "base-info"))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) {
                        sent.add(chain.request());
                        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK")
                                .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
                    }
                }).build();

        client.newCall(new Request.Builder().url(URL + "?id=5&pageSize=10").build()).execute();
        Request get = sent.get(0);
        // Only sig, k and sign remain in the GET query; id and pageSize travel inside the
        // encrypted url, along with the token, base info and version the interceptor adds.
        assertEquals(3, get.url().querySize());
        assertNull(get.url().queryParameter("id"));
        String clear = decode(get.url().queryParameter("sig"), get.url().queryParameter("k"),
                get.url().queryParameter("sign"));
        assertEquals(URL, clear.substring(0, clear.indexOf('?')));
        Map<String, String> q = query(clear);
        assertEquals("5", q.get("id"));
        assertEquals("10", q.get("pageSize"));
        assertEquals("tok", q.get("accessToken"));
        assertEquals("base-info", q.get("baseInfo"));
        assertEquals("3.1.4", q.get("appVersion"));

        FormBody form = new FormBody.Builder().add("id", "7").add("content", "a&b 你").build();
        client.newCall(new Request.Builder().url("http://v252.api.example/online/course/comment/insert")
                .post(form).build()).execute();
        FormBody body = (FormBody) sent.get(1).body();
        // The POST form is likewise replaced by three fields in the order sig, k, sign, read by
        // index below.
        assertEquals(3, body.size());
        assertEquals("sig", body.name(0));
        q = query(decode(body.value(0), body.value(1), body.value(2)));
        assertEquals("7", q.get("id"));
        // Form values sit URL-encoded in the clear url, so "a&b 你" is decoded before comparing;
        // its '&' is encoded, so query does not split the value there.
        assertEquals("a&b 你", URLDecoder.decode(q.get("content"), "UTF-8"));
        assertEquals("tok", q.get("accessToken"));
    }
}
