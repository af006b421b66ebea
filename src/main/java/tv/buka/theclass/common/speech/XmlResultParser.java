/*
 * Parses the XML in one forward pass with XmlPullParser. It keeps as state the result being built,
 * the current sentence and word, the last lan value, and whether the cursor is inside rec_paper.
 * Each start tag goes through an if-else chain whose order decides what the element means.
 * Children attach to the nearest open parent, and end tags close that parent. The tag name picks
 * the Result type, and any exception gives null.
 */
package tv.buka.theclass.common.speech;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

import tv.buka.theclass.common.speech.entity.Sentence;
import tv.buka.theclass.common.speech.entity.Syll;
import tv.buka.theclass.common.speech.entity.Word;

/**
 * Reads the evaluator's XML result. The element under xml_result names the category and carries the
 * language (lan); the element under its rec_paper holds the totals, with sentence, word and syll
 * nodes below. A plain FinalResult document gives a FinalResult.
 */
public class XmlResultParser {

    public Result parse(String xml) {
        // Null or empty input returns null before a parser is made.
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));

            // sentence and word are cleared on their end tags, so a later word or syll is not
            // attached to a parent that has closed.
            Result result = null;
            FinalResult finalResult = null;
            String language = null;
            boolean inPaper = false;
            Sentence sentence = null;
            Word word = null;

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    // Checked first. Once a FinalResult is seen, its ret and total_score children
                    // fill it, and the final return prefers it over result.
                    if ("FinalResult".equals(name)) {
                        finalResult = new FinalResult();
                    } else if (finalResult != null && "ret".equals(name)) {
                        finalResult.ret = getInt(parser, "value");
                    } else if (finalResult != null && "total_score".equals(name)) {
                        finalResult.total_score = getFloat(parser, "value");
                    } else if (parser.getDepth() == 2) {
                        language = parser.getAttributeValue(null, "lan");
                    } else if ("rec_paper".equals(name)) {
                        inPaper = true;
                    } else if (inPaper && result == null) {
                        // The tag name picks the type, e.g. <read_word> gives a plain Result with
                        // category "read_word".
                        result = createResult(name);
                        result.language = language;
                        result.content = parser.getAttributeValue(null, "content");
                        result.time_len = getInt(parser, "time_len");
                        result.total_score = getFloat(parser, "total_score");
                        result.except_info = parser.getAttributeValue(null, "except_info");
                        // Only the exact string "true" sets the flag; a missing attribute or any
                        // other value gives false.
                        result.is_rejected = "true".equals(parser.getAttributeValue(null, "is_rejected"));
                        result.sentences = new ArrayList<>();
                    } else if (result != null && "sentence".equals(name)) {
                        // Sentences attach only once a result exists, so a sentence before that
                        // point is ignored.
                        sentence = createSentence(parser);
                        result.sentences.add(sentence);
                    } else if (sentence != null && "word".equals(name)) {
                        word = createWord(parser);
                        // A word with no open sentence is ignored, and so is a syll with no open
                        // word.
                        sentence.words.add(word);
                    } else if (word != null && "syll".equals(name)) {
                        word.sylls.add(createSyll(parser));
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    // Leaving rec_paper only stops a new result being made. Sentences, words and
                    // sylls still attach afterwards, because they depend on result, not on
                    // inPaper.
                    if ("rec_paper".equals(name)) {
                        inPaper = false;
                    } else if ("sentence".equals(name)) {
                        sentence = null;
                    } else if ("word".equals(name)) {
                        word = null;
                    }
                }
                event = parser.next();
            }
            // With no FinalResult and no element inside rec_paper, result is still null, and so
            // null is returned.
            return finalResult != null ? finalResult : result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Result createResult(String category) {
        // These two categories get a ReadSentenceResult, and category is not set on it here. Every
        // other name gets a plain Result whose category is the tag name.
        if ("read_sentence".equals(category) || "read_chapter".equals(category)) {
            return new ReadSentenceResult();
        }
        Result result = new Result();
        result.category = category;
        return result;
    }

    private Sentence createSentence(XmlPullParser parser) {
        Sentence sentence = new Sentence();
        sentence.index = getInt(parser, "index");
        sentence.content = parser.getAttributeValue(null, "content");
        sentence.beg_pos = getInt(parser, "beg_pos");
        sentence.end_pos = getInt(parser, "end_pos");
        sentence.time_len = getInt(parser, "time_len");
        sentence.total_score = getFloat(parser, "total_score");
        sentence.word_count = getInt(parser, "word_count");
        // Starts empty so parse can add words without a null check; createWord does the same for
        // sylls.
        sentence.words = new ArrayList<>();
        return sentence;
    }

    private Word createWord(XmlPullParser parser) {
        Word word = new Word();
        word.index = getInt(parser, "index");
        word.global_index = getInt(parser, "global_index");
        word.content = parser.getAttributeValue(null, "content");
        word.symbol = parser.getAttributeValue(null, "symbol");
        word.beg_pos = getInt(parser, "beg_pos");
        word.end_pos = getInt(parser, "end_pos");
        word.time_len = getInt(parser, "time_len");
        word.total_score = getFloat(parser, "total_score");
        word.dp_message = getInt(parser, "dp_message");
        word.sylls = new ArrayList<>();
        return word;
    }

    private Syll createSyll(XmlPullParser parser) {
        Syll syll = new Syll();
        syll.content = parser.getAttributeValue(null, "content");
        syll.symbol = parser.getAttributeValue(null, "symbol");
        syll.beg_pos = getInt(parser, "beg_pos");
        syll.end_pos = getInt(parser, "end_pos");
        syll.time_len = getInt(parser, "time_len");
        syll.dp_message = getInt(parser, "dp_message");
        syll.rec_node_type = parser.getAttributeValue(null, "rec_node_type");
        return syll;
    }

    // A missing attribute counts as 0
    private int getInt(XmlPullParser parser, String attr) {
        String value = parser.getAttributeValue(null, attr);
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    private float getFloat(XmlPullParser parser, String attr) {
        // Same rule as getInt: a missing or empty value gives 0, and total_score="3.5" gives 3.5f.
        // A non-number throws, and parse then returns null.
        String value = parser.getAttributeValue(null, attr);
        return TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value);
    }
}
