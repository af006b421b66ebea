/*
 * Wraps the iFlytek speech evaluator as a lazily created static singleton. init sets up the speech
 * utility with the application context, and getInstance creates the evaluator on its first call.
 * setParams then configures an English sentence-reading evaluation. The stop, cancel and parameter
 * methods use the field directly, so getInstance must have run first.
 */
package tv.buka.theclass.common.speech;

import android.os.Environment;

import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechUtility;

import tv.buka.theclass.base.BaseApplication;

public class BanjiSpeech {

    private static SpeechEvaluator mIse;

    public static void init() {
        SpeechUtility.createUtility(BaseApplication.getApplication(), "appid=YOUR_APP_ID");
    }

    public static SpeechEvaluator getInstance() {
        if (mIse == null) {
            mIse = SpeechEvaluator
                    .createEvaluator(BaseApplication.getApplication(), null);
        }
        return mIse;
    }


    //停止评测
    public static void stopEvaluating(final String evaText) {
        // Stops only while an evaluation is running; otherwise nothing happens.
        if (mIse.isEvaluating()) {
            mIse.stopEvaluating();
        }
    }

    //取消评测
    public static void cancelEvaluating(final String evaText) {
        mIse.cancel();
    }


    public static void setParams(String fileName) {
        // 设置评测语言
        mIse.setParameter("language", "en_us");
        // 设置需要评测的类型
        mIse.setParameter("category", "read_sentence");
        mIse.setParameter("text_encoding", "utf-8");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIse.setParameter("vad_bos", "5000");
        //设置句尾静音检测时间
        mIse.setParameter("vad_eos", "1800");
        //不计超时时间
        mIse.setParameter("speech_timeout", "-1");
        // 设置返回结果格式
        mIse.setParameter("result_level", "complete");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIse.setParameter("audio_format", "wav");
        // The recording is written to a fixed ise.wav in the msc folder of external storage, so
        // each evaluation overwrites the previous file.
        mIse.setParameter("ise_audio_path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/msc/" + "ise.wav");

    }
}
