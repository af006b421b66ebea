/*
 * Holds one message's title, content, creation time and id.
 */
package tv.buka.theclass.bean;

public class MessageInfo {

    public String message_title;
    public String message_content;
    public long message_create_time;
    public int message_id;
}
