/*
 * Holds one int constant per drawable resource name, which code hands to Android resource lookups
 * to get the matching image, shape, selector or animated vector. Every value shares the upper half
 * 0x7f08, and the lower half rises as the names go down in alphabetical order, so the values are
 * distinct from one another. Nothing here has state or behaviour. The fields are compile-time
 * constants, and the private constructor leaves static access as the only use.
 */
package co.tallato.data;

/**
 * Marked final and given only a private constructor, so the class cannot be subclassed or
 * instantiated, and its fields are read as R$drawable.name.
 */
public final class R$drawable {
  /**
   * Each field is a static final int with a literal initializer, so it is a compile-time constant.
   * Java inlines the number into any class that reads it. If a value here changes, callers
   * compiled against the old value keep the old number until they are recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;

  public static final int abc_action_bar_item_background_material = 0x7f080009;

  public static final int abc_btn_borderless_material = 0x7f08000a;

  public static final int abc_btn_check_material = 0x7f08000b;

  public static final int abc_btn_check_material_anim = 0x7f08000c;

  /**
   * The _000 and _015 suffixes belong to the names only and say nothing about the values. These
   * two sit on consecutive IDs, 0x7f08000d and 0x7f08000e, like most neighbouring entries in the
   * abc_ group.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;

  public static final int abc_btn_colored_material = 0x7f08000f;

  public static final int abc_btn_default_mtrl_shape = 0x7f080010;

  public static final int abc_btn_radio_material = 0x7f080011;

  public static final int abc_btn_radio_material_anim = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;

  /**
   * The suffix digits 00001 and 00012 don't appear in the values either. The two IDs are
   * 0x7f080015 and 0x7f080016, one step apart.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;

  public static final int abc_cab_background_internal_bg = 0x7f080017;

  public static final int abc_cab_background_top_material = 0x7f080018;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;

  public static final int abc_control_background_material = 0x7f08001a;

  public static final int abc_dialog_material_background = 0x7f08001b;

  public static final int abc_edit_text_material = 0x7f08001c;

  public static final int abc_ic_ab_back_material = 0x7f08001d;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;

  public static final int abc_ic_clear_material = 0x7f08001f;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;

  public static final int abc_ic_go_search_api_material = 0x7f080021;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_menu_overflow_material = 0x7f080024;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080027;

  public static final int abc_ic_search_api_material = 0x7f080028;

  public static final int abc_ic_star_black_16dp = 0x7f080029;

  public static final int abc_ic_star_black_36dp = 0x7f08002a;

  public static final int abc_ic_star_black_48dp = 0x7f08002b;

  public static final int abc_ic_star_half_black_16dp = 0x7f08002c;

  public static final int abc_ic_star_half_black_36dp = 0x7f08002d;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002e;

  public static final int abc_ic_voice_search_api_material = 0x7f08002f;

  public static final int abc_item_background_holo_dark = 0x7f080030;

  public static final int abc_item_background_holo_light = 0x7f080031;

  public static final int abc_list_divider_material = 0x7f080032;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080033;

  public static final int abc_list_focused_holo = 0x7f080034;

  public static final int abc_list_longpressed_holo = 0x7f080035;

  public static final int abc_list_pressed_holo_dark = 0x7f080036;

  public static final int abc_list_pressed_holo_light = 0x7f080037;

  /**
   * Long names are fine here because only the int is used at run time. The name exists for source
   * code, and renaming a field breaks every reference to it.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080038;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080039;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08003a;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08003b;

  public static final int abc_list_selector_holo_dark = 0x7f08003c;

  public static final int abc_list_selector_holo_light = 0x7f08003d;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003e;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003f;

  public static final int abc_ratingbar_indicator_material = 0x7f080040;

  public static final int abc_ratingbar_material = 0x7f080041;

  public static final int abc_ratingbar_small_material = 0x7f080042;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080044;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080045;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080046;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080047;

  public static final int abc_seekbar_thumb_material = 0x7f080048;

  public static final int abc_seekbar_tick_mark_material = 0x7f080049;

  public static final int abc_seekbar_track_material = 0x7f08004a;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004b;

  public static final int abc_spinner_textfield_background_material = 0x7f08004c;

  public static final int abc_switch_thumb_material = 0x7f08004d;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004e;

  public static final int abc_tab_indicator_material = 0x7f08004f;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080050;

  public static final int abc_text_cursor_material = 0x7f080051;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080052;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080053;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080054;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080055;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080056;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080057;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080058;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080059;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005a;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005b;

  public static final int abc_textfield_search_material = 0x7f08005c;

  /**
   * abc_vector_test ends the contiguous abc_ run at 0x7f08005d. The next entry starts at
   * 0x7f080067, a step of 0x0a (10), so no ID should be worked out by adding 1 to a neighbour.
   */
  public static final int abc_vector_test = 0x7f08005d;

