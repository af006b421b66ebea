/*
 * One home feed entry: a type string plus video, question and article fields.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class HomeBean implements Serializable {

    public String type;
    public VideoInfo video;
    public BaseQuestionBean question;
    public ArticleBean article;

}
