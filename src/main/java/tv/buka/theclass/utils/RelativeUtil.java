/*
 * Supplies lookup tables for parent relation types, report reasons and the school grade tree. Each
 * is read from SharedUtil, with the built-in JSON defaults used when nothing has been stored yet.
 * refresh fetches newer copies through two protocol requests and caches them under the same keys
 * the readers use, so reads before the responses arrive see the defaults and later reads see the
 * cached copy. The readers keep no state of their own and re-parse the stored string on every
 * call. getParentType builds on getParentRelatives, and getRangeIndex builds on getGrade.
 */
package tv.buka.theclass.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

import tv.buka.theclass.bean.GradeInfoBean;
import tv.buka.theclass.bean.ParentIRelativeBean;
import tv.buka.theclass.prorocolencry.GetBaseInfoProtocol;
import tv.buka.theclass.prorocolencry.GetGradeInfoProtocol;
import tv.buka.theclass.utils.json.GsonUtil;

public class RelativeUtil {
    /**
     * SharedUtil key holding the object with the "report" and "parentType" arrays; refresh writes
     * it and getParentRelatives and getReports read it.
     */
    private static final String BASE_INFO = "baseInfo";
    /**
     * Fallback for BASE_INFO with the same shape the server copy is expected to have: "report"
     * holds four entries with codes 200 to 203 and "parentType" holds three entries with codes 2
     * to 4. Only those two arrays are read; the envelope fields code, message and timestamp are
     * ignored.
     */
    private static final String BASE_INFO_DEFAULT = "{\n" +
            "            \"report\":[\n" +
            "                {\n" +
            "                    \"name\":\"广告信息\",\n" +
            "                    \"code\":\"200\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"违法违规\",\n" +
            "                    \"code\":\"201\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"不文明内容\",\n" +
            "                    \"code\":\"202\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"其他\",\n" +
            "                    \"code\":\"203\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"parentType\":[\n" +
            "                {\n" +
            "                    \"name\":\"父亲\",\n" +
            "                    \"code\":\"2\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"母亲\",\n" +
            "                    \"code\":\"3\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"其他\",\n" +
            "                    \"code\":\"4\"\n" +
            "                }\n" +
            "            ],\n" +
            "    \"code\":1,\n" +
            "    \"message\":\"成功\",\n" +
            "    \"timestamp\":1494298994977\n" +
            "}";
    private static final String REPORT = "report";
    private static final String PARENT_TYPE = "parentType";
    private static final String BASE_GRADE = "baseGrade";
    /**
     * Fallback for BASE_GRADE. "learnRange" lists the ranges, and "grade" maps each range code to
     * its grades; for example, key "21" holds six grades coded 51 to 56. getGrade relies on every
     * learnRange code having a matching key under "grade".
     */
    private static final String BASE_GRADE_DEFAULT = "{\n" +
            "            \"learnRange\": [\n" +
            "                {\n" +
            "                    \"name\": \"学前\",\n" +
            "                    \"code\": \"20\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"小学\",\n" +
            "                    \"code\": \"21\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"初中\",\n" +
            "                    \"code\": \"22\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"高中\",\n" +
            "                    \"code\": \"23\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"grade\": {\n" +
            "                \"20\": [\n" +
            "                    {\n" +
            "                        \"name\": \"学前\",\n" +
            "                        \"code\": \"50\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"21\": [\n" +
            "                    {\n" +
            "                        \"name\": \"小学一年级\",\n" +
            "                        \"code\": \"51\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"小学二年级\",\n" +
            "                        \"code\": \"52\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"小学三年级\",\n" +
            "                        \"code\": \"53\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"小学四年级\",\n" +
            "                        \"code\": \"54\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"小学五年级\",\n" +
            "                        \"code\": \"55\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"小学六年级\",\n" +
            "                        \"code\": \"56\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"22\": [\n" +
            "                    {\n" +
            "                        \"name\": \"初中一年级\",\n" +
            "                        \"code\": \"57\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"初中二年级\",\n" +
            "                        \"code\": \"58\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"初中三年级\",\n" +
            "                        \"code\": \"59\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"初中四年级\",\n" +
            "                        \"code\": \"60\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"23\": [\n" +
            "                    {\n" +
            "                        \"name\": \"高中一年级\",\n" +
            "                        \"code\": \"61\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"高中二年级\",\n" +
            "                        \"code\": \"62\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"高中三年级\",\n" +
            "                        \"code\": \"63\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        }";

