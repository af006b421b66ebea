// Stand-in for the iFlytek MSC speech SDK: the speech evaluator. There is no microphone or scoring engine
// here, so the text given to startEvaluating is taken as read in full and without fault: the result is
// built from that text alone, as XML of this form (positions and lengths in 10 ms frames, scores out of 5
// for English and out of 100 for Chinese):
//
// <?xml version="1.0" encoding="utf-8"?>
// <xml_result>
//   <read_sentence lan="en" type="study">                                   (element = category parameter;
//     <rec_paper>                                                             lan "en" for en_us, else "cn")
//       <read_sentence content="..." beg_pos="0" end_pos="50" time_len="50" total_score="5.000000"
//                      except_info="0" is_rejected="false" word_count="1">
//         <sentence index="0" content="apple" beg_pos="0" end_pos="50" time_len="50"
//                   total_score="5.000000" word_count="1">
//           <word index="0" global_index="0" content="apple" symbol="apple" beg_pos="0" end_pos="50"
//                 time_len="50" total_score="5.000000" dp_message="0">
//             <syll content="apple" symbol="apple" beg_pos="0" end_pos="50" time_len="50"
//                   dp_message="0" rec_node_type="paper"/>
//           </word>
//         </sentence>
//       </read_sentence>
//     </rec_paper>
//   </read_sentence>
// </xml_result>
//
// English words are split at spaces (one syllable node per word), Chinese text per character; sentences end
// at . ! ? 。 ！ ？. Callbacks come on the main looper: onBeginOfSpeech after start, then, once the text's
// reading time has passed or stopEvaluating is called, onEndOfSpeech and onResult(result, true). cancel ends
// the run with no further callback. Empty text gives onError.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpeechEvaluator {

    private static final int FRAME_MS = 10;

    private final Map<String, String> params = new HashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private EvaluatorListener listener;
    private String result;
    private Runnable finish;

    private SpeechEvaluator() {
    }

    /**
     * Gives null until SpeechUtility.createUtility has run.
     */
    public static SpeechEvaluator createEvaluator(Context context, InitListener initListener) {
        if (!SpeechUtility.isCreated()) {
            return null;
        }
        SpeechEvaluator evaluator = new SpeechEvaluator();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return evaluator;
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    public synchronized boolean isEvaluating() {
        return finish != null;
    }

    public synchronized void startEvaluating(String text, String paramString, final EvaluatorListener listener) {
        cancel();
        if (text == null || text.trim().length() == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(11401, "评测文本为空"));
                }
            });
            return;
        }
        this.listener = listener;
        boolean english = isEnglish();
        List<List<String>> sentences = english ? splitEnglish(text) : splitChinese(text);
        StringBuilder xml = new StringBuilder();
        int frames = buildXml(xml, text, sentences, english);
        result = xml.toString();
        finish = new Runnable() {
            @Override
            public void run() {
                deliver(this);
            }
        };
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        handler.postDelayed(finish, frames * FRAME_MS);
    }

    public synchronized void stopEvaluating() {
        if (finish == null) {
            return;
        }
        handler.removeCallbacks(finish);
        final Runnable run = finish;
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(run);
            }
        });
    }

    public synchronized void cancel() {
        if (finish != null) {
            handler.removeCallbacks(finish);
        }
        finish = null;
        listener = null;
        result = null;
    }

    private void deliver(Runnable run) {
        EvaluatorListener l;
        String xml;
        synchronized (this) {
            if (finish != run) {
                return;
            }
            l = listener;
            xml = result;
            finish = null;
            listener = null;
            result = null;
        }
        l.onEndOfSpeech();
        l.onResult(new EvaluatorResult(xml), true);
    }

    private boolean isEnglish() {
        String language = params.get("language");
        return language != null && language.startsWith("en");
    }

    private static boolean isSentenceEnd(char c) {
        return c == '.' || c == '!' || c == '?' || c == '。' || c == '！' || c == '？';
    }

    private static List<List<String>> splitEnglish(String text) {
        List<List<String>> sentences = new ArrayList<List<String>>();
        List<String> words = new ArrayList<String>();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : ' ';
            if (Character.isLetterOrDigit(c) || c == '\'') {
                word.append(c);
                continue;
            }
            if (word.length() > 0) {
                words.add(word.toString());
                word.setLength(0);
            }
            if ((isSentenceEnd(c) || i == text.length()) && !words.isEmpty()) {
                sentences.add(words);
                words = new ArrayList<String>();
            }
        }
        return sentences;
    }

    private static List<List<String>> splitChinese(String text) {
        List<List<String>> sentences = new ArrayList<List<String>>();
        List<String> words = new ArrayList<String>();
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '。';
            if (Character.isLetterOrDigit(c)) {
                words.add(String.valueOf(c));
            } else if (isSentenceEnd(c) && !words.isEmpty()) {
                sentences.add(words);
                words = new ArrayList<String>();
            }
        }
        return sentences;
    }

    private static int frames(String word, boolean english) {
        return english ? word.length() * 10 : 25;
    }

    /**
     * Returns the reading time in frames.
     */
    private int buildXml(StringBuilder xml, String text, List<List<String>> sentences, boolean english) {
        String category = params.get("category") == null ? "read_sentence" : params.get("category");
        String score = String.format(Locale.US, "%.6f", english ? 5f : 100f);
        StringBuilder body = new StringBuilder();
        int pos = 0;
        int global = 0;
        int wordCount = 0;
        for (int s = 0; s < sentences.size(); s++) {
            List<String> words = sentences.get(s);
            int sentenceBeg = pos;
            StringBuilder wordsXml = new StringBuilder();
            StringBuilder content = new StringBuilder();
            for (int w = 0; w < words.size(); w++) {
                String word = words.get(w);
                int beg = pos;
                pos += frames(word, english);
                String span = " beg_pos=\"" + beg + "\" end_pos=\"" + pos + "\" time_len=\"" + (pos - beg) + "\"";
                wordsXml.append("<word index=\"").append(w).append("\" global_index=\"").append(global++)
                        .append("\" content=\"").append(escape(word)).append("\" symbol=\"").append(escape(word))
                        .append("\"").append(span).append(" total_score=\"").append(score)
                        .append("\" dp_message=\"0\">")
                        .append("<syll content=\"").append(escape(word)).append("\" symbol=\"").append(escape(word))
                        .append("\"").append(span).append(" dp_message=\"0\" rec_node_type=\"paper\"/>")
                        .append("</word>");
                if (english && w > 0) {
                    content.append(' ');
                }
                content.append(word);
            }
            wordCount += words.size();
            body.append("<sentence index=\"").append(s).append("\" content=\"").append(escape(content.toString()))
                    .append("\" beg_pos=\"").append(sentenceBeg).append("\" end_pos=\"").append(pos)
                    .append("\" time_len=\"").append(pos - sentenceBeg).append("\" total_score=\"").append(score)
                    .append("\" word_count=\"").append(words.size()).append("\">")
                    .append(wordsXml).append("</sentence>");
        }
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<xml_result>")
                .append("<").append(category).append(" lan=\"").append(english ? "en" : "cn")
                .append("\" type=\"study\">")
                .append("<rec_paper>")
                .append("<").append(category).append(" content=\"").append(escape(text.trim()))
                .append("\" beg_pos=\"0\" end_pos=\"").append(pos).append("\" time_len=\"").append(pos)
                .append("\" total_score=\"").append(score)
                .append("\" except_info=\"0\" is_rejected=\"false\" word_count=\"").append(wordCount).append("\">")
                .append(body)
                .append("</").append(category).append(">")
                .append("</rec_paper>")
                .append("</").append(category).append(">")
                .append("</xml_result>");
        return pos;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
