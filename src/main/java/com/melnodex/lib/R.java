package com.melnodex.lib;

public final class R {

    public static final class anim {
        public static final int dync_in_from_right = 2130968578;
        public static final int dync_out_to_left = 2130968579;
        public static final int in_from_down = 2130968580;
        public static final int in_from_left = 2130968581;
        public static final int in_from_right = 2130968582;
        public static final int new_dync_in_from_right = 2130968583;
        public static final int new_dync_out_to_left = 2130968584;
        public static final int out_to_left = 2130968585;
        public static final int out_to_right = 2130968586;
        public static final int out_to_up = 2130968587;
        public static final int progress_round = 2130968588;
        public static final int push_left_in = 2130968590;
        public static final int push_left_out = 2130968591;
        public static final int push_right_in = 2130968593;
        public static final int push_right_out = 2130968594;
        public static final int slide_in_from_bottom = 2130968595;
        public static final int slide_in_from_top = 2130968596;
        public static final int slide_out_to_bottom = 2130968597;
        public static final int slide_out_to_top = 2130968598;
    }

    public static final class array {
        public static final int forbidden_words_data = 2131427328;
    }

    public static final class attr {
        public static final int Inside_Interval = 2130771977;
        public static final int Paint_Color = 2130771976;
        public static final int Paint_Width = 2130771975;
        public static final int fill = 2130771974;
        public static final int inputHint = 2130771982;
        public static final int inputValue = 2130771981;
        public static final int labelText = 2130771978;
        public static final int labelimageid = 2130771979;
        public static final int leftimageid = 2130771968;
        public static final int lefttext = 2130771970;
        public static final int max = 2130771973;
        public static final int ptrAdapterViewBackground = 2130771999;
        public static final int ptrAnimationStyle = 2130771995;
        public static final int ptrDrawable = 2130771989;
        public static final int ptrDrawableBottom = 2130772001;
        public static final int ptrDrawableEnd = 2130771991;
        public static final int ptrDrawableStart = 2130771990;
        public static final int ptrDrawableTop = 2130772000;
        public static final int ptrHeaderBackground = 2130771984;
        public static final int ptrHeaderSubTextColor = 2130771986;
        public static final int ptrHeaderTextAppearance = 2130771993;
        public static final int ptrHeaderTextColor = 2130771985;
        public static final int ptrListViewExtrasEnabled = 2130771997;
        public static final int ptrMode = 2130771987;
        public static final int ptrOverScroll = 2130771992;
        public static final int ptrRefreshableViewBackground = 2130771983;
        public static final int ptrRotateDrawableWhilePulling = 2130771998;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130771996;
        public static final int ptrShowIndicator = 2130771988;
        public static final int ptrSubHeaderTextAppearance = 2130771994;
        public static final int rightimageid = 2130771969;
        public static final int righttext = 2130771971;
        public static final int textType = 2130771980;
        public static final int title2 = 2130771972;
    }

    public static final class color {
        public static final int gray = 2131165186;
        public static final int touming = 2131165185;
        public static final int white = 2131165184;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
        public static final int header_footer_left_right_padding = 2131230725;
        public static final int header_footer_top_bottom_padding = 2131230726;
        public static final int indicator_corner_radius = 2131230723;
        public static final int indicator_internal_padding = 2131230724;
        public static final int indicator_right_padding = 2131230722;
    }

    public static final class drawable {
        public static final int btn_normal = 2130837524;
        public static final int btn_press = 2130837529;
        public static final int calendar_bg = 2130837533;
        public static final int calendar_day_bg = 2130837534;
        public static final int default_ptr_flip = 2130837540;
        public static final int default_ptr_rotate = 2130837541;
        public static final int ic_empty = 2130837550;
        public static final int ic_error = 2130837551;
        public static final int ic_launcher = 2130837554;
        public static final int ic_stub = 2130837567;
        public static final int icon_en = 2130837580;
        public static final int icon_st = 2130837597;
        public static final int indicator_arrow = 2130837637;
        public static final int indicator_bg_bottom = 2130837638;
        public static final int indicator_bg_top = 2130837639;
        public static final int input_bgx = 2130837640;
        public static final int input_del_btn = 2130837641;
        public static final int input_del_btn_normal = 2130837642;
        public static final int input_del_btn_selecte = 2130837643;
        public static final int progress_1 = 2130837662;
        public static final int progress_2 = 2130837663;
        public static final int progress_3 = 2130837664;
        public static final int progress_4 = 2130837665;
        public static final int progress_5 = 2130837666;
        public static final int progress_6 = 2130837667;
        public static final int progress_7 = 2130837668;
        public static final int progress_8 = 2130837669;
        public static final int select_sure_btn = 2130837679;
        public static final int title_bar = 2130837688;
        public static final int wheel_bg = 2130837717;
        public static final int wheel_val = 2130837718;
    }

