/*
 * Supplies a question bank as a list of AnswerQuestionInfo, read from the bundled asset data.txt
 * instead of over the network. activity() must be called first, because the asset is opened
 * through that Activity. If it is missing or the file cannot be read, the exception is caught and
 * null is returned.
 */
package tv.buka.theclass.protocol;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.AnswerQuestionInfo;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * @Description 题库接口
 */

public class AnswerQuestionListProrocal extends BaseProtocol<List<AnswerQuestionInfo>> {


    Activity activity;

    @Override
    protected String getURL() {
        // The overridden loadFromNet never reads this path.
        return "";
    }

    @Override
    protected List<AnswerQuestionInfo> parseFromJson(String result) {
        return GsonUtil.json2List(result, new TypeToken<List<AnswerQuestionInfo>>() {
        }.getType());
    }

    @Override
    protected String loadFromNet() {
        try {
            // Waits 500 ms before reading. An interruption is only printed, and the asset is still
            // read.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return readFromAssets();
    }

    @Override
    protected String checkJson(String json) {
        // Hands the asset text on unchanged to parsing.
        return json;
    }

    public AnswerQuestionListProrocal activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    private String readFromAssets() {
        String result = null;
        try {
            InputStream is = activity.getAssets().open("data.txt");
            // If activity is null or the open fails, control jumps to the catch and result stays
            // null.
            result = readTextFromSDcard(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    //读取本地assets文件夹命令的文件
    private String readTextFromSDcard(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        try {
            StringBuffer buffer = new StringBuffer("");
            String str;
            // Each line gets a trailing newline, so lines a and b give "a\nb\n", and an empty
            // asset gives an empty string.
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
                buffer.append("\n");
            }
            return buffer.toString();
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and asset stream, even
            // when reading throws.
            bufferedReader.close();
        }

    }


    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
