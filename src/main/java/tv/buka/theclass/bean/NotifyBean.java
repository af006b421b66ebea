/*
 * Carries an announcement's id, title, content, time, URL scheme and extra content; jump hands a
 * non-empty urlScheme to JumpPageUtil and does nothing for null or empty.
 */
package tv.buka.theclass.bean;

import android.app.Activity;
import android.text.TextUtils;

import java.io.Serializable;

import tv.buka.theclass.utils.JumpPageUtil;

/**
 * 公告通知实例
 */

public class NotifyBean implements Serializable{

    public int id;                  //id
    public String title;            //公告标题
    public String content;          //公告内容
    public long time;               //发布时间
    public String urlScheme;        //跳转地址
    public String extensionContent; //拓展内容

    public void jump(Activity activity) {
        if (!TextUtils.isEmpty(urlScheme)) {
            JumpPageUtil.jump(urlScheme, activity);
        }
    }
}
