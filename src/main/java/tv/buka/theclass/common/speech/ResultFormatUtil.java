/*
 * Builds detail text from parsed sentences, in one form per language. Each method appends to a
 * single StringBuffer, and every line, the first included, starts with a newline. A null list
 * gives an empty string, and a null words or sylls list skips that level. The Chinese form prints
 * durations; the English form prints scores. Both show the read status through getDpMessage.
 */
package tv.buka.theclass.common.speech;

import java.util.ArrayList;

import tv.buka.theclass.common.speech.entity.Sentence;
import tv.buka.theclass.common.speech.entity.Syll;
import tv.buka.theclass.common.speech.entity.Word;

/**
 * Detail text of a result: one line per sentence, then one indented line per word (and, for
 * Chinese, per character). Silence and noise nodes are left out.
 */
public class ResultFormatUtil {

    public static String formatDetails_CN(ArrayList<Sentence> sentences) {
        StringBuffer buffer = new StringBuffer();
        if (sentences == null) {
            return buffer.toString();
        }
        for (Sentence sentence : sentences) {
            // index is 0-based and printed 1-based, so index 0 shows as 句子[1]. time_len is printed
            // as the raw number, not converted.
            buffer.append("\n句子[" + (sentence.index + 1) + "]：" + sentence.content + "，时长：" + sentence.time_len);
            if (sentence.words == null) {
                continue;
            }
            for (Word word : sentence.words) {
                buffer.append("\n\t词语[" + (word.index + 1) + "]：" + word.content + "，时长：" + word.time_len);
                if (word.sylls == null) {
                    continue;
                }
                for (Syll syll : word.sylls) {
                    // Only syllables whose rec_node_type is exactly "paper" are printed; any other
                    // type, and a null type, is skipped.
                    if (!"paper".equals(syll.rec_node_type)) {
                        continue;
                    }
                    // symbol is printed in parentheses after the character, as the parser read it,
                    // and may be null.
                    buffer.append("\n\t\t" + syll.content + "（" + syll.symbol + "）" + "，朗读：" + getDpMessage(syll.dp_message)
                            + "，时长：" + syll.time_len);
                }
            }
        }
        return buffer.toString();
    }

    public static String formatDetails_EN(ArrayList<Sentence> sentences) {
        StringBuffer buffer = new StringBuffer();
        if (sentences == null) {
            return buffer.toString();
        }
        for (Sentence sentence : sentences) {
            // The English form prints the sentence score where the Chinese form prints its
            // duration.
            buffer.append("\n句子[" + (sentence.index + 1) + "]：" + sentence.content + "，得分：" + sentence.total_score);
            if (sentence.words == null) {
                continue;
            }
            for (Word word : sentence.words) {
                // Word entries whose content is sil, silv or fil are left out before anything is
                // printed for them.
                if ("sil".equals(word.content) || "silv".equals(word.content) || "fil".equals(word.content)) {
                    continue;
                }
                buffer.append("\n\t单词[" + (word.index + 1) + "]：" + word.content + "，朗读：" + getDpMessage(word.dp_message)
                        + "，得分：" + word.total_score);
            }
        }
        return buffer.toString();
    }

    // dp_message: 0 正常，16 漏读，32 增读，64 回读，128 替换
    private static String getDpMessage(int dpMessage) {
        switch (dpMessage) {
            case 0:
                return "正常";
            case 16:
                return "漏读";
            case 32:
                return "增读";
            case 64:
                return "回读";
            case 128:
                return "替换";
            default:
                // Any code not listed is printed as its number, e.g. 1 gives "1".
                return String.valueOf(dpMessage);
        }
    }
}
