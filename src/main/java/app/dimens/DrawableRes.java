/*
 * Holds one public static final int per drawable name and nothing else: there are no methods, no
 * mutable state and no required call order. Each value is a compile-time constant, so callers read
 * it by field name and the compiler copies the number into their bytecode. Every value shown has
 * the upper half 0x7f08, and the lower half grows from the first field to the last, from 0x0016 to
 * 0x05b3. Inside each numbered frame series, such as the _01 to _NN runs, the values are
 * consecutive. Between series and between unrelated names the steps vary.
 */
package app.dimens;

/**
 * Drawable resource ids.
 */
public final class DrawableRes {
  /**
   * The first value has a lower half of 0x0016, which is 22 in decimal. The value is a constant
   * expression, so any class that reads this field keeps the literal number in its own compiled
   * code. If a value here changes, classes compiled against the old value keep using it until they
   * are recompiled. These fields therefore belong with the build that produced them, not with
   * separately shipped code.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080016;
  public static final int abc_action_bar_item_background_material = 0x7f080017;
  public static final int abc_btn_borderless_material = 0x7f080018;
  public static final int abc_btn_check_material = 0x7f080019;
  /**
   * The _000 and _015 suffixes are part of the field names, not parameters. The two values are
   * 0x7f08001a and 0x7f08001b, so they differ by 1. A lookup by suffix has to name each field; the
   * suffix number cannot be added to a base value. For example, 15 added to the _000 value gives
   * 0x7f080029, which belongs to abc_ic_ab_back_material.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08001a;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08001b;
  public static final int abc_btn_colored_material = 0x7f08001c;
  public static final int abc_btn_default_mtrl_shape = 0x7f08001d;
  public static final int abc_btn_radio_material = 0x7f08001e;
  /**
   * The radio pair repeats the check pair one step later: 0x7f08001f and 0x7f080020, against
   * 0x7f08001a and 0x7f08001b above. The check_to_on _000 value and the radio_to_on _000 value are
   * 5 apart. Code that swaps between the check and radio variants should refer to both fields by
   * name, because offsets between the families depend on the names in between.
   */
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001f;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080020;
  /**
   * The switch pair uses five-digit suffixes, 00001 and 00012, but the values are adjacent:
   * 0x7f080021 and 0x7f080022. The numbers in the names say nothing about the distance between the
   * ids.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080021;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080022;
  public static final int abc_cab_background_internal_bg = 0x7f080023;
  public static final int abc_cab_background_top_material = 0x7f080024;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080025;
  public static final int abc_control_background_material = 0x7f080026;
  public static final int abc_dialog_material_background = 0x7f080027;
  public static final int abc_edit_text_material = 0x7f080028;
  public static final int abc_ic_ab_back_material = 0x7f080029;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08002a;
  public static final int abc_ic_clear_material = 0x7f08002b;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08002c;
  public static final int abc_ic_go_search_api_material = 0x7f08002d;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002e;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08002f;
  public static final int abc_ic_menu_overflow_material = 0x7f080030;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080031;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080032;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080033;
  public static final int abc_ic_search_api_material = 0x7f080034;
  /**
   * The three full-star sizes are consecutive (0x7f080035, 0x36, 0x37), and the three half-star
   * sizes follow them directly (0x38, 0x39, 0x3a). For the sizes shown, the half-star value of a
   * given size is the full-star value plus 3. For example, the 36dp full star 0x7f080036 plus 3
   * gives 0x7f080039, the 36dp half star. This offset holds only for these six fields.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080035;
  public static final int abc_ic_star_black_36dp = 0x7f080036;
  public static final int abc_ic_star_black_48dp = 0x7f080037;
  public static final int abc_ic_star_half_black_16dp = 0x7f080038;
  public static final int abc_ic_star_half_black_36dp = 0x7f080039;
  public static final int abc_ic_star_half_black_48dp = 0x7f08003a;
  public static final int abc_ic_voice_search_api_material = 0x7f08003b;
  public static final int abc_item_background_holo_dark = 0x7f08003c;
  public static final int abc_item_background_holo_light = 0x7f08003d;
  public static final int abc_list_divider_material = 0x7f08003e;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08003f;
  public static final int abc_list_focused_holo = 0x7f080040;
  public static final int abc_list_longpressed_holo = 0x7f080041;
  public static final int abc_list_pressed_holo_dark = 0x7f080042;
  public static final int abc_list_pressed_holo_light = 0x7f080043;
  /**
   * Each dark and light twin in the list-selector block sits side by side, with light one above
   * dark. The transition pair is 0x7f080044 and 0x7f080045, the disabled pair 0x46 and 0x47, and
   * the plain selector pair 0x48 and 0x49. A theme choice that picks one of a pair should still
   * read the named field, because other dark and light twins further down do not sit next to each
   * other.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080044;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080045;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080046;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080047;
  public static final int abc_list_selector_holo_dark = 0x7f080048;
  public static final int abc_list_selector_holo_light = 0x7f080049;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08004a;
  public static final int abc_popup_background_mtrl_mult = 0x7f08004b;
  public static final int abc_ratingbar_indicator_material = 0x7f08004c;
  public static final int abc_ratingbar_material = 0x7f08004d;
  public static final int abc_ratingbar_small_material = 0x7f08004e;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004f;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080050;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080051;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080052;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080053;
  public static final int abc_seekbar_thumb_material = 0x7f080054;
  public static final int abc_seekbar_tick_mark_material = 0x7f080055;
  public static final int abc_seekbar_track_material = 0x7f080056;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080057;
  public static final int abc_spinner_textfield_background_material = 0x7f080058;
  public static final int abc_switch_thumb_material = 0x7f080059;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08005a;
  public static final int abc_tab_indicator_material = 0x7f08005b;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08005c;
  public static final int abc_text_cursor_material = 0x7f08005d;
  /**
   * The six text-select handle values run without a break from 0x7f08005e to 0x7f080063. The order
   * is left, middle, right, with dark before light inside each position. So the middle light
   * handle is the left dark handle plus 3: 0x5e + 3 = 0x61.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08005e;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08005f;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080060;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080061;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080062;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080063;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080064;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080065;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080066;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080067;
  public static final int abc_textfield_search_material = 0x7f080068;
  /**
   * This value ends the abc_ block at 0x7f080069. The next field, ad_explore_icon_bg, is
   * 0x7f08006b, a step of 2 and not 1. So the last value of one name group plus one cannot be used
   * to reach the first value of the next group.
   */
  public static final int abc_vector_test = 0x7f080069;
  public static final int ad_explore_icon_bg = 0x7f08006b;
  public static final int ad_explore_item_bg = 0x7f08006c;
  public static final int ad_icon_bg = 0x7f08006d;
  public static final int ad_item_bg = 0x7f08006e;
  /**
   * From ai_close at 0x7f08006f the values step to 0x7f080071 for album_feature and then to
   * 0x7f080078 for app_icon, a step of 7. Uneven steps like these occur throughout the class. Code
   * must never compute an id from its neighbour.
   */
  public static final int ai_close = 0x7f08006f;
  public static final int album_feature = 0x7f080071;
  public static final int album_lock = 0x7f080072;
  public static final int app_icon = 0x7f080078;
  /**
   * The hide and show password pair is adjacent, 0x7f080079 and 0x7f08007a. A boolean toggle can
   * pick between the two named fields; the values themselves carry no flag bit.
   */
  public static final int avd_hide_password = 0x7f080079;
  public static final int avd_show_password = 0x7f08007a;
  public static final int back_button = 0x7f08007b;
  /**
   * The plain and _normal variants of background_button12 are 0x7f08007c and 0x7f08007d. The
   * _normal suffix here names a separate drawable with its own id; it is not a state of the first
   * one.
   */
  public static final int background_button12 = 0x7f08007c;
  public static final int background_button12_normal = 0x7f08007d;
  public static final int background_edit_function = 0x7f08007e;
  public static final int background_list_selector = 0x7f08007f;
  /**
   * The bg_ run climbs from 0x7f080080 to 0x7f08008e. It steps over 0x7f080086 between bg_mask at
   * 0x85 and bg_rate_button_shadow at 0x87, so the bg_ values cannot be treated as a dense array.
   */
  public static final int bg_big_toast = 0x7f080080;
  public static final int bg_bottom_dialog = 0x7f080081;
  public static final int bg_btn_contract = 0x7f080082;
  public static final int bg_debug_info = 0x7f080083;
  public static final int bg_debug_info_progress_bar = 0x7f080084;
  public static final int bg_mask = 0x7f080085;
  public static final int bg_rate_button_shadow = 0x7f080087;
  public static final int bg_rectangle_round_btn_of_debug_info = 0x7f080088;
  public static final int bg_round_btn_cancel = 0x7f080089;
  public static final int bg_search_box = 0x7f08008a;
  public static final int bg_selected_round = 0x7f08008b;
  public static final int bg_toggle_btn_of_debug_info = 0x7f08008c;
  public static final int bg_video_venerating_mask = 0x7f08008d;
  public static final int bg_zao_dialog = 0x7f08008e;
  public static final int black_indicator = 0x7f08008f;
  /**
   * boom_with_color_01 through _20 are 20 consecutive values, 0x7f080091 to 0x7f0800a4. Frame n
   * for n from 1 to 20 equals boom_with_color_01 + (n - 1). For n = 20 this gives 0x91 + 19 =
   * 0xa4. An index past 20 does not fail: 0x91 + 20 = 0xa5 is border_chase_01, so any index
   * arithmetic needs its own bound of 20.
   */
  public static final int boom_with_color_01 = 0x7f080091;
  public static final int boom_with_color_02 = 0x7f080092;
  public static final int boom_with_color_03 = 0x7f080093;
  public static final int boom_with_color_04 = 0x7f080094;
  public static final int boom_with_color_05 = 0x7f080095;
  public static final int boom_with_color_06 = 0x7f080096;
  public static final int boom_with_color_07 = 0x7f080097;
  public static final int boom_with_color_08 = 0x7f080098;
  public static final int boom_with_color_09 = 0x7f080099;
  public static final int boom_with_color_10 = 0x7f08009a;
  public static final int boom_with_color_11 = 0x7f08009b;
  public static final int boom_with_color_12 = 0x7f08009c;
  public static final int boom_with_color_13 = 0x7f08009d;
  public static final int boom_with_color_14 = 0x7f08009e;
  public static final int boom_with_color_15 = 0x7f08009f;
  public static final int boom_with_color_16 = 0x7f0800a0;
  public static final int boom_with_color_17 = 0x7f0800a1;
  public static final int boom_with_color_18 = 0x7f0800a2;
  public static final int boom_with_color_19 = 0x7f0800a3;
  public static final int boom_with_color_20 = 0x7f0800a4;
  /**
   * border_chase_01 through _13 occupy 0x7f0800a5 to 0x7f0800b1, 13 consecutive values, so frame n
   * is border_chase_01 + (n - 1). The value after _13 is butterfly_01 at 0x7f0800b3, which is 2
   * above it. Unlike the boom series, overrunning this one by one lands on a value that no field
   * here names.
   */
  public static final int border_chase_01 = 0x7f0800a5;
  public static final int border_chase_02 = 0x7f0800a6;
  public static final int border_chase_03 = 0x7f0800a7;
  public static final int border_chase_04 = 0x7f0800a8;
  public static final int border_chase_05 = 0x7f0800a9;
  public static final int border_chase_06 = 0x7f0800aa;
  public static final int border_chase_07 = 0x7f0800ab;
  public static final int border_chase_08 = 0x7f0800ac;
  public static final int border_chase_09 = 0x7f0800ad;
  public static final int border_chase_10 = 0x7f0800ae;
  public static final int border_chase_11 = 0x7f0800af;
  public static final int border_chase_12 = 0x7f0800b0;
  public static final int border_chase_13 = 0x7f0800b1;
  /**
   * butterfly_01 through _13 run from 0x7f0800b3 to 0x7f0800bf. That is 0xbf - 0xb3 = 12 steps, so
   * 13 frames. The next field, choose_export_size_dialog_bg, is 0x7f0800c4, five above the last
   * frame.
   */
  public static final int butterfly_01 = 0x7f0800b3;
  public static final int butterfly_02 = 0x7f0800b4;
  public static final int butterfly_03 = 0x7f0800b5;
  public static final int butterfly_04 = 0x7f0800b6;
  public static final int butterfly_05 = 0x7f0800b7;
  public static final int butterfly_06 = 0x7f0800b8;
  public static final int butterfly_07 = 0x7f0800b9;
  public static final int butterfly_08 = 0x7f0800ba;
  public static final int butterfly_09 = 0x7f0800bb;
  public static final int butterfly_10 = 0x7f0800bc;
  public static final int butterfly_11 = 0x7f0800bd;
  public static final int butterfly_12 = 0x7f0800be;
  public static final int butterfly_13 = 0x7f0800bf;
  public static final int choose_export_size_dialog_bg = 0x7f0800c4;
  /**
   * The block from 0x7f0800c6 to 0x7f0800dc holds 23 consecutive values that share one name
   * prefix: buttons, tooltips and profile-picture placeholders. The tooltip fields come in two
   * colour sets of four: background, bottom nub, top nub and x-out. The second set is the first
   * set plus 4; for example, 0x7f0800d5 + 4 = 0x7f0800d9.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f0800c6;
  public static final int com_facebook_auth_dialog_cancel_background = 0x7f0800c7;
  public static final int com_facebook_auth_dialog_header_background = 0x7f0800c8;
  public static final int com_facebook_button_background = 0x7f0800c9;
  public static final int com_facebook_button_icon = 0x7f0800ca;
  public static final int com_facebook_button_like_background = 0x7f0800cb;
  public static final int com_facebook_button_like_icon_selected = 0x7f0800cc;
  public static final int com_facebook_button_send_background = 0x7f0800cd;
  public static final int com_facebook_button_send_icon_blue = 0x7f0800ce;
  public static final int com_facebook_button_send_icon_white = 0x7f0800cf;
  public static final int com_facebook_close = 0x7f0800d0;
  public static final int com_facebook_favicon_blue = 0x7f0800d1;
  public static final int com_facebook_profile_picture_blank_portrait = 0x7f0800d2;
  public static final int com_facebook_profile_picture_blank_square = 0x7f0800d3;
  public static final int com_facebook_send_button_icon = 0x7f0800d4;
  public static final int com_facebook_tooltip_black_background = 0x7f0800d5;
  public static final int com_facebook_tooltip_black_bottomnub = 0x7f0800d6;
  public static final int com_facebook_tooltip_black_topnub = 0x7f0800d7;
  public static final int com_facebook_tooltip_black_xout = 0x7f0800d8;
  public static final int com_facebook_tooltip_blue_background = 0x7f0800d9;
  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0800da;
  public static final int com_facebook_tooltip_blue_topnub = 0x7f0800db;
  public static final int com_facebook_tooltip_blue_xout = 0x7f0800dc;
  public static final int common_circle_bg = 0x7f0800dd;
  public static final int common_full_open_on_phone = 0x7f0800de;
  /**
   * The sign-in button values run from 0x7f0800df to 0x7f0800f0, 18 in all. They split into an
   * icon half and a text half of 9 each. The text variant of any icon field is the icon value plus
   * 9; for example, the dark focused icon 0x7f0800e0 + 9 = 0x7f0800e9, the dark focused text. This
   * holds only inside this run.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f0800df;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800e0;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800e1;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800e2;
  public static final int common_google_signin_btn_icon_disabled = 0x7f0800e3;
  public static final int common_google_signin_btn_icon_light = 0x7f0800e4;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f0800e5;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f0800e6;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800e7;
  public static final int common_google_signin_btn_text_dark = 0x7f0800e8;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f0800e9;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f0800ea;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800eb;
  public static final int common_google_signin_btn_text_disabled = 0x7f0800ec;
  public static final int common_google_signin_btn_text_light = 0x7f0800ed;
  public static final int common_google_signin_btn_text_light_focused = 0x7f0800ee;
  public static final int common_google_signin_btn_text_light_normal = 0x7f0800ef;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800f0;
  public static final int compat_button_bg = 0x7f0800f1;
  public static final int compat_ic_close_normal = 0x7f0800f2;
  /**
   * crop_music_wave is 0x7f0800f4, two above compat_ic_close_normal at 0x7f0800f2. As elsewhere,
   * alphabetical neighbours are not numeric neighbours.
   */
  public static final int crop_music_wave = 0x7f0800f4;
  public static final int default_loadmore_loading = 0x7f0800f5;
  public static final int design_bottom_navigation_item_background = 0x7f0800f6;
  public static final int design_fab_background = 0x7f0800f7;
  public static final int design_ic_visibility = 0x7f0800f8;
  public static final int design_ic_visibility_off = 0x7f0800f9;
  public static final int design_loading = 0x7f0800fa;
  public static final int design_password_eye = 0x7f0800fb;
  public static final int design_snackbar_background = 0x7f0800fc;
  /**
   * In this pair, dark is 0x7f0800fd and light is 0x7f0800fe. The item_bottom_menu_bg pair further
   * down follows the same pattern at 0x7f0803da and 0x7f0803db. The two pairs are far apart, so
   * each menu and its items need their own dark and light choice.
   */
  public static final int dialog_bottom_menu_bg_dark = 0x7f0800fd;
  public static final int dialog_bottom_menu_bg_light = 0x7f0800fe;
  public static final int dialog_export_quality_bg = 0x7f0800ff;
  public static final int dialog_left_text_bg = 0x7f080100;
  public static final int dialog_left_text_blue_bg = 0x7f080101;
  public static final int dialog_right_text_bg = 0x7f080102;
  public static final int diary_album_edit = 0x7f080103;
  public static final int edit_bottom_bg = 0x7f080104;
  public static final int edit_cursor = 0x7f080105;
  public static final int edit_function_selector = 0x7f080106;
  public static final int edit_preview_progressbar = 0x7f080107;
  public static final int facebook_login = 0x7f08010e;
  /**
   * fall_01 through _09 take 0x7f08010f to 0x7f080117. The next value, 0x7f080118, belongs to
   * favorite_checked. An index of 10 on this series therefore returns a valid but unrelated
   * drawable id and raises no error.
   */
  public static final int fall_01 = 0x7f08010f;
  public static final int fall_02 = 0x7f080110;
  public static final int fall_03 = 0x7f080111;
  public static final int fall_04 = 0x7f080112;
  public static final int fall_05 = 0x7f080113;
  public static final int fall_06 = 0x7f080114;
  public static final int fall_07 = 0x7f080115;
  public static final int fall_08 = 0x7f080116;
  public static final int fall_09 = 0x7f080117;
  /**
   * favorite_checked is 0x7f080118 and favorite_unchecked is 0x7f080119. A checked flag can choose
   * between the two fields by name. Note that checked comes first here, while most selected and
   * normal pairs below put normal first.
   */
  public static final int favorite_checked = 0x7f080118;
  public static final int favorite_unchecked = 0x7f080119;
  public static final int feature_me_remind_bg = 0x7f08011a;
  /**
   * filter_pop_01 through _18 fill 0x7f08011b to 0x7f08012c. Frame n equals 0x7f08011b + (n - 1);
   * for n = 18 that gives 0x11b + 17 = 0x12c.
   */
  public static final int filter_pop_01 = 0x7f08011b;
  public static final int filter_pop_02 = 0x7f08011c;
  public static final int filter_pop_03 = 0x7f08011d;
  public static final int filter_pop_04 = 0x7f08011e;
  public static final int filter_pop_05 = 0x7f08011f;
  public static final int filter_pop_06 = 0x7f080120;
  public static final int filter_pop_07 = 0x7f080121;
  public static final int filter_pop_08 = 0x7f080122;
  public static final int filter_pop_09 = 0x7f080123;
  public static final int filter_pop_10 = 0x7f080124;
  public static final int filter_pop_11 = 0x7f080125;
  public static final int filter_pop_12 = 0x7f080126;
  public static final int filter_pop_13 = 0x7f080127;
  public static final int filter_pop_14 = 0x7f080128;
  public static final int filter_pop_15 = 0x7f080129;
  public static final int filter_pop_16 = 0x7f08012a;
  public static final int filter_pop_17 = 0x7f08012b;
  public static final int filter_pop_18 = 0x7f08012c;
  /**
   * flash_01 is 0x7f08022b. The previous field, filter_pop_18, is 0x7f08012c, so the step between
   * these two neighbours is 0x22b - 0x12c = 255 in decimal. flash_01 through _13 then run
   * consecutively to 0x7f080237, and glowing_01 follows at 0x7f080238 with no step between them.
   */
  public static final int flash_01 = 0x7f08022b;
  public static final int flash_02 = 0x7f08022c;
  public static final int flash_03 = 0x7f08022d;
  public static final int flash_04 = 0x7f08022e;
  public static final int flash_05 = 0x7f08022f;
  public static final int flash_06 = 0x7f080230;
  public static final int flash_07 = 0x7f080231;
  public static final int flash_08 = 0x7f080232;
  public static final int flash_09 = 0x7f080233;
  public static final int flash_10 = 0x7f080234;
  public static final int flash_11 = 0x7f080235;
  public static final int flash_12 = 0x7f080236;
  public static final int flash_13 = 0x7f080237;
  /**
   * glowing_01 through _10 are 0x7f080238 to 0x7f080241. The next field, google_login, is
   * 0x7f080242, so frame 11 computed by offset would be a login drawable and not a glowing frame.
   */
  public static final int glowing_01 = 0x7f080238;
  public static final int glowing_02 = 0x7f080239;
  public static final int glowing_03 = 0x7f08023a;
  public static final int glowing_04 = 0x7f08023b;
  public static final int glowing_05 = 0x7f08023c;
  public static final int glowing_06 = 0x7f08023d;
  public static final int glowing_07 = 0x7f08023e;
  public static final int glowing_08 = 0x7f08023f;
  public static final int glowing_09 = 0x7f080240;
  public static final int glowing_10 = 0x7f080241;

