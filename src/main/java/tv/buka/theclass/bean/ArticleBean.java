/*
 * Serializable article record: id, image and article URLs, title, flag, view, collect and comment
 * counts, and creation time.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class ArticleBean implements Serializable {
    public int id;
    public String imageUrl;
    public String title;
    public int flag;
    public String articleUrl;
    public int viewCount;
    public int collectCount;
    public int commentCount;
    public long createTime;
}
