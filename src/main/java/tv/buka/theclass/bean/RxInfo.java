/*
 * Event message passed between parts of the app: an int type chosen from the constants below and
 * an untyped data object. Both setters return this, so a sender can write new
 * RxInfo().setType(RxInfo.EVENT_101).setData(value) in one expression, and a receiver reads
 * getType to decide how to cast getData.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

/**
 * 描述: 用于rx传递的信息
 */
public class RxInfo implements Serializable {
    /**
     * All event constants here have distinct values, so a switch on getType never has two cases
     * with the same number; a new constant must pick an unused value.
     */
    public static final int FINISH = 1000;
    public static final int EVENT_1 = 1;

    public static final int EVENT_100 = 100;
    public static final int EVENT_101 = 101;
    public static final int EVENT_102 = 102;
    public static final int EVENT_103 = 103;
    public static final int EVENT_104 = 104;
    public static final int EVENT_105 = 105;
    public static final int EVENT_106 = 106;
    public static final int EVENT_107 = 107;
    public static final int EVENT_108 = 108;
    public static final int EVENT_109 = 109;
    public static final int EVENT_DELETE_POST = 110;
    public static final int EVENT_1011 = 1011;
    public static final int EVENT_1012 = 1012;
    public static final int EVENT_1014 = 1014;
    public static final int EVENT_1015 = 1015;
    public static final int EVENT_1016 = 1016;
    public static final int EVENT_1017 = 1017;
    public static final int EVENT_1018 = 1018;
    public static final int EVENT_1019 = 1019;
    public static final int EVENT_1001 = 1001;

    public static final int EVENT_201 = 201;
    public static final int EVENT_202 = 202;

    public static final int EVENT_501 = 501;
    public static final int EVENT_502 = 502;

    //学校跳转
    public static final int EVENT_604 = 604;
    public static final int EVENT_601 = 601;
    public static final int EVENT_602 = 602;
    public static final int EVENT_603 = 603;
    public static final int EVENT_600 = 600;
    public static final int EVENT_610 = 610;//成长提示

    public static final int EVENT_303 = 303;
    public static final int EVENT_302 = 302;
    public static final int EVENT_301 = 301;

    public static final int EVENT_404=404;//成功获取用户信息请求

    //班级操作
    public static final int EVENT_701 = 701;
    public static final int EVENT_702 = 702;
    public static final int EVENT_703 = 703;

    //选择
    public static final int EVENT_801 = 801;
    public static final int EVENT_802 = 802;
    public static final int EVENT_803 = 803;
    public static final int EVENT_804 = 804;

    public static final int EVENT_808 = 808;

    //设备数据
    public static final int EVENT_811= 811;
    public static final int EVENT_812= 812;

    //弹出框
    public static final int EVENT_901 = 901;

    /**
     * type is 0 until setType runs, and 0 matches no constant in this class.
     */
    private int type;
    /**
     * Serializing an RxInfo also serializes data, so the object passed to setData has to be
     * Serializable for that to succeed.
     */
    private Object data;

    public int getType() {
        return type;
    }

    /**
     * Returned as Object; the caller casts it to whatever type the sender stored for this event.
     */
    public Object getData() {
        return data;
    }

    public RxInfo setType(int type) {
        this.type = type;
        return this;
    }

    public RxInfo setData(Object data) {
        this.data = data;
        return this;
    }
}