  public static final int avd_hide_password = 0x7f080067;

  public static final int avd_show_password = 0x7f080068;

  /**
   * bg_border is 0x7f08006f, and the next value is 0x7f08009d, a step of 0x2e (46). The ordering
   * holds across gaps, but the spacing does not.
   */
  public static final int bg_border = 0x7f08006f;

  /**
   * The btn_checkbox_ and btn_radio_ entries run without gaps from 0x7f08009d to 0x7f0800a4. Each
   * pair of still and *_animation names gets its own ID.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08009d;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08009e;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f08009f;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800a0;

  public static final int btn_radio_off_mtrl = 0x7f0800a1;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800a2;

  public static final int btn_radio_on_mtrl = 0x7f0800a3;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800a4;

  /**
   * close_x is a separate drawable from ic_close, ic_close_black_24dp and ic_icon_x further down.
   * Each name has its own value, so swapping one for another changes which image is loaded.
   */
  public static final int close_x = 0x7f0800b7;

  /**
   * The com_facebook_ entries take consecutive values from 0x7f0800b8 to 0x7f0800ca. This
   * contiguity comes from their adjacent alphabetical positions, not from any grouping the code
   * relies on.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f0800b8;

  public static final int com_facebook_auth_dialog_cancel_background = 0x7f0800b9;

  public static final int com_facebook_auth_dialog_header_background = 0x7f0800ba;

  public static final int com_facebook_button_background = 0x7f0800bb;

  public static final int com_facebook_button_icon = 0x7f0800bc;

  public static final int com_facebook_button_like_background = 0x7f0800bd;

  public static final int com_facebook_button_like_icon_selected = 0x7f0800be;

  public static final int com_facebook_close = 0x7f0800bf;

  public static final int com_facebook_favicon_blue = 0x7f0800c0;

  public static final int com_facebook_profile_picture_blank_portrait = 0x7f0800c1;

  public static final int com_facebook_profile_picture_blank_square = 0x7f0800c2;

  public static final int com_facebook_tooltip_black_background = 0x7f0800c3;

  public static final int com_facebook_tooltip_black_bottomnub = 0x7f0800c4;

  public static final int com_facebook_tooltip_black_topnub = 0x7f0800c5;

  public static final int com_facebook_tooltip_black_xout = 0x7f0800c6;

  public static final int com_facebook_tooltip_blue_background = 0x7f0800c7;

  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0800c8;

  public static final int com_facebook_tooltip_blue_topnub = 0x7f0800c9;

  public static final int com_facebook_tooltip_blue_xout = 0x7f0800ca;

  /**
   * The design_ run begins at 0x7f0800df after a step of 0x15 (21) from 0x7f0800ca, following the
   * same rising order as the rest.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0800df;

  public static final int design_fab_background = 0x7f0800e0;

  public static final int design_ic_visibility = 0x7f0800e1;

  public static final int design_ic_visibility_off = 0x7f0800e2;

  public static final int design_password_eye = 0x7f0800e3;

  public static final int design_snackbar_background = 0x7f0800e4;

  /**
   * example_qr holds 0x7f0800ed and, like every field here, is only a number. Whatever image it
   * names is loaded through the resource system, not through this class.
   */
  public static final int example_qr = 0x7f0800ed;

