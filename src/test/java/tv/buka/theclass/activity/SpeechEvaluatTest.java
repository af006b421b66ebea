/*
 * Drives the speech evaluation screen through three rounds. First, a start followed by a cancel
 * leaves nothing to parse. Second, a start followed by a stop yields a parsed report for "apple"
 * with a score of 5.0. Third, a start that is left alone has finished by the time the looper has
 * idled five seconds. The start button's enabled state marks whether an evaluation is running: it
 * is disabled while one runs and enabled again after cancel, stop or the end.
 */
package tv.buka.theclass.activity;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.buka.theclass.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Speech evaluation of the word shown: start, stop, cancel, and the parsed result with its score and details. */
@RunWith(RobolectricTestRunner.class)
public class SpeechEvaluatTest {

    @Test
    public void startStopCancelAndParse() throws Exception {
        SpeechEvaluatActivity activity = Robolectric.buildActivity(SpeechEvaluatActivity.class).setup().get();
        Button start = (Button) activity.findViewById(R.id.ise_start);
        TextView result = (TextView) activity.findViewById(R.id.ise_result);

        start.performClick();
        assertFalse(start.isEnabled());
        activity.findViewById(R.id.ise_cancel).performClick();
        assertTrue(start.isEnabled());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Even after five idle seconds, parsing a cancelled evaluation leaves the result view
        // empty, so a cancel produces no result.
        activity.findViewById(R.id.ise_parse).performClick();
        assertEquals("", result.getText().toString());

        start.performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.ise_stop).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(start.isEnabled());
        activity.findViewById(R.id.ise_parse).performClick();
        // The report is in Chinese, and word numbering starts at 1, hence "单词[1]" for the only
        // word.
        String shown = result.getText().toString();
        assertTrue(shown, shown.contains("评测内容：apple"));
        assertTrue(shown, shown.contains("总分：5.0"));
        assertTrue(shown, shown.contains("单词[1]：apple，朗读：正常，得分：5.0"));

        // The view is cleared so the last assertion cannot pass on the text left by the previous
        // round.
        result.setText("");
        start.performClick();
        // No stop is clicked here; the evaluation has to end on its own within the idled five
        // seconds for start to be enabled again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(start.isEnabled());
        activity.findViewById(R.id.ise_parse).performClick();
        assertTrue(result.getText().toString().contains("总分：5.0"));
    }
}
