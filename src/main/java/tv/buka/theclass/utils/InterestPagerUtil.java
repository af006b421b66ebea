/*
 * Holds one app-wide interest record in a mutable static field.
 */
package tv.buka.theclass.utils;

import tv.buka.theclass.bean.InterestLikeInfo;

/**
 * 全局保存的兴趣数据
 */
public class InterestPagerUtil {
    public static InterestLikeInfo INFO;
}
