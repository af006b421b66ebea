/*
 * Loads homework reports and maps each server record into the WorkFormInfo shape the app shows.
 * Date, content and images are copied, and grade name and class number are joined into one label.
 * The record's comments are split by user name into completed and not-completed lists.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.WorkFormInfo;
import tv.buka.theclass.bean.WorkFormInfoServer;
import tv.buka.theclass.utils.json.GsonUtil;

public class WorkFormProtocol extends BaseProtocol<List<WorkFormInfo>> {
    @Override
    protected String getURL() {
        return "posts/work/report.do";
    }

    @Override
    protected List<WorkFormInfo> parseFromJson(String json) {
        List<WorkFormInfoServer> serverInfoList = GsonUtil.json2List(json, new TypeToken<List<WorkFormInfoServer>>() {
        }.getType());
        // If parsing gives null, null is returned rather than an empty list.
        List<WorkFormInfo> infoList = null;
        if (serverInfoList != null) {
            infoList = new ArrayList<>();
            for (WorkFormInfoServer serverInfo : serverInfoList) {
                WorkFormInfo info = new WorkFormInfo();
                info.date = serverInfo.posts_create_time;
                // subject is set to the fixed text "test" for every record.
                info.subject = "test";
                // Example: grade_name "三年级" and class_num 2 give "三年级2班".
                info.grade = String.format("%s%s班", serverInfo.grade_name, serverInfo.class_num);
                // student_count counts every comment, completed or not.
                info.student_count = serverInfo.comments == null ? 0 : serverInfo.comments.size();
                info.content = serverInfo.posts_content;
                info.imgs = serverInfo.posts_img;

                // When comments is null, both name lists and complete_person_count keep their
                // WorkFormInfo defaults.
                if (serverInfo.comments != null) {
                    info.un_completes = new ArrayList<>();
                    info.completes = new ArrayList<>();
                    for (WorkFormInfoServer.CommentsBean bean : serverInfo.comments) {
                        // A comment with both ids 0 counts as not completed; a non-zero value in
                        // either id counts it as completed. Example: ids 0 and 5 go to completes.
                        if (bean.posts_comment_posts_id == 0 && bean.posts_comment_id == 0) {
                            info.un_completes.add(bean.user_name);
                        } else {
                            info.completes.add(bean.user_name);
                        }
                    }
                    info.complete_person_count = info.completes.size();
                }
                infoList.add(info);
            }
        }
        return infoList;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
