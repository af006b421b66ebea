/*
 * Keeps the signed-in user's profile, token and flags as key/value entries in SharedUtil, with a
 * static save and get method for each field. Two bulk writers copy a server object into those
 * entries: saveUserInfo2Local takes a UserInfo, and saveUserBean2Local takes a UserBean and also
 * stores the token and the join and completion flags. Readers such as canToMain, getToken and
 * getGenderStr rely on the keys and defaults written here, so a key changed in one method must
 * change in its partner too. The token is also cached in a static field that saveToken updates and
 * getToken fills lazily. loginOut resets part of the stored entries to their defaults.
 */
package tv.buka.theclass.utils;

import android.text.TextUtils;
import android.widget.EditText;

import tv.buka.theclass.bean.TeacherAbout;
import tv.buka.theclass.bean.UserBean;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.text.Base64;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 用户工具类
 */

public class UserUtil {

    public static boolean isLogin = false;
    private static final String TAG = "UserUtil";
    private static String mToken;
    public static UserBean userBean;

    // 保存用户信息到本地
    public static void saveUserInfo2Local(UserInfo userInfo) {
        // A null input only logs an error, and every stored entry keeps its previous value.
        if (userInfo == null) {
            LogUtil.e(TAG, "userInfo is null !!");
            return;
        }

        saveLevel(userInfo.level);
        saveClassId(userInfo.class_id);
        saveUserId(userInfo.user_id);
        // The parent name from UserInfo is stored under the teacher-name key, and user_name is
        // stored under the student-name key, not the userName key.
        saveTeacherName(userInfo.user_parent_name);
        saveStudentName(userInfo.user_name);
        // Written directly, without a helper. getPhoneNum reads this key back and rememberUsername
        // uses it to prefill the login form.
        SharedUtil.putString("phone_num", userInfo.phone_num);
        savePassword(userInfo.pwd);
        saveGender(userInfo.user_sex);
        saveAvatar(userInfo.user_avatar_url);
        saveGrade(userInfo.grade_name);
        // Both of these helpers write only when their source values are present, so a UserInfo
        // with a blank school or class keeps whatever label was stored before.
        saveClassNameAndNum(userInfo);
        saveSchoolName(userInfo);
        saveSchoolId(userInfo.school_id);
        saveAge(userInfo.user_age);
    }


    /**
     * 保存用户信息到本地
     * @param bean 用户信息
     */
    public static void saveUserBean2Local(UserBean bean) {
        // A null bean only logs, and nothing is written.
        if (bean == null) {
            LogUtil.e(TAG, "userInfo is null !!");
            return;
        }

        saveLevel(bean.level);
        saveClassId(bean.classId);
        saveUserId(bean.userId);
        saveUserName(bean.userName);
        SharedUtil.putString("phone_num", bean.phoneNum);
        saveGender(bean.userSex);
        saveAvatar(bean.userAvatarUrl);
        // The same userAge is written twice, under "age" here and under "childAge" below.
        saveAge(bean.userAge);
        saveToken(bean.accessToken);
        saveJoinClass(bean.isJoinClass);
        savePerfect(bean.perfect);
        saveCSchoolName(bean.cSchoolName);
        saveCSchoolId(bean.cSchoolId);
        // Concatenating with "" turns the value into its string form, for example 3 becomes "3",
        // because the parent-type key is stored as a string.
        saveParentTypeId(bean.userParentTypeId + "");
        saveStudentName(bean.userChildName);
        saveChildAge(bean.userAge);
        saveRangeCode(bean.learnRangeCode);
        saveRangeName(bean.learnRangeName);
        // This uses the String overload of saveSchoolName, which writes "" for a null or empty
        // name, so here an empty bean clears the stored school name, unlike the UserInfo path.
        saveSchoolName(bean.schoolName);
        saveSchoolId(bean.schoolId);
        saveGrade(bean.gradeName);
        saveGradeId(bean.gradeId);
        saveClassNameAndNum(bean);
    }