  public static final int google_login = 0x7f080242;
  public static final int googleg_disabled_color_18 = 0x7f080243;
  public static final int googleg_standard_color_18 = 0x7f080244;
  /**
   * heart_rush_01 through _12 cover 0x7f080245 to 0x7f080250. That is 0x250 - 0x245 = 11 steps, so
   * 12 frames. home_bottom_bar_bg follows directly at 0x7f080251.
   */
  public static final int heart_rush_01 = 0x7f080245;
  public static final int heart_rush_02 = 0x7f080246;
  public static final int heart_rush_03 = 0x7f080247;
  public static final int heart_rush_04 = 0x7f080248;
  public static final int heart_rush_05 = 0x7f080249;
  public static final int heart_rush_06 = 0x7f08024a;
  public static final int heart_rush_07 = 0x7f08024b;
  public static final int heart_rush_08 = 0x7f08024c;
  public static final int heart_rush_09 = 0x7f08024d;
  public static final int heart_rush_10 = 0x7f08024e;
  public static final int heart_rush_11 = 0x7f08024f;
  public static final int heart_rush_12 = 0x7f080250;
  public static final int home_bottom_bar_bg = 0x7f080251;
  /**
   * The home_feed like pair, normal 0x7f080254 and selected 0x7f080255, is adjacent. A like state
   * can choose between the two names. Other like pairs, such as ic_like_solid_normal and
   * ic_like_solid_selected, have their own values.
   */
  public static final int home_favorite_black_normal = 0x7f080252;
  public static final int home_feed_comment_normal = 0x7f080253;
  public static final int home_feed_like_normal = 0x7f080254;
  public static final int home_feed_like_selected = 0x7f080255;
  public static final int home_feed_pic_normal = 0x7f080256;
  public static final int home_feed_time_normal = 0x7f080257;
  public static final int home_gallery_template_badge_bg = 0x7f080258;
  public static final int home_gallery_template_border = 0x7f080259;
  public static final int home_gallery_template_cover_mask = 0x7f08025a;
  public static final int home_gallery_template_mask = 0x7f08025b;
  public static final int home_gallery_template_placeholder = 0x7f08025c;
  public static final int home_recommend_feed_card_bg = 0x7f08025d;
  public static final int home_search_black_normal = 0x7f08025e;
  public static final int hot_badge_bg = 0x7f08025f;
  public static final int hot_badge_bg_2 = 0x7f080260;
  /**
   * hyper_color_01 through _16 are 16 consecutive values, 0x7f080261 to 0x7f080270. ic_ad_choice
   * starts the long ic_ block right after them at 0x7f080271.
   */
  public static final int hyper_color_01 = 0x7f080261;
  public static final int hyper_color_02 = 0x7f080262;
  public static final int hyper_color_03 = 0x7f080263;
  public static final int hyper_color_04 = 0x7f080264;
  public static final int hyper_color_05 = 0x7f080265;
  public static final int hyper_color_06 = 0x7f080266;
  public static final int hyper_color_07 = 0x7f080267;
  public static final int hyper_color_08 = 0x7f080268;
  public static final int hyper_color_09 = 0x7f080269;
  public static final int hyper_color_10 = 0x7f08026a;
  public static final int hyper_color_11 = 0x7f08026b;
  public static final int hyper_color_12 = 0x7f08026c;
  public static final int hyper_color_13 = 0x7f08026d;
  public static final int hyper_color_14 = 0x7f08026e;
  public static final int hyper_color_15 = 0x7f08026f;
  public static final int hyper_color_16 = 0x7f080270;
  public static final int ic_ad_choice = 0x7f080271;
  public static final int ic_ad_crown = 0x7f080272;
  public static final int ic_ad_vip = 0x7f080273;
  public static final int ic_ai_click_guide = 0x7f080274;
  public static final int ic_album_media_placeholder = 0x7f080275;
  /**
   * The arrow icons from ic_arrow_down at 0x7f080276 to ic_arrow_up_solid at 0x7f08027f are ten
   * consecutive values. The down, right and up directions are not spaced evenly: the first down
   * arrow and the first up arrow are 6 apart. A direction index cannot be added to a base value.
   */
  public static final int ic_arrow_down = 0x7f080276;
  public static final int ic_arrow_down_solid = 0x7f080277;
  public static final int ic_arrow_normal = 0x7f080278;
  public static final int ic_arrow_right = 0x7f080279;
  public static final int ic_arrow_right_setting = 0x7f08027a;
  public static final int ic_arrow_right_tip = 0x7f08027b;
  public static final int ic_arrow_up = 0x7f08027c;
  public static final int ic_arrow_up_nor = 0x7f08027d;
  public static final int ic_arrow_up_nor_intel = 0x7f08027e;
  public static final int ic_arrow_up_solid = 0x7f08027f;



