/*
 * Plain pair of a question text and its answer text.
 */
package tv.buka.theclass.base;

public class QuestionInfo {

    public String question;

    public String answer;

}
