package com.google.android.gms.plus;

public final class R {
    public static final class attr {
        public static final int uiRotateGestures = 2130772062;
        public static final int useViewLifecycle = 2130772067;
        public static final int circleCrop = 2130772053;
        public static final int imageAspectRatioAdjust = 2130772051;
        public static final int liteMode = 2130772060;
        public static final int zOrderOnTop = 2130772068;
        public static final int cameraBearing = 2130772055;
        public static final int uiMapToolbar = 2130772069;
        public static final int uiCompass = 2130772061;
        public static final int uiScrollGestures = 2130772063;
        public static final int cameraZoom = 2130772059;
        public static final int uiTiltGestures = 2130772064;
        public static final int imageAspectRatio = 2130772052;
        public static final int cameraTilt = 2130772058;
        public static final int cameraTargetLat = 2130772056;
        public static final int uiZoomGestures = 2130772066;
        public static final int cameraTargetLng = 2130772057;
        public static final int uiZoomControls = 2130772065;
        public static final int mapType = 2130772054;
    }
    public static final class color {
        public static final int common_signin_btn_default_background = 2131558474;
        public static final int common_signin_btn_light_text_pressed = 2131558478;
        public static final int common_signin_btn_dark_text_default = 2131558470;
        public static final int common_signin_btn_text_dark = 2131558607;
        public static final int common_action_bar_splitter = 2131558469;
        public static final int common_signin_btn_dark_text_disabled = 2131558471;
        public static final int common_signin_btn_dark_text_pressed = 2131558473;
        public static final int common_signin_btn_text_light = 2131558608;
        public static final int common_signin_btn_light_text_default = 2131558475;
        public static final int common_signin_btn_light_text_disabled = 2131558476;
        public static final int common_signin_btn_dark_text_focused = 2131558472;
        public static final int common_signin_btn_light_text_focused = 2131558477;
    }
    public static final class drawable {
        public static final int common_signin_btn_text_normal_light = 2130837643;
        public static final int ic_plusone_small_off_client = 2130837682;
        public static final int ic_plusone_tall_off_client = 2130837684;
        public static final int common_signin_btn_icon_pressed_light = 2130837633;
        public static final int common_signin_btn_text_disabled_dark = 2130837635;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837625;
        public static final int powered_by_google_dark = 2130837749;
        public static final int common_signin_btn_icon_dark = 2130837622;
        public static final int common_ic_googleplayservices = 2130837621;
        public static final int ic_plusone_medium_off_client = 2130837681;
        public static final int common_signin_btn_icon_focus_light = 2130837628;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837637;
        public static final int common_signin_btn_icon_light = 2130837629;
        public static final int common_signin_btn_text_focus_light = 2130837640;
        public static final int common_signin_btn_text_pressed_light = 2130837645;
        public static final int common_signin_btn_text_pressed_dark = 2130837644;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837624;
        public static final int ic_plusone_standard_off_client = 2130837683;
        public static final int common_signin_btn_icon_normal_light = 2130837631;
        public static final int common_signin_btn_text_focus_dark = 2130837639;
        public static final int common_signin_btn_icon_disabled_dark = 2130837623;
        public static final int common_signin_btn_text_normal_dark = 2130837642;
        public static final int common_signin_btn_icon_normal_dark = 2130837630;
        public static final int common_signin_btn_text_light = 2130837641;
        public static final int common_signin_btn_icon_focus_dark = 2130837627;
        public static final int common_full_open_on_phone = 2130837620;
        public static final int powered_by_google_light = 2130837750;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837636;
        public static final int common_signin_btn_icon_disabled_light = 2130837626;
        public static final int common_signin_btn_icon_pressed_dark = 2130837632;
        public static final int common_signin_btn_text_dark = 2130837634;
        public static final int common_signin_btn_text_disabled_light = 2130837638;
    }
    public static final class id {
        public static final int hybrid = 2131623986;
        public static final int satellite = 2131623987;
        public static final int normal = 2131623952;
        public static final int terrain = 2131623988;
        public static final int none = 2131623956;
        public static final int wrap_content = 2131624009;
        public static final int adjust_height = 2131623984;
        public static final int adjust_width = 2131623985;
    }
    public static final class integer {
        public static final int google_play_services_version = 2131427333;
    }
    public static final class raw {
        public static final int gtm_analytics = 2131099648;
    }
    public static final class string {
        public static final int common_open_on_phone = 2131165226;
        public static final int common_android_wear_update_title = 2131165199;
        public static final int common_google_play_services_enable_button = 2131165201;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131165204;
        public static final int common_android_wear_update_text = 2131165198;
        public static final int common_google_play_services_notification_ticker = 2131165215;
        public static final int common_google_play_services_enable_title = 2131165203;
        public static final int common_signin_button_text_long = 2131165228;
        public static final int auth_google_play_services_client_google_display_name = 2131165462;
        public static final int common_google_play_services_network_error_title = 2131165213;
        public static final int common_google_play_services_update_text = 2131165222;
        public static final int common_google_play_services_unsupported_text = 2131165219;
        public static final int common_google_play_services_install_text_phone = 2131165206;
        public static final int common_google_play_services_invalid_account_title = 2131165210;
        public static final int common_google_play_services_unknown_issue = 2131165218;
        public static final int common_google_play_services_needs_enabling_title = 2131165211;
        public static final int common_google_play_services_install_text_tablet = 2131165207;
        public static final int common_google_play_services_network_error_text = 2131165212;
        public static final int common_google_play_services_unsupported_title = 2131165220;
        public static final int common_google_play_services_api_unavailable_text = 2131165200;
        public static final int common_google_play_services_enable_text = 2131165202;
        public static final int common_google_play_services_update_title = 2131165223;
        public static final int common_google_play_services_sign_in_failed_title = 2131165217;
        public static final int common_google_play_services_invalid_account_text = 2131165209;
        public static final int common_google_play_services_updating_title = 2131165225;
        public static final int common_google_play_services_install_button = 2131165205;
        public static final int common_google_play_services_notification_needs_update_title = 2131165214;
        public static final int common_signin_button_text = 2131165227;
        public static final int common_android_wear_notification_needs_update_text = 2131165197;
        public static final int common_google_play_services_updating_text = 2131165224;
        public static final int common_google_play_services_sign_in_failed_text = 2131165216;
        public static final int common_google_play_services_update_button = 2131165221;
        public static final int common_google_play_services_install_title = 2131165208;
        public static final int auth_google_play_services_client_facebook_display_name = 2131165461;
    }
    public static final class styleable {
        public static final int MapAttrs_cameraBearing = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int MapAttrs_uiRotateGestures = 8;
        public static final int MapAttrs_zOrderOnTop = 14;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_liteMode = 6;
        public static final int MapAttrs_uiScrollGestures = 9;
        public static final int MapAttrs_uiZoomControls = 11;
        public static final int MapAttrs_uiZoomGestures = 12;
        public static final int MapAttrs_useViewLifecycle = 13;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_uiTiltGestures = 10;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_mapType = 0;
        public static final int[] MapAttrs = new int[] { R.attr.mapType, R.attr.cameraBearing, R.attr.cameraTargetLat, R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.liteMode, R.attr.uiCompass, R.attr.uiRotateGestures, R.attr.uiScrollGestures, R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop, R.attr.uiMapToolbar };
        public static final int[] LoadingImageView = new int[] { R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop };
    }
    public static final class style {
    }
}