  public static final int ic_close = 0x7f08010e;

  public static final int ic_close_black_24dp = 0x7f08010f;

  public static final int ic_icon_x = 0x7f080129;

  public static final int ic_info = 0x7f08012c;

  public static final int ic_keyboard_arrow_left_black_24dp = 0x7f080130;

  public static final int ic_keyboard_arrow_right_black_24dp = 0x7f080131;

  public static final int ic_left_pager_arrow = 0x7f080133;

  /**
   * The ic_mtrl_chip_ entries are consecutive at 0x7f08013e to 0x7f080140. The next one,
   * ic_right_pager_arrow, jumps to 0x7f080159.
   */
  public static final int ic_mtrl_chip_checked_black = 0x7f08013e;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08013f;

  public static final int ic_mtrl_chip_close_circle = 0x7f080140;

  public static final int ic_right_pager_arrow = 0x7f080159;

  /**
   * The md_ entries fill 0x7f080170 through 0x7f08017c with no gaps. The *_dark names sit next to
   * their plain forms because they sort next to them, for example md_btn_selector at 0x7f080172
   * and md_btn_selector_dark at 0x7f080173.
   */
  public static final int md_btn_selected = 0x7f080170;

  public static final int md_btn_selected_dark = 0x7f080171;

  public static final int md_btn_selector = 0x7f080172;

  public static final int md_btn_selector_dark = 0x7f080173;

  public static final int md_btn_selector_ripple = 0x7f080174;

  public static final int md_btn_selector_ripple_dark = 0x7f080175;

  public static final int md_btn_shape = 0x7f080176;

  public static final int md_item_selected = 0x7f080177;

  public static final int md_item_selected_dark = 0x7f080178;

  public static final int md_nav_back = 0x7f080179;

  public static final int md_selector = 0x7f08017a;

  public static final int md_selector_dark = 0x7f08017b;

  /**
   * md_transparent is an ordinary drawable ID like the others. It is not a colour value, and
   * passing it where a colour int is expected would pass 0x7f08017c as a colour.
   */
  public static final int md_transparent = 0x7f08017c;

  public static final int mtrl_snackbar_background = 0x7f08017f;

  public static final int mtrl_tabs_default_indicator = 0x7f080180;

  public static final int navigation_empty_icon = 0x7f080181;

  /**
   * Because these fields are constants, they can serve as case labels in a switch, for example to
   * branch on a drawable ID such as notification_action_background at 0x7f080182.
   */
  public static final int notification_action_background = 0x7f080182;

  public static final int notification_bg = 0x7f080183;

  public static final int notification_bg_low = 0x7f080184;

  public static final int notification_bg_low_normal = 0x7f080185;

  public static final int notification_bg_low_pressed = 0x7f080186;

  public static final int notification_bg_normal = 0x7f080187;

  public static final int notification_bg_normal_pressed = 0x7f080188;

  public static final int notification_icon_background = 0x7f080189;

  /**
   * The value goes from 0x7f080189 for notification_icon_background to 0x7f08018b here, skipping
   * 0x7f08018a. Spotting a gap like this does not mean an entry is misnumbered.
   */
  public static final int notification_template_icon_bg = 0x7f08018b;

  public static final int notification_template_icon_low_bg = 0x7f08018c;

  public static final int notification_tile_bg = 0x7f08018d;

  /**
   * notify_panel_notification_icon_bg holds 0x7f08018f, two steps after notification_tile_bg at
   * 0x7f08018d.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f08018f;

  public static final int tooltip_frame_dark = 0x7f0801b0;

  public static final int tooltip_frame_light = 0x7f0801b1;

  /**
   * warning_alert carries the highest value in the class, 0x7f0801c8. Its low half, 0x01c8 (456),
   * is far below the 16-bit limit of the lower half.
   */
  public static final int warning_alert = 0x7f0801c8;

  /**
   * Nothing calls this constructor from outside, so no R$drawable object is ever created and the
   * class serves only as a namespace for the constants above.
   */
  private R$drawable() {
  }
}