  /**
   * ic_auto_select_album is 0x7f080286, seven above ic_arrow_up_solid at 0x7f08027f. Between the
   * two ic_back_ groups the step is 4: ic_back_black_normal is 0x7f08028a and ic_back_white is
   * 0x7f08028e.
   */
  public static final int ic_auto_select_album = 0x7f080286;
  public static final int ic_avatar_default_profile_video = 0x7f080287;
  public static final int ic_back = 0x7f080288;
  public static final int ic_back_black = 0x7f080289;
  public static final int ic_back_black_normal = 0x7f08028a;
  public static final int ic_back_white = 0x7f08028e;
  public static final int ic_back_white_normal = 0x7f08028f;



  public static final int ic_block_social = 0x7f080292;



  public static final int ic_bottom_menu_bg = 0x7f080295;

  public static final int ic_camera_album = 0x7f080296;
  /**
   * ic_camera_album is 0x7f080296 and ic_camera_gallery is 0x7f080299, three above it.
   * ic_camera_normal and ic_camera_template then follow at 0x7f08029a and 0x7f08029b.
   */
  public static final int ic_camera_gallery = 0x7f080299;

  public static final int ic_camera_normal = 0x7f08029a;
  public static final int ic_camera_template = 0x7f08029b;



  public static final int ic_chat_normal = 0x7f08029f;
  /**
   * The check-box pair is 0x7f0802a0 for selected and 0x7f0802a1 for un_selected, so selected is
   * the lower value. The upload check pair further down follows the same order at 0x7f0803a6 and
   * 0x7f0803a7.
   */
  public static final int ic_check_box_selected_normal = 0x7f0802a0;
  public static final int ic_check_box_un_selected_normal = 0x7f0802a1;
  public static final int ic_clip_no_music_normal = 0x7f0802a2;
  /**
   * The five close icons from ic_close_btn_normal to ic_close_white_normal are consecutive,
   * 0x7f0802a3 to 0x7f0802a7. Each is a separate drawable with its own name, so they should not be
   * chosen by offset.
   */
  public static final int ic_close_btn_normal = 0x7f0802a3;
  public static final int ic_close_dialog_normal = 0x7f0802a4;
  public static final int ic_close_normal = 0x7f0802a5;
  public static final int ic_close_pendant = 0x7f0802a6;
  public static final int ic_close_white_normal = 0x7f0802a7;



