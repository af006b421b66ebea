/*
 * Holds a news item's title, content, link URL and date as a long.
 */
package tv.buka.theclass.bean;

public class NewsInfo {

    public String content;
    public String url;
    public long date;
    public String title;
}
