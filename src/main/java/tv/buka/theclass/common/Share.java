/*
 * Share link URLs, each built once when the class loads by adding an HTML page path to the H5
 * host.
 */
package tv.buka.theclass.common;

import tv.buka.theclass.utils.constant.ConstantNetUtil;

/**
 * 分享链接
 */
public class Share {
    public static final String onlineClassUrl = ConstantNetUtil.getH5Host() + "classroom/classroom.html";
    public static final String drawShareUrl = ConstantNetUtil.getH5Host() + "drawBookRead/drawBookRead.html";
}
