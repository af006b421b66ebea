/*
 * Runs the iFlytek SpeechEvaluator, set up through BanjiSpeech, on a text and keeps the XML of its
 * last result. It then checks how XmlResultParser turns that XML into a Result: English text into
 * sentences, words and syllables with a sentence result type, and Chinese text into one word per
 * character with a reading time. toString must give the Chinese report the activity shows.
 * evaluate does the whole evaluation on the test thread and idles the main looper before
 * returning, so the listener has seen the final result.
 */
package tv.buka.theclass.common.speech;

import android.os.Bundle;
import android.os.Looper;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.buka.theclass.common.speech.entity.Sentence;
import tv.buka.theclass.common.speech.entity.Word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The evaluator set up as SpeechEvaluatActivity does (BanjiSpeech), its result XML parsed as the
 * activity's parse button does.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlResultParserTest {

    /**
     * A null language keeps what BanjiSpeech.setParams chose; "zh_cn" overrides it for Chinese
     * text.
     */
    private String evaluate(String language, String text) {
        BanjiSpeech.init();
        SpeechEvaluator ise = BanjiSpeech.getInstance();
        // setParams runs before the language override, so the override is not reset by it.
        BanjiSpeech.setParams("");
        if (language != null) {
            ise.setParameter("language", language);
        }
        final StringBuilder xml = new StringBuilder();
        ise.startEvaluating(text, null, new EvaluatorListener() {
            @Override
            public void onResult(EvaluatorResult result, boolean isLast) {
                // Only the final result is kept; partial results are ignored, and an evaluation
                // with no final result returns an empty string.
                if (isLast) {
                    xml.append(result.getResultString());
                }
            }

            @Override
            public void onError(SpeechError error) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }
        });
        // Stopping ends the input, and idling the main looper lets the listener receive the result
        // before the XML is returned.
        BanjiSpeech.stopEvaluating(text);
        shadowOf(Looper.getMainLooper()).idle();
        return xml.toString();
    }

    @Test
    public void englishSentencesParseIntoScoresAndWords() {
        Result result = new XmlResultParser().parse(evaluate(null, "Good morning. How are you?"));

        assertTrue(result instanceof ReadSentenceResult);
        assertEquals("en", result.language);
        assertEquals("Good morning. How are you?", result.content);
        // Scores are floats, so they are compared with a tolerance; English totals here are on a
        // 5-point scale.
        assertEquals(5f, result.total_score, 0.001f);
        assertEquals(2, result.sentences.size());
        Sentence second = result.sentences.get(1);
        assertEquals("How are you", second.content);
        assertEquals(3, second.words.size());
        Word you = second.words.get(2);
        assertEquals("you", you.content);
        // index counts words within the sentence, from 0, while global_index counts across the
        // whole text: Good 0, morning 1, How 2, are 3, you 4.
        assertEquals(2, you.index);
        assertEquals(4, you.global_index);
        assertEquals("you", you.sylls.get(0).content);

        String shown = result.toString();
        assertTrue(shown, shown.contains("总分：5.0"));
        assertTrue(shown, shown.contains("句子[2]：How are you"));
        // The report numbers from 1, so the word with index 2 appears as "单词[3]".
        assertTrue(shown, shown.contains("单词[3]：you，朗读：正常，得分：5.0"));
    }

    @Test
    public void chineseTextParsesPerCharacterWithReadingTime() {
        Result result = new XmlResultParser().parse(evaluate("zh_cn", "你好。"));

        assertEquals("cn", result.language);
        // The Chinese total is on a 100-point scale, unlike the 5.0 for English.
        assertEquals(100f, result.total_score, 0.001f);
        assertEquals(50, result.time_len);
        Sentence sentence = result.sentences.get(0);
        // "你好。" yields two words, one per character, with the full stop not counted as a word.
        assertEquals(2, sentence.words.size());
        assertEquals("好", sentence.words.get(1).sylls.get(0).content);

        String shown = result.toString();
        assertTrue(shown, shown.contains("朗读时长：50"));
        assertTrue(shown, shown.contains("总分：100.0"));
        assertTrue(shown, shown.contains("词语[2]：好"));
    }
}