  public static final int ic_comment_edit = 0x7f0802a8;
  public static final int ic_common_btn_background = 0x7f0802a9;
  /**
   * The btn_background normal and press pair is 0x7f0802aa and 0x7f0802ab. The shorter btn_bg pair
   * is 0x7f0802ac and 0x7f0802ad. The plain ic_common_btn_background at 0x7f0802a9 sits just
   * before both, with its own id.
   */
  public static final int ic_common_btn_background_normal = 0x7f0802aa;
  public static final int ic_common_btn_background_press = 0x7f0802ab;
  public static final int ic_common_btn_bg_normal = 0x7f0802ac;
  public static final int ic_common_btn_bg_press = 0x7f0802ad;
  public static final int ic_confirm_black_normal = 0x7f0802ae;
  public static final int ic_confirm_normal = 0x7f0802af;
  public static final int ic_copylink_share_normal = 0x7f0802b0;
  public static final int ic_default_avatar = 0x7f0802b1;
  public static final int ic_delete_normal = 0x7f0802b2;
  public static final int ic_delete_quote_record_normal = 0x7f0802b3;
  /**
   * ic_delete_video_detail_normal is 0x7f0802b5, two above ic_delete_quote_record_normal at
   * 0x7f0802b3. ic_design_loading follows at 0x7f0802b6, and ic_discover_new_friend_normal then
   * jumps to 0x7f0802b8.
   */
  public static final int ic_delete_video_detail_normal = 0x7f0802b5;


  public static final int ic_design_loading = 0x7f0802b6;
  public static final int ic_discover_new_friend_normal = 0x7f0802b8;
  public static final int ic_download_normal = 0x7f0802b9;
  public static final int ic_download_title_bar_normal = 0x7f0802ba;
  public static final int ic_download_video_detail_bottom_normal = 0x7f0802bb;
  public static final int ic_download_video_detail_normal = 0x7f0802bc;
  public static final int ic_dynamic_photo_gallery = 0x7f0802be;
  public static final int ic_dynamic_photo_template = 0x7f0802bf;
  public static final int ic_edit = 0x7f0802c0;
  /**
   * The four edit-clip music icons run from 0x7f0802c1 to 0x7f0802c4: beats_no, have_music_normal,
   * no_music_enable and no_music_normal. The have and no music states are two apart (0x2c2 and
   * 0x2c4), so a music flag should pick a field by name.
   */
  public static final int ic_edit_btn_beats_no = 0x7f0802c1;
  public static final int ic_edit_clip_have_music_normal = 0x7f0802c2;
  public static final int ic_edit_clip_no_music_enable = 0x7f0802c3;
  public static final int ic_edit_clip_no_music_normal = 0x7f0802c4;
  public static final int ic_edit_effect_entry = 0x7f0802c5;
  public static final int ic_edit_effect_normal = 0x7f0802c6;
  public static final int ic_edit_function_bg_normal = 0x7f0802c7;
  public static final int ic_edit_image_bg = 0x7f0802c8;
  public static final int ic_edit_music_entry = 0x7f0802c9;
  public static final int ic_edit_normal = 0x7f0802ca;
  public static final int ic_edit_text_bg = 0x7f0802cb;
  public static final int ic_edit_text_entry = 0x7f0802cc;
  public static final int ic_edit_text_template_normal = 0x7f0802cd;
  public static final int ic_empty_music = 0x7f0802ce;
  public static final int ic_explore_home_normal = 0x7f0802d0;
  public static final int ic_explore_normal = 0x7f0802d1;




  public static final int ic_export_share_normal = 0x7f0802d2;
  public static final int ic_export_share_press = 0x7f0802d3;
  public static final int ic_face_check_success = 0x7f0802d4;



  /**
   * From 0x7f0802d6 to 0x7f0802df the favorite icons come in five normal and selected pairs, each
   * with selected = normal + 1. For example, the music pair is 0x7f0802da and 0x7f0802db, and the
   * white template pair is 0x7f0802de and 0x7f0802df. The delete icon at 0x7f0802d5 and the
   * video-detail select icon at 0x7f0802e0 sit outside the pairs.
   */
  public static final int ic_favorite_delete_normal = 0x7f0802d5;
  public static final int ic_favorite_gallery_intel_normal = 0x7f0802d6;
  public static final int ic_favorite_gallery_intel_selected = 0x7f0802d7;
  public static final int ic_favorite_gallery_normal = 0x7f0802d8;
  public static final int ic_favorite_gallery_selected = 0x7f0802d9;
  public static final int ic_favorite_music_normal = 0x7f0802da;
  public static final int ic_favorite_music_selected = 0x7f0802db;
  public static final int ic_favorite_template_black_normal = 0x7f0802dc;
  public static final int ic_favorite_template_black_selected = 0x7f0802dd;
  public static final int ic_favorite_template_white_normal = 0x7f0802de;
  public static final int ic_favorite_template_white_selected = 0x7f0802df;
  public static final int ic_favorite_video_detail_select = 0x7f0802e0;
  public static final int ic_feature_me = 0x7f0802e1;
  public static final int ic_feature_me_bg_normal = 0x7f0802e2;



  public static final int ic_finger_tap = 0x7f0802e6;



  public static final int ic_follow_video_detail_normal = 0x7f0802ea;



  /**
   * The three gender icons are consecutive: female 0x7f0802ee, male 0x7f0802ef and secret
   * 0x7f0802f0. A mapping that adds 0, 1 or 2 to the female value reproduces these numbers only
   * for this order of the three fields.
   */
  public static final int ic_gender_female = 0x7f0802ee;
  public static final int ic_gender_male = 0x7f0802ef;
  public static final int ic_gender_secret = 0x7f0802f0;
  public static final int ic_home_normal = 0x7f0802f1;
  public static final int ic_hot_badge = 0x7f0802f2;
  public static final int ic_hot_gallery = 0x7f0802f3;
  public static final int ic_im_normal = 0x7f0802f6;



  public static final int ic_india_play_resume_normal = 0x7f080303;
  public static final int ic_item_delete_normal = 0x7f080304;
  public static final int ic_library_favorite_normal = 0x7f080305;
  public static final int ic_library_normal = 0x7f080306;

  public static final int ic_library_selected = 0x7f080307;
  public static final int ic_like_profile_video = 0x7f080308;
  /**
   * ic_like_solid_normal is 0x7f080309 and ic_like_solid_selected is 0x7f08030a. The work like
   * pair is not adjacent: ic_like_work_normal is 0x7f08030b, while ic_unlike_work_normal is far
   * below at 0x7f0803a4.
   */
  public static final int ic_like_solid_normal = 0x7f080309;
  public static final int ic_like_solid_selected = 0x7f08030a;
  public static final int ic_like_work_normal = 0x7f08030b;



  public static final int ic_loading_im = 0x7f08030d;
  public static final int ic_local_music_cover = 0x7f08030e;
  public static final int ic_login_facebook_black = 0x7f08030f;
  public static final int ic_login_google_black = 0x7f080310;
  public static final int ic_logo = 0x7f080311;
  public static final int ic_logo_white = 0x7f080312;
  public static final int ic_lyric_edit_normal = 0x7f080313;
  public static final int ic_me_normal = 0x7f080316;

  public static final int ic_mine_normal = 0x7f080319;
  public static final int ic_more_black_normal = 0x7f08031a;
  public static final int ic_more_share_normal = 0x7f08031b;
  public static final int ic_more_share_white_normal = 0x7f08031c;
  public static final int ic_more_white_normal = 0x7f08031d;


  public static final int ic_more_work_detail_normal = 0x7f08031e;
  public static final int ic_mtrl_chip_checked_black = 0x7f08031f;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080320;
  public static final int ic_mtrl_chip_close_circle = 0x7f080321;
  /**
   * The music-effect fields are ordered by their names as text, not by the numbers in them, so _10
   * through _19 sit between _1 and _2. ic_music_effect_1 is 0x7f080322, _10 is 0x7f080323 and _2
   * is 0x7f08032d. Effect 2 is therefore 11 above effect 1, not 1 above it. Any lookup from an
   * effect number has to go through the named fields.
   */
  public static final int ic_music_effect_1 = 0x7f080322;
  public static final int ic_music_effect_10 = 0x7f080323;
  public static final int ic_music_effect_11 = 0x7f080324;
  public static final int ic_music_effect_12 = 0x7f080325;
  public static final int ic_music_effect_13 = 0x7f080326;
  public static final int ic_music_effect_14 = 0x7f080327;
  public static final int ic_music_effect_15 = 0x7f080328;
  public static final int ic_music_effect_16 = 0x7f080329;
  public static final int ic_music_effect_17 = 0x7f08032a;
  public static final int ic_music_effect_18 = 0x7f08032b;
  public static final int ic_music_effect_19 = 0x7f08032c;
  public static final int ic_music_effect_2 = 0x7f08032d;
  /**
   * After _2 at 0x7f08032d the values continue with _25 at 0x7f08032e. The suffixes that have
   * fields are 1 to 19, 25 to 28, 30 to 36, 38, 39, 41 to 45, 48 and 49. A lookup by number needs
   * a fallback for any other number, such as 20 or 37.
   */
  public static final int ic_music_effect_25 = 0x7f08032e;
  public static final int ic_music_effect_26 = 0x7f08032f;
  public static final int ic_music_effect_27 = 0x7f080330;
  public static final int ic_music_effect_28 = 0x7f080331;
  public static final int ic_music_effect_3 = 0x7f080332;
  public static final int ic_music_effect_30 = 0x7f080333;
  public static final int ic_music_effect_31 = 0x7f080334;
  public static final int ic_music_effect_32 = 0x7f080335;
  public static final int ic_music_effect_33 = 0x7f080336;
  public static final int ic_music_effect_34 = 0x7f080337;
  public static final int ic_music_effect_35 = 0x7f080338;
  public static final int ic_music_effect_36 = 0x7f080339;
  public static final int ic_music_effect_38 = 0x7f08033a;
  public static final int ic_music_effect_39 = 0x7f08033b;
  public static final int ic_music_effect_4 = 0x7f08033c;
  public static final int ic_music_effect_41 = 0x7f08033d;
  public static final int ic_music_effect_42 = 0x7f08033e;
  public static final int ic_music_effect_43 = 0x7f08033f;
  public static final int ic_music_effect_44 = 0x7f080340;
  public static final int ic_music_effect_45 = 0x7f080341;
  public static final int ic_music_effect_48 = 0x7f080342;
  public static final int ic_music_effect_49 = 0x7f080343;
  public static final int ic_music_effect_5 = 0x7f080344;
  public static final int ic_music_effect_6 = 0x7f080345;
  public static final int ic_music_effect_7 = 0x7f080346;
  public static final int ic_music_effect_8 = 0x7f080347;
  public static final int ic_music_effect_9 = 0x7f080348;
  public static final int ic_music_library_edit_normal = 0x7f080349;
  public static final int ic_music_lyric_bg_normal = 0x7f08034a;

