package com.valdalin.merce_saga2eng;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ic_launcher_background = 2131034218;

        private color() {
        }
    }

    public static final class drawable {
        public static int icon = 2131165360;

        private drawable() {
        }
    }

    public static final class layout {
        public static int main = 2131427381;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820555;

        private style() {
        }
    }
}
