/*
 * Gives each named dimension entry a fixed int value, held as public static final constants of a
 * class that has no state, no methods and cannot be instantiated, so callers only read the fields.
 */
package co.tallato.data;

/**
 * Being final, the class cannot be subclassed, and with the private constructor below its fields
 * can be reached only through static access such as R$dimen.fab_margin. Every field is a
 * compile-time constant, so the Java compiler copies its value into each class that reads it;
 * changing a value here has no effect on already-compiled callers until they are recompiled too.
 */
public final class R$dimen {
  /**
   * The only constructor is private and empty, so no code outside this class can create an
   * instance, and nothing inside does either.
   */
  private R$dimen() {}

  /**
   * The abc_ entries run without a gap from 0x7f0703c0 to 0x7f07040d, one step per field: 78
   * fields in all. The values keep the top bit of the int clear, so each is positive. The first
   * one, 0x7f0703c0, is 2130706432 + 459712 = 2131166144 in decimal, which is the form it takes
   * when printed with Integer.toString.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f0703c0;
  public static final int abc_action_bar_content_inset_with_nav = 0x7f0703c1;
  public static final int abc_action_bar_default_height_material = 0x7f0703c2;
  public static final int abc_action_bar_default_padding_end_material = 0x7f0703c3;
  public static final int abc_action_bar_default_padding_start_material = 0x7f0703c4;
  public static final int abc_action_bar_elevation_material = 0x7f0703c5;
  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0703c6;
  public static final int abc_action_bar_overflow_padding_end_material = 0x7f0703c7;
  public static final int abc_action_bar_overflow_padding_start_material = 0x7f0703c8;
  public static final int abc_action_bar_stacked_max_height = 0x7f0703c9;
  public static final int abc_action_bar_stacked_tab_max_width = 0x7f0703ca;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0703cb;
  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0703cc;
  public static final int abc_action_button_min_height_material = 0x7f0703cd;
  public static final int abc_action_button_min_width_material = 0x7f0703ce;
  public static final int abc_action_button_min_width_overflow_material = 0x7f0703cf;
  /**
   * Values here and in the rest of the file rise in the same order as the field names sort by
   * character code, and they never repeat. A reverse lookup from value to field name therefore
   * finds at most one name per value.
   */
  public static final int abc_alert_dialog_button_bar_height = 0x7f0703d0;
  public static final int abc_alert_dialog_button_dimen = 0x7f0703d1;
  public static final int abc_button_inset_horizontal_material = 0x7f0703d2;
  public static final int abc_button_inset_vertical_material = 0x7f0703d3;
  public static final int abc_button_padding_horizontal_material = 0x7f0703d4;
  public static final int abc_button_padding_vertical_material = 0x7f0703d5;
  public static final int abc_cascading_menus_min_smallest_width = 0x7f0703d6;
  public static final int abc_config_prefDialogWidth = 0x7f0703d7;
  public static final int abc_control_corner_material = 0x7f0703d8;
  public static final int abc_control_inset_material = 0x7f0703d9;
  public static final int abc_control_padding_material = 0x7f0703da;
  public static final int abc_dialog_corner_radius_material = 0x7f0703db;
  public static final int abc_dialog_fixed_height_major = 0x7f0703dc;
  public static final int abc_dialog_fixed_height_minor = 0x7f0703dd;
  public static final int abc_dialog_fixed_width_major = 0x7f0703de;
  public static final int abc_dialog_fixed_width_minor = 0x7f0703df;
  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0703e0;
  public static final int abc_dialog_list_padding_top_no_title = 0x7f0703e1;
  public static final int abc_dialog_min_width_major = 0x7f0703e2;
  public static final int abc_dialog_min_width_minor = 0x7f0703e3;
  public static final int abc_dialog_padding_material = 0x7f0703e4;
  public static final int abc_dialog_padding_top_material = 0x7f0703e5;
  public static final int abc_dialog_title_divider_material = 0x7f0703e6;
  public static final int abc_disabled_alpha_material_dark = 0x7f0703e7;
  public static final int abc_disabled_alpha_material_light = 0x7f0703e8;
  public static final int abc_dropdownitem_icon_width = 0x7f0703e9;
  public static final int abc_dropdownitem_text_padding_left = 0x7f0703ea;
  public static final int abc_dropdownitem_text_padding_right = 0x7f0703eb;
  public static final int abc_edit_text_inset_bottom_material = 0x7f0703ec;
  public static final int abc_edit_text_inset_horizontal_material = 0x7f0703ed;
  public static final int abc_edit_text_inset_top_material = 0x7f0703ee;
  public static final int abc_floating_window_z = 0x7f0703ef;
  public static final int abc_list_item_height_large_material = 0x7f0703f0;
  public static final int abc_list_item_height_material = 0x7f0703f1;
  public static final int abc_list_item_height_small_material = 0x7f0703f2;
  public static final int abc_list_item_padding_horizontal_material = 0x7f0703f3;
  public static final int abc_panel_menu_list_width = 0x7f0703f4;
  public static final int abc_progress_bar_height_material = 0x7f0703f5;
  public static final int abc_search_view_preferred_height = 0x7f0703f6;
  public static final int abc_search_view_preferred_width = 0x7f0703f7;
  public static final int abc_seekbar_track_background_height_material = 0x7f0703f8;
  public static final int abc_seekbar_track_progress_height_material = 0x7f0703f9;
  public static final int abc_select_dialog_padding_start_material = 0x7f0703fa;
  public static final int abc_switch_padding = 0x7f0703fb;
  public static final int abc_text_size_body_1_material = 0x7f0703fc;
  public static final int abc_text_size_body_2_material = 0x7f0703fd;
  public static final int abc_text_size_button_material = 0x7f0703fe;
  public static final int abc_text_size_caption_material = 0x7f0703ff;
  /**
   * Crossing from 0x7f0703ff on the line above to 0x7f070400 is still a single step of one. The
   * run carries on without a gap through the third byte.
   */
  public static final int abc_text_size_display_1_material = 0x7f070400;
  public static final int abc_text_size_display_2_material = 0x7f070401;
  public static final int abc_text_size_display_3_material = 0x7f070402;
  public static final int abc_text_size_display_4_material = 0x7f070403;
  public static final int abc_text_size_headline_material = 0x7f070404;
  public static final int abc_text_size_large_material = 0x7f070405;
  public static final int abc_text_size_medium_material = 0x7f070406;
  public static final int abc_text_size_menu_header_material = 0x7f070407;
  public static final int abc_text_size_menu_material = 0x7f070408;
  public static final int abc_text_size_small_material = 0x7f070409;
  public static final int abc_text_size_subhead_material = 0x7f07040a;
  public static final int abc_text_size_subtitle_material_toolbar = 0x7f07040b;
  public static final int abc_text_size_title_material = 0x7f07040c;
  public static final int abc_text_size_title_material_toolbar = 0x7f07040d;
  /**
   * From here the values start to skip. 0x7f07040d is followed by 0x7f07040f, then 0x7f070411,
   * then 0x7f070413, so 0x7f07040e, 0x7f070410 and 0x7f070412 belong to no field in this class.
   */
  public static final int activity_horizontal_margin = 0x7f07040f;
  public static final int activity_vertical_margin = 0x7f070411;
  public static final int browser_actions_context_menu_max_width = 0x7f070413;
  public static final int browser_actions_context_menu_min_padding = 0x7f070414;
  /**
   * The value jumps from 0x7f070414 to 0x7f070441, leaving the 44 values from 0x7f070415 through
   * 0x7f070440 unused by this class. From here the values climb by one for 27 fields, up to
   * 0x7f07045b.
   */
  public static final int cardview_compat_inset_shadow = 0x7f070441;
  public static final int cardview_default_elevation = 0x7f070442;
  public static final int cardview_default_radius = 0x7f070443;
  public static final int circular_progress_border = 0x7f070444;
  /**
   * These com_facebook_ names keep their order by character code like the rest. Their values run
   * in steps of one from 0x7f070445 to 0x7f070454.
   */
  public static final int com_facebook_auth_dialog_corner_radius = 0x7f070445;
  public static final int com_facebook_auth_dialog_corner_radius_oversized = 0x7f070446;
  public static final int com_facebook_button_corner_radius = 0x7f070447;
  public static final int com_facebook_button_login_corner_radius = 0x7f070448;
  public static final int com_facebook_likeboxcountview_border_radius = 0x7f070449;
  public static final int com_facebook_likeboxcountview_border_width = 0x7f07044a;
  public static final int com_facebook_likeboxcountview_caret_height = 0x7f07044b;
  public static final int com_facebook_likeboxcountview_caret_width = 0x7f07044c;
  public static final int com_facebook_likeboxcountview_text_padding = 0x7f07044d;
  public static final int com_facebook_likeboxcountview_text_size = 0x7f07044e;
  public static final int com_facebook_likeview_edge_padding = 0x7f07044f;
  public static final int com_facebook_likeview_internal_padding = 0x7f070450;
  public static final int com_facebook_likeview_text_size = 0x7f070451;
  public static final int com_facebook_profilepictureview_preset_size_large = 0x7f070452;
  public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f070453;
  public static final int com_facebook_profilepictureview_preset_size_small = 0x7f070454;
  public static final int compat_button_inset_horizontal_material = 0x7f070455;
  public static final int compat_button_inset_vertical_material = 0x7f070456;
  public static final int compat_button_padding_horizontal_material = 0x7f070457;
  public static final int compat_button_padding_vertical_material = 0x7f070458;
  public static final int compat_control_corner_material = 0x7f070459;
  public static final int compat_notification_large_icon_max_height = 0x7f07045a;
  public static final int compat_notification_large_icon_max_width = 0x7f07045b;
  /**
   * The value skips 0x7f07045c and then climbs by one for 46 fields, from 0x7f07045d through
   * 0x7f07048a, with no gap between the design_ and disabled_ names.
   */
  public static final int design_appbar_elevation = 0x7f07045d;
  public static final int design_bottom_navigation_active_item_max_width = 0x7f07045e;
  public static final int design_bottom_navigation_active_item_min_width = 0x7f07045f;
  public static final int design_bottom_navigation_active_text_size = 0x7f070460;
  public static final int design_bottom_navigation_elevation = 0x7f070461;
  public static final int design_bottom_navigation_height = 0x7f070462;
  public static final int design_bottom_navigation_icon_size = 0x7f070463;
  public static final int design_bottom_navigation_item_max_width = 0x7f070464;
  public static final int design_bottom_navigation_item_min_width = 0x7f070465;
  public static final int design_bottom_navigation_margin = 0x7f070466;
  public static final int design_bottom_navigation_shadow_height = 0x7f070467;
  public static final int design_bottom_navigation_text_size = 0x7f070468;
  public static final int design_bottom_sheet_modal_elevation = 0x7f070469;
  public static final int design_bottom_sheet_peek_height_min = 0x7f07046a;
  public static final int design_fab_border_width = 0x7f07046b;
  public static final int design_fab_elevation = 0x7f07046c;
  public static final int design_fab_image_size = 0x7f07046d;
  public static final int design_fab_size_mini = 0x7f07046e;
  public static final int design_fab_size_normal = 0x7f07046f;
  public static final int design_fab_translation_z_hovered_focused = 0x7f070470;
  public static final int design_fab_translation_z_pressed = 0x7f070471;
  public static final int design_navigation_elevation = 0x7f070472;
  public static final int design_navigation_icon_padding = 0x7f070473;
  public static final int design_navigation_icon_size = 0x7f070474;
  public static final int design_navigation_item_horizontal_padding = 0x7f070475;
  public static final int design_navigation_item_icon_padding = 0x7f070476;
  public static final int design_navigation_max_width = 0x7f070477;
  public static final int design_navigation_padding_bottom = 0x7f070478;
  public static final int design_navigation_separator_vertical_padding = 0x7f070479;
  public static final int design_snackbar_action_inline_max_width = 0x7f07047a;
  public static final int design_snackbar_background_corner_radius = 0x7f07047b;
  public static final int design_snackbar_elevation = 0x7f07047c;
  public static final int design_snackbar_extra_spacing_horizontal = 0x7f07047d;
  public static final int design_snackbar_max_width = 0x7f07047e;
  public static final int design_snackbar_min_width = 0x7f07047f;
  public static final int design_snackbar_padding_horizontal = 0x7f070480;
  public static final int design_snackbar_padding_vertical = 0x7f070481;
  public static final int design_snackbar_padding_vertical_2lines = 0x7f070482;
  public static final int design_snackbar_text_size = 0x7f070483;
  public static final int design_tab_max_width = 0x7f070484;
  public static final int design_tab_scrollable_min_width = 0x7f070485;
  public static final int design_tab_text_size = 0x7f070486;
  public static final int design_tab_text_size_2line = 0x7f070487;
  public static final int design_textinput_caption_translate_y = 0x7f070488;
  public static final int disabled_alpha_material_dark = 0x7f070489;
  public static final int disabled_alpha_material_light = 0x7f07048a;
  /**
   * Between 0x7f07048a and 0x7f07049f, the 20 values 0x7f07048b through 0x7f07049e are not held by
   * any field here.
   */
  public static final int fab_margin = 0x7f07049f;
  /**
   * Four values are skipped before this one (0x7f0704a0 through 0x7f0704a3). The three fastscroll_
   * fields after it then run in steps of one up to 0x7f0704a6.
   */
  public static final int fastscroll_default_thickness = 0x7f0704a4;
  public static final int fastscroll_margin = 0x7f0704a5;
  public static final int fastscroll_minimum_range = 0x7f0704a6;
  /**
   * Two values are skipped (0x7f0704a7 and 0x7f0704a8). The highlight_, hint_ and
   * item_touch_helper_ fields then run as ten steps of one up to 0x7f0704b2.
   */
  public static final int highlight_alpha_material_colored = 0x7f0704a9;
  public static final int highlight_alpha_material_dark = 0x7f0704aa;
  public static final int highlight_alpha_material_light = 0x7f0704ab;
  public static final int hint_alpha_material_dark = 0x7f0704ac;
  public static final int hint_alpha_material_light = 0x7f0704ad;
  public static final int hint_pressed_alpha_material_dark = 0x7f0704ae;
  public static final int hint_pressed_alpha_material_light = 0x7f0704af;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0704b0;
  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0704b1;
  public static final int item_touch_helper_swipe_escape_velocity = 0x7f0704b2;
  /**
   * Seven values, 0x7f0704b3 through 0x7f0704b9, are skipped. The md_ fields then form one
   * unbroken run of 36, from 0x7f0704ba to 0x7f0704dd.
   */
  public static final int md_action_corner_radius = 0x7f0704ba;
  public static final int md_bg_corner_radius = 0x7f0704bb;
  public static final int md_button_frame_vertical_padding = 0x7f0704bc;
  public static final int md_button_height = 0x7f0704bd;
  public static final int md_button_inset_horizontal = 0x7f0704be;
  public static final int md_button_inset_vertical = 0x7f0704bf;
  public static final int md_button_min_width = 0x7f0704c0;
  public static final int md_button_padding_frame_side = 0x7f0704c1;
  public static final int md_button_padding_horizontal = 0x7f0704c2;
  public static final int md_button_padding_horizontal_internalexternal = 0x7f0704c3;
  public static final int md_button_padding_vertical = 0x7f0704c4;
  public static final int md_button_textpadding_horizontal = 0x7f0704c5;
  public static final int md_button_textsize = 0x7f0704c6;
  public static final int md_content_padding_bottom = 0x7f0704c7;
  public static final int md_content_padding_top = 0x7f0704c8;
  public static final int md_content_textsize = 0x7f0704c9;
  public static final int md_dialog_frame_margin = 0x7f0704ca;
  public static final int md_dialog_horizontal_margin = 0x7f0704cb;
  public static final int md_dialog_max_width = 0x7f0704cc;
  public static final int md_dialog_vertical_margin = 0x7f0704cd;
  public static final int md_divider_height = 0x7f0704ce;
  public static final int md_icon_margin = 0x7f0704cf;
  public static final int md_icon_max_size = 0x7f0704d0;
  public static final int md_listitem_control_margin = 0x7f0704d1;
  public static final int md_listitem_height = 0x7f0704d2;
  public static final int md_listitem_margin_left = 0x7f0704d3;
  public static final int md_listitem_textsize = 0x7f0704d4;
  public static final int md_listitem_vertical_margin = 0x7f0704d5;
  public static final int md_listitem_vertical_margin_choice = 0x7f0704d6;
  public static final int md_neutral_button_margin = 0x7f0704d7;
  public static final int md_notitle_vertical_padding = 0x7f0704d8;
  public static final int md_notitle_vertical_padding_more = 0x7f0704d9;
  public static final int md_simplelistitem_padding_top = 0x7f0704da;
  public static final int md_title_frame_margin_bottom = 0x7f0704db;
  public static final int md_title_frame_margin_bottom_less = 0x7f0704dc;
  public static final int md_title_textsize = 0x7f0704dd;
  /**
   * 0x7f0704de is skipped. This name sorts ahead of mtrl_bottomappbar_fab_cradle_margin because
   * 'O' has a lower character code than '_', and that is why its value is the lower one. The mtrl_
   * run then climbs by one for 48 fields, to 0x7f07050e.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f0704df;
  public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f0704e0;
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0704e1;
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f0704e2;
  public static final int mtrl_bottomappbar_height = 0x7f0704e3;
  public static final int mtrl_btn_corner_radius = 0x7f0704e4;
  public static final int mtrl_btn_dialog_btn_min_width = 0x7f0704e5;
  public static final int mtrl_btn_disabled_elevation = 0x7f0704e6;
  public static final int mtrl_btn_disabled_z = 0x7f0704e7;
  public static final int mtrl_btn_elevation = 0x7f0704e8;
  public static final int mtrl_btn_focused_z = 0x7f0704e9;
  public static final int mtrl_btn_hovered_z = 0x7f0704ea;
  public static final int mtrl_btn_icon_btn_padding_left = 0x7f0704eb;
  public static final int mtrl_btn_icon_padding = 0x7f0704ec;
  public static final int mtrl_btn_inset = 0x7f0704ed;
  public static final int mtrl_btn_letter_spacing = 0x7f0704ee;
  public static final int mtrl_btn_padding_bottom = 0x7f0704ef;
  public static final int mtrl_btn_padding_left = 0x7f0704f0;
  public static final int mtrl_btn_padding_right = 0x7f0704f1;
  public static final int mtrl_btn_padding_top = 0x7f0704f2;
  public static final int mtrl_btn_pressed_z = 0x7f0704f3;
  public static final int mtrl_btn_stroke_size = 0x7f0704f4;
  public static final int mtrl_btn_text_btn_icon_padding = 0x7f0704f5;
  public static final int mtrl_btn_text_btn_padding_left = 0x7f0704f6;
  public static final int mtrl_btn_text_btn_padding_right = 0x7f0704f7;
  public static final int mtrl_btn_text_size = 0x7f0704f8;
  public static final int mtrl_btn_z = 0x7f0704f9;
  public static final int mtrl_card_elevation = 0x7f0704fa;
  public static final int mtrl_card_spacing = 0x7f0704fb;
  public static final int mtrl_chip_pressed_translation_z = 0x7f0704fc;
  public static final int mtrl_chip_text_size = 0x7f0704fd;
  public static final int mtrl_fab_elevation = 0x7f0704fe;
  public static final int mtrl_fab_translation_z_hovered_focused = 0x7f0704ff;
  public static final int mtrl_fab_translation_z_pressed = 0x7f070500;
  public static final int mtrl_navigation_elevation = 0x7f070501;
  public static final int mtrl_navigation_item_horizontal_padding = 0x7f070502;
  public static final int mtrl_navigation_item_icon_padding = 0x7f070503;
  public static final int mtrl_snackbar_background_corner_radius = 0x7f070504;
  public static final int mtrl_snackbar_margin = 0x7f070505;
  public static final int mtrl_textinput_box_bottom_offset = 0x7f070506;
  public static final int mtrl_textinput_box_corner_radius_medium = 0x7f070507;
  public static final int mtrl_textinput_box_corner_radius_small = 0x7f070508;
  public static final int mtrl_textinput_box_label_cutout_padding = 0x7f070509;
  public static final int mtrl_textinput_box_padding_end = 0x7f07050a;
  public static final int mtrl_textinput_box_stroke_width_default = 0x7f07050b;
  public static final int mtrl_textinput_box_stroke_width_focused = 0x7f07050c;
  public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f07050d;
  public static final int mtrl_toolbar_default_height = 0x7f07050e;
  /**
   * Two values are skipped (0x7f07050f and 0x7f070510). The 15 notification_ fields then run in
   * steps of one from 0x7f070511 to 0x7f07051f.
   */
  public static final int notification_action_icon_size = 0x7f070511;
  public static final int notification_action_text_size = 0x7f070512;
  public static final int notification_big_circle_margin = 0x7f070513;
  public static final int notification_content_margin_start = 0x7f070514;
  public static final int notification_large_icon_height = 0x7f070515;
  public static final int notification_large_icon_width = 0x7f070516;
  public static final int notification_main_column_padding_top = 0x7f070517;
  public static final int notification_media_narrow_margin = 0x7f070518;
  public static final int notification_right_icon_size = 0x7f070519;
  public static final int notification_right_side_padding_top = 0x7f07051a;
  public static final int notification_small_icon_background_padding = 0x7f07051b;
  public static final int notification_small_icon_size_as_large = 0x7f07051c;
  public static final int notification_subtext_size = 0x7f07051d;
  public static final int notification_top_pad = 0x7f07051e;
  public static final int notification_top_pad_large_text = 0x7f07051f;
  /**
   * Eleven values, 0x7f070520 through 0x7f07052a, are unused. The four subtitle_ fields then take
   * 0x7f07052b to 0x7f07052e in order.
   */
  public static final int subtitle_corner_radius = 0x7f07052b;
  public static final int subtitle_outline_width = 0x7f07052c;
  public static final int subtitle_shadow_offset = 0x7f07052d;
  public static final int subtitle_shadow_radius = 0x7f07052e;
  /**
   * After four more skipped values (0x7f07052f through 0x7f070532), the eight tooltip_ fields run
   * from 0x7f070533 to 0x7f07053a, which is 2131166522 in decimal and the largest value in the
   * class.
   */
  public static final int tooltip_corner_radius = 0x7f070533;
  public static final int tooltip_horizontal_padding = 0x7f070534;
  public static final int tooltip_margin = 0x7f070535;
  public static final int tooltip_precise_anchor_extra_offset = 0x7f070536;
  public static final int tooltip_precise_anchor_threshold = 0x7f070537;
  public static final int tooltip_vertical_padding = 0x7f070538;
  public static final int tooltip_y_offset_non_touch = 0x7f070539;
  /**
   * This is the last field. Its value is the highest in the file, so a field added after it with a
   * larger value keeps the values rising in name order.
   */
  public static final int tooltip_y_offset_touch = 0x7f07053a;
}
