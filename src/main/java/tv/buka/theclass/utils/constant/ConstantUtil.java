/*
 * Collects app-wide constants: the device model, a timeout, an action string, and many string keys
 * whose values are the literal names other code looks up. Most are final compile-time constants.
 * IS_TEST_MODE and many of the keys are plain static fields, so they can be reassigned at run
 * time, and every reader then sees the new value.
 */
package tv.buka.theclass.utils.constant;

import android.os.Build;

public class ConstantUtil {

    /**
     * Read from Build.MODEL once, when this class is first loaded, and fixed for the life of the
     * process.
     */
    public static final String PHONE_NAME = Build.MODEL;//手机名
    public static final String NET_ERROR="网络错误";
    /**
     * Boolean.parseBoolean returns true only for "true", ignoring case, so this starts as false.
     * The field is non-final, so it can be switched while the app runs.
     */
    public static boolean IS_TEST_MODE = Boolean.parseBoolean("false");
    public static final String ACTION_UPDATE_CHECK = "tv.buka.theclass.UPDATE_CHECK";

    /**
     * Evaluates to 5000. As a static final int it is inlined into the classes that use it, so
     * after changing it those classes must be recompiled.
     */
    public static final int TIME_OUT = 5 * 1000;
    public static final String ROOT_PACKAGE_NAME = "tv.buka.theclass";
    public static final String ROOT_NAME = "banji";
    public static final String FILE_APK = ".apk";
    public static final String UID = "uid";
    public static final String TOKEN = "token";

    public static final String LOGINED = "logined";
    public static final String LOGIN_TOKEN = "loginToken";
    public static final String HEAD_IMG = "head";
    public static final String NICKNAME = "nickname";
    public static final String ORD_PWD = "old_pwd";
    public static String NEW_PWD = "new_pwd";
    public static final String AGE = "age";
    public static final String HAS_PERFECT = "has_perfect";
    public static final String TEST_MODE = "test_mode";
    public static final String PRODUCT_ID = "productid";
    public static final String AREA_ID = "area_id";
    public static final String SCHOOL_ID = "school_id";
    /**
     * SCHOOL_TYPE and C_SCHOOL_ID share the value "c_school_id", so both name the same entry.
     */
    public static final String SCHOOL_TYPE = "c_school_id";
    public static final String GRADE = "grade";
    public static final String CLASS_ID = "class_id";
    public static final String MAIN_ACTIVITY = "main_activity";
    // 返回的状态码
    public static final String VER_CODE = "code";
    public static final String C_SCHOOL_NAME = "c_school_name";
    // 公用键值
    public static final String BUNDLE = "bundle";
    public static final String SHOPPING_TYPE = "shoppingtype";
    public static final String PARENT_NAME = "parent_name";
    public static final String PARENT_ID = "parent_id";
    public static final String PARAM_INFO = "paramInfo";
    public static final String EXTRA_ID = "extra_id";
    public static final String PAGE_SIZE = "page_size";
    public static final String FLAG_WORK = "flag_work";
    public static final String PHONE_NUM = "phone_num";
    public static final String CONTENT = "content";
    public static final String AVATAR = "avatar";
    public static final String CER = "cer";
    public static final String GENDER = "gender";
    public static final String DEVICE = "device";
    public static final String HARDWARE = "hardware";
    public static final String OS = "os";
    public static final String CONTACT = "contact";
    public static final String USERNAME = "username";
    public static final String PWD = "pwd";
    public static final String VERSION_CODE = "version_code";
    /**
     * USER_ID ("user_id") and UID ("uid") are different keys. Likewise USERNAME ("username")
     * differs from USER_NAME ("user_name"), so using one in place of the other reads a different
     * entry.
     */
    public static final String USER_ID = "user_id";
    public static final String UPDATE_INFO = "updateInfo";
    public static final String SUCCESS = "success";
    public final static String SCHOOL_NAME = "school_name";
    public final static String TEACHER_NAME = "teacher_name";
    /**
     * SEX, USER_SEX and GENDER hold three different strings, so each names its own entry.
     */
    public final static String SEX = "sex";
    public final static String AREA_DATA = "area_data";
    public final static String PARENT_TYPE_ID = "parent_type_id";
    public static final String HAS_JOIN = "has_join";
    public static final String USER_NAME = "user_name";
    public static final String USER_PARENT_NAME = "user_parent_name";
    public static final String INTEREST_GROUP_ID = "interest_group_id";
    public static final String USER_SEX = "user_sex";
    public static final String IMAGE = "image";
    public static final String TYPE = "type";

    public static final String USER_PARENT_TYPE_ID = "user_parent_type_id";

    public static final String IS_FIRST_LOGIN = "is_first_login";//第一次打开应用
    /**
     * ACCESS_TOKEN, TOKEN and LOGIN_TOKEN are three distinct keys: "accessToken", "token" and
     * "loginToken".
     */
    public final static String ACCESS_TOKEN = "accessToken";

    public static final long DOUBLE_QUITE_TIME = 2000;

    public static final String TEST_PHONE_NUM = "";
    /**
     * From here on the keys are non-final, so they are not compile-time constants. Callers read
     * them at run time, and a switch cannot use them as case labels.
     */
    public static String NAME = "name";
    public static String REFERRER = "referrer";
    public static String CLASS_IMG_URL = "class_img_url";
    public static String CLASS_NAME = "class_name";
    public static String CLASS_NUM = "class_num";
    public static String GRADE_ID = "grade_id";
    public static String CLASSNUM_AND_GRADENAME = "classnum_and_gradename";
    public static String C_TEACHER = "c_teacher";
    public static String FLAG_TEACHER = "flag_teacher";
    public static String POSTS_ID = "posts_id";
    public static String TEACHER_ID = "teacher_id";
    public static String FLAG_SCHOOL = "flag_school";
    public static String POSTS_COMMENT_ID = "posts_comment_id";
    public static String SCORE = "score";
    public static String LEVEL = "level";
    public static String CONTACT_ID = "contact_id";
    public static String C_SCHOOL_ID = "c_school_id";
    public static String C_AREA_ID = "c_area_id";
    public static String KEY = "key";
    public static String FLAG_TOP = "flag_top";
    public static String FLAG_PRINCIPAL = "flag_principal";
}
