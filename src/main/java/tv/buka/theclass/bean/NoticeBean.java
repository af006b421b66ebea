/*
 * Describes one server notice with a redirect type and parameter. receiveTime is filled from
 * TimeToken when the object is created, and isRead starts at 0. jumpToActivity opens a question
 * detail screen, a post detail fragment or a web page, depending on redirectType.
 */
package tv.buka.theclass.bean;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

import tv.buka.theclass.mvp.activity.QuestionDetailActivity;
import tv.buka.theclass.ui.activity.WebActivity;
import tv.buka.theclass.ui.fragment.PostsDetailFrag;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.encode.TimeToken;

public class NoticeBean implements Serializable {
    public String title;
    public String content; // 内容
    public String redirectParam;
    public String redirectType; // 服务器给的跳转类型
    public String userOperationContent;
    public long receiveTime = TimeToken.getTimeToken(); // 消息到达时间
    public int isRead = 0;

    public void jumpToActivity(Activity activity) {
        // Calls equals on redirectType, so it must be non-null here. redirectParam is passed as
        // the question id, post argument or URL, depending on the branch.
        if (redirectType.equals("question")) {
            Intent intent = new Intent(activity, QuestionDetailActivity.class);
            intent.putExtra("questionId", redirectParam);
            activity.startActivity(intent);
        } else if (redirectType.equals("post")) {
            UIUtil.gotoFragmentActivity(activity, redirectParam, PostsDetailFrag.class, "帖子详情");
        } else if (redirectType.equals("web")) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", redirectParam);
            UIUtil.startActivity(activity, intent);
        }else {
            if(redirectType.equals("course")){

            }
        }
    }
}