    public static boolean canToMain() {
        // All three conditions must hold: a non-zero user id, a non-empty token and a completion
        // flag of exactly 1. For example, after loginOut sets the user id to 0, this returns false
        // whatever token is cached.
        return getUserId() != 0 && !TextUtils.isEmpty(getToken()) && getPerfect() == 1;
    }

    public static int getPerfect() {
        // Returns 0 when the flag was never saved, which canToMain treats as not completed.
        return SharedUtil.getInt("has_perfect", 0);
    }

    public static void savePerfect(int perfect) {
        SharedUtil.putInt("has_perfect", perfect);
    }

    public static boolean hasJoinClass() {
        return SharedUtil.getBoolean("has_join", false);
    }

    public static void saveJoinClass(boolean b) {
        SharedUtil.putBoolean("has_join", b);
    }

    // 存储班级名称和班级号
    public static void saveClassNameAndNum(UserInfo userInfo) {
        int classNum = userInfo.class_num;
        String gradeName = userInfo.grade_name;
        // The label is the grade name followed directly by the class number and 班, with no
        // separator. For example, "Grade 3" with class 2 gives "Grade 32班". Nothing is written
        // when the number is 0 or the name is empty, so the earlier label stays.
        if (userInfo.class_num != 0 && !StringUtil.isEmpty(userInfo.grade_name)) {
            SharedUtil.putString(ConstantUtil.CLASSNUM_AND_GRADENAME, gradeName + classNum + "班");
        }
    }

    public static void saveClassNameAndNum(UserBean userBean) {
        int classNum = userBean.classNum;
        // The bean's label uses cGradeName, not the gradeName field that saveUserBean2Local stores
        // under the grade key.
        String gradeName = userBean.cGradeName;
        if (classNum != 0 && !StringUtil.isEmpty(gradeName)) {
            SharedUtil.putString(ConstantUtil.CLASSNUM_AND_GRADENAME, gradeName + classNum + "班");
        }
    }

    public static void saveClassNameAndNum() {
        // This no-argument overload clears the label to "".
        SharedUtil.putString(ConstantUtil.CLASSNUM_AND_GRADENAME, "");
    }

    public static void saveSchoolName(UserInfo userInfo) {
        String name = userInfo.school_name;
        // An empty or null name is skipped and the stored name is kept. Compare the String
        // overload below, which stores "" in that case.
        if (!TextUtils.isEmpty(name)) {
            SharedUtil.putString("school_name", name);
        }
    }

    public static void saveSchoolName(String schoolName) {
        // This overload always writes, so a null or empty argument clears the stored name.
        if (!TextUtils.isEmpty(schoolName)) {
            SharedUtil.putString("school_name", schoolName);
        } else {
            SharedUtil.putString("school_name", "");
        }
    }

    public static void saveCSchoolName(String schoolName) {
        if (!TextUtils.isEmpty(schoolName)) {
            SharedUtil.putString("c_school_name", schoolName);
        } else {
            SharedUtil.putString("c_school_name", "");
        }
    }

    //返回班级名称和班级号
    public static String getClassNameAndNum() {
        return SharedUtil.getString(ConstantUtil.CLASSNUM_AND_GRADENAME, "");
    }

    public static void setClassNameAndNum(String classNameAndNum) {
        SharedUtil.putString(ConstantUtil.CLASSNUM_AND_GRADENAME, classNameAndNum);
    }


    public static void savePrincipal(int isPrincipal) {
        SharedUtil.putInt(ConstantUtil.FLAG_PRINCIPAL, isPrincipal);
    }

    public static int getPrincipal() {
        return SharedUtil.getInt(ConstantUtil.FLAG_PRINCIPAL, 0);
    }

    public static boolean isPrincipal() {
        // Only a stored value of exactly 1 counts. The default of 0 and any other value mean not a
        // principal.
        return getPrincipal() == 1;
    }

    // 保存用户Id
    public static void saveUserId(int userId) {
        SharedUtil.putInt("user_id", userId);
    }

