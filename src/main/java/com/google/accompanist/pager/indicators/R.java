package com.google.accompanist.pager.indicators;

public final class R {
    private R() {
    }

    public static final class string {
        public static int close_drawer = 2132017292;
        public static int close_sheet = 2132017293;
        public static int default_error_message = 2132017338;
        public static int default_popup_window_title = 2132017341;
        public static int dropdown_menu = 2132017362;
        public static int in_progress = 2132017546;
        public static int indeterminate = 2132017547;
        public static int navigation_menu = 2132017802;
        public static int not_selected = 2132017824;
        public static int range_end = 2132017914;
        public static int range_start = 2132017915;
        public static int selected = 2132017993;
        public static int tab = 2132018045;
        public static int template_percent = 2132018047;

        private string() {
        }
    }

    public static final class id {
        public static int accessibility_custom_action_0 = 2131361812;
        public static int accessibility_custom_action_1 = 2131361813;
        public static int accessibility_custom_action_10 = 2131361814;
        public static int accessibility_custom_action_11 = 2131361815;
        public static int accessibility_custom_action_12 = 2131361816;
        public static int accessibility_custom_action_13 = 2131361817;
        public static int accessibility_custom_action_14 = 2131361818;
        public static int accessibility_custom_action_15 = 2131361819;
        public static int accessibility_custom_action_16 = 2131361820;
        public static int accessibility_custom_action_17 = 2131361821;
        public static int accessibility_custom_action_18 = 2131361822;
        public static int accessibility_custom_action_19 = 2131361823;
        public static int accessibility_custom_action_2 = 2131361824;
        public static int accessibility_custom_action_20 = 2131361825;
        public static int accessibility_custom_action_21 = 2131361826;
        public static int accessibility_custom_action_22 = 2131361827;
        public static int accessibility_custom_action_23 = 2131361828;
        public static int accessibility_custom_action_24 = 2131361829;
        public static int accessibility_custom_action_25 = 2131361830;
        public static int accessibility_custom_action_26 = 2131361831;
        public static int accessibility_custom_action_27 = 2131361832;
        public static int accessibility_custom_action_28 = 2131361833;
        public static int accessibility_custom_action_29 = 2131361834;
        public static int accessibility_custom_action_3 = 2131361835;
        public static int accessibility_custom_action_30 = 2131361836;
        public static int accessibility_custom_action_31 = 2131361837;
        public static int accessibility_custom_action_4 = 2131361838;
        public static int accessibility_custom_action_5 = 2131361839;
        public static int accessibility_custom_action_6 = 2131361840;
        public static int accessibility_custom_action_7 = 2131361841;
        public static int accessibility_custom_action_8 = 2131361842;
        public static int accessibility_custom_action_9 = 2131361843;
        public static int androidx_compose_ui_view_composition_context = 2131361886;
        public static int compose_view_saveable_id_tag = 2131362125;
        public static int consume_window_insets_tag = 2131362129;
        public static int hide_in_inspector_tag = 2131362418;
        public static int inspection_slot_table_set = 2131362446;
        public static int wrapped_composition_tag = 2131362994;

        private id() {
        }
    }

    public static final class color {
        public static int vector_tint_color = 2131100553;
        public static int vector_tint_theme_color = 2131100554;

        private color() {
        }
    }

    public static final class style {
        public static int DialogWindowTheme = 2132083178;
        public static int FloatingDialogTheme = 2132083214;
        public static int FloatingDialogWindowTheme = 2132083215;

        private style() {
        }
    }
}
