package com.example.cmplibrary;

public final class R {
    private R() {
    }

    public static final class string {
        public static int agree_label = 2132017189;
        public static int cancel_label = 2132017236;
        public static int default_message_body = 2132017339;
        public static int default_title = 2132017342;
        public static int reject_all_label = 2132017922;
        public static int show_options_label = 2132018009;

        private string() {
        }
    }

    public static final class layout {
        public static int sample_native_message_v6 = 2131558658;

        private layout() {
        }
    }

    public static final class id {
        public static int accept_all_btn = 2131361809;
        public static int cancel_btn = 2131361961;
        public static int description_scrollview = 2131362160;
        public static int msg_body_tv = 2131362593;
        public static int native_message_v6 = 2131362620;
        public static int reject_all_btn = 2131362760;
        public static int show_options_btn = 2131362815;
        public static int title_tv = 2131362924;

        private id() {
        }
    }
}
