package com.cf.ixlador.login;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int app_common_btn_bg_disable = 2131230901;
        public static final int app_common_btn_bg_normal = 2131230903;
        public static final int app_common_btn_bg_pressed = 2131230904;
        public static final int app_common_btn_bg_selector = 2131230905;
        public static final int bg_login_input = 2131230959;
        public static final int bg_main_top_light_effect = 2131230960;
        public static final int bg_primary = 2131230968;
        public static final int bottom_green_bg = 2131230995;
        public static final int bottom_green_frame_bg = 2131230996;
        public static final int bottom_white_bg = 2131230997;
        public static final int chat_sample_right_arrow = 2131231064;
        public static final int common_checkbox_selector = 2131231073;
        public static final int common_icon_clear_content = 2131231076;
        public static final int eva_intro_bg_text_upgrade = 2131231165;
        public static final int eva_robot_2 = 2131231180;
        public static final int icon_back = 2131231216;
        public static final int icon_checkbox_checked = 2131231233;
        public static final int icon_checkbox_uncheck = 2131231234;
        public static final int icon_phone = 2131231258;
        public static final int icon_wx = 2131231269;
        public static final int label_chateva = 2131231294;
        public static final int line_head_circle = 2131231299;

        private drawable() {
        }
    }

    public static final class style {
        public static final int LoginActivityTheme = 2131951913;
        public static final int Theme_LoginAweFrame = 2131952181;

        private style() {
        }
    }

    public static final class string {
        public static final int agree_protocol_after_read = 2131886133;
        public static final int bind_err_phone = 2131886150;
        public static final int bind_err_phone_new = 2131886151;
        public static final int continue_to_work_hard = 2131886248;
        public static final int copy_success = 2131886250;
        public static final int delete_success = 2131886286;
        public static final int eva_vip = 2131886321;
        public static final int experience_now = 2131886322;
        public static final int feedback_intro = 2131886338;
        public static final int login_code_error = 2131886407;
        public static final int login_code_input_error = 2131886408;
        public static final int login_code_often = 2131886409;
        public static final int login_code_overtime = 2131886410;
        public static final int login_input_code = 2131886412;
        public static final int login_input_phone = 2131886413;
        public static final int login_input_tips = 2131886414;
        public static final int login_off = 2131886416;
        public static final int login_ok = 2131886417;
        public static final int login_other = 2131886418;
        public static final int login_phone = 2131886419;
        public static final int login_phone_error = 2131886420;
        public static final int login_protocol = 2131886421;
        public static final int login_protocol_content = 2131886422;
        public static final int login_rich = 2131886423;
        public static final int login_send_again = 2131886424;
        public static final int login_send_code = 2131886425;
        public static final int login_send_code_fail = 2131886426;
        public static final int login_send_tips = 2131886427;
        public static final int login_welcome_dialog_title = 2131886428;
        public static final int login_wx = 2131886429;
        public static final int logout = 2131886430;
        public static final int logout_fail = 2131886431;
        public static final int logout_success = 2131886432;
        public static final int not_login = 2131886532;
        public static final int personal_information_guide = 2131886578;
        public static final int personal_information_guide_content = 2131886579;
        public static final int privacy_protocol = 2131886589;
        public static final int privacy_protocol_with_mark = 2131886590;
        public static final int setting_item_privacy_policy = 2131886628;
        public static final int setting_item_user_agreement = 2131886631;
        public static final int thinks_feedback = 2131886687;
        public static final int unlock = 2131886749;
        public static final int upgrade_eva_vip = 2131886751;
        public static final int user_protocol = 2131886785;
        public static final int user_protocol_with_mark = 2131886786;
        public static final int version_template = 2131886788;
        public static final int vip_expire = 2131886791;

        private string() {
        }
    }

    public static final class layout {
        public static final int activity_login = 2131558454;
        public static final int activity_smscode = 2131558460;
        public static final int login_dialog_protocol = 2131558596;
        public static final int oauth_root_view = 2131558652;
        public static final int title_layout = 2131558691;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int umcsdk_return_nowbg = 2131689508;

        private mipmap() {
        }
    }

    public static final class color {
        public static final int activity_theme_color = 2131099675;
        public static final int green = 2131099791;
        public static final int menu_item_select = 2131100222;
        public static final int theme_color = 2131100327;
        public static final int white = 2131100361;
        public static final int white_20_color = 2131100369;
        public static final int white_25_color = 2131100370;
        public static final int white_50_color = 2131100375;

        private color() {
        }
    }

    public static final class id {
        public static final int btnReturn = 2131361911;
        public static final int buttonOk = 2131361950;
        public static final int buttonOk_text = 2131361951;
        public static final int button_login_phone = 2131361953;
        public static final int button_login_wx = 2131361954;
        public static final int cb_agree_protocol = 2131361961;
        public static final int cmcc_ouath_navi_container = 2131362027;
        public static final int cmcc_ouath_navi_return = 2131362028;
        public static final int cmcc_ouath_other_way = 2131362029;
        public static final int cmcc_ouath_state_text = 2131362030;
        public static final int code_count_down = 2131362031;
        public static final int editTextCode = 2131362145;
        public static final int editTextPhone = 2131362146;
        public static final int iv_clear_phone = 2131362339;
        public static final int iv_clear_text = 2131362340;
        public static final int layout_code = 2131362463;
        public static final int layout_phone = 2131362464;
        public static final int send_code_again = 2131362785;
        public static final int textView_protocol = 2131362882;
        public static final int text_phone = 2131362887;
        public static final int tips_code_error = 2131362910;
        public static final int tv_after_read = 2131362935;
        public static final int tv_one_key_hint = 2131363035;
        public static final int tv_privacy_policy = 2131363043;
        public static final int tv_user_protocol = 2131363126;
        public static final int imageView1 = 2131362264;
        public static final int imageView2 = 2131362265;
        public static final int imageView3 = 2131362266;
        public static final int returnId = 2131362719;
        public static final int sv_privacy_agreement = 2131362844;
        public static final int text1 = 2131362874;
        public static final int text2 = 2131362875;
        public static final int text3 = 2131362876;
        public static final int tips = 2131362909;
        public static final int tv_title = 2131363119;

        private id() {
        }
    }
}