    public static final class id {
        public static final int action_settings = 2131100046;
        public static final int both = 2131099651;
        public static final int button_ok = 2131100018;
        public static final int calendarView1 = 2131099854;
        public static final int city = 2131100020;
        public static final int country = 2131100019;
        public static final int country_name = 2131100021;
        public static final int customTitlebar1 = 2131099853;
        public static final int custom_input_btn = 2131099883;
        public static final int custom_input_edt = 2131099882;
        public static final int custom_input_label = 2131099881;
        public static final int custom_title_btn_left = 2131099884;
        public static final int custom_title_btn_right = 2131099886;
        public static final int custom_title_txt_title = 2131099885;
        public static final int disabled = 2131099648;
        public static final int fl_inner = 2131100012;
        public static final int flip = 2131099656;
        public static final int gridview = 2131099657;
        public static final int loadingImageView = 2131100011;
        public static final int manualOnly = 2131099652;
        public static final int pullDownFromTop = 2131099653;
        public static final int pullFromEnd = 2131099650;
        public static final int pullFromStart = 2131099649;
        public static final int pullUpFromBottom = 2131099654;
        public static final int pull_to_refresh_image = 2131100013;
        public static final int pull_to_refresh_progress = 2131100014;
        public static final int pull_to_refresh_sub_text = 2131100016;
        public static final int pull_to_refresh_text = 2131100015;
        public static final int rotate = 2131099655;
        public static final int scrollview = 2131099659;
        public static final int timepicker_day = 2131100025;
        public static final int timepicker_hour = 2131100026;
        public static final int timepicker_min = 2131100027;
        public static final int timepicker_month = 2131100024;
        public static final int timepicker_year = 2131100023;
        public static final int tv_cityName = 2131100017;
        public static final int webview = 2131099658;
    }

    public static final class layout {
        public static final int activity_main = 2130903070;
        public static final int custom_input = 2130903077;
        public static final int custom_title = 2130903078;
        public static final int pu_progressdialog = 2130903110;
        public static final int pull_to_refresh_header_horizontal = 2130903111;
        public static final int pull_to_refresh_header_vertical = 2130903112;
        public static final int select_cities_layout = 2130903113;
        public static final int select_country_layout = 2130903114;
        public static final int timepicker = 2130903116;
    }

    public static final class menu {
        public static final int main = 2131492864;
    }

    public static final class string {
        public static final int action_settings = 2131296263;
        public static final int app_name = 2131296262;
        public static final int hello_world = 2131296264;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131296259;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131296261;
        public static final int pull_to_refresh_from_bottom_release_label = 2131296260;
        public static final int pull_to_refresh_pull_label = 2131296256;
        public static final int pull_to_refresh_refreshing_label = 2131296258;
        public static final int pull_to_refresh_release_label = 2131296257;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int CustomDialog = 2131361794;
        public static final int CustomProgressDialog = 2131361795;
    }

    public static final class styleable {
        public static final int[] CircleProgressBar = {2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
        public static final int CircleProgressBar_Inside_Interval = 4;
        public static final int CircleProgressBar_Paint_Color = 3;
        public static final int CircleProgressBar_Paint_Width = 2;
        public static final int CircleProgressBar_fill = 1;
        public static final int CircleProgressBar_max = 0;
        public static final int[] CustomInput = {2130771978, 2130771979, 2130771980, 2130771981, 2130771982};
        public static final int CustomInput_inputHint = 4;
        public static final int CustomInput_inputValue = 3;
        public static final int CustomInput_labelText = 0;
        public static final int CustomInput_labelimageid = 1;
        public static final int CustomInput_textType = 2;
        public static final int[] PullToRefresh = {2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
                2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995,
                2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001};
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] customTitlebar = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
        public static final int customTitlebar_leftimageid = 0;
        public static final int customTitlebar_lefttext = 2;
        public static final int customTitlebar_rightimageid = 1;
        public static final int customTitlebar_righttext = 3;
        public static final int customTitlebar_title2 = 4;
    }
}
