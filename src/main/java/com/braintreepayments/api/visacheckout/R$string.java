/*
 * Holds integer constants that name string resources. Code passes one of these IDs to an Android
 * resource lookup such as Context.getString to get the text. There is no state beyond the
 * constants and no required call order.
 */
package com.braintreepayments.api.visacheckout;

/**
 * The class is final, and every field is a static final int set from a literal. Java copies such
 * constants into any class that reads them, so a changed value only reaches callers when they are
 * recompiled.
 */
public final class R$string {
    /**
     * In Android's resource ID layout, the top byte is the package, the next byte is the type and
     * the low 16 bits are the entry. For example, 0x7f110009 splits into package 0x7f, type 0x11
     * and entry 0x0009. Every ID here begins 0x7f11, and the IDs rise in step with the
     * alphabetical order of the names.
     */
    public static final int abc_action_bar_home_description = 0x7f110009;
    public static final int abc_action_bar_up_description = 0x7f11000a;
    public static final int abc_action_menu_overflow_description = 0x7f11000b;
    public static final int abc_action_mode_done = 0x7f11000c;
    public static final int abc_activity_chooser_view_see_all = 0x7f11000d;
    public static final int abc_activitychooserview_choose_application = 0x7f11000e;
    public static final int abc_capital_off = 0x7f11000f;
    public static final int abc_capital_on = 0x7f110010;
    public static final int abc_search_hint = 0x7f11001b;
    public static final int abc_searchview_description_clear = 0x7f11001c;
    public static final int abc_searchview_description_query = 0x7f11001d;
    public static final int abc_searchview_description_search = 0x7f11001e;
    public static final int abc_searchview_description_submit = 0x7f11001f;
    public static final int abc_searchview_description_voice = 0x7f110020;
    public static final int abc_shareactionprovider_share_with = 0x7f110021;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110022;
    public static final int abc_toolbar_collapse_description = 0x7f110023;
    public static final int appbar_scrolling_view_behavior = 0x7f110044;
    public static final int bottom_sheet_behavior = 0x7f11007a;
    public static final int character_counter_pattern = 0x7f1100f5;
    public static final int common_google_play_services_enable_button = 0x7f110114;
    public static final int common_google_play_services_enable_text = 0x7f110115;
    public static final int common_google_play_services_enable_title = 0x7f110116;
    public static final int common_google_play_services_install_button = 0x7f110117;
    public static final int common_google_play_services_install_text = 0x7f110118;
    public static final int common_google_play_services_install_title = 0x7f110119;
    public static final int common_google_play_services_notification_ticker = 0x7f11011b;
    public static final int common_google_play_services_unknown_issue = 0x7f11011c;
    public static final int common_google_play_services_unsupported_text = 0x7f11011d;
    public static final int common_google_play_services_update_button = 0x7f11011e;
    public static final int common_google_play_services_update_text = 0x7f11011f;
    public static final int common_google_play_services_update_title = 0x7f110120;
    public static final int common_google_play_services_updating_text = 0x7f110121;
    public static final int common_google_play_services_wear_update_text = 0x7f110122;
    public static final int common_open_on_phone = 0x7f110123;
    public static final int common_signin_button_text = 0x7f110124;
    public static final int common_signin_button_text_long = 0x7f110125;
    public static final int fcm_fallback_notification_channel_label = 0x7f1102a2;
    public static final int password_toggle_content_description = 0x7f110c64;
    public static final int path_password_eye = 0x7f110c65;
    public static final int path_password_eye_mask_strike_through = 0x7f110c66;
    public static final int path_password_eye_mask_visible = 0x7f110c67;
    public static final int path_password_strike_through = 0x7f110c68;
    public static final int s1 = 0x7f110d3a;
    public static final int s2 = 0x7f110d3b;
    public static final int s3 = 0x7f110d3c;
    public static final int s4 = 0x7f110d3d;
    public static final int s5 = 0x7f110d3e;
    public static final int s6 = 0x7f110d3f;
    public static final int search_menu_title = 0x7f110d4f;
    public static final int status_bar_notification_info_overflow = 0x7f110dd9;
    public static final int wallet_buy_button_place_holder = 0x7f110ec9;

    /**
     * The private constructor stops instantiation, so the class serves only as a namespace for the
     * constants.
     */
    private R$string() {}
}