  public static final int ic_nav_friend_normal = 0x7f08034c;
  public static final int ic_network_error = 0x7f08034d;
  public static final int ic_none_edit_normal = 0x7f08034f;
  /**
   * The three notice icons, black_normal, normal and white_normal, are 0x7f080350 to 0x7f080352.
   * The more_ icons above them follow the same idea under a different order of names: black
   * 0x7f08031a, white 0x7f08031d.
   */
  public static final int ic_notice_black_normal = 0x7f080350;
  public static final int ic_notice_normal = 0x7f080351;
  public static final int ic_notice_white_normal = 0x7f080352;

  public static final int ic_photo_auto_select_background = 0x7f080354;
  public static final int ic_photo_clip_normal = 0x7f080355;
  public static final int ic_play_edit_normal = 0x7f080356;
  public static final int ic_play_resume = 0x7f080357;
  public static final int ic_pop_down_black_normal = 0x7f080358;




  public static final int ic_private_normal = 0x7f080359;




  public static final int ic_product_common_btn_bg_normal = 0x7f08035a;




  public static final int ic_profile_new = 0x7f08035b;
  public static final int ic_progress_normal = 0x7f08035c;
  public static final int ic_public_video_normal = 0x7f08035d;
  public static final int ic_public_video_write_normal = 0x7f08035e;
  public static final int ic_quality_select_check_box = 0x7f08035f;
  public static final int ic_quote_btn_pause_nor = 0x7f080360;
  public static final int ic_quote_btn_play_nor = 0x7f080361;
  public static final int ic_quote_btn_record_ed = 0x7f080362;
  public static final int ic_quote_btn_record_nor = 0x7f080363;
  public static final int ic_random_edit_normal = 0x7f080364;

  public static final int ic_rate_finger = 0x7f080365;
  public static final int ic_rate_finger_click_bg = 0x7f080366;
  /**
   * The rating star pair is normal 0x7f080367 and selected 0x7f080368. A row of stars that fills
   * up to a score picks selected for positions at or below the score and normal above it. Both are
   * single fields, so every star in the row shares the same two ids.
   */
  public static final int ic_rating_star_normal = 0x7f080367;
  public static final int ic_rating_star_selected = 0x7f080368;
  public static final int ic_record_big_normal = 0x7f080369;
  public static final int ic_red_dot = 0x7f08036a;
  public static final int ic_red_dot_with_border = 0x7f08036b;
  public static final int ic_report_normal = 0x7f08036c;
  public static final int ic_save_white_bold = 0x7f08036d;
  /**
   * The ten scene icons from animal to video are consecutive, 0x7f08036e to 0x7f080377, in
   * alphabetical name order. ic_scene_default sits fourth, at 0x7f080371, between building and
   * food. An index into the scene icons must follow this alphabetical order.
   */
  public static final int ic_scene_animal = 0x7f08036e;
  public static final int ic_scene_baby = 0x7f08036f;
  public static final int ic_scene_building = 0x7f080370;
  public static final int ic_scene_default = 0x7f080371;
  public static final int ic_scene_food = 0x7f080372;
  public static final int ic_scene_group_photo = 0x7f080373;
  public static final int ic_scene_man = 0x7f080374;
  public static final int ic_scene_room = 0x7f080375;
  public static final int ic_scene_scenery = 0x7f080376;
  public static final int ic_scene_video = 0x7f080377;

  public static final int ic_search_box_bg_normal = 0x7f080378;
  public static final int ic_search_clear_normal = 0x7f080379;
  public static final int ic_search_hint = 0x7f08037a;
  public static final int ic_search_normal = 0x7f08037b;
  public static final int ic_search_template_normal = 0x7f08037c;
  public static final int ic_select_item_bg = 0x7f08037d;
  public static final int ic_server_gallery = 0x7f08037e;
  public static final int ic_server_mv_tips_arrow_down = 0x7f08037f;
  public static final int ic_server_mv_tips_arrow_down_normal = 0x7f080380;
  public static final int ic_server_mv_tips_content_bg_normal = 0x7f080381;
  /**
   * These two fields, at 0x7f080382 and 0x7f080383, do not fall in alphabetical order by name.
   * Their values still sit between 0x7f080381 and ic_setting_black_normal at 0x7f080384. Sorting
   * these fields by name and sorting them by value give different orders, so only the value order
   * matches the numbers.
   */
  public static final int ic_pelretia_notification_click_arrow = 0x7f080382;
  public static final int ic_pelretia_notification_click_arrow_gray = 0x7f080383;
  public static final int ic_setting_black_normal = 0x7f080384;
  public static final int ic_setting_normal = 0x7f080385;
  public static final int ic_setting_right_arrow = 0x7f080386;
  public static final int ic_share_black_normal = 0x7f080387;
  /**
   * The ten share-target icons from 0x7f080388 to 0x7f080391 are consecutive. ic_share_with_shadow
   * follows at 0x7f080392, and ic_social_home_normal comes after at 0x7f080394.
   */
  public static final int ic_share_facebook_normal = 0x7f080388;
  public static final int ic_share_instgram_normal = 0x7f080389;
  public static final int ic_share_more_normal = 0x7f08038a;
  public static final int ic_share_normal = 0x7f08038b;
  public static final int ic_share_tiktok_normal = 0x7f08038c;
  public static final int ic_share_uvideo_normal = 0x7f08038d;
  public static final int ic_share_vmate_normal = 0x7f08038e;
  public static final int ic_share_vstatus_normal = 0x7f08038f;
  public static final int ic_share_whatsapp_normal = 0x7f080390;
  public static final int ic_share_white_normal = 0x7f080391;
  public static final int ic_share_with_shadow = 0x7f080392;
  public static final int ic_social_home_normal = 0x7f080394;

  public static final int ic_tab_badge_crown = 0x7f080395;
  public static final int ic_tab_cover_bg = 0x7f080396;
  public static final int ic_template_expire_close = 0x7f080397;
  public static final int ic_template_expire_video = 0x7f080398;
  public static final int ic_template_tag_camera = 0x7f080399;
  public static final int ic_template_tag_server = 0x7f08039a;
  public static final int ic_text_effect_edit_normal = 0x7f08039b;
  public static final int ic_text_library_edit_normal = 0x7f08039c;
  public static final int ic_text_normal = 0x7f08039d;
  public static final int ic_tips = 0x7f08039e;
  public static final int ic_tips_arrow_down = 0x7f08039f;
  public static final int ic_tips_arrow_up = 0x7f0803a0;
  public static final int ic_tips_content_bg_normal = 0x7f0803a1;
  public static final int ic_titlebar_message_normal = 0x7f0803a2;
  public static final int ic_unlike_profile_video = 0x7f0803a3;
  public static final int ic_unlike_work_normal = 0x7f0803a4;
  public static final int ic_upload_check_box = 0x7f0803a5;
  public static final int ic_upload_check_selected_normal = 0x7f0803a6;
  public static final int ic_upload_check_un_selected_normal = 0x7f0803a7;
  public static final int ic_upload_failed_close_normal = 0x7f0803a8;
  public static final int ic_upload_failed_retry_normal = 0x7f0803a9;
  public static final int ic_use_home_gallery_bg_normal = 0x7f0803aa;
  public static final int ic_use_home_gallery_bg_pressed = 0x7f0803ab;
  public static final int ic_use_same_template = 0x7f0803ac;
  public static final int ic_video_bg_normal = 0x7f0803ad;
  public static final int ic_video_detail_back = 0x7f0803ae;
  public static final int ic_video_detail_collection = 0x7f0803af;
  public static final int ic_video_detail_collection_highlight = 0x7f0803b0;
  public static final int ic_video_detail_collection_nor = 0x7f0803b1;
  public static final int ic_video_detail_comment_close = 0x7f0803b2;
  /**
   * The comment-send icon has one plain entry and three state variants: base 0x7f0803b3, dis
   * 0x7f0803b4, nor 0x7f0803b5 and pre 0x7f0803b6. The collection and like icons above and below
   * have only highlight and nor variants, at 0x7f0803b0/0x7f0803b1 and 0x7f0803b9/0x7f0803ba.
   */
  public static final int ic_video_detail_comment_send = 0x7f0803b3;
  public static final int ic_video_detail_comment_send_dis = 0x7f0803b4;
  public static final int ic_video_detail_comment_send_nor = 0x7f0803b5;
  public static final int ic_video_detail_comment_send_pre = 0x7f0803b6;
  public static final int ic_video_detail_followed = 0x7f0803b7;
  public static final int ic_video_detail_like = 0x7f0803b8;
  public static final int ic_video_detail_like_highlight = 0x7f0803b9;
  public static final int ic_video_detail_like_nor = 0x7f0803ba;
  public static final int ic_video_detail_list_private_nor = 0x7f0803bb;
  public static final int ic_video_detail_more = 0x7f0803bc;

  public static final int ic_video_detail_small_chat = 0x7f0803be;
  public static final int ic_watermark_edit_bg = 0x7f0803bf;
  public static final int ic_watermark_edit_default_cover_bg = 0x7f0803c0;
  public static final int ic_watermark_edit_normal = 0x7f0803c1;
  public static final int ic_words_random = 0x7f0803c2;
  public static final int icon_close = 0x7f0803c3;
  public static final int icon_close_btn = 0x7f0803c4;
  public static final int icon_feature_black = 0x7f0803c5;

