/*
 * Turns Chinese text into uppercase, toneless pinyin with pinyin4j, and uses it to sort CommonInfo
 * items by name and group them under A–Z initials, with everything else under "#".
 * convert2PinyinMap calls getPinyin once per item, sorts a copy of the list by those strings, then
 * fills the map in that sorted order, so each group's list comes out already sorted. All calls
 * share one static output format.
 */
package tv.buka.theclass.utils.pinyin;

import android.support.v4.util.SimpleArrayMap;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.CommonInfo;

/**
 * 汉字转拼音（pinyin4j），用于按首字母分组
 */
public class PinYin {

    /**
     * Shared by every call and set up only in the static block; ü comes out as V, so readings stay
     * plain ASCII letters.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 名称的拼音（大写、无声调），多音字取第一个读音，非汉字原样大写
     */
    public static String getPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Characters pinyin4j has no reading for give null and are kept as they are,
            // uppercased, e.g. "ab1" gives "AB1".
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * 按名称拼音的首字母分组，不是字母的归到"#"。组内按拼音排序。
     * 键都是单个字符，SimpleArrayMap按键的hashCode排列，keyAt的顺序即"#"、A到Z。
     */
    public static SimpleArrayMap<String, List<CommonInfo>> convert2PinyinMap(List<CommonInfo> data) {
        // Pinyin is computed once per item here rather than inside the comparator, which would
        // repeat it on every comparison.
        final Map<CommonInfo, String> pinyins = new HashMap<>();
        // Sorts a copy, so the caller's list keeps its order.
        List<CommonInfo> sorted = new ArrayList<>(data);
        for (CommonInfo info : sorted) {
            pinyins.put(info, getPinyin(info.name));
        }
        Collections.sort(sorted, new Comparator<CommonInfo>() {
            @Override
            public int compare(CommonInfo a, CommonInfo b) {
                // Plain String order on the uppercase pinyin, so digits and other signs below 'A'
                // sort before letters; Collections.sort is stable, so items with equal pinyin keep
                // their input order.
                return pinyins.get(a).compareTo(pinyins.get(b));
            }
        });

        SimpleArrayMap<String, List<CommonInfo>> map = new SimpleArrayMap<>();
        for (CommonInfo info : sorted) {
            String pinyin = pinyins.get(info);
            // An empty name, and a null one through getPinyin, has no first letter and goes to
            // "#", as does a name starting with a digit, e.g. "1BAN" gives "#".
            char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
            String key = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            List<CommonInfo> list = map.get(key);
            if (list == null) {
                list = new ArrayList<>();
                map.put(key, list);
            }
            list.add(info);
        }
        return map;
    }
}
