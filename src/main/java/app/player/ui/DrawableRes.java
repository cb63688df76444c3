package app.player.ui;

/**
 * Holds the drawable resource IDs as static int fields, and every value here shares the 0x7f08
 * prefix. In the aapt ID layout 0xPPTTEEEE, the top byte 0x7f is the app's own package, the next
 * byte 0x08 is the resource type shared by all these entries, and the low 16 bits are the entry
 * index. For example, 0x7f080016 is entry 0x0016, which is 22. Each value must match the resource
 * table packaged with the app. A mismatched ID resolves to a different drawable, or to none, in
 * which case the platform's Resources lookup throws NotFoundException. The fields are listed in
 * name order and their values rise with it, and no two fields share a value. Most fields are
 * initialised in their declaration, so they are compile-time constants. Java copies those into the
 * class files of code that reads them, so changing one here has no effect on already-compiled
 * callers until they are rebuilt.
 */
public final class DrawableRes {
    // aapt resource value: 0x7f080016
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080016;
    // aapt resource value: 0x7f080017
    public static final int abc_action_bar_item_background_material = 0x7f080017;
    // aapt resource value: 0x7f080018
    public static final int abc_btn_borderless_material = 0x7f080018;
    // aapt resource value: 0x7f080019
    public static final int abc_btn_check_material = 0x7f080019;
    // aapt resource value: 0x7f08001a
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08001a;
    // aapt resource value: 0x7f08001b
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08001b;
    // aapt resource value: 0x7f08001c
    public static final int abc_btn_colored_material = 0x7f08001c;
    // aapt resource value: 0x7f08001d
    public static final int abc_btn_default_mtrl_shape = 0x7f08001d;
    // aapt resource value: 0x7f08001e
    public static final int abc_btn_radio_material = 0x7f08001e;
    // aapt resource value: 0x7f08001f
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001f;
    // aapt resource value: 0x7f080020
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080020;
    // aapt resource value: 0x7f080021
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080021;
    // aapt resource value: 0x7f080022
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080022;
    // aapt resource value: 0x7f080023
    public static final int abc_cab_background_internal_bg = 0x7f080023;
    // aapt resource value: 0x7f080024
    public static final int abc_cab_background_top_material = 0x7f080024;
    // aapt resource value: 0x7f080025
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080025;
    // aapt resource value: 0x7f080026
    public static final int abc_control_background_material = 0x7f080026;
    // aapt resource value: 0x7f080027
    public static final int abc_dialog_material_background = 0x7f080027;
    // aapt resource value: 0x7f080028
    public static final int abc_edit_text_material = 0x7f080028;
    // aapt resource value: 0x7f080029
    public static final int abc_ic_ab_back_material = 0x7f080029;
    // aapt resource value: 0x7f08002a
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08002a;
    // aapt resource value: 0x7f08002b
    public static final int abc_ic_clear_material = 0x7f08002b;
    // aapt resource value: 0x7f08002c
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08002c;
    // aapt resource value: 0x7f08002d
    public static final int abc_ic_go_search_api_material = 0x7f08002d;
    // aapt resource value: 0x7f08002e
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002e;
    // aapt resource value: 0x7f08002f
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08002f;
    // aapt resource value: 0x7f080030
    public static final int abc_ic_menu_overflow_material = 0x7f080030;
    // aapt resource value: 0x7f080031
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080031;
    // aapt resource value: 0x7f080032
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080032;
    // aapt resource value: 0x7f080033
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080033;
    // aapt resource value: 0x7f080034
    public static final int abc_ic_search_api_material = 0x7f080034;
    // aapt resource value: 0x7f080035
    public static final int abc_ic_star_black_16dp = 0x7f080035;
    // aapt resource value: 0x7f080036
    public static final int abc_ic_star_black_36dp = 0x7f080036;
    // aapt resource value: 0x7f080037
    public static final int abc_ic_star_black_48dp = 0x7f080037;
    // aapt resource value: 0x7f080038
    public static final int abc_ic_star_half_black_16dp = 0x7f080038;
    // aapt resource value: 0x7f080039
    public static final int abc_ic_star_half_black_36dp = 0x7f080039;
    // aapt resource value: 0x7f08003a
    public static final int abc_ic_star_half_black_48dp = 0x7f08003a;
    // aapt resource value: 0x7f08003b
    public static final int abc_ic_voice_search_api_material = 0x7f08003b;
    // aapt resource value: 0x7f08003c
    public static final int abc_item_background_holo_dark = 0x7f08003c;
    // aapt resource value: 0x7f08003d
    public static final int abc_item_background_holo_light = 0x7f08003d;
    // aapt resource value: 0x7f08003e
    public static final int abc_list_divider_material = 0x7f08003e;
    // aapt resource value: 0x7f08003f
    public static final int abc_list_divider_mtrl_alpha = 0x7f08003f;
    // aapt resource value: 0x7f080040
    public static final int abc_list_focused_holo = 0x7f080040;
    // aapt resource value: 0x7f080041
    public static final int abc_list_longpressed_holo = 0x7f080041;
    // aapt resource value: 0x7f080042
    public static final int abc_list_pressed_holo_dark = 0x7f080042;
    // aapt resource value: 0x7f080043
    public static final int abc_list_pressed_holo_light = 0x7f080043;
    // aapt resource value: 0x7f080044
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080044;
    // aapt resource value: 0x7f080045
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080045;
    // aapt resource value: 0x7f080046
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080046;
    // aapt resource value: 0x7f080047
    public static final int abc_list_selector_disabled_holo_light = 0x7f080047;
    // aapt resource value: 0x7f080048
    public static final int abc_list_selector_holo_dark = 0x7f080048;
    // aapt resource value: 0x7f080049
    public static final int abc_list_selector_holo_light = 0x7f080049;
    // aapt resource value: 0x7f08004a
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08004a;
    // aapt resource value: 0x7f08004b
    public static final int abc_popup_background_mtrl_mult = 0x7f08004b;
    // aapt resource value: 0x7f08004c
    public static final int abc_ratingbar_indicator_material = 0x7f08004c;
    // aapt resource value: 0x7f08004d
    public static final int abc_ratingbar_material = 0x7f08004d;
    // aapt resource value: 0x7f08004e
    public static final int abc_ratingbar_small_material = 0x7f08004e;
    // aapt resource value: 0x7f08004f
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004f;
    // aapt resource value: 0x7f080050
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080050;
    // aapt resource value: 0x7f080051
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080051;
    // aapt resource value: 0x7f080052
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080052;
    // aapt resource value: 0x7f080053
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080053;
    // aapt resource value: 0x7f080054
    public static final int abc_seekbar_thumb_material = 0x7f080054;
    // aapt resource value: 0x7f080055
    public static final int abc_seekbar_tick_mark_material = 0x7f080055;
    // aapt resource value: 0x7f080056
    public static final int abc_seekbar_track_material = 0x7f080056;
    // aapt resource value: 0x7f080057
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080057;
    // aapt resource value: 0x7f080058
    public static final int abc_spinner_textfield_background_material = 0x7f080058;
    // aapt resource value: 0x7f080059
    public static final int abc_switch_thumb_material = 0x7f080059;
    // aapt resource value: 0x7f08005a
    public static final int abc_switch_track_mtrl_alpha = 0x7f08005a;
    // aapt resource value: 0x7f08005b
    public static final int abc_tab_indicator_material = 0x7f08005b;
    // aapt resource value: 0x7f08005c
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08005c;
    // aapt resource value: 0x7f08005d
    public static final int abc_text_cursor_material = 0x7f08005d;
    // aapt resource value: 0x7f08005e
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08005e;
    // aapt resource value: 0x7f08005f
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08005f;
    // aapt resource value: 0x7f080060
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080060;
    // aapt resource value: 0x7f080061
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080061;
    // aapt resource value: 0x7f080062
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080062;
    // aapt resource value: 0x7f080063
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080063;
    // aapt resource value: 0x7f080064
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080064;
    // aapt resource value: 0x7f080065
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080065;
    // aapt resource value: 0x7f080066
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080066;
    // aapt resource value: 0x7f080067
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080067;
    // aapt resource value: 0x7f080068
    public static final int abc_textfield_search_material = 0x7f080068;
    // aapt resource value: 0x7f080069
    public static final int abc_vector_test = 0x7f080069;
    // aapt resource value: 0x7f08006b
    public static final int ad_explore_icon_bg = 0x7f08006b;
    // aapt resource value: 0x7f08006c
    public static final int ad_explore_item_bg = 0x7f08006c;
    // aapt resource value: 0x7f08006d
    public static final int ad_icon_bg = 0x7f08006d;
    // aapt resource value: 0x7f08006e
    public static final int ad_item_bg = 0x7f08006e;
    // aapt resource value: 0x7f080078
    public static final int app_icon = 0x7f080078;
    // aapt resource value: 0x7f08007b
    public static final int back_button = 0x7f08007b;
    // aapt resource value: 0x7f08007c
    public static final int background_button12 = 0x7f08007c;
    // aapt resource value: 0x7f08007d
    public static final int background_button12_normal = 0x7f08007d;
    // aapt resource value: 0x7f08007e
    public static final int background_edit_function = 0x7f08007e;
    // aapt resource value: 0x7f08007f
    public static final int background_list_selector = 0x7f08007f;
    // aapt resource value: 0x7f080080
    public static final int bg_big_toast = 0x7f080080;
    // aapt resource value: 0x7f080083
    public static final int bg_debug_info = 0x7f080083;
    // aapt resource value: 0x7f080084
    public static final int bg_debug_info_progress_bar = 0x7f080084;
    // aapt resource value: 0x7f080088
    public static final int bg_rectangle_round_btn_of_debug_info = 0x7f080088;
    // aapt resource value: 0x7f08008c
    public static final int bg_toggle_btn_of_debug_info = 0x7f08008c;
    // aapt resource value: 0x7f08008f
    public static final int black_indicator = 0x7f08008f;
    // aapt resource value: 0x7f080091
    public static final int boom_with_color_01 = 0x7f080091;
    // aapt resource value: 0x7f080092
    public static final int boom_with_color_02 = 0x7f080092;
    // aapt resource value: 0x7f080093
    public static final int boom_with_color_03 = 0x7f080093;
    // aapt resource value: 0x7f080094
    public static final int boom_with_color_04 = 0x7f080094;
    // aapt resource value: 0x7f080095
    public static final int boom_with_color_05 = 0x7f080095;
    // aapt resource value: 0x7f080096
    public static final int boom_with_color_06 = 0x7f080096;
    // aapt resource value: 0x7f080097
    public static final int boom_with_color_07 = 0x7f080097;
    // aapt resource value: 0x7f080098
    public static final int boom_with_color_08 = 0x7f080098;
    // aapt resource value: 0x7f080099
    public static final int boom_with_color_09 = 0x7f080099;
    // aapt resource value: 0x7f08009a
    public static final int boom_with_color_10 = 0x7f08009a;
    // aapt resource value: 0x7f08009b
    public static final int boom_with_color_11 = 0x7f08009b;
    // aapt resource value: 0x7f08009c
    public static final int boom_with_color_12 = 0x7f08009c;
    // aapt resource value: 0x7f08009d
    public static final int boom_with_color_13 = 0x7f08009d;
    // aapt resource value: 0x7f08009e
    public static final int boom_with_color_14 = 0x7f08009e;
    // aapt resource value: 0x7f08009f
    public static final int boom_with_color_15 = 0x7f08009f;
    // aapt resource value: 0x7f0800a0
    public static final int boom_with_color_16 = 0x7f0800a0;
    // aapt resource value: 0x7f0800a1
    public static final int boom_with_color_17 = 0x7f0800a1;
    // aapt resource value: 0x7f0800a2
    public static final int boom_with_color_18 = 0x7f0800a2;
    // aapt resource value: 0x7f0800a3
    public static final int boom_with_color_19 = 0x7f0800a3;
    // aapt resource value: 0x7f0800a4
    public static final int boom_with_color_20 = 0x7f0800a4;
    // aapt resource value: 0x7f0800a5
    public static final int border_chase_01 = 0x7f0800a5;
    // aapt resource value: 0x7f0800a6
    public static final int border_chase_02 = 0x7f0800a6;
    // aapt resource value: 0x7f0800a7
    public static final int border_chase_03 = 0x7f0800a7;
    // aapt resource value: 0x7f0800a8
    public static final int border_chase_04 = 0x7f0800a8;
    // aapt resource value: 0x7f0800a9
    public static final int border_chase_05 = 0x7f0800a9;
    // aapt resource value: 0x7f0800aa
    public static final int border_chase_06 = 0x7f0800aa;
    // aapt resource value: 0x7f0800ab
    public static final int border_chase_07 = 0x7f0800ab;
    // aapt resource value: 0x7f0800ac
    public static final int border_chase_08 = 0x7f0800ac;
    // aapt resource value: 0x7f0800ad
    public static final int border_chase_09 = 0x7f0800ad;
    // aapt resource value: 0x7f0800ae
    public static final int border_chase_10 = 0x7f0800ae;
    // aapt resource value: 0x7f0800af
    public static final int border_chase_11 = 0x7f0800af;
    // aapt resource value: 0x7f0800b0
    public static final int border_chase_12 = 0x7f0800b0;
    // aapt resource value: 0x7f0800b1
    public static final int border_chase_13 = 0x7f0800b1;
    // aapt resource value: 0x7f0800b3
    public static final int butterfly_01 = 0x7f0800b3;
    // aapt resource value: 0x7f0800b4
    public static final int butterfly_02 = 0x7f0800b4;
    // aapt resource value: 0x7f0800b5
    public static final int butterfly_03 = 0x7f0800b5;
    // aapt resource value: 0x7f0800b6
    public static final int butterfly_04 = 0x7f0800b6;
    // aapt resource value: 0x7f0800b7
    public static final int butterfly_05 = 0x7f0800b7;
    // aapt resource value: 0x7f0800b8
    public static final int butterfly_06 = 0x7f0800b8;
    // aapt resource value: 0x7f0800b9
    public static final int butterfly_07 = 0x7f0800b9;
    // aapt resource value: 0x7f0800ba
    public static final int butterfly_08 = 0x7f0800ba;
    // aapt resource value: 0x7f0800bb
    public static final int butterfly_09 = 0x7f0800bb;
    // aapt resource value: 0x7f0800bc
    public static final int butterfly_10 = 0x7f0800bc;
    // aapt resource value: 0x7f0800bd
    public static final int butterfly_11 = 0x7f0800bd;
    // aapt resource value: 0x7f0800be
    public static final int butterfly_12 = 0x7f0800be;
    // aapt resource value: 0x7f0800bf
    public static final int butterfly_13 = 0x7f0800bf;
    // aapt resource value: 0x7f0800c4
    public static final int choose_export_size_dialog_bg = 0x7f0800c4;
    // aapt resource value: 0x7f0800dd
    public static final int common_circle_bg = 0x7f0800dd;
    // aapt resource value: 0x7f0800de
    public static final int common_full_open_on_phone = 0x7f0800de;
    // aapt resource value: 0x7f0800df
    public static final int common_google_signin_btn_icon_dark = 0x7f0800df;
    // aapt resource value: 0x7f0800e0
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800e0;
    // aapt resource value: 0x7f0800e1
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800e1;
    // aapt resource value: 0x7f0800e2
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800e2;
    // aapt resource value: 0x7f0800e3
    public static final int common_google_signin_btn_icon_disabled = 0x7f0800e3;
    // aapt resource value: 0x7f0800e4
    public static final int common_google_signin_btn_icon_light = 0x7f0800e4;
    // aapt resource value: 0x7f0800e5
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0800e5;
    // aapt resource value: 0x7f0800e6
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0800e6;
    // aapt resource value: 0x7f0800e7
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800e7;
    // aapt resource value: 0x7f0800e8
    public static final int common_google_signin_btn_text_dark = 0x7f0800e8;
    // aapt resource value: 0x7f0800e9
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0800e9;
    // aapt resource value: 0x7f0800ea
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0800ea;
    // aapt resource value: 0x7f0800eb
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800eb;
    // aapt resource value: 0x7f0800ec
    public static final int common_google_signin_btn_text_disabled = 0x7f0800ec;
    // aapt resource value: 0x7f0800ed
    public static final int common_google_signin_btn_text_light = 0x7f0800ed;
    // aapt resource value: 0x7f0800ee
    public static final int common_google_signin_btn_text_light_focused = 0x7f0800ee;
    // aapt resource value: 0x7f0800ef
    public static final int common_google_signin_btn_text_light_normal = 0x7f0800ef;
    // aapt resource value: 0x7f0800f0
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800f0;
    // aapt resource value: 0x7f0800f1
    public static final int compat_button_bg = 0x7f0800f1;
    // aapt resource value: 0x7f0800f2
    public static final int compat_ic_close_normal = 0x7f0800f2;
    // aapt resource value: 0x7f0800f5
    public static final int default_loadmore_loading = 0x7f0800f5;
    // aapt resource value: 0x7f0800fa
    public static final int design_loading = 0x7f0800fa;
    // aapt resource value: 0x7f0800fd
    public static final int dialog_bottom_menu_bg_dark = 0x7f0800fd;
    // aapt resource value: 0x7f0800fe
    public static final int dialog_bottom_menu_bg_light = 0x7f0800fe;
    // aapt resource value: 0x7f0800ff
    public static final int dialog_export_quality_bg = 0x7f0800ff;
    // aapt resource value: 0x7f080100
    public static final int dialog_left_text_bg = 0x7f080100;
    // aapt resource value: 0x7f080101
    public static final int dialog_left_text_blue_bg = 0x7f080101;
    // aapt resource value: 0x7f080102
    public static final int dialog_right_text_bg = 0x7f080102;
    // aapt resource value: 0x7f080105
    public static final int edit_cursor = 0x7f080105;
    // aapt resource value: 0x7f08010f
    public static final int fall_01 = 0x7f08010f;
    // aapt resource value: 0x7f080110
    public static final int fall_02 = 0x7f080110;
    // aapt resource value: 0x7f080111
    public static final int fall_03 = 0x7f080111;
    // aapt resource value: 0x7f080112
    public static final int fall_04 = 0x7f080112;
    // aapt resource value: 0x7f080113
    public static final int fall_05 = 0x7f080113;
    // aapt resource value: 0x7f080114
    public static final int fall_06 = 0x7f080114;
    // aapt resource value: 0x7f080115
    public static final int fall_07 = 0x7f080115;
    // aapt resource value: 0x7f080116
    public static final int fall_08 = 0x7f080116;
    // aapt resource value: 0x7f080117
    public static final int fall_09 = 0x7f080117;
    // aapt resource value: 0x7f08011b
    public static final int filter_pop_01 = 0x7f08011b;
    // aapt resource value: 0x7f08011c
    public static final int filter_pop_02 = 0x7f08011c;
    // aapt resource value: 0x7f08011d
    public static final int filter_pop_03 = 0x7f08011d;
    // aapt resource value: 0x7f08011e
    public static final int filter_pop_04 = 0x7f08011e;
    // aapt resource value: 0x7f08011f
    public static final int filter_pop_05 = 0x7f08011f;
    // aapt resource value: 0x7f080120
    public static final int filter_pop_06 = 0x7f080120;
    // aapt resource value: 0x7f080121
    public static final int filter_pop_07 = 0x7f080121;
    // aapt resource value: 0x7f080122
    public static final int filter_pop_08 = 0x7f080122;
    // aapt resource value: 0x7f080123
    public static final int filter_pop_09 = 0x7f080123;
    // aapt resource value: 0x7f080124
    public static final int filter_pop_10 = 0x7f080124;
    // aapt resource value: 0x7f080125
    public static final int filter_pop_11 = 0x7f080125;
    // aapt resource value: 0x7f080126
    public static final int filter_pop_12 = 0x7f080126;
    // aapt resource value: 0x7f080127
    public static final int filter_pop_13 = 0x7f080127;
    // aapt resource value: 0x7f080128
    public static final int filter_pop_14 = 0x7f080128;
    // aapt resource value: 0x7f080129
    public static final int filter_pop_15 = 0x7f080129;
    // aapt resource value: 0x7f08012a
    public static final int filter_pop_16 = 0x7f08012a;
    // aapt resource value: 0x7f08012b
    public static final int filter_pop_17 = 0x7f08012b;
    // aapt resource value: 0x7f08012c
    public static final int filter_pop_18 = 0x7f08012c;
    // aapt resource value: 0x7f08022b
    public static final int flash_01 = 0x7f08022b;
    // aapt resource value: 0x7f08022c
    public static final int flash_02 = 0x7f08022c;
    // aapt resource value: 0x7f08022d
    public static final int flash_03 = 0x7f08022d;
    // aapt resource value: 0x7f08022e
    public static final int flash_04 = 0x7f08022e;
    // aapt resource value: 0x7f08022f
    public static final int flash_05 = 0x7f08022f;
    // aapt resource value: 0x7f080230
    public static final int flash_06 = 0x7f080230;
    // aapt resource value: 0x7f080231
    public static final int flash_07 = 0x7f080231;
    // aapt resource value: 0x7f080232
    public static final int flash_08 = 0x7f080232;
    // aapt resource value: 0x7f080233
    public static final int flash_09 = 0x7f080233;
    // aapt resource value: 0x7f080234
    public static final int flash_10 = 0x7f080234;
    // aapt resource value: 0x7f080235
    public static final int flash_11 = 0x7f080235;
    // aapt resource value: 0x7f080236
    public static final int flash_12 = 0x7f080236;
    // aapt resource value: 0x7f080237
    public static final int flash_13 = 0x7f080237;
    // aapt resource value: 0x7f080238
    public static final int glowing_01 = 0x7f080238;
    // aapt resource value: 0x7f080239
    public static final int glowing_02 = 0x7f080239;
    // aapt resource value: 0x7f08023a
    public static final int glowing_03 = 0x7f08023a;
    // aapt resource value: 0x7f08023b
    public static final int glowing_04 = 0x7f08023b;
    // aapt resource value: 0x7f08023c
    public static final int glowing_05 = 0x7f08023c;
    // aapt resource value: 0x7f08023d
    public static final int glowing_06 = 0x7f08023d;
    // aapt resource value: 0x7f08023e
    public static final int glowing_07 = 0x7f08023e;
    // aapt resource value: 0x7f08023f
    public static final int glowing_08 = 0x7f08023f;
    // aapt resource value: 0x7f080240
    public static final int glowing_09 = 0x7f080240;
    // aapt resource value: 0x7f080241
    public static final int glowing_10 = 0x7f080241;
    // aapt resource value: 0x7f080243
    public static final int googleg_disabled_color_18 = 0x7f080243;
    // aapt resource value: 0x7f080244
    public static final int googleg_standard_color_18 = 0x7f080244;
    // aapt resource value: 0x7f080245
    public static final int heart_rush_01 = 0x7f080245;
    // aapt resource value: 0x7f080246
    public static final int heart_rush_02 = 0x7f080246;
    // aapt resource value: 0x7f080247
    public static final int heart_rush_03 = 0x7f080247;
    // aapt resource value: 0x7f080248
    public static final int heart_rush_04 = 0x7f080248;
    // aapt resource value: 0x7f080249
    public static final int heart_rush_05 = 0x7f080249;
    // aapt resource value: 0x7f08024a
    public static final int heart_rush_06 = 0x7f08024a;
    // aapt resource value: 0x7f08024b
    public static final int heart_rush_07 = 0x7f08024b;
    // aapt resource value: 0x7f08024c
    public static final int heart_rush_08 = 0x7f08024c;
    // aapt resource value: 0x7f08024d
    public static final int heart_rush_09 = 0x7f08024d;
    // aapt resource value: 0x7f08024e
    public static final int heart_rush_10 = 0x7f08024e;
    // aapt resource value: 0x7f08024f
    public static final int heart_rush_11 = 0x7f08024f;
    // aapt resource value: 0x7f080250
    public static final int heart_rush_12 = 0x7f080250;
    // aapt resource value: 0x7f08025f
    public static final int hot_badge_bg = 0x7f08025f;
    // aapt resource value: 0x7f080260
    public static final int hot_badge_bg_2 = 0x7f080260;
    // aapt resource value: 0x7f080261
    public static final int hyper_color_01 = 0x7f080261;
    // aapt resource value: 0x7f080262
    public static final int hyper_color_02 = 0x7f080262;
    // aapt resource value: 0x7f080263
    public static final int hyper_color_03 = 0x7f080263;
    // aapt resource value: 0x7f080264
    public static final int hyper_color_04 = 0x7f080264;
    // aapt resource value: 0x7f080265
    public static final int hyper_color_05 = 0x7f080265;
    // aapt resource value: 0x7f080266
    public static final int hyper_color_06 = 0x7f080266;
    // aapt resource value: 0x7f080267
    public static final int hyper_color_07 = 0x7f080267;
    // aapt resource value: 0x7f080268
    public static final int hyper_color_08 = 0x7f080268;
    // aapt resource value: 0x7f080269
    public static final int hyper_color_09 = 0x7f080269;
    // aapt resource value: 0x7f08026a
    public static final int hyper_color_10 = 0x7f08026a;
    // aapt resource value: 0x7f08026b
    public static final int hyper_color_11 = 0x7f08026b;
    // aapt resource value: 0x7f08026c
    public static final int hyper_color_12 = 0x7f08026c;
    // aapt resource value: 0x7f08026d
    public static final int hyper_color_13 = 0x7f08026d;
    // aapt resource value: 0x7f08026e
    public static final int hyper_color_14 = 0x7f08026e;
    // aapt resource value: 0x7f08026f
    public static final int hyper_color_15 = 0x7f08026f;
    // aapt resource value: 0x7f080270
    public static final int hyper_color_16 = 0x7f080270;
    // aapt resource value: 0x7f080271
    public static final int ic_ad_choice = 0x7f080271;
    // aapt resource value: 0x7f080272
    public static final int ic_ad_crown = 0x7f080272;
    // aapt resource value: 0x7f080273
    public static final int ic_ad_vip = 0x7f080273;
    // aapt resource value: 0x7f080274
    public static final int ic_ai_click_guide = 0x7f080274;
    // aapt resource value: 0x7f080275
    public static final int ic_album_media_placeholder = 0x7f080275;
    // aapt resource value: 0x7f080276
    public static final int ic_arrow_down = 0x7f080276;
    // aapt resource value: 0x7f080277
    public static final int ic_arrow_down_solid = 0x7f080277;
    // aapt resource value: 0x7f080278
    public static final int ic_arrow_normal = 0x7f080278;
    // aapt resource value: 0x7f080279
    public static final int ic_arrow_right = 0x7f080279;
    // aapt resource value: 0x7f08027a
    public static final int ic_arrow_right_setting = 0x7f08027a;
    // aapt resource value: 0x7f08027b
    public static final int ic_arrow_right_tip = 0x7f08027b;
    // aapt resource value: 0x7f08027c
    public static final int ic_arrow_up = 0x7f08027c;
    // aapt resource value: 0x7f08027f
    public static final int ic_arrow_up_solid = 0x7f08027f;
    // aapt resource value: 0x7f080286
    public static final int ic_auto_select_album = 0x7f080286;
    // aapt resource value: 0x7f080287
    public static final int ic_avatar_default_profile_video = 0x7f080287;
    // aapt resource value: 0x7f080288
    public static final int ic_back = 0x7f080288;
    // aapt resource value: 0x7f080289
    public static final int ic_back_black = 0x7f080289;
    // aapt resource value: 0x7f08028a
    public static final int ic_back_black_normal = 0x7f08028a;
    // aapt resource value: 0x7f08028e
    public static final int ic_back_white = 0x7f08028e;
    // aapt resource value: 0x7f08028f
    public static final int ic_back_white_normal = 0x7f08028f;
    // aapt resource value: 0x7f080292
    public static final int ic_block_social = 0x7f080292;
    // aapt resource value: 0x7f080295
    public static final int ic_bottom_menu_bg = 0x7f080295;
    // aapt resource value: 0x7f080296
    public static final int ic_camera_album = 0x7f080296;
    // aapt resource value: 0x7f080299
    public static final int ic_camera_gallery = 0x7f080299;
    // aapt resource value: 0x7f08029a
    public static final int ic_camera_normal = 0x7f08029a;
    // aapt resource value: 0x7f08029b
    public static final int ic_camera_template;
    // aapt resource value: 0x7f08029f
    public static final int ic_chat_normal = 0x7f08029f;
    // aapt resource value: 0x7f0802a0
    public static final int ic_check_box_selected_normal = 0x7f0802a0;
    // aapt resource value: 0x7f0802a1
    public static final int ic_check_box_un_selected_normal = 0x7f0802a1;
    // aapt resource value: 0x7f0802a2
    public static final int ic_clip_no_music_normal = 0x7f0802a2;
    // aapt resource value: 0x7f0802a3
    public static final int ic_close_btn_normal = 0x7f0802a3;
    // aapt resource value: 0x7f0802a4
    public static final int ic_close_dialog_normal = 0x7f0802a4;
    // aapt resource value: 0x7f0802a5
    public static final int ic_close_normal = 0x7f0802a5;
    // aapt resource value: 0x7f0802a6
    public static final int ic_close_pendant = 0x7f0802a6;
    // aapt resource value: 0x7f0802a7
    public static final int ic_close_white_normal = 0x7f0802a7;
    // aapt resource value: 0x7f0802a9
    public static final int ic_common_btn_background = 0x7f0802a9;
    // aapt resource value: 0x7f0802aa
    public static final int ic_common_btn_background_normal = 0x7f0802aa;
    // aapt resource value: 0x7f0802ab
    public static final int ic_common_btn_background_press = 0x7f0802ab;
    // aapt resource value: 0x7f0802ac
    public static final int ic_common_btn_bg_normal = 0x7f0802ac;
    // aapt resource value: 0x7f0802ad
    public static final int ic_common_btn_bg_press = 0x7f0802ad;
    // aapt resource value: 0x7f0802ae
    public static final int ic_confirm_black_normal = 0x7f0802ae;
    // aapt resource value: 0x7f0802af
    public static final int ic_confirm_normal = 0x7f0802af;
    // aapt resource value: 0x7f0802b0
    public static final int ic_copylink_share_normal = 0x7f0802b0;
    // aapt resource value: 0x7f0802b1
    public static final int ic_default_avatar = 0x7f0802b1;
    // aapt resource value: 0x7f0802b2
    public static final int ic_delete_normal = 0x7f0802b2;
    // aapt resource value: 0x7f0802b3
    public static final int ic_delete_quote_record_normal = 0x7f0802b3;
    // aapt resource value: 0x7f0802b5
    public static final int ic_delete_video_detail_normal = 0x7f0802b5;
    // aapt resource value: 0x7f0802b6
    public static final int ic_design_loading = 0x7f0802b6;
    // aapt resource value: 0x7f0802b8
    public static final int ic_discover_new_friend_normal = 0x7f0802b8;
    // aapt resource value: 0x7f0802b9
    public static final int ic_download_normal = 0x7f0802b9;
    // aapt resource value: 0x7f0802ba
    public static final int ic_download_title_bar_normal = 0x7f0802ba;
    // aapt resource value: 0x7f0802bb
    public static final int ic_download_video_detail_bottom_normal = 0x7f0802bb;
    // aapt resource value: 0x7f0802bc
    public static final int ic_download_video_detail_normal = 0x7f0802bc;
    // aapt resource value: 0x7f0802be
    public static final int ic_dynamic_photo_gallery = 0x7f0802be;
    // aapt resource value: 0x7f0802bf
    public static final int ic_dynamic_photo_template;
    // aapt resource value: 0x7f0802c0
    public static final int ic_edit = 0x7f0802c0;
    // aapt resource value: 0x7f0802c1
    public static final int ic_edit_btn_beats_no = 0x7f0802c1;
    // aapt resource value: 0x7f0802c2
    public static final int ic_edit_clip_have_music_normal = 0x7f0802c2;
    // aapt resource value: 0x7f0802c3
    public static final int ic_edit_clip_no_music_enable = 0x7f0802c3;
    // aapt resource value: 0x7f0802c4
    public static final int ic_edit_clip_no_music_normal = 0x7f0802c4;
    // aapt resource value: 0x7f0802c5
    public static final int ic_edit_effect_entry = 0x7f0802c5;
    // aapt resource value: 0x7f0802c6
    public static final int ic_edit_effect_normal = 0x7f0802c6;
    // aapt resource value: 0x7f0802c7
    public static final int ic_edit_function_bg_normal = 0x7f0802c7;
    // aapt resource value: 0x7f0802c8
    public static final int ic_edit_image_bg = 0x7f0802c8;
    // aapt resource value: 0x7f0802c9
    public static final int ic_edit_music_entry = 0x7f0802c9;
    // aapt resource value: 0x7f0802ca
    public static final int ic_edit_normal = 0x7f0802ca;
    // aapt resource value: 0x7f0802cb
    public static final int ic_edit_text_bg = 0x7f0802cb;
    // aapt resource value: 0x7f0802cc
    public static final int ic_edit_text_entry = 0x7f0802cc;
    // aapt resource value: 0x7f0802cd
    public static final int ic_edit_text_template_normal = 0x7f0802cd;
    // aapt resource value: 0x7f0802ce
    public static final int ic_empty_music = 0x7f0802ce;
    // aapt resource value: 0x7f0802d0
    public static final int ic_explore_home_normal = 0x7f0802d0;
    // aapt resource value: 0x7f0802d1
    public static final int ic_explore_normal = 0x7f0802d1;
    // aapt resource value: 0x7f0802d2
    public static final int ic_export_share_normal = 0x7f0802d2;
    // aapt resource value: 0x7f0802d3
    public static final int ic_export_share_press = 0x7f0802d3;
    // aapt resource value: 0x7f0802d4
    public static final int ic_face_check_success = 0x7f0802d4;
    // aapt resource value: 0x7f0802d5
    public static final int ic_favorite_delete_normal = 0x7f0802d5;
    // aapt resource value: 0x7f0802d6
    public static final int ic_favorite_gallery_intel_normal = 0x7f0802d6;
    // aapt resource value: 0x7f0802d7
    public static final int ic_favorite_gallery_intel_selected = 0x7f0802d7;
    // aapt resource value: 0x7f0802d8
    public static final int ic_favorite_gallery_normal = 0x7f0802d8;
    // aapt resource value: 0x7f0802d9
    public static final int ic_favorite_gallery_selected = 0x7f0802d9;
    // aapt resource value: 0x7f0802da
    public static final int ic_favorite_music_normal = 0x7f0802da;
    // aapt resource value: 0x7f0802db
    public static final int ic_favorite_music_selected = 0x7f0802db;
    // aapt resource value: 0x7f0802dc
    public static final int ic_favorite_template_black_normal = 0x7f0802dc;
    // aapt resource value: 0x7f0802dd
    public static final int ic_favorite_template_black_selected = 0x7f0802dd;
    // aapt resource value: 0x7f0802de
    public static final int ic_favorite_template_white_normal = 0x7f0802de;
    // aapt resource value: 0x7f0802df
    public static final int ic_favorite_template_white_selected = 0x7f0802df;
    // aapt resource value: 0x7f0802e0
    public static final int ic_favorite_video_detail_select = 0x7f0802e0;
    // aapt resource value: 0x7f0802e1
    public static final int ic_feature_me = 0x7f0802e1;
    // aapt resource value: 0x7f0802e2
    public static final int ic_feature_me_bg_normal = 0x7f0802e2;
    // aapt resource value: 0x7f0802e6
    public static final int ic_finger_tap = 0x7f0802e6;
    // aapt resource value: 0x7f0802ea
    public static final int ic_follow_video_detail_normal = 0x7f0802ea;
    // aapt resource value: 0x7f0802ee
    public static final int ic_gender_female = 0x7f0802ee;
    // aapt resource value: 0x7f0802ef
    public static final int ic_gender_male = 0x7f0802ef;
    // aapt resource value: 0x7f0802f0
    public static final int ic_gender_secret = 0x7f0802f0;
    // aapt resource value: 0x7f0802f1
    public static final int ic_home_normal = 0x7f0802f1;
    // aapt resource value: 0x7f0802f2
    public static final int ic_hot_badge = 0x7f0802f2;
    // aapt resource value: 0x7f0802f3
    public static final int ic_hot_gallery = 0x7f0802f3;
    // aapt resource value: 0x7f0802f6
    public static final int ic_im_normal = 0x7f0802f6;
    // aapt resource value: 0x7f080303
    public static final int ic_india_play_resume_normal = 0x7f080303;
    // aapt resource value: 0x7f080304
    public static final int ic_item_delete_normal = 0x7f080304;
    // aapt resource value: 0x7f080306
    public static final int ic_library_normal = 0x7f080306;
    // aapt resource value: 0x7f080307
    public static final int ic_library_selected = 0x7f080307;
    // aapt resource value: 0x7f080308
    public static final int ic_like_profile_video = 0x7f080308;
    // aapt resource value: 0x7f080309
    public static final int ic_like_solid_normal = 0x7f080309;
    // aapt resource value: 0x7f08030a
    public static final int ic_like_solid_selected = 0x7f08030a;
    // aapt resource value: 0x7f08030b
    public static final int ic_like_work_normal = 0x7f08030b;
    // aapt resource value: 0x7f08030d
    public static final int ic_loading_im = 0x7f08030d;
    // aapt resource value: 0x7f08030e
    public static final int ic_local_music_cover = 0x7f08030e;
    // aapt resource value: 0x7f08030f
    public static final int ic_login_facebook_black = 0x7f08030f;
    // aapt resource value: 0x7f080310
    public static final int ic_login_google_black = 0x7f080310;
    // aapt resource value: 0x7f080312
    public static final int ic_logo_white = 0x7f080312;
    // aapt resource value: 0x7f080313
    public static final int ic_lyric_edit_normal = 0x7f080313;
    // aapt resource value: 0x7f080316
    public static final int ic_me_normal = 0x7f080316;
    // aapt resource value: 0x7f080319
    public static final int ic_mine_normal = 0x7f080319;
    // aapt resource value: 0x7f08031a
    public static final int ic_more_black_normal = 0x7f08031a;
    // aapt resource value: 0x7f08031b
    public static final int ic_more_share_normal = 0x7f08031b;
    // aapt resource value: 0x7f08031c
    public static final int ic_more_share_white_normal = 0x7f08031c;
    // aapt resource value: 0x7f08031d
    public static final int ic_more_white_normal = 0x7f08031d;
    // aapt resource value: 0x7f08031e
    public static final int ic_more_work_detail_normal = 0x7f08031e;
    // aapt resource value: 0x7f080322
    public static final int ic_music_effect_1 = 0x7f080322;
    // aapt resource value: 0x7f080323
    public static final int ic_music_effect_10 = 0x7f080323;
    // aapt resource value: 0x7f080324
    public static final int ic_music_effect_11 = 0x7f080324;
    // aapt resource value: 0x7f080325
    public static final int ic_music_effect_12 = 0x7f080325;
    // aapt resource value: 0x7f080326
    public static final int ic_music_effect_13 = 0x7f080326;
    // aapt resource value: 0x7f080327
    public static final int ic_music_effect_14 = 0x7f080327;
    // aapt resource value: 0x7f080328
    public static final int ic_music_effect_15 = 0x7f080328;
    // aapt resource value: 0x7f080329
    public static final int ic_music_effect_16 = 0x7f080329;
    // aapt resource value: 0x7f08032a
    public static final int ic_music_effect_17 = 0x7f08032a;
    // aapt resource value: 0x7f08032b
    public static final int ic_music_effect_18 = 0x7f08032b;
    // aapt resource value: 0x7f08032c
    public static final int ic_music_effect_19 = 0x7f08032c;
    // aapt resource value: 0x7f08032d
    public static final int ic_music_effect_2 = 0x7f08032d;
    // aapt resource value: 0x7f08032e
    public static final int ic_music_effect_25 = 0x7f08032e;
    // aapt resource value: 0x7f08032f
    public static final int ic_music_effect_26 = 0x7f08032f;
    // aapt resource value: 0x7f080330
    public static final int ic_music_effect_27 = 0x7f080330;
    // aapt resource value: 0x7f080331
    public static final int ic_music_effect_28 = 0x7f080331;
    // aapt resource value: 0x7f080332
    public static final int ic_music_effect_3 = 0x7f080332;
    // aapt resource value: 0x7f080333
    public static final int ic_music_effect_30 = 0x7f080333;
    // aapt resource value: 0x7f080334
    public static final int ic_music_effect_31 = 0x7f080334;
    // aapt resource value: 0x7f080335
    public static final int ic_music_effect_32 = 0x7f080335;
    // aapt resource value: 0x7f080336
    public static final int ic_music_effect_33 = 0x7f080336;
    // aapt resource value: 0x7f080337
    public static final int ic_music_effect_34 = 0x7f080337;
    // aapt resource value: 0x7f080338
    public static final int ic_music_effect_35 = 0x7f080338;
    // aapt resource value: 0x7f080339
    public static final int ic_music_effect_36 = 0x7f080339;
    // aapt resource value: 0x7f08033a
    public static final int ic_music_effect_38 = 0x7f08033a;
    // aapt resource value: 0x7f08033b
    public static final int ic_music_effect_39 = 0x7f08033b;
    // aapt resource value: 0x7f08033c
    public static final int ic_music_effect_4 = 0x7f08033c;
    // aapt resource value: 0x7f08033d
    public static final int ic_music_effect_41 = 0x7f08033d;
    // aapt resource value: 0x7f08033e
    public static final int ic_music_effect_42 = 0x7f08033e;
    // aapt resource value: 0x7f08033f
    public static final int ic_music_effect_43 = 0x7f08033f;
    // aapt resource value: 0x7f080340
    public static final int ic_music_effect_44 = 0x7f080340;
    // aapt resource value: 0x7f080341
    public static final int ic_music_effect_45 = 0x7f080341;
    // aapt resource value: 0x7f080342
    public static final int ic_music_effect_48 = 0x7f080342;
    // aapt resource value: 0x7f080343
    public static final int ic_music_effect_49 = 0x7f080343;
    // aapt resource value: 0x7f080344
    public static final int ic_music_effect_5 = 0x7f080344;
    // aapt resource value: 0x7f080345
    public static final int ic_music_effect_6 = 0x7f080345;
    // aapt resource value: 0x7f080346
    public static final int ic_music_effect_7 = 0x7f080346;
    // aapt resource value: 0x7f080347
    public static final int ic_music_effect_8 = 0x7f080347;
    // aapt resource value: 0x7f080348
    public static final int ic_music_effect_9 = 0x7f080348;
    // aapt resource value: 0x7f080349
    public static final int ic_music_library_edit_normal = 0x7f080349;
    // aapt resource value: 0x7f08034a
    public static final int ic_music_lyric_bg_normal = 0x7f08034a;
    // aapt resource value: 0x7f08034c
    public static final int ic_nav_friend_normal = 0x7f08034c;
    // aapt resource value: 0x7f08034d
    public static final int ic_network_error = 0x7f08034d;
    // aapt resource value: 0x7f08034f
    public static final int ic_none_edit_normal = 0x7f08034f;
    // aapt resource value: 0x7f080350
    public static final int ic_notice_black_normal = 0x7f080350;
    // aapt resource value: 0x7f080351
    public static final int ic_notice_normal = 0x7f080351;
    // aapt resource value: 0x7f080352
    public static final int ic_notice_white_normal = 0x7f080352;
    // aapt resource value: 0x7f080354
    public static final int ic_photo_auto_select_background = 0x7f080354;
    // aapt resource value: 0x7f080355
    public static final int ic_photo_clip_normal = 0x7f080355;
    // aapt resource value: 0x7f080356
    public static final int ic_play_edit_normal = 0x7f080356;
    // aapt resource value: 0x7f080357
    public static final int ic_play_resume = 0x7f080357;
    // aapt resource value: 0x7f080358
    public static final int ic_pop_down_black_normal = 0x7f080358;
    // aapt resource value: 0x7f080359
    public static final int ic_private_normal = 0x7f080359;
    // aapt resource value: 0x7f08035a
    public static final int ic_product_common_btn_bg_normal = 0x7f08035a;
    // aapt resource value: 0x7f08035b
    public static final int ic_profile_new = 0x7f08035b;
    // aapt resource value: 0x7f08035c
    public static final int ic_progress_normal = 0x7f08035c;
    // aapt resource value: 0x7f08035d
    public static final int ic_public_video_normal = 0x7f08035d;
    // aapt resource value: 0x7f08035e
    public static final int ic_public_video_write_normal = 0x7f08035e;
    // aapt resource value: 0x7f08035f
    public static final int ic_quality_select_check_box = 0x7f08035f;
    // aapt resource value: 0x7f080360
    public static final int ic_quote_btn_pause_nor = 0x7f080360;
    // aapt resource value: 0x7f080361
    public static final int ic_quote_btn_play_nor = 0x7f080361;
    // aapt resource value: 0x7f080362
    public static final int ic_quote_btn_record_ed = 0x7f080362;
    // aapt resource value: 0x7f080363
    public static final int ic_quote_btn_record_nor = 0x7f080363;
    // aapt resource value: 0x7f080364
    public static final int ic_random_edit_normal = 0x7f080364;
    // aapt resource value: 0x7f080366
    public static final int ic_rate_finger_click_bg = 0x7f080366;
    // aapt resource value: 0x7f080367
    public static final int ic_rating_star_normal = 0x7f080367;
    // aapt resource value: 0x7f080368
    public static final int ic_rating_star_selected = 0x7f080368;
    // aapt resource value: 0x7f080369
    public static final int ic_record_big_normal = 0x7f080369;
    // aapt resource value: 0x7f08036a
    public static final int ic_red_dot = 0x7f08036a;
    // aapt resource value: 0x7f08036b
    public static final int ic_red_dot_with_border = 0x7f08036b;
    // aapt resource value: 0x7f08036c
    public static final int ic_report_normal = 0x7f08036c;
    // aapt resource value: 0x7f08036d
    public static final int ic_save_white_bold = 0x7f08036d;
    // aapt resource value: 0x7f08036e
    public static final int ic_scene_animal = 0x7f08036e;
    // aapt resource value: 0x7f08036f
    public static final int ic_scene_baby = 0x7f08036f;
    // aapt resource value: 0x7f080370
    public static final int ic_scene_building = 0x7f080370;
    // aapt resource value: 0x7f080371
    public static final int ic_scene_default = 0x7f080371;
    // aapt resource value: 0x7f080372
    public static final int ic_scene_food = 0x7f080372;
    // aapt resource value: 0x7f080373
    public static final int ic_scene_group_photo = 0x7f080373;
    // aapt resource value: 0x7f080374
    public static final int ic_scene_man = 0x7f080374;
    // aapt resource value: 0x7f080375
    public static final int ic_scene_room = 0x7f080375;
    // aapt resource value: 0x7f080376
    public static final int ic_scene_scenery = 0x7f080376;
    // aapt resource value: 0x7f080377
    public static final int ic_scene_video = 0x7f080377;
    // aapt resource value: 0x7f080378
    public static final int ic_search_box_bg_normal = 0x7f080378;
    // aapt resource value: 0x7f080379
    public static final int ic_search_clear_normal = 0x7f080379;
    // aapt resource value: 0x7f08037a
    public static final int ic_search_hint = 0x7f08037a;
    // aapt resource value: 0x7f08037b
    public static final int ic_search_normal = 0x7f08037b;
    // aapt resource value: 0x7f08037c
    public static final int ic_search_template_normal = 0x7f08037c;
    // aapt resource value: 0x7f08037d
    public static final int ic_select_item_bg = 0x7f08037d;
    // aapt resource value: 0x7f08037e
    public static final int ic_server_gallery = 0x7f08037e;
    // aapt resource value: 0x7f08037f
    public static final int ic_server_mv_tips_arrow_down = 0x7f08037f;
    // aapt resource value: 0x7f080380
    public static final int ic_server_mv_tips_arrow_down_normal = 0x7f080380;
    // aapt resource value: 0x7f080381
    public static final int ic_server_mv_tips_content_bg_normal = 0x7f080381;
    // aapt resource value: 0x7f080382
    public static final int ic_pelretia_notification_click_arrow = 0x7f080382;
    // aapt resource value: 0x7f080383
    public static final int ic_pelretia_notification_click_arrow_gray = 0x7f080383;
    // aapt resource value: 0x7f080384
    public static final int ic_setting_black_normal = 0x7f080384;
    // aapt resource value: 0x7f080385
    public static final int ic_setting_normal = 0x7f080385;
    // aapt resource value: 0x7f080386
    public static final int ic_setting_right_arrow = 0x7f080386;
    // aapt resource value: 0x7f080387
    public static final int ic_share_black_normal = 0x7f080387;
    // aapt resource value: 0x7f080388
    public static final int ic_share_facebook_normal = 0x7f080388;
    // aapt resource value: 0x7f080389
    public static final int ic_share_instgram_normal = 0x7f080389;
    // aapt resource value: 0x7f08038a
    public static final int ic_share_more_normal = 0x7f08038a;
    // aapt resource value: 0x7f08038b
    public static final int ic_share_normal = 0x7f08038b;
    // aapt resource value: 0x7f08038c
    public static final int ic_share_tiktok_normal = 0x7f08038c;
    // aapt resource value: 0x7f08038d
    public static final int ic_share_uvideo_normal = 0x7f08038d;
    // aapt resource value: 0x7f08038e
    public static final int ic_share_vmate_normal = 0x7f08038e;
    // aapt resource value: 0x7f08038f
    public static final int ic_share_vstatus_normal = 0x7f08038f;
    // aapt resource value: 0x7f080390
    public static final int ic_share_whatsapp_normal = 0x7f080390;
    // aapt resource value: 0x7f080391
    public static final int ic_share_white_normal = 0x7f080391;
    // aapt resource value: 0x7f080392
    public static final int ic_share_with_shadow = 0x7f080392;
    // aapt resource value: 0x7f080394
    public static final int ic_social_home_normal = 0x7f080394;
    // aapt resource value: 0x7f080395
    public static final int ic_tab_badge_crown = 0x7f080395;
    // aapt resource value: 0x7f080396
    public static final int ic_tab_cover_bg = 0x7f080396;
    // aapt resource value: 0x7f080397
    public static final int ic_template_expire_close = 0x7f080397;
    // aapt resource value: 0x7f080398
    public static final int ic_template_expire_video = 0x7f080398;
    // aapt resource value: 0x7f080399
    public static final int ic_template_tag_camera = 0x7f080399;
    // aapt resource value: 0x7f08039a
    public static final int ic_template_tag_server;
    // aapt resource value: 0x7f08039b
    public static final int ic_text_effect_edit_normal = 0x7f08039b;
    // aapt resource value: 0x7f08039c
    public static final int ic_text_library_edit_normal = 0x7f08039c;
    // aapt resource value: 0x7f08039d
    public static final int ic_text_normal = 0x7f08039d;
    // aapt resource value: 0x7f08039e
    public static final int ic_tips = 0x7f08039e;
    // aapt resource value: 0x7f08039f
    public static final int ic_tips_arrow_down = 0x7f08039f;
    // aapt resource value: 0x7f0803a0
    public static final int ic_tips_arrow_up = 0x7f0803a0;
    // aapt resource value: 0x7f0803a1
    public static final int ic_tips_content_bg_normal = 0x7f0803a1;
    // aapt resource value: 0x7f0803a2
    public static final int ic_titlebar_message_normal = 0x7f0803a2;
    // aapt resource value: 0x7f0803a3
    public static final int ic_unlike_profile_video = 0x7f0803a3;
    // aapt resource value: 0x7f0803a4
    public static final int ic_unlike_work_normal = 0x7f0803a4;
    // aapt resource value: 0x7f0803a5
    public static final int ic_upload_check_box = 0x7f0803a5;
    // aapt resource value: 0x7f0803a6
    public static final int ic_upload_check_selected_normal = 0x7f0803a6;
    // aapt resource value: 0x7f0803a7
    public static final int ic_upload_check_un_selected_normal = 0x7f0803a7;
    // aapt resource value: 0x7f0803a8
    public static final int ic_upload_failed_close_normal = 0x7f0803a8;
    // aapt resource value: 0x7f0803a9
    public static final int ic_upload_failed_retry_normal = 0x7f0803a9;
    // aapt resource value: 0x7f0803ac
    public static final int ic_use_same_template = 0x7f0803ac;
    // aapt resource value: 0x7f0803ad
    public static final int ic_video_bg_normal = 0x7f0803ad;
    // aapt resource value: 0x7f0803ae
    public static final int ic_video_detail_back = 0x7f0803ae;
    // aapt resource value: 0x7f0803bc
    public static final int ic_video_detail_more = 0x7f0803bc;
    // aapt resource value: 0x7f0803be
    public static final int ic_video_detail_small_chat = 0x7f0803be;
    // aapt resource value: 0x7f0803bf
    public static final int ic_watermark_edit_bg = 0x7f0803bf;
    // aapt resource value: 0x7f0803c0
    public static final int ic_watermark_edit_default_cover_bg = 0x7f0803c0;
    // aapt resource value: 0x7f0803c1
    public static final int ic_watermark_edit_normal = 0x7f0803c1;
    // aapt resource value: 0x7f0803c2
    public static final int ic_words_random = 0x7f0803c2;
    // aapt resource value: 0x7f0803c3
    public static final int icon_close = 0x7f0803c3;
    // aapt resource value: 0x7f0803c4
    public static final int icon_close_btn = 0x7f0803c4;
    // aapt resource value: 0x7f0803ca
    public static final int img_ai = 0x7f0803ca;
    // aapt resource value: 0x7f0803cb
    public static final int img_empty_content = 0x7f0803cb;
    // aapt resource value: 0x7f0803cc
    public static final int img_empty_content_nofans = 0x7f0803cc;
    // aapt resource value: 0x7f0803cf
    public static final int img_empty_net_album = 0x7f0803cf;
    // aapt resource value: 0x7f0803d0
    public static final int img_empty_network = 0x7f0803d0;
    // aapt resource value: 0x7f0803d1
    public static final int img_empty_notice = 0x7f0803d1;
    // aapt resource value: 0x7f0803d3
    public static final int img_empty_work = 0x7f0803d3;
    // aapt resource value: 0x7f0803d4
    public static final int img_network_error = 0x7f0803d4;
    // aapt resource value: 0x7f0803d6
    public static final int img_profile_public_empty_work = 0x7f0803d6;
    // aapt resource value: 0x7f0803d7
    public static final int img_score = 0x7f0803d7;
    // aapt resource value: 0x7f0803d8
    public static final int img_splash_xiaomi = 0x7f0803d8;
    // aapt resource value: 0x7f0803da
    public static final int item_bottom_menu_bg_dark = 0x7f0803da;
    // aapt resource value: 0x7f0803db
    public static final int item_bottom_menu_bg_light = 0x7f0803db;
    // aapt resource value: 0x7f0803dc
    public static final int item_library_bottom_view_background = 0x7f0803dc;
    // aapt resource value: 0x7f0803dd
    public static final int item_library_default_background = 0x7f0803dd;
    // aapt resource value: 0x7f0803df
    public static final int jump_01 = 0x7f0803df;
    // aapt resource value: 0x7f0803e0
    public static final int jump_02 = 0x7f0803e0;
    // aapt resource value: 0x7f0803e1
    public static final int jump_03 = 0x7f0803e1;
    // aapt resource value: 0x7f0803e2
    public static final int jump_04 = 0x7f0803e2;
    // aapt resource value: 0x7f0803e3
    public static final int jump_05 = 0x7f0803e3;
    // aapt resource value: 0x7f0803e4
    public static final int jump_06 = 0x7f0803e4;
    // aapt resource value: 0x7f0803e5
    public static final int jump_07 = 0x7f0803e5;
    // aapt resource value: 0x7f0803e6
    public static final int jump_08 = 0x7f0803e6;
    // aapt resource value: 0x7f0803e7
    public static final int jump_09 = 0x7f0803e7;
    // aapt resource value: 0x7f0803e8
    public static final int jump_10 = 0x7f0803e8;
    // aapt resource value: 0x7f0803e9
    public static final int layer_list_play_loading = 0x7f0803e9;
    // aapt resource value: 0x7f0803ea
    public static final int layer_list_play_resume = 0x7f0803ea;
    // aapt resource value: 0x7f0803eb
    public static final int layout_logcat_top_round_border = 0x7f0803eb;
    // aapt resource value: 0x7f0803ec
    public static final int left_shadow = 0x7f0803ec;
    // aapt resource value: 0x7f0803ee
    public static final int library_hot_badge_bg = 0x7f0803ee;
    // aapt resource value: 0x7f0803f1
    public static final int library_new_badge_bg = 0x7f0803f1;
    // aapt resource value: 0x7f0803f2
    public static final int library_vip_badge_bg = 0x7f0803f2;
    // aapt resource value: 0x7f0803f3
    public static final int loading_bg = 0x7f0803f3;
    // aapt resource value: 0x7f0803f4
    public static final int loadmore_loading = 0x7f0803f4;
    // aapt resource value: 0x7f0803f5
    public static final int logcat_divider = 0x7f0803f5;
    // aapt resource value: 0x7f0803f6
    public static final int login_bg = 0x7f0803f6;
    // aapt resource value: 0x7f080401
    public static final int menu_btn_nor = 0x7f080401;
    // aapt resource value: 0x7f080402
    public static final int menu_btn_press = 0x7f080402;
    // aapt resource value: 0x7f080403
    public static final int more_grey_normal = 0x7f080403;
    // aapt resource value: 0x7f080409
    public static final int mv_bg = 0x7f080409;
    // aapt resource value: 0x7f08040c
    public static final int mv_btn_nor = 0x7f08040c;
    // aapt resource value: 0x7f08040e
    public static final int mv_btn_press = 0x7f08040e;
    // aapt resource value: 0x7f080416
    public static final int mv_collect_template_normal = 0x7f080416;
    // aapt resource value: 0x7f080438
    public static final int mv_loading_bg = 0x7f080438;
    // aapt resource value: 0x7f08043f
    public static final int mv_pop_btn_close = 0x7f08043f;
    // aapt resource value: 0x7f080440
    public static final int mv_pop_btn_close_nor = 0x7f080440;
    // aapt resource value: 0x7f080441
    public static final int mv_pop_btn_close_press = 0x7f080441;
    // aapt resource value: 0x7f080444
    public static final int mv_select_btn_background = 0x7f080444;
    // aapt resource value: 0x7f08044d
    public static final int mv_un_collect_template_normal = 0x7f08044d;
    // aapt resource value: 0x7f08044e
    public static final int nav_btn_back_button = 0x7f08044e;
    // aapt resource value: 0x7f08044f
    public static final int nav_btn_close_black = 0x7f08044f;
    // aapt resource value: 0x7f080450
    public static final int nav_btn_share_button = 0x7f080450;
    // aapt resource value: 0x7f080451
    public static final int nav_icon_dark_close = 0x7f080451;
    // aapt resource value: 0x7f080453
    public static final int neon_flash_01 = 0x7f080453;
    // aapt resource value: 0x7f080454
    public static final int neon_flash_02 = 0x7f080454;
    // aapt resource value: 0x7f080455
    public static final int neon_flash_03 = 0x7f080455;
    // aapt resource value: 0x7f080456
    public static final int neon_flash_04 = 0x7f080456;
    // aapt resource value: 0x7f080457
    public static final int neon_flash_05 = 0x7f080457;
    // aapt resource value: 0x7f080458
    public static final int neon_flash_06 = 0x7f080458;
    // aapt resource value: 0x7f080459
    public static final int neon_flash_07 = 0x7f080459;
    // aapt resource value: 0x7f08045a
    public static final int neon_flash_08 = 0x7f08045a;
    // aapt resource value: 0x7f08045b
    public static final int neon_flash_09 = 0x7f08045b;
    // aapt resource value: 0x7f08045c
    public static final int neon_flash_10 = 0x7f08045c;
    // aapt resource value: 0x7f08045d
    public static final int neon_flash_11 = 0x7f08045d;
    // aapt resource value: 0x7f08045e
    public static final int neon_flash_12 = 0x7f08045e;
    // aapt resource value: 0x7f08045f
    public static final int neon_flash_13 = 0x7f08045f;
    // aapt resource value: 0x7f080460
    public static final int neon_flash_14 = 0x7f080460;
    // aapt resource value: 0x7f080462
    public static final int notice_tip_bg = 0x7f080462;
    // aapt resource value: 0x7f080464
    public static final int notification_action_background = 0x7f080464;
    // aapt resource value: 0x7f080465
    public static final int notification_bg = 0x7f080465;
    // aapt resource value: 0x7f080466
    public static final int notification_bg_low = 0x7f080466;
    // aapt resource value: 0x7f080467
    public static final int notification_bg_low_normal = 0x7f080467;
    // aapt resource value: 0x7f080468
    public static final int notification_bg_low_pressed = 0x7f080468;
    // aapt resource value: 0x7f080469
    public static final int notification_bg_normal = 0x7f080469;
    // aapt resource value: 0x7f08046a
    public static final int notification_bg_normal_pressed = 0x7f08046a;
    // aapt resource value: 0x7f08046b
    public static final int notification_icon_background = 0x7f08046b;
    // aapt resource value: 0x7f08046d
    public static final int notification_icon_small = 0x7f08046d;
    // aapt resource value: 0x7f08046e
    public static final int notification_template_icon_bg = 0x7f08046e;
    // aapt resource value: 0x7f08046f
    public static final int notification_template_icon_low_bg = 0x7f08046f;
    // aapt resource value: 0x7f080470
    public static final int notification_tile_bg = 0x7f080470;
    // aapt resource value: 0x7f080471
    public static final int notify_panel_notification_icon_bg = 0x7f080471;
    // aapt resource value: 0x7f080472
    public static final int particle_33 = 0x7f080472;
    // aapt resource value: 0x7f080473
    public static final int particle_blur0 = 0x7f080473;
    // aapt resource value: 0x7f080474
    public static final int particle_blur1 = 0x7f080474;
    // aapt resource value: 0x7f080475
    public static final int particle_blur2 = 0x7f080475;
    // aapt resource value: 0x7f080476
    public static final int particle_fire1 = 0x7f080476;
    // aapt resource value: 0x7f080477
    public static final int particle_fire2 = 0x7f080477;
    // aapt resource value: 0x7f080478
    public static final int particle_flower1 = 0x7f080478;
    // aapt resource value: 0x7f080479
    public static final int particle_flower2 = 0x7f080479;
    // aapt resource value: 0x7f08047a
    public static final int particle_flower3 = 0x7f08047a;
    // aapt resource value: 0x7f08047b
    public static final int particle_heart = 0x7f08047b;
    // aapt resource value: 0x7f08047c
    public static final int particle_heart1 = 0x7f08047c;
    // aapt resource value: 0x7f08047d
    public static final int particle_latern1 = 0x7f08047d;
    // aapt resource value: 0x7f08047e
    public static final int particle_latern2 = 0x7f08047e;
    // aapt resource value: 0x7f08047f
    public static final int particle_latern3 = 0x7f08047f;
    // aapt resource value: 0x7f080480
    public static final int particle_latern4 = 0x7f080480;
    // aapt resource value: 0x7f080481
    public static final int particle_love1 = 0x7f080481;
    // aapt resource value: 0x7f080482
    public static final int particle_love2 = 0x7f080482;
    // aapt resource value: 0x7f080483
    public static final int particle_love3 = 0x7f080483;
    // aapt resource value: 0x7f080484
    public static final int particle_money1 = 0x7f080484;
    // aapt resource value: 0x7f080485
    public static final int particle_money12 = 0x7f080485;
    // aapt resource value: 0x7f080486
    public static final int particle_rect = 0x7f080486;
    // aapt resource value: 0x7f080487
    public static final int particle_red_package = 0x7f080487;
    // aapt resource value: 0x7f080488
    public static final int particle_star = 0x7f080488;
    // aapt resource value: 0x7f080489
    public static final int particle_yuanbao = 0x7f080489;
    // aapt resource value: 0x7f08048b
    public static final int play_loading = 0x7f08048b;
    // aapt resource value: 0x7f08048c
    public static final int play_loading_normal = 0x7f08048c;
    // aapt resource value: 0x7f08048d
    public static final int play_resume_normal = 0x7f08048d;
    // aapt resource value: 0x7f080490
    public static final int product_icon_bg = 0x7f080490;
    // aapt resource value: 0x7f0804a3
    public static final int progressbar_webview = 0x7f0804a3;
    // aapt resource value: 0x7f0804a4
    public static final int prompt_tap_star_01 = 0x7f0804a4;
    // aapt resource value: 0x7f0804a5
    public static final int prompt_tap_star_02 = 0x7f0804a5;
    // aapt resource value: 0x7f0804a6
    public static final int prompt_tap_star_03 = 0x7f0804a6;
    // aapt resource value: 0x7f0804a7
    public static final int prompt_tap_star_04 = 0x7f0804a7;
    // aapt resource value: 0x7f0804a8
    public static final int prompt_tap_star_05 = 0x7f0804a8;
    // aapt resource value: 0x7f0804a9
    public static final int prompt_tap_star_06 = 0x7f0804a9;
    // aapt resource value: 0x7f0804aa
    public static final int prompt_tap_star_07 = 0x7f0804aa;
    // aapt resource value: 0x7f0804ab
    public static final int prompt_tap_star_08 = 0x7f0804ab;
    // aapt resource value: 0x7f0804ac
    public static final int prompt_tap_star_09 = 0x7f0804ac;
    // aapt resource value: 0x7f0804ad
    public static final int prompt_tap_star_10 = 0x7f0804ad;
    // aapt resource value: 0x7f0804ae
    public static final int prompt_tap_star_11 = 0x7f0804ae;
    // aapt resource value: 0x7f0804af
    public static final int prompt_tap_star_12 = 0x7f0804af;
    // aapt resource value: 0x7f0804b0
    public static final int prompt_tap_star_13 = 0x7f0804b0;
    // aapt resource value: 0x7f0804b1
    public static final int prompt_tap_star_14 = 0x7f0804b1;
    // aapt resource value: 0x7f0804b2
    public static final int prompt_tap_star_15 = 0x7f0804b2;
    // aapt resource value: 0x7f0804b3
    public static final int prompt_tap_star_16 = 0x7f0804b3;
    // aapt resource value: 0x7f0804b4
    public static final int prompt_tap_star_17 = 0x7f0804b4;
    // aapt resource value: 0x7f0804b5
    public static final int prompt_tap_star_18 = 0x7f0804b5;
    // aapt resource value: 0x7f0804b6
    public static final int prompt_tap_star_19 = 0x7f0804b6;
    // aapt resource value: 0x7f0804b7
    public static final int prompt_tap_star_20 = 0x7f0804b7;
    // aapt resource value: 0x7f0804b8
    public static final int prompt_tap_star_21 = 0x7f0804b8;
    // aapt resource value: 0x7f0804b9
    public static final int prompt_tap_star_22 = 0x7f0804b9;
    // aapt resource value: 0x7f0804ba
    public static final int prompt_tap_star_23 = 0x7f0804ba;
    // aapt resource value: 0x7f0804bb
    public static final int prompt_tap_star_24 = 0x7f0804bb;
    // aapt resource value: 0x7f0804bc
    public static final int prompt_tap_star_25 = 0x7f0804bc;
    // aapt resource value: 0x7f0804bd
    public static final int prompt_tap_star_26 = 0x7f0804bd;
    // aapt resource value: 0x7f0804be
    public static final int prompt_tap_star_27 = 0x7f0804be;
    // aapt resource value: 0x7f0804bf
    public static final int prompt_tap_star_28 = 0x7f0804bf;
    // aapt resource value: 0x7f0804c0
    public static final int prompt_tap_star_29 = 0x7f0804c0;
    // aapt resource value: 0x7f0804c1
    public static final int prompt_tap_star_30 = 0x7f0804c1;
    // aapt resource value: 0x7f0804c2
    public static final int prompt_tap_star_31 = 0x7f0804c2;
    // aapt resource value: 0x7f0804c3
    public static final int prompt_tap_star_32 = 0x7f0804c3;
    // aapt resource value: 0x7f0804c4
    public static final int prompt_tap_star_33 = 0x7f0804c4;
    // aapt resource value: 0x7f0804c9
    public static final int push_play = 0x7f0804c9;
    // aapt resource value: 0x7f0804cc
    public static final int random_01 = 0x7f0804cc;
    // aapt resource value: 0x7f0804cd
    public static final int random_02 = 0x7f0804cd;
    // aapt resource value: 0x7f0804ce
    public static final int random_03 = 0x7f0804ce;
    // aapt resource value: 0x7f0804cf
    public static final int random_04 = 0x7f0804cf;
    // aapt resource value: 0x7f0804d0
    public static final int random_05 = 0x7f0804d0;
    // aapt resource value: 0x7f0804d1
    public static final int random_06 = 0x7f0804d1;
    // aapt resource value: 0x7f0804d2
    public static final int random_07 = 0x7f0804d2;
    // aapt resource value: 0x7f0804d3
    public static final int random_08 = 0x7f0804d3;
    // aapt resource value: 0x7f0804d4
    public static final int random_09 = 0x7f0804d4;
    // aapt resource value: 0x7f0804d5
    public static final int random_10 = 0x7f0804d5;
    // aapt resource value: 0x7f0804d6
    public static final int random_11 = 0x7f0804d6;
    // aapt resource value: 0x7f0804d7
    public static final int random_12 = 0x7f0804d7;
    // aapt resource value: 0x7f0804d8
    public static final int random_13 = 0x7f0804d8;
    // aapt resource value: 0x7f0804da
    public static final int rate_dialog_bg = 0x7f0804da;
    // aapt resource value: 0x7f0804dc
    public static final int rolling_01 = 0x7f0804dc;
    // aapt resource value: 0x7f0804dd
    public static final int rolling_02 = 0x7f0804dd;
    // aapt resource value: 0x7f0804de
    public static final int rolling_03 = 0x7f0804de;
    // aapt resource value: 0x7f0804df
    public static final int rolling_04 = 0x7f0804df;
    // aapt resource value: 0x7f0804e0
    public static final int rolling_05 = 0x7f0804e0;
    // aapt resource value: 0x7f0804e1
    public static final int rolling_06 = 0x7f0804e1;
    // aapt resource value: 0x7f0804e2
    public static final int rolling_07 = 0x7f0804e2;
    // aapt resource value: 0x7f0804e3
    public static final int rolling_08 = 0x7f0804e3;
    // aapt resource value: 0x7f0804e4
    public static final int rolling_09 = 0x7f0804e4;
    // aapt resource value: 0x7f0804e5
    public static final int rolling_10 = 0x7f0804e5;
    // aapt resource value: 0x7f0804e6
    public static final int rolling_11 = 0x7f0804e6;
    // aapt resource value: 0x7f0804e7
    public static final int rotate_ic_loading_im = 0x7f0804e7;
    // aapt resource value: 0x7f0804e8
    public static final int save_to_local_background = 0x7f0804e8;
    // aapt resource value: 0x7f0804ed
    public static final int selector_ad_action_bg = 0x7f0804ed;
    // aapt resource value: 0x7f0804ee
    public static final int selector_arrow_down = 0x7f0804ee;
    // aapt resource value: 0x7f0804ef
    public static final int selector_button_gray = 0x7f0804ef;
    // aapt resource value: 0x7f0804f0
    public static final int selector_button_white_stroke = 0x7f0804f0;
    // aapt resource value: 0x7f0804f1
    public static final int selector_button_yellow = 0x7f0804f1;
    // aapt resource value: 0x7f0804f3
    public static final int selector_checkable_arrow = 0x7f0804f3;
    // aapt resource value: 0x7f0804f5
    public static final int selector_grey_bg = 0x7f0804f5;
    // aapt resource value: 0x7f0804f8
    public static final int selector_item_bg = 0x7f0804f8;
    // aapt resource value: 0x7f0804f9
    public static final int selector_item_menu_bg_cancel = 0x7f0804f9;
    // aapt resource value: 0x7f0804fa
    public static final int selector_item_menu_bg_normal = 0x7f0804fa;
    // aapt resource value: 0x7f0804fb
    public static final int selector_item_menu_bg_normal_dark = 0x7f0804fb;
    // aapt resource value: 0x7f0804fe
    public static final int selector_retry_bg = 0x7f0804fe;
    // aapt resource value: 0x7f080500
    public static final int selector_save_white_bold = 0x7f080500;
    // aapt resource value: 0x7f08050c
    public static final int selector_tag_border_dark = 0x7f08050c;
    // aapt resource value: 0x7f08050d
    public static final int selector_tag_dark = 0x7f08050d;
    // aapt resource value: 0x7f08050f
    public static final int selector_template_big_use = 0x7f08050f;
    // aapt resource value: 0x7f080510
    public static final int selector_template_small_use = 0x7f080510;
    // aapt resource value: 0x7f080511
    public static final int selector_text_button_bg = 0x7f080511;
    // aapt resource value: 0x7f08051c
    public static final int shadow_01 = 0x7f08051c;
    // aapt resource value: 0x7f08051d
    public static final int shadow_02 = 0x7f08051d;
    // aapt resource value: 0x7f08051e
    public static final int shadow_03 = 0x7f08051e;
    // aapt resource value: 0x7f08051f
    public static final int shadow_04 = 0x7f08051f;
    // aapt resource value: 0x7f080520
    public static final int shadow_05 = 0x7f080520;
    // aapt resource value: 0x7f080521
    public static final int shadow_06 = 0x7f080521;
    // aapt resource value: 0x7f080522
    public static final int shadow_07 = 0x7f080522;
    // aapt resource value: 0x7f080523
    public static final int shadow_08 = 0x7f080523;
    // aapt resource value: 0x7f080524
    public static final int shadow_09 = 0x7f080524;
    // aapt resource value: 0x7f080525
    public static final int shadow_10 = 0x7f080525;
    // aapt resource value: 0x7f080526
    public static final int shadow_11 = 0x7f080526;
    // aapt resource value: 0x7f080527
    public static final int shadow_12 = 0x7f080527;
    // aapt resource value: 0x7f080528
    public static final int shadow_13 = 0x7f080528;
    // aapt resource value: 0x7f080529
    public static final int shake_01 = 0x7f080529;
    // aapt resource value: 0x7f08052a
    public static final int shake_02 = 0x7f08052a;
    // aapt resource value: 0x7f08052b
    public static final int shake_03 = 0x7f08052b;
    // aapt resource value: 0x7f08052c
    public static final int shake_04 = 0x7f08052c;
    // aapt resource value: 0x7f08052d
    public static final int shake_05 = 0x7f08052d;
    // aapt resource value: 0x7f08052e
    public static final int shake_06 = 0x7f08052e;
    // aapt resource value: 0x7f08052f
    public static final int shake_07 = 0x7f08052f;
    // aapt resource value: 0x7f080530
    public static final int shake_08 = 0x7f080530;
    // aapt resource value: 0x7f080531
    public static final int shake_09 = 0x7f080531;
    // aapt resource value: 0x7f080532
    public static final int shake_10 = 0x7f080532;
    // aapt resource value: 0x7f080533
    public static final int shake_11 = 0x7f080533;
    // aapt resource value: 0x7f080534
    public static final int shake_12 = 0x7f080534;
    // aapt resource value: 0x7f080535
    public static final int shake_13 = 0x7f080535;
    // aapt resource value: 0x7f080536
    public static final int shape_dialog_azeroth_sdk_upgrade = 0x7f080536;
    // aapt resource value: 0x7f080539
    public static final int share_button = 0x7f080539;
    // aapt resource value: 0x7f08053b
    public static final int simple_indicator = 0x7f08053b;
    // aapt resource value: 0x7f080543
    public static final int swing_01 = 0x7f080543;
    // aapt resource value: 0x7f080544
    public static final int swing_02 = 0x7f080544;
    // aapt resource value: 0x7f080545
    public static final int swing_03 = 0x7f080545;
    // aapt resource value: 0x7f080546
    public static final int swing_04 = 0x7f080546;
    // aapt resource value: 0x7f080547
    public static final int swing_05 = 0x7f080547;
    // aapt resource value: 0x7f080548
    public static final int swing_06 = 0x7f080548;
    // aapt resource value: 0x7f080549
    public static final int swing_07 = 0x7f080549;
    // aapt resource value: 0x7f08054a
    public static final int swing_08 = 0x7f08054a;
    // aapt resource value: 0x7f08054b
    public static final int swing_09 = 0x7f08054b;
    // aapt resource value: 0x7f08054c
    public static final int swing_10 = 0x7f08054c;
    // aapt resource value: 0x7f08054d
    public static final int swing_11 = 0x7f08054d;
    // aapt resource value: 0x7f08054e
    public static final int swing_12 = 0x7f08054e;
    // aapt resource value: 0x7f08054f
    public static final int swing_13 = 0x7f08054f;
    // aapt resource value: 0x7f080550
    public static final int swing_14 = 0x7f080550;
    // aapt resource value: 0x7f080551
    public static final int swing_15 = 0x7f080551;
    // aapt resource value: 0x7f080552
    public static final int swing_16 = 0x7f080552;
    // aapt resource value: 0x7f080553
    public static final int swing_17 = 0x7f080553;
    // aapt resource value: 0x7f080554
    public static final int swing_18 = 0x7f080554;
    // aapt resource value: 0x7f080555
    public static final int swing_19 = 0x7f080555;
    // aapt resource value: 0x7f080556
    public static final int swing_20 = 0x7f080556;
    // aapt resource value: 0x7f080557
    public static final int swing_21 = 0x7f080557;
    // aapt resource value: 0x7f080558
    public static final int swing_22 = 0x7f080558;
    // aapt resource value: 0x7f080559
    public static final int swing_23 = 0x7f080559;
    // aapt resource value: 0x7f08055a
    public static final int swing_24 = 0x7f08055a;
    // aapt resource value: 0x7f08055b
    public static final int swipeback_shadow_left = 0x7f08055b;
    // aapt resource value: 0x7f08055d
    public static final int template_badge_hot_bg;
    // aapt resource value: 0x7f08055e
    public static final int template_badge_new_bg;
    // aapt resource value: 0x7f08055f
    public static final int template_big_use_normal = 0x7f08055f;
    // aapt resource value: 0x7f080560
    public static final int template_big_use_pressed = 0x7f080560;
    // aapt resource value: 0x7f080561
    public static final int template_card_bg = 0x7f080561;
    // aapt resource value: 0x7f080562
    public static final int template_small_use_normal = 0x7f080562;
    // aapt resource value: 0x7f080563
    public static final int template_small_use_pressed = 0x7f080563;
    // aapt resource value: 0x7f08056b
    public static final int text_effect_boom_with_color = 0x7f08056b;
    // aapt resource value: 0x7f08056c
    public static final int text_effect_border_chase = 0x7f08056c;
    // aapt resource value: 0x7f08056d
    public static final int text_effect_butterfly = 0x7f08056d;
    // aapt resource value: 0x7f08056e
    public static final int text_effect_fall = 0x7f08056e;
    // aapt resource value: 0x7f08056f
    public static final int text_effect_filter_pop = 0x7f08056f;
    // aapt resource value: 0x7f080570
    public static final int text_effect_flash = 0x7f080570;
    // aapt resource value: 0x7f080571
    public static final int text_effect_glowing = 0x7f080571;
    // aapt resource value: 0x7f080572
    public static final int text_effect_heart_rush = 0x7f080572;
    // aapt resource value: 0x7f080573
    public static final int text_effect_hyper_color = 0x7f080573;
    // aapt resource value: 0x7f080574
    public static final int text_effect_jump = 0x7f080574;
    // aapt resource value: 0x7f080575
    public static final int text_effect_neon_flash = 0x7f080575;
    // aapt resource value: 0x7f080576
    public static final int text_effect_normal = 0x7f080576;
    // aapt resource value: 0x7f080577
    public static final int text_effect_random = 0x7f080577;
    // aapt resource value: 0x7f080578
    public static final int text_effect_rolling = 0x7f080578;
    // aapt resource value: 0x7f080579
    public static final int text_effect_shadow = 0x7f080579;
    // aapt resource value: 0x7f08057a
    public static final int text_effect_shake = 0x7f08057a;
    // aapt resource value: 0x7f08057b
    public static final int text_effect_swing = 0x7f08057b;
    // aapt resource value: 0x7f08057c
    public static final int text_effect_wiggle = 0x7f08057c;
    // aapt resource value: 0x7f08057d
    public static final int tips_network = 0x7f08057d;
    // aapt resource value: 0x7f08057f
    public static final int tooltip_frame_dark = 0x7f08057f;
    // aapt resource value: 0x7f080580
    public static final int tooltip_frame_light = 0x7f080580;
    // aapt resource value: 0x7f0805a1
    public static final int white_round_corner_4 = 0x7f0805a1;
    // aapt resource value: 0x7f0805a2
    public static final int wiggle_01 = 0x7f0805a2;
    // aapt resource value: 0x7f0805a3
    public static final int wiggle_02 = 0x7f0805a3;
    // aapt resource value: 0x7f0805a4
    public static final int wiggle_03 = 0x7f0805a4;
    // aapt resource value: 0x7f0805a5
    public static final int wiggle_04 = 0x7f0805a5;
    // aapt resource value: 0x7f0805a6
    public static final int wiggle_05 = 0x7f0805a6;
    // aapt resource value: 0x7f0805a7
    public static final int wiggle_06 = 0x7f0805a7;
    // aapt resource value: 0x7f0805a8
    public static final int wiggle_07 = 0x7f0805a8;
    // aapt resource value: 0x7f0805a9
    public static final int wiggle_08 = 0x7f0805a9;
    // aapt resource value: 0x7f0805aa
    public static final int wiggle_09 = 0x7f0805aa;
    // aapt resource value: 0x7f0805ab
    public static final int wiggle_10 = 0x7f0805ab;
    // aapt resource value: 0x7f0805ac
    public static final int wiggle_11 = 0x7f0805ac;
    // aapt resource value: 0x7f0805ad
    public static final int wiggle_12 = 0x7f0805ad;
    // aapt resource value: 0x7f0805ae
    public static final int wiggle_13 = 0x7f0805ae;
    // aapt resource value: 0x7f0805af
    public static final int wiggle_14 = 0x7f0805af;
    // aapt resource value: 0x7f0805b0
    public static final int wiggle_15 = 0x7f0805b0;
    // aapt resource value: 0x7f0805b1
    public static final int wiggle_16 = 0x7f0805b1;
    // aapt resource value: 0x7f0805b2
    public static final int wiggle_17 = 0x7f0805b2;
    // aapt resource value: 0x7f0805b3
    public static final int wiggle_18 = 0x7f0805b3;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // This is a blank final, so Java requires it to be assigned exactly once before the
        // initializer ends. Dropping this line, or also giving the field an initializer at its
        // declaration, stops the class from compiling. The value must stay equal to the one
        // written above the field's declaration. Because the field is not a compile-time constant,
        // it cannot be a switch case label or an annotation element value, and callers read it at
        // run time, which first forces this class to initialise.
        ic_camera_template = 0x7f08029b;
        // Same once-only rule as the line above. Until this block runs, the field reads as 0,
        // which is not a valid resource ID. The block comes after every declaration and no field
        // initializer in this class reads these five fields, so no code in the class sees the 0.
        // The value must match the one noted at the declaration.
        ic_dynamic_photo_template = 0x7f0802bf;
        // Assigned here rather than at its declaration, so it is read from this class at run time
        // instead of being copied into callers. Changing the value here therefore reaches existing
        // callers without rebuilding them, unlike the constant fields. The same rules apply:
        // assign it only once, and keep the value equal to the one written above the field.
        ic_template_tag_server = 0x7f08039a;
        // One of two adjacent template badge IDs, with entries 0x055d and 0x055e in type 0x08.
        // Swapping the values of this line and the next would silently show each badge's drawable
        // in the other's place, with no compile or runtime error, because both are valid IDs of
        // the same type.
        template_badge_hot_bg = 0x7f08055d;
        // This is the last of the five blank finals. All five must be assigned in this block, or
        // the compiler rejects the class. Each stays 0 until class initialisation reaches its
        // line.
        template_badge_new_bg = 0x7f08055e;
    }
}
