/*
 * Older user response typed over DataEntity, a static nested record of nickname, password, uid,
 * completeness flag, social accounts, school, subject set, phone and head.
 */
package tv.buka.theclass.bean;

import java.util.Set;

import tv.buka.theclass.base.BaseInfo;

public class UserInfoOld extends BaseInfo<UserInfoOld.DataEntity> {

    public static class DataEntity {
        public String nickname;
        public String password;
        public int uid;
        public int isCompletive;
        public String weixin;
        public String qq;
        public String interSchool;
        public Set<String> interSubjects;
        public String phoneno;
        public String head;
    }
}