  /**
   * img_ai is 0x7f0803ca, and the nine empty-state images after it run from 0x7f0803cb to
   * 0x7f0803d3. img_network_error at 0x7f0803d4 is separate from img_empty_network at 0x7f0803d0,
   * so the two names give different drawables.
   */
  public static final int img_ai = 0x7f0803ca;
  public static final int img_empty_content = 0x7f0803cb;
  public static final int img_empty_content_nofans = 0x7f0803cc;
  public static final int img_empty_library = 0x7f0803cd;
  public static final int img_empty_music = 0x7f0803ce;
  public static final int img_empty_net_album = 0x7f0803cf;
  public static final int img_empty_network = 0x7f0803d0;
  public static final int img_empty_notice = 0x7f0803d1;
  public static final int img_empty_video = 0x7f0803d2;
  public static final int img_empty_work = 0x7f0803d3;
  public static final int img_network_error = 0x7f0803d4;
  public static final int img_profile_public_empty_work = 0x7f0803d6;
  public static final int img_score = 0x7f0803d7;
  public static final int img_splash_xiaomi = 0x7f0803d8;
  public static final int item_bottom_menu_bg_dark = 0x7f0803da;
  public static final int item_bottom_menu_bg_light = 0x7f0803db;
  public static final int item_library_bottom_view_background = 0x7f0803dc;
  public static final int item_library_default_background = 0x7f0803dd;
  /**
   * jump_01 through _10 are 0x7f0803df to 0x7f0803e8. The next field, layer_list_play_loading, is
   * 0x7f0803e9, so an eleventh frame computed by offset would be a loading drawable.
   */
  public static final int jump_01 = 0x7f0803df;
  public static final int jump_02 = 0x7f0803e0;
  public static final int jump_03 = 0x7f0803e1;
  public static final int jump_04 = 0x7f0803e2;
  public static final int jump_05 = 0x7f0803e3;
  public static final int jump_06 = 0x7f0803e4;
  public static final int jump_07 = 0x7f0803e5;
  public static final int jump_08 = 0x7f0803e6;
  public static final int jump_09 = 0x7f0803e7;
  public static final int jump_10 = 0x7f0803e8;
  public static final int layer_list_play_loading = 0x7f0803e9;
  public static final int layer_list_play_resume = 0x7f0803ea;
  public static final int layout_logcat_top_round_border = 0x7f0803eb;
  public static final int left_shadow = 0x7f0803ec;
  public static final int library_guide_bg = 0x7f0803ed;
  public static final int library_hot_badge_bg = 0x7f0803ee;
  public static final int library_img = 0x7f0803ef;
  public static final int library_item_bg = 0x7f0803f0;
  public static final int library_new_badge_bg = 0x7f0803f1;
  public static final int library_vip_badge_bg = 0x7f0803f2;
  public static final int loading_bg = 0x7f0803f3;
  public static final int loadmore_loading = 0x7f0803f4;
  public static final int logcat_divider = 0x7f0803f5;
  public static final int login_bg = 0x7f0803f6;
  public static final int main_selected_background = 0x7f0803f8;
  public static final int main_top_gradient = 0x7f0803f9;
  public static final int mdtp_done_background_color = 0x7f0803fa;
  public static final int mdtp_done_background_color_dark = 0x7f0803fb;
  public static final int mdtp_ic_chevron_left_black_24dp = 0x7f0803fc;
  public static final int mdtp_ic_chevron_right_black_24dp = 0x7f0803fd;
  public static final int mdtp_material_button_background = 0x7f0803fe;
  public static final int mdtp_material_button_selected = 0x7f0803ff;
  public static final int mdtp_month_arrow_background = 0x7f080400;
  public static final int menu_btn_nor = 0x7f080401;
  public static final int menu_btn_press = 0x7f080402;
  public static final int more_grey_normal = 0x7f080403;
  public static final int mtrl_snackbar_background = 0x7f080404;
  public static final int mtrl_tabs_default_indicator = 0x7f080405;
  public static final int music_indicator = 0x7f080406;

  public static final int mv_background_library_tag = 0x7f080408;
  public static final int mv_bg = 0x7f080409;
  public static final int mv_btn_delete_nor = 0x7f08040a;
  public static final int mv_btn_edit_nor = 0x7f08040b;
  public static final int mv_btn_nor = 0x7f08040c;
  public static final int mv_btn_play_normal = 0x7f08040d;
  public static final int mv_btn_press = 0x7f08040e;
  public static final int mv_btn_private_nor = 0x7f08040f;
  public static final int mv_btn_report_nor = 0x7f080410;
  public static final int mv_btn_save_nor = 0x7f080411;
  public static final int mv_btn_share_nor = 0x7f080412;
  public static final int mv_camera_background = 0x7f080413;
  /**
   * mv_camera_background, _normal and _press are 0x7f080413, 0x7f080414 and 0x7f080415. The same
   * three-part shape appears for mv_icon_history at 0x7f08042a to 0x7f08042c, with nor and sel
   * suffixes instead.
   */
  public static final int mv_camera_background_normal = 0x7f080414;
  public static final int mv_camera_background_press = 0x7f080415;
  public static final int mv_collect_template_normal = 0x7f080416;
  public static final int mv_detail_btn_private = 0x7f080417;
  public static final int mv_detail_btn_private_intel = 0x7f080418;
  public static final int mv_detail_more_btn_private = 0x7f080419;
  public static final int mv_details_head_frame = 0x7f08041a;
  public static final int mv_details_icon_feature = 0x7f08041b;
  public static final int mv_details_icon_feature_press = 0x7f08041c;
  public static final int mv_edit_btn_add_nor = 0x7f08041d;
  public static final int mv_edit_btn_clip_have_music = 0x7f08041e;
  public static final int mv_edit_btn_style_nor = 0x7f08041f;
  public static final int mv_edit_frame_s = 0x7f080420;
  public static final int mv_edit_img_bg = 0x7f080421;
  public static final int mv_edit_layer_arrow = 0x7f080422;
  public static final int mv_edit_layer_arrow_nor = 0x7f080423;
  public static final int mv_edit_layer_arrow_press = 0x7f080424;
  public static final int mv_edit_style_frame = 0x7f080425;
  public static final int mv_edit_subtitle_bg = 0x7f080426;
  public static final int mv_feature_btn = 0x7f080427;
  public static final int mv_home_icon_hot = 0x7f080428;
  public static final int mv_home_icon_up_normal = 0x7f080429;
  public static final int mv_icon_history = 0x7f08042a;
  public static final int mv_icon_history_nor = 0x7f08042b;
  public static final int mv_icon_history_sel = 0x7f08042c;
  public static final int mv_icon_music_no = 0x7f08042d;
  public static final int mv_icon_music_normal = 0x7f08042e;
  public static final int mv_library_icon_down = 0x7f08042f;
  public static final int mv_library_icon_down_nor = 0x7f080430;
  public static final int mv_library_icon_down_press = 0x7f080431;
  public static final int mv_library_img_nor = 0x7f080432;
  public static final int mv_library_text_nor = 0x7f080433;
  public static final int mv_library_time_nor = 0x7f080434;
  public static final int mv_library_top = 0x7f080435;
  public static final int mv_list_btn_into_nor = 0x7f080436;
  public static final int mv_list_btn_into_normal = 0x7f080437;
  public static final int mv_loading_bg = 0x7f080438;
  public static final int mv_loading_s = 0x7f080439;
  public static final int mv_master_icon = 0x7f08043a;
  public static final int mv_music_btn_play = 0x7f08043b;
  public static final int mv_music_btn_suspend = 0x7f08043c;
  public static final int mv_photo_default = 0x7f08043d;
  public static final int mv_photo_mask = 0x7f08043e;
  public static final int mv_pop_btn_close = 0x7f08043f;
  public static final int mv_pop_btn_close_nor = 0x7f080440;
  public static final int mv_pop_btn_close_press = 0x7f080441;
  public static final int mv_pop_btn_down_nor = 0x7f080442;
  public static final int mv_profile_feature = 0x7f080443;
  public static final int mv_select_btn_background = 0x7f080444;
  public static final int mv_setting_icon_check = 0x7f080445;
  /**
   * mv_tag_background_0 through _5 are consecutive from 0x7f080446, so index i from 0 to 5 maps to
   * 0x7f080446 + i. For example, i = 5 gives 0x7f08044b. At i = 6 the result is mv_tips_arrow_down
   * (0x7f08044c), so the index needs a bound.
   */
  public static final int mv_tag_background_0 = 0x7f080446;
  public static final int mv_tag_background_1 = 0x7f080447;
  public static final int mv_tag_background_2 = 0x7f080448;
  public static final int mv_tag_background_3 = 0x7f080449;
  public static final int mv_tag_background_4 = 0x7f08044a;
  public static final int mv_tag_background_5 = 0x7f08044b;
  public static final int mv_tips_arrow_down = 0x7f08044c;
  public static final int mv_un_collect_template_normal = 0x7f08044d;
  public static final int nav_btn_back_button = 0x7f08044e;
  public static final int nav_btn_close_black = 0x7f08044f;
  public static final int nav_btn_share_button = 0x7f080450;
  public static final int nav_icon_dark_close = 0x7f080451;
  public static final int navigation_empty_icon = 0x7f080452;
  /**
   * neon_flash_01 through _14 span 0x7f080453 to 0x7f080460. That is 0x460 - 0x453 = 13 steps, so
   * 14 frames. The next field, notice_tip_bg, is 0x7f080462.
   */
  public static final int neon_flash_01 = 0x7f080453;
  public static final int neon_flash_02 = 0x7f080454;
  public static final int neon_flash_03 = 0x7f080455;
  public static final int neon_flash_04 = 0x7f080456;
  public static final int neon_flash_05 = 0x7f080457;
  public static final int neon_flash_06 = 0x7f080458;
  public static final int neon_flash_07 = 0x7f080459;
  public static final int neon_flash_08 = 0x7f08045a;
  public static final int neon_flash_09 = 0x7f08045b;
  public static final int neon_flash_10 = 0x7f08045c;
  public static final int neon_flash_11 = 0x7f08045d;
  public static final int neon_flash_12 = 0x7f08045e;
  public static final int neon_flash_13 = 0x7f08045f;
  public static final int neon_flash_14 = 0x7f080460;

