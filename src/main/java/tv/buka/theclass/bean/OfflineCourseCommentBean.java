/*
 * Declares a serializable type with no fields or methods.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class OfflineCourseCommentBean implements Serializable {
}
