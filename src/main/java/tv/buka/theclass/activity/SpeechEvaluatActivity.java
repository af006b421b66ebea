/*
 * Runs one speech-evaluation session against a fixed reference word and shows the parsed result
 * when asked. initView sets up the shared BanjiSpeech evaluator and wires four buttons. The start
 * button begins evaluation with mEvaluatorListener as the callback; that listener stores the final
 * result string in mLastResult and re-enables the start button. The parse button later passes
 * mLastResult to XmlResultParser and displays the outcome, while stop, cancel and onDestroy end
 * the session.
 */
package tv.buka.theclass.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

import tv.buka.theclass.R;
import tv.buka.theclass.common.speech.BanjiSpeech;
import tv.buka.theclass.common.speech.XmlResultParser;
import tv.buka.theclass.contract.view.IPresenter;
import tv.buka.theclass.utils.ToastUtils;


public class SpeechEvaluatActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "alexlin";
    /**
     * Raw text of the last completed evaluation; it is set only by the final callback and cleared
     * on error, so parse never reads a partial or failed result.
     */
    private String mLastResult;
    /**
     * Stays disabled while a session runs and is re-enabled by the final result, by any error
     * callback or by cancel, so a second start cannot overlap the first.
     */
    private Button mIseStartButton;

    //评测对象
    private SpeechEvaluator mIse;

    // 评测监听接口
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            Log.d(TAG, "evaluator result :" + isLast);

            Log.d(TAG, "evaluator result :" + result.getResultString());

            // Only the final callback is stored; earlier callbacks are logged and dropped.
            if (isLast) {
                StringBuilder builder = new StringBuilder();
                builder.append(result.getResultString());

                if (!TextUtils.isEmpty(builder)) {
                }

                mIseStartButton.setEnabled(true);
                mLastResult = builder.toString();
            }

        }

        @Override
        public void onError(SpeechError error) {
            // Re-enabled on every error callback, including the null case that only logs the end.
            mIseStartButton.setEnabled(true);

            if (error == null) {
                Log.d(TAG, "evaluator over");
            } else {
                // A failed session clears the stored result, so parse then shows nothing old.
                mLastResult = null;
                ToastUtils.showShort(error.getPlainDescription(true));
            }
        }

        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "evaluator begin");


        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "evaluator stoped");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG, "返回音频数据：" + data.length);
        }
    };

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBaseContentView(R.layout.activity_speech_evaluat);
        mIseStartButton = (Button) findViewById(R.id.ise_start);
        mIseStartButton.setOnClickListener(this);
        findViewById(R.id.ise_parse).setOnClickListener(this);
        findViewById(R.id.ise_stop).setOnClickListener(this);
        findViewById(R.id.ise_cancel).setOnClickListener(this);
        //语音评测
        BanjiSpeech.init();
        // init runs before getInstance so the evaluator exists; if this still yields null, onClick
        // reports it on every tap.
        mIse = BanjiSpeech.getInstance();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Ends any session still running when the activity is destroyed.
        if (mIse != null) {
            mIse.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // This guard lets every case below call mIse without its own null check.
        if (mIse == null) {
            ToastUtils.showShort("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }

        switch (view.getId()) {

            // 开始评测
            case R.id.ise_start:
                // 设置参数
                if (mIse != null) {
                    // Disabled before starting so repeated taps cannot start overlapping sessions;
                    // the listener turns it back on.
                    mIseStartButton.setEnabled(false);
                    BanjiSpeech.setParams("");
                    // Evaluates the user's speech against the fixed reference text "apple" and
                    // reports to mEvaluatorListener.
                    mIse.startEvaluating("apple", null, mEvaluatorListener);
                }
                break;

            // 停止录音
            case R.id.ise_stop:
                // Stop is sent only while evaluating, so tapping it when idle does nothing.
                if (mIse.isEvaluating()) {
                    mIse.stopEvaluating();
                }
                break;

            // 取消评测
            case R.id.ise_cancel:
                mIse.cancel();
                // Re-enabled here directly so the user can start again right after cancelling.
                mIseStartButton.setEnabled(true);
                break;


            case R.id.ise_parse:
                // Nothing happens until a final result has been stored.
                if (!TextUtils.isEmpty(mLastResult)) {
                    XmlResultParser resultParser = new XmlResultParser();
                    ((TextView) findViewById(R.id.ise_result)).setText(String.valueOf(resultParser.parse(mLastResult)));
                }

                break;
            default:
                break;
        }


    }
}
