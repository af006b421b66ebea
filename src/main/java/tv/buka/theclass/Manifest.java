/*
 * Declares two custom permission name strings as compile-time constants inside a nested permission
 * class.
 */
package tv.buka.theclass;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.mitabex.student.permission.JPUSH_MESSAGE";

    public static final String RECEIVE_MSG="com.mitabex.student.permission.RECEIVE_MSG";
  }
}
