/*
 * Round-trips SignUtil.signNew, which turns a URL and its RequestParams into a
 * "sig=..&k=..&sign=.." string made of Base64 and DES-encrypted parts. The helpers realKey and
 * clear undo that encoding: k yields the DES key, sig decrypts to the clear URL with its query,
 * and sign decrypts to an uppercase MD5 of the sorted non-empty parameters followed by key=k. The
 * first test rebuilds both the URL and the signature and compares them. The second signs from four
 * threads at once to check that the results of concurrent calls do not mix.
 */
package tv.buka.theclass.utils.encode;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SignUtilTest {

    private static final String URL = "http://v252.classapp.example/article/detail/8";

    @Test
    public void signNewDecodesBackThroughDESCoder() throws Exception {
        RequestParams params = new RequestParams();
        params.put("accessToken", "tok");
        params.put("page", 2);
        params.put("content", "你好 a+b=c");
        params.put("userLatlon", "");
        String result = SignUtil.signNew(URL, params);
        // The static Sig, K and Sign getters give the parts of the sign just made, so they are
        // read right after the call on the same thread.
        assertEquals("sig=" + SignUtil.Sig() + "&k=" + SignUtil.K() + "&sign=" + SignUtil.Sign(), result);

        // K is Base64 text; its decoded string feeds realKey and is also the value appended as
        // key= to the MD5 input.
        String k = new String(Coder.decryptBASE64(SignUtil.K()), "UTF-8");
        String realKey = realKey(k);
        String clear = clear(result);

        assertEquals(URL, clear.substring(0, clear.indexOf('?')));
        Map<String, String> got = new HashMap<String, String>();
        List<String> signed = new ArrayList<String>();
        // indexOf finds the first '=', so a value that itself holds '=', such as a+b=c, stays
        // whole.
        for (String item : clear.substring(clear.indexOf('?') + 1).split("&")) {
            int eq = item.indexOf('=');
            got.put(item.substring(0, eq), item.substring(eq + 1));
            // Only items with something after '=' take part in the signature, so the empty
            // userLatlon= is left out while still counted in got.
            if (eq < item.length() - 1) signed.add(item);
        }
        // Every parameter, empty ones included, must reappear unencoded: content as 你好 a+b=c and
        // page as "2".
        assertEquals(new HashMap<String, String>(params), got);

        // Sorting whole key=value strings orders these items by key (accessToken, content, page),
        // and each is followed by '&' before key=k is appended.
        Collections.sort(signed);
        StringBuilder sb = new StringBuilder();
        for (String item : signed) sb.append(item).append("&");
        sb.append("key=").append(k);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
        String sign = DESCoder.decrypt(new String(Coder.decryptBASE64(SignUtil.Sign()), "UTF-8"), realKey);
        // %032x pads the 128-bit digest to 32 hex digits so that leading zero bytes are kept, and
        // the upper case matches what sign decrypts to.
        assertEquals(String.format("%032x", new BigInteger(1, md5)).toUpperCase(), sign);
    }

    /** The key a sign's sig and sign are made with, from its k. */
    private static String realKey(String k) throws Exception {
        Field f = SignUtil.class.getDeclaredField("DES_POSITIVE_KEY");
        f.setAccessible(true);
        String positive = (String) f.get(null);
        // The key is the fixed positive key followed by getReallyAppKey of k once k is decrypted
        // with that positive key.
        return positive + DESCoder.getReallyAppKey(DESCoder.decrypt(k, positive));
    }

    /** The clear URL inside a "sig=..&k=..&sign=.." result. */
    private static String clear(String result) throws Exception {
        String[] parts = result.split("&");
        // parts[1] is "k=..." and parts[0] is "sig=..."; substring(2) and substring(4) strip those
        // prefixes, and splitting on '&' is possible because Base64 text holds no '&'.
        String k = new String(Coder.decryptBASE64(parts[1].substring(2)), "UTF-8");
        return DESCoder.decrypt(new String(Coder.decryptBASE64(parts[0].substring(4)), "UTF-8"), realKey(k));
    }

    /** Requests sign from several threads at once (a screen's requests run together); each gets its own URL's sign. */
    @Test
    public void concurrentSignsEachCarryTheirOwnUrl() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<String>> results = new ArrayList<Future<String>>();
        // 400 tasks on 4 threads make overlapping signs likely, and each id is written into its
        // own URL, so a result taken from another call shows up as a wrong id.
        for (int i = 0; i < 400; i++) {
            final int id = i;
            results.add(pool.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    RequestParams params = new RequestParams();
                    params.put("id", id);
                    return clear(SignUtil.signNew(URL, params));
                }
            }));
        }
        for (int i = 0; i < results.size(); i++) {
            // The futures are checked in submission order, so task i must decrypt to exactly
            // URL?id=i.
            assertEquals(URL + "?id=" + i, results.get(i).get());
        }
        pool.shutdown();
    }
}