    // 获取用户id
    public static int getUserId() {
        // 0 is the "no user" value: loginOut writes it and canToMain rejects it.
        return SharedUtil.getInt("user_id", 0);
    }

    public void setToken(String token) {
        mToken = token;
    }

    public static String getToken() {
        // The cache is reloaded from storage only while it is null or empty. Once it holds a
        // value, later calls return it without reading storage, so only saveToken keeps the cache
        // and the stored value in step.
        if (StringUtil.isEmpty(mToken)) {
            mToken = getTokenFromLocal();
        }
        return mToken;
    }

    private static String getTokenFromLocal() {
        // When no token was ever stored, the fallback "error" is returned. This string is
        // non-empty, so getToken caches and returns it.
        String token = SharedUtil.getString("loginToken", "error");
        return token;
    }

    public static void saveToken(String token) {
        // The cache and the storage are updated together, so the next getToken returns this value
        // without a storage read.
        mToken = token;
        SharedUtil.putString("loginToken", token);
    }


    public static String getPhoneNum() {
        return SharedUtil.getString("phone_num", "");
    }

    /**
     * The password is not kept on the device: a saved one is removed, so getPassword returns "".
     */
    public static void savePassword(String str) {
        removePassword();
    }

    public static void removePassword() {
        SharedUtil.remove("pwd");
    }

    public static String getPassword() {
        String pwdCode = SharedUtil.getString("pwd", "");
        // A stored value is expected to be Base64 text. It is decoded and turned into a String
        // with the platform's default charset.
        if (StringUtil.isEmpty(pwdCode)) {
            return "";
        }
        return new String(Base64.decode(pwdCode));
    }

    public static void rememberUsername(EditText etUsername, EditText etPassword) {
        String username = UserUtil.getPhoneNum();
        UserUtil.getPassword();
        String passWord = "";
        // Nothing changes when no phone number is stored. Otherwise the number fills the username
        // field and focus moves to the password field.
        if (!StringUtil.isEmpty(username)) {
            etUsername.setText(username);
            if (!StringUtil.isEmpty(passWord)) {
                etPassword.setText(passWord);
            }
            UIUtil.setViewFocus(etPassword, true);
        }
    }

    public static void saveGrade(String grade) {
        SharedUtil.putString("grade", grade);
    }

    public static String getGrade() {
        return SharedUtil.getString("grade", "");
    }

    public static void saveGradeId(String gradeId) {
        SharedUtil.putString(ConstantUtil.GRADE_ID, gradeId);
    }

    public static String getGradeId() {
        return SharedUtil.getString(ConstantUtil.GRADE_ID, "");
    }


    public static void saveAge(int user_age) {
        SharedUtil.putInt("age", user_age);
    }

    public static int getAge() {
        return SharedUtil.getInt("age", 0);
    }

    public static void saveTeacherName(String teacherName) {
        SharedUtil.putString("teacher_name", teacherName);
    }

    public static String getTeacherName() {
        return SharedUtil.getString("teacher_name", "");
    }

    public static String getSchoolName() {
        return SharedUtil.getString("school_name", "");
    }

    public static String getCSchoolName() {
        return SharedUtil.getString("c_school_name", "");
    }

    public static void saveUserName(String name) {
        SharedUtil.putString("userName", name);
    }

    public static String getUserName() {
        return SharedUtil.getString("userName", "");
    }

    public static void saveStudentName(String bodyName) {
        SharedUtil.putString("bodyName", bodyName);
    }

    public static String getStudentName() {
        return SharedUtil.getString("bodyName", "");
    }

    public static void saveParentTypeId(String id) {
        SharedUtil.putString("parentTypeId", id);
    }

    public static String getParentTypeId() {
        return SharedUtil.getString("parentTypeId", "");
    }

    public static void saveChildAge(int childAge) {
        SharedUtil.putInt("childAge", childAge);
    }

    public static int getChildAge() {
        return SharedUtil.getInt("childAge", 0);
    }

    public static void saveRangeName(String learnRangeName) {
        SharedUtil.putString("learnRangeName", learnRangeName);
    }

