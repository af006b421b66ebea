/*
 * Carries a notification's source, link, type, title, time, content and image URLs; isRead is held
 * as a String.
 */
package tv.buka.theclass.bean;

public class NotifationBean {

    public String isRead;
    public String dataFrom;
    public String linkUrl;
    public String msgType;
    public String title;
    public long receiveTime;
    public String content;
    public String imgUrl;
    public String headUrl;

    /**
     * Prints only dataFrom, linkUrl and receiveTime, with the numeric time wrapped in quotes.
     */
    @Override
    public String toString() {
        return "NotifationBean{" +
                "dataFrom='" + dataFrom + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", receiveTime='" + receiveTime + '\'' +
                '}';
    }
}