  public static final int notice_tip_bg = 0x7f080462;
  /**
   * The notification backgrounds run from 0x7f080464 to 0x7f08046a. The order is action, bg, low,
   * low_normal, low_pressed, bg_normal, bg_normal_pressed. The low and normal families do not line
   * up at a fixed offset: low_normal is 0x467 and bg_normal is 0x469.
   */
  public static final int notification_action_background = 0x7f080464;
  public static final int notification_bg = 0x7f080465;
  public static final int notification_bg_low = 0x7f080466;
  public static final int notification_bg_low_normal = 0x7f080467;
  public static final int notification_bg_low_pressed = 0x7f080468;
  public static final int notification_bg_normal = 0x7f080469;
  public static final int notification_bg_normal_pressed = 0x7f08046a;
  public static final int notification_icon_background = 0x7f08046b;
  public static final int notification_icon_large = 0x7f08046c;
  public static final int notification_icon_small = 0x7f08046d;
  public static final int notification_template_icon_bg = 0x7f08046e;
  public static final int notification_template_icon_low_bg = 0x7f08046f;
  public static final int notification_tile_bg = 0x7f080470;
  public static final int notify_panel_notification_icon_bg = 0x7f080471;
  /**
   * The 24 particle_ sprites fill 0x7f080472 to 0x7f080489. Their suffixes are names, not indices:
   * particle_money12 directly follows particle_money1, and particle_33 comes first. A particle
   * picker must list the fields it wants.
   */
  public static final int particle_33 = 0x7f080472;
  public static final int particle_blur0 = 0x7f080473;
  public static final int particle_blur1 = 0x7f080474;
  public static final int particle_blur2 = 0x7f080475;
  public static final int particle_fire1 = 0x7f080476;
  public static final int particle_fire2 = 0x7f080477;
  public static final int particle_flower1 = 0x7f080478;
  public static final int particle_flower2 = 0x7f080479;
  public static final int particle_flower3 = 0x7f08047a;
  public static final int particle_heart = 0x7f08047b;
  public static final int particle_heart1 = 0x7f08047c;
  public static final int particle_latern1 = 0x7f08047d;
  public static final int particle_latern2 = 0x7f08047e;
  public static final int particle_latern3 = 0x7f08047f;
  public static final int particle_latern4 = 0x7f080480;
  public static final int particle_love1 = 0x7f080481;
  public static final int particle_love2 = 0x7f080482;
  public static final int particle_love3 = 0x7f080483;
  public static final int particle_money1 = 0x7f080484;
  public static final int particle_money12 = 0x7f080485;
  public static final int particle_rect = 0x7f080486;
  public static final int particle_red_package = 0x7f080487;
  public static final int particle_star = 0x7f080488;
  public static final int particle_yuanbao = 0x7f080489;
  public static final int phone_login = 0x7f08048a;
  public static final int play_loading = 0x7f08048b;
  public static final int play_loading_normal = 0x7f08048c;
  public static final int play_resume_normal = 0x7f08048d;
  public static final int pop_img_feedback = 0x7f08048e;

  public static final int product_icon_bg = 0x7f080490;



  public static final int profile_add_more = 0x7f080491;
  public static final int profile_ai_image = 0x7f080492;
  public static final int profile_album_edit = 0x7f080493;

  public static final int profile_arrow_down = 0x7f080496;
  public static final int profile_arrow_up = 0x7f080497;
  public static final int profile_close = 0x7f080498;
  public static final int profile_copy = 0x7f080499;
  public static final int profile_edit = 0x7f08049a;
  public static final int profile_feed_card_bg = 0x7f08049b;
  public static final int profile_more = 0x7f08049c;


  public static final int profile_text_arrow_down = 0x7f08049e;
  public static final int profile_text_arrow_down_inter = 0x7f08049f;

  public static final int profile_text_arrow_up = 0x7f0804a1;
  public static final int profile_text_arrow_up_inter = 0x7f0804a2;
  public static final int progressbar_webview = 0x7f0804a3;
  /**
   * prompt_tap_star_01 through _33 cover 0x7f0804a4 to 0x7f0804c4, 33 frames with 0x4c4 - 0x4a4 =
   * 32 steps. This is the longest numbered series in the class. push_btn_bg follows directly at
   * 0x7f0804c5.
   */
  public static final int prompt_tap_star_01 = 0x7f0804a4;
  public static final int prompt_tap_star_02 = 0x7f0804a5;
  public static final int prompt_tap_star_03 = 0x7f0804a6;
  public static final int prompt_tap_star_04 = 0x7f0804a7;
  public static final int prompt_tap_star_05 = 0x7f0804a8;
  public static final int prompt_tap_star_06 = 0x7f0804a9;
  public static final int prompt_tap_star_07 = 0x7f0804aa;
  public static final int prompt_tap_star_08 = 0x7f0804ab;
  public static final int prompt_tap_star_09 = 0x7f0804ac;
  public static final int prompt_tap_star_10 = 0x7f0804ad;
  public static final int prompt_tap_star_11 = 0x7f0804ae;
  public static final int prompt_tap_star_12 = 0x7f0804af;
  public static final int prompt_tap_star_13 = 0x7f0804b0;
  public static final int prompt_tap_star_14 = 0x7f0804b1;
  public static final int prompt_tap_star_15 = 0x7f0804b2;
  public static final int prompt_tap_star_16 = 0x7f0804b3;
  public static final int prompt_tap_star_17 = 0x7f0804b4;
  public static final int prompt_tap_star_18 = 0x7f0804b5;
  public static final int prompt_tap_star_19 = 0x7f0804b6;
  public static final int prompt_tap_star_20 = 0x7f0804b7;
  public static final int prompt_tap_star_21 = 0x7f0804b8;
  public static final int prompt_tap_star_22 = 0x7f0804b9;
  public static final int prompt_tap_star_23 = 0x7f0804ba;
  public static final int prompt_tap_star_24 = 0x7f0804bb;
  public static final int prompt_tap_star_25 = 0x7f0804bc;
  public static final int prompt_tap_star_26 = 0x7f0804bd;
  public static final int prompt_tap_star_27 = 0x7f0804be;
  public static final int prompt_tap_star_28 = 0x7f0804bf;
  public static final int prompt_tap_star_29 = 0x7f0804c0;
  public static final int prompt_tap_star_30 = 0x7f0804c1;
  public static final int prompt_tap_star_31 = 0x7f0804c2;
  public static final int prompt_tap_star_32 = 0x7f0804c3;
  public static final int prompt_tap_star_33 = 0x7f0804c4;
  public static final int push_btn_bg = 0x7f0804c5;
  public static final int push_btn_bg_normal = 0x7f0804c6;
  public static final int push_btn_bg_press = 0x7f0804c7;
  public static final int push_logo = 0x7f0804c8;
  public static final int push_play = 0x7f0804c9;
  public static final int quote_activity_top_bg = 0x7f0804ca;
  public static final int quote_item_bg = 0x7f0804cb;
  /**
   * random_01 through _13 run from 0x7f0804cc to 0x7f0804d8. rolling_01 through _11 run from
   * 0x7f0804dc to 0x7f0804e6. The gap between the two series, from 0x4d8 to 0x4dc, holds
   * rate_animation and rate_dialog_bg.
   */
  public static final int random_01 = 0x7f0804cc;
  public static final int random_02 = 0x7f0804cd;
  public static final int random_03 = 0x7f0804ce;
  public static final int random_04 = 0x7f0804cf;
  public static final int random_05 = 0x7f0804d0;
  public static final int random_06 = 0x7f0804d1;
  public static final int random_07 = 0x7f0804d2;
  public static final int random_08 = 0x7f0804d3;
  public static final int random_09 = 0x7f0804d4;
  public static final int random_10 = 0x7f0804d5;
  public static final int random_11 = 0x7f0804d6;
  public static final int random_12 = 0x7f0804d7;
  public static final int random_13 = 0x7f0804d8;
  public static final int rate_animation = 0x7f0804d9;
  public static final int rate_dialog_bg = 0x7f0804da;
  public static final int rolling_01 = 0x7f0804dc;
  public static final int rolling_02 = 0x7f0804dd;
  public static final int rolling_03 = 0x7f0804de;
  public static final int rolling_04 = 0x7f0804df;
  public static final int rolling_05 = 0x7f0804e0;
  public static final int rolling_06 = 0x7f0804e1;
  public static final int rolling_07 = 0x7f0804e2;
  public static final int rolling_08 = 0x7f0804e3;
  public static final int rolling_09 = 0x7f0804e4;
  public static final int rolling_10 = 0x7f0804e5;
  public static final int rolling_11 = 0x7f0804e6;
  public static final int rotate_ic_loading_im = 0x7f0804e7;
  public static final int save_to_local_background = 0x7f0804e8;
  public static final int search_clear_record_nor = 0x7f0804e9;
  public static final int search_mask_background = 0x7f0804ea;
  public static final int search_mask_background1 = 0x7f0804eb;
  public static final int selector_ad_action_bg = 0x7f0804ed;
  public static final int selector_arrow_down = 0x7f0804ee;


  public static final int selector_button_gray = 0x7f0804ef;
  public static final int selector_button_white_stroke = 0x7f0804f0;
  public static final int selector_button_yellow = 0x7f0804f1;

  public static final int selector_checkable_arrow = 0x7f0804f3;


  public static final int selector_grade_button = 0x7f0804f4;

  public static final int selector_grey_bg = 0x7f0804f5;





