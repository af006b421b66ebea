/*
 * Pins which names RegularUtil.isName accepts: two or more Chinese characters, a name with a
 * middle dot, and Latin words separated by a space pass, while empty, single-character,
 * digit-bearing and blank names fail.
 */
package tv.buka.theclass.utils.text;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * CompleteInfoActivity and MyBabyEditActivity accept the child's and the parent's names only
 * when isName does.
 */
public class RegularUtilTest {

    @Test
    public void realNamesPass() {
        assertTrue(RegularUtil.isName("王小明"));
        assertTrue(RegularUtil.isName("李娜"));
        assertTrue(RegularUtil.isName("阿依古丽·买买提"));
        assertTrue(RegularUtil.isName("Tom Lee"));
    }

    @Test
    public void emptyDigitsAndSingleCharactersFail() {
        assertFalse(RegularUtil.isName(""));
        assertFalse(RegularUtil.isName("王"));
        assertFalse(RegularUtil.isName("王小明1"));
        assertFalse(RegularUtil.isName("  "));
    }
}
