package com.android.volley;

public final class R {
    public static final class color {
        public static final int photo_crop_dim_color = 2131492980;
        public static final int photo_crop_highlight_color = 2131492981;
        public static final int solid_black = 2131493006;
    }

    public static final class dimen {
        public static final int photo_crop_stroke_width = 2131230891;
        public static final int photo_crop_width = 2131230892;
        public static final int photo_preview_size = 2131230893;
    }

    public static final class string {
        public static final int auth_failed = 2131165265;
        public static final int generic_error = 2131165278;
        public static final int generic_server_down = 2131165279;
        public static final int generic_server_timeout = 2131165280;
        public static final int no_internet = 2131165287;
        public static final int no_network_connection = 2131165288;
        public static final int parsing_failed = 2131165289;
    }
}
