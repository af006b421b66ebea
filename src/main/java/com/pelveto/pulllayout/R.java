package com.pelveto.pulllayout;

public final class R {
    public static final class attr {
        public static final int bottomcircle_x = 2130772374;
        public static final int bottomcircle_y = 2130772375;
        public static final int indicatorArrowColor = 2130772175;
        public static final int loadEndColor = 2130772178;
        public static final int loadStartColor = 2130772177;
        public static final int max_circle_radius = 2130772369;
        public static final int min_circle_radius = 2130772370;
        public static final int pullDownEnable = 2130772180;
        public static final int pullUpEnable = 2130772179;
        public static final int refreshArrowColor = 2130772174;
        public static final int topcircle_x = 2130772372;
        public static final int topcircle_y = 2130772373;
        public static final int waterDropColor = 2130772176;
        public static final int waterdrop_color = 2130772371;
    }

    public static final class id {
        public static final int iv_arrow = 2131493568;
        public static final int tv_tip = 2131493569;
    }

    public static final class layout {
        public static final int lay_refresh_footer = 2130968799;
        public static final int lay_water_drop_view = 2130968804;
    }

    public static final class string {
        public static final int app_name = 2131165297;
        public static final int loading = 2131165355;
        public static final int pull_load = 2131165435;
        public static final int release_to_loading = 2131165441;
        public static final int up_to_loading = 2131165479;
    }

    public static final class styleable {
        public static final int PullLayout_android_textColor = 0;
        public static final int[] PullLayout = {16842904, attr.refreshArrowColor, attr.indicatorArrowColor, attr.waterDropColor, attr.loadStartColor, attr.loadEndColor};
        public static final int PullLayout_enable_pullDownEnable = 1;
        public static final int[] PullLayout_enable = {attr.pullUpEnable, attr.pullDownEnable};
        public static final int PullLayout_enable_pullUpEnable = 0;
        public static final int WaterDropView_bottomcircle_x = 5;
        public static final int WaterDropView_bottomcircle_y = 6;
        public static final int WaterDropView_max_circle_radius = 0;
        public static final int WaterDropView_min_circle_radius = 1;
        public static final int[] WaterDropView = {attr.max_circle_radius, attr.min_circle_radius, attr.waterdrop_color, attr.topcircle_x, attr.topcircle_y, attr.bottomcircle_x, attr.bottomcircle_y};
        public static final int WaterDropView_topcircle_x = 3;
        public static final int WaterDropView_topcircle_y = 4;
        public static final int WaterDropView_waterdrop_color = 2;
    }
}
