package com.melrenex.flyprimaair;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int bg_color = 2130903155;
        public static final int margin_lean_side = 2130903767;
        public static final int position = 2130903948;
        public static final int side_length = 2130904026;
        public static final int text = 2130904132;
        public static final int text_color = 2130904194;
        public static final int text_size = 2130904195;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int color_background = 2131034158;
        public static final int color_edittext_border = 2131034159;
        public static final int color_login_button = 2131034160;
        public static final int color_login_input = 2131034161;
        public static final int color_navigation_normal = 2131034162;
        public static final int color_order_item = 2131034163;
        public static final int color_schedule_plane = 2131034164;
        public static final int color_solid_line = 2131034165;
        public static final int font_color_black = 2131034210;
        public static final int font_color_gray = 2131034211;
        public static final int font_color_green = 2131034212;
        public static final int font_color_light_black = 2131034213;
        public static final int font_color_light_gray = 2131034214;
        public static final int font_color_light_green = 2131034215;
        public static final int font_color_light_orange = 2131034216;
        public static final int font_color_orange = 2131034217;
        public static final int font_color_purple = 2131034218;
        public static final int font_color_white = 2131034219;
        public static final int purple_200 = 2131034866;
        public static final int purple_500 = 2131034867;
        public static final int purple_700 = 2131034868;
        public static final int teal_200 = 2131034881;
        public static final int teal_700 = 2131034882;
        public static final int white = 2131034885;

        private color() {
        }
    }

    public static final class drawable {
        public static final int arrow_forward = 2131165304;
        public static final int arrow_forward_gray = 2131165305;
        public static final int arrow_select = 2131165306;
        public static final int bg_black_text = 2131165309;
        public static final int bg_bottom_line = 2131165310;
        public static final int bg_checkbox = 2131165311;
        public static final int bg_dialog_header = 2131165312;
        public static final int bg_dialog_top_line = 2131165313;
        public static final int bg_empty_button = 2131165314;
        public static final int bg_input_item = 2131165315;
        public static final int bg_login_button = 2131165316;
        public static final int bg_login_edittext = 2131165317;
        public static final int bg_login_edittext_focused = 2131165318;
        public static final int bg_login_edittext_normal = 2131165319;
        public static final int bg_login_input = 2131165320;
        public static final int bg_mileage = 2131165321;
        public static final int bg_mine_order = 2131165322;
        public static final int bg_mine_order_container = 2131165323;
        public static final int bg_normal_button = 2131165324;
        public static final int bg_normal_text = 2131165325;
        public static final int bg_other_button = 2131165326;
        public static final int bg_passenger_number = 2131165327;
        public static final int bg_passenger_number_circle = 2131165328;
        public static final int bg_schedule = 2131165329;
        public static final int bg_schedule_plane = 2131165330;
        public static final int bg_search_keyword = 2131165331;
        public static final int bg_text_button = 2131165332;
        public static final int bg_text_button_text = 2131165333;
        public static final int bg_trip_number = 2131165334;
        public static final int bg_unread_number = 2131165335;
        public static final int bg_white_corners = 2131165336;
        public static final int bottom_nav_icon = 2131165337;
        public static final int bottom_nav_text = 2131165338;
        public static final int close = 2131165347;
        public static final int dashed_line_horizontal = 2131165348;
        public static final int dashed_line_horizontal_gray = 2131165349;
        public static final int dashed_line_vertical = 2131165350;
        public static final int dashed_line_vertical_gray = 2131165351;
        public static final int dialog_background = 2131165357;
        public static final int ic_launcher_background = 2131165362;
        public static final int ic_launcher_foreground = 2131165363;
        public static final int icon_date = 2131165372;
        public static final int icon_left_circle = 2131165373;
        public static final int icon_purple_circle = 2131165374;
        public static final int icon_right_circle = 2131165375;
        public static final int loading = 2131165376;
        public static final int table_layout_circle = 2131165449;
        public static final int table_layout_indicator = 2131165450;
        public static final int text_cursor_black = 2131165452;
        public static final int text_cursor_white = 2131165453;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int flight_recyclerview_spacing = 2131099795;
        public static final int font_size_10 = 2131099796;
        public static final int font_size_12 = 2131099797;
        public static final int font_size_13 = 2131099798;
        public static final int font_size_14 = 2131099799;
        public static final int font_size_16 = 2131099800;
        public static final int font_size_18 = 2131099801;
        public static final int font_size_20 = 2131099802;
        public static final int font_size_22 = 2131099803;
        public static final int font_size_24 = 2131099804;
        public static final int font_size_32 = 2131099805;
        public static final int font_size_40 = 2131099806;
        public static final int home_background_height = 2131099814;
        public static final int login_height = 2131099818;
        public static final int login_width = 2131099819;
        public static final int mine_background_height = 2131100219;
        public static final int mine_head_size = 2131100220;
        public static final int mine_logo_size = 2131100221;
        public static final int mine_menu_icon_size = 2131100222;
        public static final int mine_order_height = 2131100223;
        public static final int mine_order_width = 2131100224;
        public static final int mine_unread_number_size = 2131100225;
        public static final int model_recyclerview_spacing = 2131100226;
        public static final int my_scroll_view_max_height = 2131100423;
        public static final int order_recyclerview_spacing = 2131100439;
        public static final int pay_method_recyclerview_spacing = 2131100440;
        public static final int small_button_width = 2131100447;
        public static final int trip_recyclerview_spacing = 2131100456;

        private dimen() {
        }
    }

    public static final class id {
        public static final int btn_add_invoice = 2131230821;
        public static final int btn_add_passenger = 2131230822;
        public static final int btn_add_trip = 2131230823;
        public static final int btn_agree = 2131230824;
        public static final int btn_back_login = 2131230825;
        public static final int btn_cancel = 2131230826;
        public static final int btn_confirm = 2131230827;
        public static final int btn_confirm_pay = 2131230828;
        public static final int btn_confirm_plane = 2131230829;
        public static final int btn_confirm_schedule = 2131230830;
        public static final int btn_confirm_trip = 2131230831;
        public static final int btn_edit = 2131230832;
        public static final int btn_forgot_password = 2131230833;
        public static final int btn_hint_cancel = 2131230834;
        public static final int btn_hint_confirm = 2131230835;
        public static final int btn_left = 2131230836;
        public static final int btn_login = 2131230837;
        public static final int btn_pay = 2131230838;
        public static final int btn_register = 2131230839;
        public static final int btn_reset_password = 2131230840;
        public static final int btn_right = 2131230841;
        public static final int btn_send_passcode = 2131230842;
        public static final int checkbox_method = 2131230857;
        public static final int checkbox_model = 2131230858;
        public static final int checkbox_select = 2131230859;
        public static final int container = 2131230872;
        public static final int container_fragment = 2131230873;
        public static final int corner_label_view = 2131230880;
        public static final int et_address = 2131230930;
        public static final int et_bank_name = 2131230931;
        public static final int et_bank_no = 2131230932;
        public static final int et_confirm_password = 2131230933;
        public static final int et_id_no = 2131230934;
        public static final int et_invoice_heading = 2131230935;
        public static final int et_keyword = 2131230936;
        public static final int et_mobile = 2131230937;
        public static final int et_name = 2131230938;
        public static final int et_new_password = 2131230939;
        public static final int et_nickname = 2131230940;
        public static final int et_old_password = 2131230941;
        public static final int et_passcode = 2131230942;
        public static final int et_password = 2131230943;
        public static final int et_phone = 2131230944;
        public static final int et_real_name = 2131230945;
        public static final int et_signature = 2131230946;
        public static final int et_user_id = 2131230947;
        public static final int et_username = 2131230948;
        public static final int fragment_order = 2131230967;
        public static final int grid_head = 2131230976;
        public static final int img_btn_back = 2131230993;
        public static final int img_contact = 2131230994;
        public static final int img_head = 2131230995;
        public static final int img_icon = 2131230996;
        public static final int layout_header = 2131231009;
        public static final int layout_swipe_refresh = 2131231010;
        public static final int left_bottom = 2131231013;
        public static final int left_top = 2131231014;
        public static final int linear_about = 2131231019;
        public static final int linear_all_order = 2131231020;
        public static final int linear_customer = 2131231021;
        public static final int linear_deposit_order = 2131231022;
        public static final int linear_foot = 2131231023;
        public static final int linear_from = 2131231024;
        public static final int linear_full_payment_order = 2131231025;
        public static final int linear_heading_type = 2131231026;
        public static final int linear_invoice_type = 2131231027;
        public static final int linear_minus = 2131231028;
        public static final int linear_passenger = 2131231029;
        public static final int linear_plus = 2131231030;
        public static final int linear_setting = 2131231031;
        public static final int linear_start_date = 2131231032;
        public static final int linear_to = 2131231033;
        public static final int linear_trip_body = 2131231034;
        public static final int linear_voice = 2131231035;
        public static final int loading = 2131231038;
        public static final int mobile_navigation = 2131231071;
        public static final int nav_view = 2131231106;
        public static final int navigation_flow = 2131231113;
        public static final int navigation_home = 2131231115;
        public static final int navigation_indulgence = 2131231116;
        public static final int navigation_mine = 2131231117;
        public static final int navigation_schedule = 2131231118;
        public static final int recycle_airport = 2131231161;
        public static final int recycle_flight = 2131231162;
        public static final int recycle_item = 2131231163;
        public static final int recycle_model = 2131231164;
        public static final int recycle_order = 2131231165;
        public static final int recycle_passenger = 2131231166;
        public static final int recycle_pay_method = 2131231167;
        public static final int recycle_trip = 2131231168;
        public static final int relative_info = 2131231169;
        public static final int relative_logout = 2131231170;
        public static final int relative_password = 2131231171;
        public static final int relative_pending_order = 2131231172;
        public static final int right_bottom = 2131231176;
        public static final int right_top = 2131231179;
        public static final int table_layout = 2131231263;
        public static final int tv_airport = 2131231311;
        public static final int tv_all_order = 2131231312;
        public static final int tv_amount = 2131231313;
        public static final int tv_cancel = 2131231314;
        public static final int tv_city = 2131231315;
        public static final int tv_code = 2131231316;
        public static final int tv_contact_mobile = 2131231317;
        public static final int tv_contact_name = 2131231318;
        public static final int tv_date = 2131231319;
        public static final int tv_departure_date = 2131231320;
        public static final int tv_deposit_order = 2131231321;
        public static final int tv_down_payment = 2131231322;
        public static final int tv_flight_duration = 2131231323;
        public static final int tv_from_airport = 2131231324;
        public static final int tv_from_city = 2131231325;
        public static final int tv_full_payment_order = 2131231326;
        public static final int tv_heading_type = 2131231327;
        public static final int tv_history = 2131231328;
        public static final int tv_info = 2131231329;
        public static final int tv_invoice_type = 2131231330;
        public static final int tv_message = 2131231331;
        public static final int tv_mobile = 2131231332;
        public static final int tv_model = 2131231333;
        public static final int tv_model_name = 2131231334;
        public static final int tv_name = 2131231335;
        public static final int tv_order_date = 2131231336;
        public static final int tv_order_id = 2131231337;
        public static final int tv_passenger_number = 2131231338;
        public static final int tv_pay_time = 2131231339;
        public static final int tv_pending_order = 2131231340;
        public static final int tv_personal_signature = 2131231341;
        public static final int tv_plane = 2131231342;
        public static final int tv_plane_attribute = 2131231343;
        public static final int tv_plane_name = 2131231344;
        public static final int tv_price = 2131231345;
        public static final int tv_sale_price = 2131231346;
        public static final int tv_start_date = 2131231347;
        public static final int tv_start_time = 2131231348;
        public static final int tv_title = 2131231349;
        public static final int tv_to_airport = 2131231350;
        public static final int tv_to_city = 2131231351;
        public static final int tv_trip_info = 2131231352;
        public static final int tv_trip_number = 2131231353;
        public static final int tv_unpaid_number = 2131231354;
        public static final int tv_welcome = 2131231355;
        public static final int view_line = 2131231362;
        public static final int view_pager = 2131231364;
        public static final int webview_privacy_policy = 2131231372;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int dialog_airport_search = 2131427373;
        public static final int dialog_custom = 2131427374;
        public static final int dialog_hint = 2131427375;
        public static final int dialog_loading = 2131427376;
        public static final int dialog_menu = 2131427377;
        public static final int fragment_about = 2131427378;
        public static final int fragment_flight_list = 2131427379;
        public static final int fragment_flow = 2131427380;
        public static final int fragment_forgot_password = 2131427381;
        public static final int fragment_forgot_password_success = 2131427382;
        public static final int fragment_head_setting = 2131427383;
        public static final int fragment_home = 2131427384;
        public static final int fragment_indulgence = 2131427385;
        public static final int fragment_info_setting = 2131427386;
        public static final int fragment_invoice_detail = 2131427387;
        public static final int fragment_login = 2131427388;
        public static final int fragment_main = 2131427389;
        public static final int fragment_mine = 2131427390;
        public static final int fragment_order_detail = 2131427391;
        public static final int fragment_order_list = 2131427392;
        public static final int fragment_passenger_detail = 2131427393;
        public static final int fragment_passenger_list = 2131427394;
        public static final int fragment_password_setting = 2131427395;
        public static final int fragment_payment_selection = 2131427396;
        public static final int fragment_payment_success = 2131427397;
        public static final int fragment_plane = 2131427398;
        public static final int fragment_plane_list = 2131427399;
        public static final int fragment_privacy_policy = 2131427400;
        public static final int fragment_register = 2131427401;
        public static final int fragment_register_success = 2131427402;
        public static final int fragment_schedule = 2131427403;
        public static final int fragment_setting = 2131427404;
        public static final int fragment_trip = 2131427405;
        public static final int fragment_trip_list = 2131427406;
        public static final int fragment_voice_list = 2131427407;
        public static final int item_aircraft_model = 2131427409;
        public static final int item_airport = 2131427410;
        public static final int item_flight = 2131427411;
        public static final int item_foot = 2131427412;
        public static final int item_head = 2131427413;
        public static final int item_invoice = 2131427414;
        public static final int item_menu = 2131427415;
        public static final int item_order = 2131427416;
        public static final int item_order_schedule = 2131427417;
        public static final int item_passenger = 2131427418;
        public static final int item_pay_mehtod = 2131427419;
        public static final int item_schedule = 2131427420;
        public static final int item_table = 2131427421;
        public static final int item_trip = 2131427422;
        public static final int item_unread_number = 2131427423;
        public static final int layout_my_header = 2131427425;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_nav_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int about = 2131623936;
        public static final int ali = 2131623937;
        public static final int all_order = 2131623938;
        public static final int arrow_back = 2131623939;
        public static final int checkbox_select = 2131623940;
        public static final int checkbox_unselect = 2131623941;
        public static final int customer = 2131623942;
        public static final int home_background = 2131623943;
        public static final int horizontal_plane = 2131623944;
        public static final int ic_flow = 2131623945;
        public static final int ic_home = 2131623946;
        public static final int ic_indulgence = 2131623947;
        public static final int ic_launcher = 2131623948;
        public static final int ic_launcher_round = 2131623949;
        public static final int ic_mine = 2131623950;
        public static final int ic_schedule = 2131623951;
        public static final int icon_edit = 2131623952;
        public static final int icon_launcher = 2131623953;
        public static final int icon_question = 2131623954;
        public static final int loading = 2131623955;
        public static final int login_background = 2131623956;
        public static final int logo = 2131623957;
        public static final int mine_background = 2131623958;
        public static final int order_background = 2131623959;
        public static final int paid_order = 2131623960;
        public static final int passenger = 2131623961;
        public static final int pending_order = 2131623962;
        public static final int plane_background = 2131623963;
        public static final int reimbursement = 2131623964;
        public static final int schedule_background = 2131623965;
        public static final int schedule_plane = 2131623966;
        public static final int setting = 2131623967;
        public static final int trip_minus = 2131623968;
        public static final int trip_plus = 2131623969;
        public static final int union = 2131623970;
        public static final int vertical_plane = 2131623971;
        public static final int we_chat = 2131623972;
        public static final int work_flow = 2131623973;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int main_navigation = 2131689472;

        private navigation() {
        }
    }

    public static final class string {
        public static final int about_contact = 2131820571;
        public static final int about_contact_value = 2131820572;
        public static final int about_cooperation = 2131820573;
        public static final int about_cooperation_value = 2131820574;
        public static final int about_info = 2131820575;
        public static final int about_title = 2131820576;
        public static final int about_version = 2131820577;
        public static final int about_version_value = 2131820578;
        public static final int app_name = 2131820580;
        public static final int back_login = 2131820582;
        public static final int cancel = 2131820589;
        public static final int confirm = 2131820594;
        public static final int default_value = 2131820595;
        public static final int delete = 2131820596;
        public static final int delete_hint = 2131820597;
        public static final int edit = 2131820599;
        public static final int error_confirm_password_empty = 2131820601;
        public static final int error_heading_type_empty = 2131820602;
        public static final int error_id_no_empty = 2131820604;
        public static final int error_id_no_rule = 2131820605;
        public static final int error_invoice_heading_empty = 2131820606;
        public static final int error_invoice_type_empty = 2131820607;
        public static final int error_mail_mobile_empty = 2131820608;
        public static final int error_new_password_empty = 2131820609;
        public static final int error_old_password_empty = 2131820610;
        public static final int error_passcode_empty = 2131820611;
        public static final int error_passenger_name_empty = 2131820612;
        public static final int error_password_empty = 2131820613;
        public static final int error_password_rule = 2131820614;
        public static final int error_phone_empty = 2131820615;
        public static final int error_phone_rule = 2131820616;
        public static final int error_real_name_empty = 2131820617;
        public static final int error_user_id_empty = 2131820618;
        public static final int flow_title = 2131820622;
        public static final int forgot_password_passcode_hint = 2131820623;
        public static final int forgot_password_password_hint = 2131820624;
        public static final int forgot_password_phone_hint = 2131820625;
        public static final int forgot_password_reset_password = 2131820626;
        public static final int forgot_password_success_welcome = 2131820627;
        public static final int forgot_password_welcome = 2131820628;
        public static final int head_setting_title = 2131820629;
        public static final int home_indulgence_price = 2131820631;
        public static final int home_origin_price = 2131820632;
        public static final int home_price = 2131820633;
        public static final int home_recommendations = 2131820634;
        public static final int home_sale_price = 2131820635;
        public static final int indulgence_business = 2131820637;
        public static final int indulgence_preference = 2131820638;
        public static final int info_setting_head = 2131820639;
        public static final int info_setting_id_no = 2131820640;
        public static final int info_setting_id_no_hint = 2131820641;
        public static final int info_setting_mobile = 2131820642;
        public static final int info_setting_mobile_hint = 2131820643;
        public static final int info_setting_name = 2131820644;
        public static final int info_setting_name_hint = 2131820645;
        public static final int info_setting_nickname = 2131820646;
        public static final int info_setting_nickname_hint = 2131820647;
        public static final int info_setting_signature = 2131820648;
        public static final int info_setting_signature_hint = 2131820649;
        public static final int info_setting_title = 2131820650;
        public static final int info_setting_update_success = 2131820651;
        public static final int invoice_detail_add_title = 2131820652;
        public static final int invoice_detail_address = 2131820653;
        public static final int invoice_detail_address_hint = 2131820654;
        public static final int invoice_detail_bank_name = 2131820655;
        public static final int invoice_detail_bank_name_hint = 2131820656;
        public static final int invoice_detail_bank_no = 2131820657;
        public static final int invoice_detail_bank_no_hint = 2131820658;
        public static final int invoice_detail_delete_success = 2131820659;
        public static final int invoice_detail_heading = 2131820660;
        public static final int invoice_detail_heading_hint = 2131820661;
        public static final int invoice_detail_heading_type = 2131820662;
        public static final int invoice_detail_mobile = 2131820663;
        public static final int invoice_detail_mobile_hint = 2131820664;
        public static final int invoice_detail_title = 2131820665;
        public static final int invoice_detail_type = 2131820666;
        public static final int invoice_detail_update_success = 2131820667;
        public static final int invoice_detail_user_id = 2131820668;
        public static final int invoice_detail_user_id_hint = 2131820669;
        public static final int invoice_list_add = 2131820670;
        public static final int invoice_list_title = 2131820671;
        public static final int loading = 2131820673;
        public static final int login_forgot_password = 2131820674;
        public static final int login_login = 2131820675;
        public static final int login_password_hint = 2131820676;
        public static final int login_register = 2131820677;
        public static final int login_username_hint = 2131820678;
        public static final int login_welcome = 2131820679;
        public static final int mine_about = 2131820717;
        public static final int mine_all_order = 2131820718;
        public static final int mine_customer = 2131820719;
        public static final int mine_deposit_order = 2131820720;
        public static final int mine_detail = 2131820721;
        public static final int mine_full_payment_order = 2131820722;
        public static final int mine_invoice = 2131820723;
        public static final int mine_order = 2131820724;
        public static final int mine_passenger = 2131820725;
        public static final int mine_pending_order = 2131820726;
        public static final int mine_personal_signature_default = 2131820727;
        public static final int mine_phone_permission_hint = 2131820728;
        public static final int mine_setting = 2131820729;
        public static final int mine_trip_info = 2131820730;
        public static final int money = 2131820731;
        public static final int no_data = 2131820796;
        public static final int optional_info = 2131820797;
        public static final int order_detail_contact_mobile = 2131820798;
        public static final int order_detail_contact_name = 2131820799;
        public static final int order_detail_deposit_order = 2131820800;
        public static final int order_detail_flight_duration = 2131820801;
        public static final int order_detail_full_payment_order = 2131820802;
        public static final int order_detail_hint_confirm = 2131820803;
        public static final int order_detail_hint_info = 2131820804;
        public static final int order_detail_hint_title = 2131820805;
        public static final int order_detail_id = 2131820806;
        public static final int order_detail_info = 2131820807;
        public static final int order_detail_passenger_number = 2131820808;
        public static final int order_detail_pay = 2131820809;
        public static final int order_detail_pending_order = 2131820810;
        public static final int order_detail_plane = 2131820811;
        public static final int order_detail_trip = 2131820812;
        public static final int order_detail_trip_number = 2131820813;
        public static final int passenger_detail_add_title = 2131820814;
        public static final int passenger_detail_delete_success = 2131820815;
        public static final int passenger_detail_id_no = 2131820816;
        public static final int passenger_detail_id_no_hint = 2131820817;
        public static final int passenger_detail_mobile = 2131820818;
        public static final int passenger_detail_mobile_hint = 2131820819;
        public static final int passenger_detail_name = 2131820820;
        public static final int passenger_detail_name_hint = 2131820821;
        public static final int passenger_detail_title = 2131820822;
        public static final int passenger_detail_update_success = 2131820823;
        public static final int passenger_list_add = 2131820824;
        public static final int passenger_list_mobile = 2131820825;
        public static final int passenger_list_title = 2131820826;
        public static final int password_rule_hint = 2131820827;
        public static final int password_setting_confirm_password = 2131820828;
        public static final int password_setting_confirm_password_hint = 2131820829;
        public static final int password_setting_new_password = 2131820830;
        public static final int password_setting_new_password_hint = 2131820831;
        public static final int password_setting_old_password = 2131820832;
        public static final int password_setting_old_password_hint = 2131820833;
        public static final int password_setting_success = 2131820834;
        public static final int password_setting_title = 2131820835;
        public static final int payment_selection_error = 2131820841;
        public static final int payment_selection_pay = 2131820842;
        public static final int payment_selection_pay_time = 2131820843;
        public static final int payment_selection_title = 2131820844;
        public static final int payment_selection_we_ali = 2131820845;
        public static final int payment_selection_we_chat = 2131820846;
        public static final int payment_selection_we_union = 2131820847;
        public static final int payment_success_company = 2131820848;
        public static final int payment_success_hint = 2131820849;
        public static final int payment_success_title = 2131820850;
        public static final int plan_confirm = 2131820859;
        public static final int plane_max = 2131820860;
        public static final int plane_mid = 2131820861;
        public static final int plane_min = 2131820862;
        public static final int plane_price = 2131820863;
        public static final int privacy_policy_agree = 2131820864;
        public static final int privacy_policy_refuse = 2131820865;
        public static final int privacy_policy_title = 2131820866;
        public static final int register_hint_info = 2131820867;
        public static final int register_hint_title = 2131820868;
        public static final int register_passcode_hint = 2131820869;
        public static final int register_password_hint = 2131820870;
        public static final int register_phone_hint = 2131820871;
        public static final int register_register = 2131820872;
        public static final int register_success_welcome = 2131820873;
        public static final int register_welcome = 2131820874;
        public static final int schedule_confirm = 2131820875;
        public static final int schedule_contact_card = 2131820876;
        public static final int schedule_contact_mobile = 2131820877;
        public static final int schedule_contact_name = 2131820878;
        public static final int schedule_description = 2131820879;
        public static final int schedule_order_down_payment = 2131820880;
        public static final int schedule_order_price = 2131820881;
        public static final int schedule_passenger_number = 2131820882;
        public static final int schedule_plane_attribute = 2131820883;
        public static final int schedule_plane_card = 2131820884;
        public static final int schedule_plane_name = 2131820885;
        public static final int schedule_trip_card = 2131820886;
        public static final int select = 2131820891;
        public static final int send_passcode = 2131820892;
        public static final int send_passcode_over = 2131820893;
        public static final int send_success = 2131820894;
        public static final int setting_info = 2131820895;
        public static final int setting_logout = 2131820896;
        public static final int setting_logout_hint = 2131820897;
        public static final int setting_password = 2131820898;
        public static final int setting_title = 2131820899;
        public static final int title_flow = 2131820903;
        public static final int title_home = 2131820904;
        public static final int title_indulgence = 2131820905;
        public static final int title_mine = 2131820906;
        public static final int title_schedule = 2131820907;
        public static final int trip_add = 2131820908;
        public static final int trip_airport = 2131820909;
        public static final int trip_confirm = 2131820910;
        public static final int trip_from_airport = 2131820911;
        public static final int trip_from_city = 2131820912;
        public static final int trip_multiple_trips = 2131820913;
        public static final int trip_number = 2131820914;
        public static final int trip_passenger_number = 2131820915;
        public static final int trip_recent_history = 2131820916;
        public static final int trip_round_trip = 2131820917;
        public static final int trip_search_airport_hint = 2131820918;
        public static final int trip_select_airport = 2131820919;
        public static final int trip_select_city = 2131820920;
        public static final int trip_single = 2131820921;
        public static final int trip_start_date = 2131820922;
        public static final int trip_start_time = 2131820923;
        public static final int trip_to_airport = 2131820924;
        public static final int trip_to_city = 2131820925;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886089;
        public static final int bg_normal_fragment_style = 2131887182;
        public static final int bottom_menu_dialog_style = 2131887183;
        public static final int btn_empty_style = 2131887184;
        public static final int btn_login_style = 2131887185;
        public static final int btn_normal_style = 2131887186;
        public static final int btn_other_style = 2131887187;
        public static final int btn_text_style = 2131887188;
        public static final int login_edittext_style = 2131887190;
        public static final int login_input_style = 2131887191;
        public static final int navigation_drawer_style = 2131887192;
        public static final int normal_input_style = 2131887193;
        public static final int normal_input_title_style = 2131887194;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
        public static final int network_security_config = 2132017154;

        private xml() {
        }
    }

    public static final class anim {
        public static final int bottom_menu_dialog_in = 2130771980;
        public static final int bottom_menu_dialog_out = 2130771981;

        private anim() {
        }
    }

    public static final class styleable {
        public static final int CornerLabelView_bg_color = 0;
        public static final int CornerLabelView_margin_lean_side = 1;
        public static final int CornerLabelView_position = 2;
        public static final int CornerLabelView_side_length = 3;
        public static final int CornerLabelView_text = 4;
        public static final int CornerLabelView_text_color = 5;
        public static final int CornerLabelView_text_size = 6;
        public static final int[] CornerLabelView = {2130903155, 2130903767, 2130903948, 2130904026, 2130904132, 2130904194, 2130904195};

        private styleable() {
        }
    }
}