  public static final int selector_item_bg = 0x7f0804f8;
  public static final int selector_item_menu_bg_cancel = 0x7f0804f9;
  public static final int selector_item_menu_bg_normal = 0x7f0804fa;
  public static final int selector_item_menu_bg_normal_dark = 0x7f0804fb;

  public static final int selector_photo_bg = 0x7f0804fc;
  public static final int selector_photo_bg_default = 0x7f0804fd;

  public static final int selector_retry_bg = 0x7f0804fe;

  public static final int selector_save_white_bold = 0x7f080500;









  public static final int selector_tag_border_dark = 0x7f08050c;
  public static final int selector_tag_dark = 0x7f08050d;

  public static final int selector_template_big_use = 0x7f08050f;
  public static final int selector_template_small_use = 0x7f080510;
  public static final int selector_text_button_bg = 0x7f080511;
  public static final int selector_use_home_gallery_bg = 0x7f080512;
  public static final int selector_zao_cancel = 0x7f080513;
  public static final int selector_zao_ok = 0x7f080514;

  /**
   * shadow_01 through _13 take 0x7f08051c to 0x7f080528, and shake_01 follows at 0x7f080529 with
   * no gap. Overrunning shadow by one, 0x51c + 13, gives 0x529, a valid shake frame. A frame loop
   * over either series must stop at 13 by count, not by checking whether the id is valid.
   */
  public static final int shadow_01 = 0x7f08051c;
  public static final int shadow_02 = 0x7f08051d;
  public static final int shadow_03 = 0x7f08051e;
  public static final int shadow_04 = 0x7f08051f;
  public static final int shadow_05 = 0x7f080520;
  public static final int shadow_06 = 0x7f080521;
  public static final int shadow_07 = 0x7f080522;
  public static final int shadow_08 = 0x7f080523;
  public static final int shadow_09 = 0x7f080524;
  public static final int shadow_10 = 0x7f080525;
  public static final int shadow_11 = 0x7f080526;
  public static final int shadow_12 = 0x7f080527;
  public static final int shadow_13 = 0x7f080528;
  /**
   * shake_01 through _13 are 0x7f080529 to 0x7f080535. The value after the last frame, 0x7f080536,
   * belongs to shape_dialog_azeroth_sdk_upgrade.
   */
  public static final int shake_01 = 0x7f080529;
  public static final int shake_02 = 0x7f08052a;
  public static final int shake_03 = 0x7f08052b;
  public static final int shake_04 = 0x7f08052c;
  public static final int shake_05 = 0x7f08052d;
  public static final int shake_06 = 0x7f08052e;
  public static final int shake_07 = 0x7f08052f;
  public static final int shake_08 = 0x7f080530;
  public static final int shake_09 = 0x7f080531;
  public static final int shake_10 = 0x7f080532;
  public static final int shake_11 = 0x7f080533;
  public static final int shake_12 = 0x7f080534;
  public static final int shake_13 = 0x7f080535;
  public static final int shape_dialog_azeroth_sdk_upgrade = 0x7f080536;
  public static final int share_button = 0x7f080539;
  public static final int simple_indicator = 0x7f08053b;
  public static final int single_feed_divider = 0x7f08053c;
  public static final int splash_bg = 0x7f080542;
  /**
   * swing_01 through _24 occupy 0x7f080543 to 0x7f08055a, 24 frames with 0x55a - 0x543 = 23 steps.
   * swipeback_shadow_left follows at 0x7f08055b.
   */
  public static final int swing_01 = 0x7f080543;
  public static final int swing_02 = 0x7f080544;
  public static final int swing_03 = 0x7f080545;
  public static final int swing_04 = 0x7f080546;
  public static final int swing_05 = 0x7f080547;
  public static final int swing_06 = 0x7f080548;
  public static final int swing_07 = 0x7f080549;
  public static final int swing_08 = 0x7f08054a;
  public static final int swing_09 = 0x7f08054b;
  public static final int swing_10 = 0x7f08054c;
  public static final int swing_11 = 0x7f08054d;
  public static final int swing_12 = 0x7f08054e;
  public static final int swing_13 = 0x7f08054f;
  public static final int swing_14 = 0x7f080550;
  public static final int swing_15 = 0x7f080551;
  public static final int swing_16 = 0x7f080552;
  public static final int swing_17 = 0x7f080553;
  public static final int swing_18 = 0x7f080554;
  public static final int swing_19 = 0x7f080555;
  public static final int swing_20 = 0x7f080556;
  public static final int swing_21 = 0x7f080557;
  public static final int swing_22 = 0x7f080558;
  public static final int swing_23 = 0x7f080559;
  public static final int swing_24 = 0x7f08055a;
  public static final int swipeback_shadow_left = 0x7f08055b;
  public static final int tab_indicator = 0x7f08055c;
  public static final int template_badge_hot_bg = 0x7f08055d;
  public static final int template_badge_new_bg = 0x7f08055e;
  public static final int template_big_use_normal = 0x7f08055f;
  public static final int template_big_use_pressed = 0x7f080560;
  public static final int template_card_bg = 0x7f080561;
  public static final int template_small_use_normal = 0x7f080562;
  public static final int template_small_use_pressed = 0x7f080563;
  /**
   * template_tab_item_background_0 through _5 are 0x7f080564 to 0x7f080569. As with
   * mv_tag_background, index i maps to 0x7f080564 + i, and i = 6 would give template_tab_text_bg
   * at 0x7f08056a.
   */
  public static final int template_tab_item_background_0 = 0x7f080564;
  public static final int template_tab_item_background_1 = 0x7f080565;
  public static final int template_tab_item_background_2 = 0x7f080566;
  public static final int template_tab_item_background_3 = 0x7f080567;
  public static final int template_tab_item_background_4 = 0x7f080568;
  public static final int template_tab_item_background_5 = 0x7f080569;
  public static final int template_tab_text_bg = 0x7f08056a;
  /**
   * The 18 text_effect_ fields are consecutive from 0x7f08056b to 0x7f08057c. Apart from normal,
   * each name repeats the prefix of a numbered frame series above. Their values do not encode a
   * link to those series: text_effect_boom_with_color is 0x7f08056b, while boom_with_color_01 is
   * 0x7f080091.
   */
  public static final int text_effect_boom_with_color = 0x7f08056b;
  public static final int text_effect_border_chase = 0x7f08056c;
  public static final int text_effect_butterfly = 0x7f08056d;
  public static final int text_effect_fall = 0x7f08056e;
  public static final int text_effect_filter_pop = 0x7f08056f;
  public static final int text_effect_flash = 0x7f080570;
  public static final int text_effect_glowing = 0x7f080571;
  public static final int text_effect_heart_rush = 0x7f080572;
  public static final int text_effect_hyper_color = 0x7f080573;
  public static final int text_effect_jump = 0x7f080574;
  public static final int text_effect_neon_flash = 0x7f080575;
  public static final int text_effect_normal = 0x7f080576;
  public static final int text_effect_random = 0x7f080577;
  public static final int text_effect_rolling = 0x7f080578;
  public static final int text_effect_shadow = 0x7f080579;
  public static final int text_effect_shake = 0x7f08057a;
  public static final int text_effect_swing = 0x7f08057b;
  public static final int text_effect_wiggle = 0x7f08057c;
  public static final int tips_network = 0x7f08057d;
  public static final int toast_bg = 0x7f08057e;
  public static final int tooltip_frame_dark = 0x7f08057f;
  public static final int tooltip_frame_light = 0x7f080580;
  /**
   * The upsdk_ values start at 0x7f08058d, 13 above tooltip_frame_light at 0x7f080580. They run to
   * 0x7f080592, and video_bottom_bg follows at 0x7f080593.
   */
  public static final int upsdk_btn_emphasis_normal_layer = 0x7f08058d;
  public static final int upsdk_cancel_bg = 0x7f08058e;
  public static final int upsdk_cancel_normal = 0x7f08058f;
  public static final int upsdk_cancel_pressed_bg = 0x7f080590;
  public static final int upsdk_third_download_bg = 0x7f080591;
  public static final int upsdk_update_all_button = 0x7f080592;

  public static final int video_bottom_bg = 0x7f080593;

  public static final int video_line_bg = 0x7f08059a;
  public static final int video_list_check_bg = 0x7f08059b;
  public static final int video_preview_top_background = 0x7f08059c;
  public static final int water_mark_bg = 0x7f08059d;
  public static final int water_mark_check_bg = 0x7f08059e;
  public static final int watermark_default_main = 0x7f08059f;
  public static final int watermark_default_sample = 0x7f0805a0;
  public static final int white_round_corner_4 = 0x7f0805a1;
  /**
   * wiggle_01 through _18 run from 0x7f0805a2 to 0x7f0805b3, and they are the last fields. The
   * final value has a lower half of 0x05b3, which is 1459 in decimal. It is the largest value the
   * class holds, so no field lies past wiggle_18 to catch an overrun.
   */
  public static final int wiggle_01 = 0x7f0805a2;
  public static final int wiggle_02 = 0x7f0805a3;
  public static final int wiggle_03 = 0x7f0805a4;
  public static final int wiggle_04 = 0x7f0805a5;
  public static final int wiggle_05 = 0x7f0805a6;
  public static final int wiggle_06 = 0x7f0805a7;
  public static final int wiggle_07 = 0x7f0805a8;
  public static final int wiggle_08 = 0x7f0805a9;
  public static final int wiggle_09 = 0x7f0805aa;
  public static final int wiggle_10 = 0x7f0805ab;
  public static final int wiggle_11 = 0x7f0805ac;
  public static final int wiggle_12 = 0x7f0805ad;
  public static final int wiggle_13 = 0x7f0805ae;
  public static final int wiggle_14 = 0x7f0805af;
  public static final int wiggle_15 = 0x7f0805b0;
  public static final int wiggle_16 = 0x7f0805b1;
  public static final int wiggle_17 = 0x7f0805b2;
  public static final int wiggle_18 = 0x7f0805b3;
}
