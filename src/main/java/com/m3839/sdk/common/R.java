package com.m3839.sdk.common;

public final class R {
    public static final class attr {
        public static final int hykb_max_height = 2130837617;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int hkyb_keyboard_delete = 2131099728;
        public static final int hykb_bg_default_dialog = 2131099732;
        public static final int hykb_bg_default_dialog_left_btn = 2131099733;
        public static final int hykb_bg_default_dialog_right_btn = 2131099734;
        public static final int hykb_bg_default_dialog_single_btn = 2131099735;
        public static final int hykb_bg_disable_button = 2131099736;
        public static final int hykb_bg_edit = 2131099737;
        public static final int hykb_bg_enable_button = 2131099738;
        public static final int hykb_bg_network_bad = 2131099744;
        public static final int hykb_keyboard_delete = 2131099753;
        public static final int hykb_keyboard_delete_normal = 2131099754;
        public static final int hykb_keyboard_delete_pressed = 2131099755;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bettermovementmethod_highlight_background_span = 2131165205;
        public static final int bottom_layout = 2131165207;
        public static final int btn_paste = 2131165209;
        public static final int btn_send = 2131165210;
        public static final int cancel_txt = 2131165215;
        public static final int common_dialog_web_webView = 2131165219;
        public static final int confirm_txt = 2131165221;
        public static final int content_txt = 2131165223;
        public static final int dialog_all_layout = 2131165231;
        public static final int dialog_bottom_layout = 2131165232;
        public static final int dialog_content_layout = 2131165234;
        public static final int divider_view = 2131165236;
        public static final int edit_input = 2131165238;
        public static final int ll_input = 2131165267;
        public static final int tip_txt = 2131165316;
        public static final int title_txt = 2131165320;
        public static final int tv_public_policy = 2131165353;
        public static final int tv_warm_tip = 2131165360;

        private id() {
        }
    }

    public static final class layout {
        public static final int hykb_common_dialog_abstract_body = 2131296295;
        public static final int hykb_common_dialog_abstract_bottom = 2131296296;
        public static final int hykb_common_dialog_abstract_web = 2131296297;
        public static final int hykb_common_dialog_network_bad = 2131296298;
        public static final int hykb_common_dialog_tip = 2131296299;
        public static final int hykb_digit_keyboard = 2131296300;
        public static final int hykb_widget_float_pop = 2131296304;

        private layout() {
        }
    }

    public static final class string {
        public static final int hykb_common_anti_dialog_close = 2131492898;
        public static final int hykb_common_anti_major = 2131492899;
        public static final int hykb_common_exit = 2131492900;
        public static final int hykb_common_login_exit_game = 2131492901;
        public static final int hykb_common_login_reset = 2131492902;
        public static final int hykb_common_login_switch = 2131492903;
        public static final int hykb_common_network_bad = 2131492904;
        public static final int hykb_common_network_bad_content = 2131492905;
        public static final int hykb_common_network_bad_tips = 2131492906;
        public static final int hykb_common_not_init = 2131492907;
        public static final int hykb_common_not_login = 2131492908;
        public static final int hykb_common_param_error = 2131492909;
        public static final int hykb_common_pay_dialog_close = 2131492910;
        public static final int hykb_common_pay_good = 2131492911;
        public static final int hykb_common_pay_good_long = 2131492912;
        public static final int hykb_common_pay_limit_dialog_close = 2131492913;
        public static final int hykb_common_pay_maintenance_close = 2131492914;
        public static final int hykb_common_pay_money = 2131492915;
        public static final int hykb_common_pay_money_long = 2131492916;
        public static final int hykb_common_pay_order_id = 2131492917;
        public static final int hykb_common_pay_order_id_long = 2131492918;
        public static final int hykb_common_pay_retry_dialog_close = 2131492919;
        public static final int hykb_common_server_exception = 2131492920;
        public static final int hykb_common_sever_error_content = 2131492921;

        private string() {
        }
    }

    public static final class style {
        public static final int CommonDlgBottomTheme = 2131558557;
        public static final int CommonDlgTheme = 2131558558;

        private style() {
        }
    }

    public static final class styleable {
        public static final int HykbMaxHeightView_hykb_max_height = 0;
        public static final int[] HykbMaxHeightView = new int[]{2130837617};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131689475;

        private xml() {
        }
    }
}