    public static String getRangeName() {
        return SharedUtil.getString("learnRangeName", "");
    }

    public static void saveRangeCode(String learnRangeCode) {
        SharedUtil.putString("learnRangeCode", learnRangeCode);
    }

    public static String getRangeCode() {
        return SharedUtil.getString("learnRangeCode", "");
    }

    public static String getGenderStr() {
        int gender = getGenderInt();
        // The stored value indexes this array directly: 0 gives "", 1 gives 男 and 2 gives 女. Any
        // other stored number falls outside the array and throws ArrayIndexOutOfBoundsException.
        String[] genderArr = {"", "男", "女"};
        return genderArr[gender];
    }

    //返回0则为未设置，1：男，2：女
    public static int getGenderInt() {
        return SharedUtil.getInt("gender", 0);
    }

    public static void saveGender(int gender) {
        SharedUtil.putInt("gender", gender);
    }

    public static void saveAvatar(String userHeadImgUrl) {
        SharedUtil.putString("head", userHeadImgUrl);
    }

    // 获取头像URl地址
    public static String getAvatarUrl() {
        // When no avatar is stored, the default is the bare scheme prefix rather than "".
        return SharedUtil.getString("head", "http://");
    }

    public static int getClassId() {
        // -1 is the "no class" default, the same value loginOut writes.
        return SharedUtil.getInt("class_id", -1);
    }

    public static void saveClassId(int classId) {
        SharedUtil.putInt("class_id", classId);
    }

    public static void saveLevel(int level) {
        SharedUtil.putInt(ConstantUtil.LEVEL, level);
    }


    // 判断用户是否没班级（加入了班级classId都是大于0的。。。）
    public static boolean haveNotClass(UserInfo userInfo) {
        // Any class id of zero or less counts as having no class.
        return userInfo.class_id <= 0;
    }

    // 是否没有填写完整资料
    public static boolean haveNotCompletedInfo(UserInfo userInfo) {
        // A null UserInfo also counts as incomplete, so callers may pass null safely here.
        return (userInfo == null || StringUtil.isEmpty(userInfo.user_name));
    }

    // 其他
    public static String getCerUrl() {
        return SharedUtil.getString("cer", "");
    }

    public static void saveCerUrl(String cer) {
        SharedUtil.putString("cer", cer);
    }

    public static void saveSchoolId(int school_id) {
        SharedUtil.putInt("school_id", school_id);
    }

    public static int getSchoolId() {
        return SharedUtil.getInt("school_id", 0);
    }

    public static void saveCSchoolId(int school_id) {
        SharedUtil.putInt(ConstantUtil.C_SCHOOL_ID, school_id);
    }

    public static int getCSchoolId() {
        return SharedUtil.getInt(ConstantUtil.C_SCHOOL_ID, 0);
    }

    public static int getScore() {
        return SharedUtil.getInt(ConstantUtil.SCORE, 0);
    }

    public static int getLevel() {
        return SharedUtil.getInt(ConstantUtil.LEVEL, 0);
    }

    public static void saveTeacherAbout(TeacherAbout teacherAbout) {
        // Only the class and school ids are copied from TeacherAbout.
        saveClassId(teacherAbout.class_id);
        saveSchoolId(teacherAbout.school_id);
    }


    public static void saveSignInData(String data) {
        SharedUtil.putString("signIn", data);
    }

    public static String getSignInData() {
        return SharedUtil.getString("signIn", "");
    }

    /**
     * This resets the ids, names, gender, grade, class label, school name and id, and age to their
     * empty defaults. The token, phone number, completion and join flags, and the other entries
     * are not touched here.
     */
    public static void loginOut() {
        saveClassId(-1);
        saveUserId(0);
        saveTeacherName("");
        saveStudentName("");
        saveGender(0);
        saveGrade("");
        SharedUtil.putString(ConstantUtil.CLASSNUM_AND_GRADENAME, "");
        SharedUtil.putString("school_name", "");
        saveSchoolId(0);
        saveAge(0);
    }

}
