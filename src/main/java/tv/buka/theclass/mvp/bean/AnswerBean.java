/*
 * Declares an answer type that has no fields or behaviour.
 */
package tv.buka.theclass.mvp.bean;

public class AnswerBean {
}
