package com.cf.android.commonlib;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int black = 0x7f060024;
        public static final int purple_200 = 0x7f060283;
        public static final int purple_500 = 0x7f060284;
        public static final int purple_700 = 0x7f060285;
        public static final int teal_200 = 0x7f0602a1;
        public static final int teal_700 = 0x7f0602a2;
        public static final int white = 0x7f0602c9;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher_background = 0x7f0801e4;
        public static final int ic_launcher_foreground = 0x7f0801e5;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 0x7f0f0010;
        public static final int ic_launcher_round = 0x7f0f0011;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f12003d;
    }

    public static final class style {
        private style() {
        }

        public static final int Theme_CommonLibDemo = 0x7f13022d;
    }
}