    /**
     * Starts two independent asynchronous requests that may finish in either order. Each one
     * overwrites its cache key only when the response's "code" is 1. On an error, a non-1 code or
     * a parse failure, the previous cached value (or the default) stays in use.
     */
    public static void refresh() {
        new GetBaseInfoProtocol().execute(new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("code") == 1) {
                        // Caches the first element of "data" as a string. If "data" is missing,
                        // optJSONArray returns null and the call throws, so the catch below skips
                        // the write.
                        String info = jsonObject.optJSONArray("data").optString(0);
                        SharedUtil.putString(BASE_INFO, info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        new GetGradeInfoProtocol().execute(new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("code") == 1) {
                        String info = jsonObject.optJSONArray("data").optString(0);
                        // Same handling as for base info, but stored under BASE_GRADE, which
                        // getGrade reads.
                        SharedUtil.putString(BASE_GRADE, info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Takes the "parentType" array out of the cached or default object and lets Gson map each
     * entry's name and code into a bean. Returns null if the stored string is not valid JSON or
     * the conversion throws.
     */
    public static List<ParentIRelativeBean> getParentRelatives() {
        String ruler = SharedUtil.getString(BASE_INFO, BASE_INFO_DEFAULT);
        List<ParentIRelativeBean> list = null;
        try {
            String json = new JSONObject(ruler).optString(PARENT_TYPE);
            list = GsonUtil.json2List(json, new TypeToken<List<ParentIRelativeBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same as getParentRelatives but reads the "report" array. It also logs the whole source
     * string on every call.
     */
    public static List<ParentIRelativeBean> getReports() {
        String ruler = SharedUtil.getString(BASE_INFO, BASE_INFO_DEFAULT);
        LogUtil.d("mytag", "ruler = " + ruler);
        List<ParentIRelativeBean> list = null;
        try {
            String json = new JSONObject(ruler).optString(REPORT);
            list = GsonUtil.json2List(json, new TypeToken<List<ParentIRelativeBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Linear search for the entry whose code equals parentTypeId. Returns "" when the list is null
     * or nothing matches; for example, "3" against the defaults returns the second entry's name
     * and "9" returns "".
     */
    public static String getParentType(String parentTypeId) {
        List<ParentIRelativeBean> list = getParentRelatives();
        if (list == null) {
            return "";
        }
        for (ParentIRelativeBean parentIRelativeBean : list) {
            if (parentIRelativeBean.code.equals(parentTypeId)) {
                return parentIRelativeBean.name;
            }
        }
        return "";
    }

    /**
     * Builds the range/grade tree in learnRange order, and each range's grades in array order.
     * ranges is created before the try, so the result is never null. If parsing fails partway, the
     * ranges completed so far are returned.
     */
    public static GradeInfoBean getGrade() {
        String ruler = SharedUtil.getString(BASE_GRADE, BASE_GRADE_DEFAULT);
        GradeInfoBean gradeInfoBean = new GradeInfoBean();
        gradeInfoBean.ranges = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(ruler);
            JSONArray jsonArray = jsonObject.optJSONArray("learnRange");
            // 年级范围 ： 学前 小学 初中 高中
            for (int i = 0; i < jsonArray.length(); i++) {
                GradeInfoBean.Range range = new GradeInfoBean.Range();
                range.name = jsonArray.optJSONObject(i).optString("name");
                range.code = jsonArray.optJSONObject(i).optString("code");
                range.grades = new ArrayList<>();
                // 每个年级 ：小学一年级 小学二年级
                JSONObject jsonObject2 = jsonObject.optJSONObject("grade");
                // Returns null when "grade" has no key for this range code. The loop below then
                // throws, and the catch ends the whole build at that point.
                JSONArray jsonArray2 = jsonObject2.optJSONArray(range.code);
                for (int j = 0; j < jsonArray2.length(); j++) {
                    GradeInfoBean.Grade grade = new GradeInfoBean.Grade();
                    grade.name = jsonArray2.optJSONObject(j).optString("name");
                    grade.code = jsonArray2.optJSONObject(j).optString("code");
                    range.grades.add(grade);
                }
                gradeInfoBean.ranges.add(range);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gradeInfoBean;
    }

    /**
     * Returns the position of the range whose code equals rangeCode, or -1 if there is none. With
     * the defaults, "22" gives 2. The full tree is re-parsed on every call, and rangeCode must not
     * be null.
     */
    public static int getRangeIndex(String rangeCode) {
        GradeInfoBean gradeInfoBean = RelativeUtil.getGrade();
        for (int i = 0; i < gradeInfoBean.ranges.size(); i++) {
            GradeInfoBean.Range range = gradeInfoBean.ranges.get(i);
            if (rangeCode.equals(range.code)) {
                return i;
            }
        }
        return -1;
    }
}
