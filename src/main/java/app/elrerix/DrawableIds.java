/*
 * Gives the drawable resource ids of app.elrerix.R.drawable a second home: each public static
 * final int field copies the R.drawable field of exactly the same name, so callers can write
 * DrawableIds.x wherever R.drawable.x would go. No methods, shared mutable state or call order are
 * involved. Each value is fixed once. If the matching R field is a compile-time constant, the
 * compiler inlines it into DrawableIds and into every caller. Otherwise it is read when
 * DrawableIds is first initialized. Field names must match R.drawable names exactly, so renaming
 * or deleting a drawable stops this class compiling until its line changes too.
 */
package app.elrerix;

import app.elrerix.R;

/**
 * Declared final, so the mapping cannot be extended by subclassing. The class holds 1018 int
 * fields and nothing else. Adding a drawable to the app does not add it here automatically; a new
 * line with the same name on both sides is needed. When the R values are compile-time constants,
 * callers compiled against an older build keep the inlined numbers. In that case the callers must
 * be recompiled along with R and this class, or they point at the wrong drawable.
 */
public final class DrawableIds {
    /**
     * The 84 abc_ entries run through abc_vector_test. Each keeps R's spelling character for
     * character, including fragments such as _mtrl_, _holo_ and _am_. A typo on either side of the
     * equals sign is a compile error, not a silent mismatch. That error is the only check tying
     * the two names together.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = R.drawable.abc_ab_share_pack_mtrl_alpha;

    public static final int abc_action_bar_item_background_material = R.drawable.abc_action_bar_item_background_material;

    public static final int abc_btn_borderless_material = R.drawable.abc_btn_borderless_material;

    public static final int abc_btn_check_material = R.drawable.abc_btn_check_material;

    /**
     * abc_btn_check_to_on_mtrl_000 and abc_btn_check_to_on_mtrl_015 are two unrelated constants.
     * Nothing here derives one from the other or from the digits in its name, so code that steps
     * through such a numbered set must name every constant it needs.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = R.drawable.abc_btn_check_to_on_mtrl_000;

    public static final int abc_btn_check_to_on_mtrl_015 = R.drawable.abc_btn_check_to_on_mtrl_015;

    public static final int abc_btn_colored_material = R.drawable.abc_btn_colored_material;

    public static final int abc_btn_default_mtrl_shape = R.drawable.abc_btn_default_mtrl_shape;

    public static final int abc_btn_radio_material = R.drawable.abc_btn_radio_material;

    public static final int abc_btn_radio_to_on_mtrl_000 = R.drawable.abc_btn_radio_to_on_mtrl_000;

    public static final int abc_btn_radio_to_on_mtrl_015 = R.drawable.abc_btn_radio_to_on_mtrl_015;

    /**
     * The five-digit suffixes on the switch entries are just part of the resource names. As with
     * the three-digit ones above, the number carries no meaning for this class.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = R.drawable.abc_btn_switch_to_on_mtrl_00001;

    public static final int abc_btn_switch_to_on_mtrl_00012 = R.drawable.abc_btn_switch_to_on_mtrl_00012;

    public static final int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;

    public static final int abc_cab_background_top_material = R.drawable.abc_cab_background_top_material;

    public static final int abc_cab_background_top_mtrl_alpha = R.drawable.abc_cab_background_top_mtrl_alpha;

    public static final int abc_control_background_material = R.drawable.abc_control_background_material;

    public static final int abc_dialog_material_background = R.drawable.abc_dialog_material_background;

    public static final int abc_edit_text_material = R.drawable.abc_edit_text_material;

    public static final int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;

    public static final int abc_ic_arrow_drop_right_black_24dp = R.drawable.abc_ic_arrow_drop_right_black_24dp;

    public static final int abc_ic_clear_material = R.drawable.abc_ic_clear_material;

    public static final int abc_ic_commit_search_api_mtrl_alpha = R.drawable.abc_ic_commit_search_api_mtrl_alpha;

    public static final int abc_ic_go_search_api_material = R.drawable.abc_ic_go_search_api_material;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;

    public static final int abc_ic_menu_cut_mtrl_alpha = R.drawable.abc_ic_menu_cut_mtrl_alpha;

    public static final int abc_ic_menu_overflow_material = R.drawable.abc_ic_menu_overflow_material;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;

    public static final int abc_ic_menu_selectall_mtrl_alpha = R.drawable.abc_ic_menu_selectall_mtrl_alpha;

    public static final int abc_ic_menu_share_mtrl_alpha = R.drawable.abc_ic_menu_share_mtrl_alpha;

    public static final int abc_ic_search_api_material = R.drawable.abc_ic_search_api_material;

    public static final int abc_ic_star_black_16dp = R.drawable.abc_ic_star_black_16dp;

    public static final int abc_ic_star_black_36dp = R.drawable.abc_ic_star_black_36dp;

    public static final int abc_ic_star_black_48dp = R.drawable.abc_ic_star_black_48dp;

    public static final int abc_ic_star_half_black_16dp = R.drawable.abc_ic_star_half_black_16dp;

    public static final int abc_ic_star_half_black_36dp = R.drawable.abc_ic_star_half_black_36dp;

    public static final int abc_ic_star_half_black_48dp = R.drawable.abc_ic_star_half_black_48dp;

    public static final int abc_ic_voice_search_api_material = R.drawable.abc_ic_voice_search_api_material;

    /**
     * Names ending _dark and _light come in pairs here and in several places below. Each half is
     * its own id, so choosing between them by theme is the caller's job. Adding a new themed
     * drawable usually means adding both lines.
     */
    public static final int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;

    public static final int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;

    public static final int abc_list_divider_material = R.drawable.abc_list_divider_material;

    public static final int abc_list_divider_mtrl_alpha = R.drawable.abc_list_divider_mtrl_alpha;

    public static final int abc_list_focused_holo = R.drawable.abc_list_focused_holo;

    public static final int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;

    public static final int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;

    public static final int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;

    /**
     * The transition, disabled and plain selector entries for dark and light give six separate
     * ids. A caller that switches theme must swap every one it uses; changing one does not affect
     * its siblings.
     */
    public static final int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;

    public static final int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;

    public static final int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;

    public static final int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;

    public static final int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;

    public static final int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;

    public static final int abc_menu_hardkey_panel_mtrl_mult = R.drawable.abc_menu_hardkey_panel_mtrl_mult;

    public static final int abc_popup_background_mtrl_mult = R.drawable.abc_popup_background_mtrl_mult;

    public static final int abc_ratingbar_indicator_material = R.drawable.abc_ratingbar_indicator_material;

    public static final int abc_ratingbar_material = R.drawable.abc_ratingbar_material;

    public static final int abc_ratingbar_small_material = R.drawable.abc_ratingbar_small_material;

    /**
     * The scrubber control entries mix an _off_ name with numbered _to_pressed_ frames _000 and
     * _005. They are three independent values, listed in string order.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = R.drawable.abc_scrubber_control_off_mtrl_alpha;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;

    public static final int abc_scrubber_primary_mtrl_alpha = R.drawable.abc_scrubber_primary_mtrl_alpha;

    public static final int abc_scrubber_track_mtrl_alpha = R.drawable.abc_scrubber_track_mtrl_alpha;

    public static final int abc_seekbar_thumb_material = R.drawable.abc_seekbar_thumb_material;

    public static final int abc_seekbar_tick_mark_material = R.drawable.abc_seekbar_tick_mark_material;

    public static final int abc_seekbar_track_material = R.drawable.abc_seekbar_track_material;

    public static final int abc_spinner_mtrl_am_alpha = R.drawable.abc_spinner_mtrl_am_alpha;

    public static final int abc_spinner_textfield_background_material = R.drawable.abc_spinner_textfield_background_material;

    public static final int abc_switch_thumb_material = R.drawable.abc_switch_thumb_material;

    public static final int abc_switch_track_mtrl_alpha = R.drawable.abc_switch_track_mtrl_alpha;

    public static final int abc_tab_indicator_material = R.drawable.abc_tab_indicator_material;

    public static final int abc_tab_indicator_mtrl_alpha = R.drawable.abc_tab_indicator_mtrl_alpha;

    public static final int abc_text_cursor_material = R.drawable.abc_text_cursor_material;

    public static final int abc_text_select_handle_left_mtrl_dark = R.drawable.abc_text_select_handle_left_mtrl_dark;

    public static final int abc_text_select_handle_left_mtrl_light = R.drawable.abc_text_select_handle_left_mtrl_light;

    public static final int abc_text_select_handle_middle_mtrl_dark = R.drawable.abc_text_select_handle_middle_mtrl_dark;

    public static final int abc_text_select_handle_middle_mtrl_light = R.drawable.abc_text_select_handle_middle_mtrl_light;

    public static final int abc_text_select_handle_right_mtrl_dark = R.drawable.abc_text_select_handle_right_mtrl_dark;

    public static final int abc_text_select_handle_right_mtrl_light = R.drawable.abc_text_select_handle_right_mtrl_light;

    public static final int abc_textfield_activated_mtrl_alpha = R.drawable.abc_textfield_activated_mtrl_alpha;

    public static final int abc_textfield_default_mtrl_alpha = R.drawable.abc_textfield_default_mtrl_alpha;

    public static final int abc_textfield_search_activated_mtrl_alpha = R.drawable.abc_textfield_search_activated_mtrl_alpha;

    public static final int abc_textfield_search_default_mtrl_alpha = R.drawable.abc_textfield_search_default_mtrl_alpha;

    public static final int abc_textfield_search_material = R.drawable.abc_textfield_search_material;

    public static final int abc_vector_test = R.drawable.abc_vector_test;

    /**
     * The app's own names start here; from this line on the entries no longer begin with abc_.
     * They follow the same one-line pattern: a field named after the drawable, holding R's id for
     * it.
     */
    public static final int ad_explore_icon_bg = R.drawable.ad_explore_icon_bg;

    public static final int ad_explore_item_bg = R.drawable.ad_explore_item_bg;

    public static final int ad_icon_bg = R.drawable.ad_icon_bg;

    public static final int ad_item_bg = R.drawable.ad_item_bg;

    public static final int ai_close = R.drawable.ai_close;

    public static final int album_feature = R.drawable.album_feature;

    public static final int album_lock = R.drawable.album_lock;

    public static final int app_icon = R.drawable.app_icon;

    /**
     * avd_hide_password and avd_show_password form a hide/show pair of separate ids. Code that
     * toggles between them has to reference both.
     */
    public static final int avd_hide_password = R.drawable.avd_hide_password;

    public static final int avd_show_password = R.drawable.avd_show_password;

    public static final int back_button = R.drawable.back_button;

    /**
     * background_button12 and background_button12_normal share a stem but are distinct resources.
     * The 12 is part of the name and is used as it stands.
     */
    public static final int background_button12 = R.drawable.background_button12;

    public static final int background_button12_normal = R.drawable.background_button12_normal;

    public static final int background_edit_function = R.drawable.background_edit_function;

    public static final int background_list_selector = R.drawable.background_list_selector;

    public static final int bg_big_toast = R.drawable.bg_big_toast;

    public static final int bg_bottom_dialog = R.drawable.bg_bottom_dialog;

    /**
     * The bg_ entries through bg_zao_dialog are plain background ids. Several mention debug_info,
     * but nothing in this class limits where they may be used.
     */
    public static final int bg_btn_contract = R.drawable.bg_btn_contract;

    public static final int bg_debug_info = R.drawable.bg_debug_info;

    public static final int bg_debug_info_progress_bar = R.drawable.bg_debug_info_progress_bar;

    public static final int bg_mask = R.drawable.bg_mask;

    public static final int bg_rate_button_shadow = R.drawable.bg_rate_button_shadow;

    public static final int bg_rectangle_round_btn_of_debug_info = R.drawable.bg_rectangle_round_btn_of_debug_info;

    public static final int bg_round_btn_cancel = R.drawable.bg_round_btn_cancel;

    public static final int bg_search_box = R.drawable.bg_search_box;

    public static final int bg_selected_round = R.drawable.bg_selected_round;

    public static final int bg_toggle_btn_of_debug_info = R.drawable.bg_toggle_btn_of_debug_info;

    public static final int bg_video_venerating_mask = R.drawable.bg_video_venerating_mask;

    public static final int bg_zao_dialog = R.drawable.bg_zao_dialog;

    public static final int black_indicator = R.drawable.black_indicator;

    /**
     * Twenty boom_with_color_ ids follow, 01 to 20. The two-digit padding makes text order match
     * numeric order for this run. text_effect_boom_with_color further down shares the stem but is
     * a separate constant, not computed from these.
     */
    public static final int boom_with_color_01 = R.drawable.boom_with_color_01;

    public static final int boom_with_color_02 = R.drawable.boom_with_color_02;

    public static final int boom_with_color_03 = R.drawable.boom_with_color_03;

    public static final int boom_with_color_04 = R.drawable.boom_with_color_04;

    public static final int boom_with_color_05 = R.drawable.boom_with_color_05;

    public static final int boom_with_color_06 = R.drawable.boom_with_color_06;

    public static final int boom_with_color_07 = R.drawable.boom_with_color_07;

    public static final int boom_with_color_08 = R.drawable.boom_with_color_08;

    public static final int boom_with_color_09 = R.drawable.boom_with_color_09;

    public static final int boom_with_color_10 = R.drawable.boom_with_color_10;

    public static final int boom_with_color_11 = R.drawable.boom_with_color_11;

    public static final int boom_with_color_12 = R.drawable.boom_with_color_12;

    public static final int boom_with_color_13 = R.drawable.boom_with_color_13;

    public static final int boom_with_color_14 = R.drawable.boom_with_color_14;

    public static final int boom_with_color_15 = R.drawable.boom_with_color_15;

    public static final int boom_with_color_16 = R.drawable.boom_with_color_16;

    public static final int boom_with_color_17 = R.drawable.boom_with_color_17;

    public static final int boom_with_color_18 = R.drawable.boom_with_color_18;

    public static final int boom_with_color_19 = R.drawable.boom_with_color_19;

    public static final int boom_with_color_20 = R.drawable.boom_with_color_20;

    /**
     * Thirteen border_chase_ ids, 01 to 13, laid out like the run above. Their values come only
     * from R, so code that walks them in order must list each constant rather than add an offset
     * to border_chase_01.
     */
    public static final int border_chase_01 = R.drawable.border_chase_01;

    public static final int border_chase_02 = R.drawable.border_chase_02;

    public static final int border_chase_03 = R.drawable.border_chase_03;

    public static final int border_chase_04 = R.drawable.border_chase_04;

    public static final int border_chase_05 = R.drawable.border_chase_05;

    public static final int border_chase_06 = R.drawable.border_chase_06;

    public static final int border_chase_07 = R.drawable.border_chase_07;

    public static final int border_chase_08 = R.drawable.border_chase_08;

    public static final int border_chase_09 = R.drawable.border_chase_09;

    public static final int border_chase_10 = R.drawable.border_chase_10;

    public static final int border_chase_11 = R.drawable.border_chase_11;

    public static final int border_chase_12 = R.drawable.border_chase_12;

    public static final int border_chase_13 = R.drawable.border_chase_13;

    /**
     * Thirteen butterfly_ ids, 01 to 13, padded to two digits. text_effect_butterfly below has the
     * same stem.
     */
    public static final int butterfly_01 = R.drawable.butterfly_01;

    public static final int butterfly_02 = R.drawable.butterfly_02;

    public static final int butterfly_03 = R.drawable.butterfly_03;

    public static final int butterfly_04 = R.drawable.butterfly_04;

    public static final int butterfly_05 = R.drawable.butterfly_05;

    public static final int butterfly_06 = R.drawable.butterfly_06;

    public static final int butterfly_07 = R.drawable.butterfly_07;

    public static final int butterfly_08 = R.drawable.butterfly_08;

    public static final int butterfly_09 = R.drawable.butterfly_09;

    public static final int butterfly_10 = R.drawable.butterfly_10;

    public static final int butterfly_11 = R.drawable.butterfly_11;

    public static final int butterfly_12 = R.drawable.butterfly_12;

    public static final int butterfly_13 = R.drawable.butterfly_13;

    /**
     * A single dialog background id sits between the numbered runs and the com_facebook_ entries.
     */
    public static final int choose_export_size_dialog_bg = R.drawable.choose_export_size_dialog_bg;

    /**
     * The 23 com_facebook_ entries run through com_facebook_tooltip_blue_xout. The tooltip ids
     * come as black and blue sets of background, bottomnub, topnub and xout. Each of the eight is
     * independent.
     */
    public static final int com_facebook_auth_dialog_background = R.drawable.com_facebook_auth_dialog_background;

    public static final int com_facebook_auth_dialog_cancel_background = R.drawable.com_facebook_auth_dialog_cancel_background;

    public static final int com_facebook_auth_dialog_header_background = R.drawable.com_facebook_auth_dialog_header_background;

    public static final int com_facebook_button_background = R.drawable.com_facebook_button_background;

    public static final int com_facebook_button_icon = R.drawable.com_facebook_button_icon;

    public static final int com_facebook_button_like_background = R.drawable.com_facebook_button_like_background;

    public static final int com_facebook_button_like_icon_selected = R.drawable.com_facebook_button_like_icon_selected;

    public static final int com_facebook_button_send_background = R.drawable.com_facebook_button_send_background;

    public static final int com_facebook_button_send_icon_blue = R.drawable.com_facebook_button_send_icon_blue;

    public static final int com_facebook_button_send_icon_white = R.drawable.com_facebook_button_send_icon_white;

    public static final int com_facebook_close = R.drawable.com_facebook_close;

    public static final int com_facebook_favicon_blue = R.drawable.com_facebook_favicon_blue;

    /**
     * Portrait and square variants of the blank profile picture are separate ids. A caller picking
     * by shape has to reference the right one.
     */
    public static final int com_facebook_profile_picture_blank_portrait = R.drawable.com_facebook_profile_picture_blank_portrait;

    public static final int com_facebook_profile_picture_blank_square = R.drawable.com_facebook_profile_picture_blank_square;

    public static final int com_facebook_send_button_icon = R.drawable.com_facebook_send_button_icon;

    public static final int com_facebook_tooltip_black_background = R.drawable.com_facebook_tooltip_black_background;

    public static final int com_facebook_tooltip_black_bottomnub = R.drawable.com_facebook_tooltip_black_bottomnub;

    public static final int com_facebook_tooltip_black_topnub = R.drawable.com_facebook_tooltip_black_topnub;

    public static final int com_facebook_tooltip_black_xout = R.drawable.com_facebook_tooltip_black_xout;

    public static final int com_facebook_tooltip_blue_background = R.drawable.com_facebook_tooltip_blue_background;

    public static final int com_facebook_tooltip_blue_bottomnub = R.drawable.com_facebook_tooltip_blue_bottomnub;

    public static final int com_facebook_tooltip_blue_topnub = R.drawable.com_facebook_tooltip_blue_topnub;

    public static final int com_facebook_tooltip_blue_xout = R.drawable.com_facebook_tooltip_blue_xout;

    /**
     * common_circle_bg is unrelated by value to the common_google_signin_btn_ entries that follow,
     * even though the prefixes match.
     */
    public static final int common_circle_bg = R.drawable.common_circle_bg;

    public static final int common_full_open_on_phone = R.drawable.common_full_open_on_phone;

    /**
     * Eighteen common_google_signin_btn_ entries cover icon and text forms. Each form has a
     * disabled id plus dark and light sets of base, _focused, _normal and _normal_background.
     * Every combination is its own constant, and the base name and its _normal form must not be
     * assumed to share a value.
     */
    public static final int common_google_signin_btn_icon_dark = R.drawable.common_google_signin_btn_icon_dark;

    public static final int common_google_signin_btn_icon_dark_focused = R.drawable.common_google_signin_btn_icon_dark_focused;

    public static final int common_google_signin_btn_icon_dark_normal = R.drawable.common_google_signin_btn_icon_dark_normal;

    public static final int common_google_signin_btn_icon_dark_normal_background = R.drawable.common_google_signin_btn_icon_dark_normal_background;

    public static final int common_google_signin_btn_icon_disabled = R.drawable.common_google_signin_btn_icon_disabled;

    public static final int common_google_signin_btn_icon_light = R.drawable.common_google_signin_btn_icon_light;

    public static final int common_google_signin_btn_icon_light_focused = R.drawable.common_google_signin_btn_icon_light_focused;

    public static final int common_google_signin_btn_icon_light_normal = R.drawable.common_google_signin_btn_icon_light_normal;

    public static final int common_google_signin_btn_icon_light_normal_background = R.drawable.common_google_signin_btn_icon_light_normal_background;

    public static final int common_google_signin_btn_text_dark = R.drawable.common_google_signin_btn_text_dark;

    public static final int common_google_signin_btn_text_dark_focused = R.drawable.common_google_signin_btn_text_dark_focused;

    public static final int common_google_signin_btn_text_dark_normal = R.drawable.common_google_signin_btn_text_dark_normal;

    public static final int common_google_signin_btn_text_dark_normal_background = R.drawable.common_google_signin_btn_text_dark_normal_background;

    public static final int common_google_signin_btn_text_disabled = R.drawable.common_google_signin_btn_text_disabled;

    public static final int common_google_signin_btn_text_light = R.drawable.common_google_signin_btn_text_light;

    public static final int common_google_signin_btn_text_light_focused = R.drawable.common_google_signin_btn_text_light_focused;

    public static final int common_google_signin_btn_text_light_normal = R.drawable.common_google_signin_btn_text_light_normal;

    public static final int common_google_signin_btn_text_light_normal_background = R.drawable.common_google_signin_btn_text_light_normal_background;

    /**
     * The compat_ and crop_music_wave entries are single, unpaired ids.
     */
    public static final int compat_button_bg = R.drawable.compat_button_bg;

    public static final int compat_ic_close_normal = R.drawable.compat_ic_close_normal;

    public static final int crop_music_wave = R.drawable.crop_music_wave;

    public static final int default_loadmore_loading = R.drawable.default_loadmore_loading;

    /**
     * Seven design_ entries. design_ic_visibility and design_ic_visibility_off pair up, and
     * design_password_eye stands apart from that pair.
     */
    public static final int design_bottom_navigation_item_background = R.drawable.design_bottom_navigation_item_background;

    public static final int design_fab_background = R.drawable.design_fab_background;

    public static final int design_ic_visibility = R.drawable.design_ic_visibility;

    public static final int design_ic_visibility_off = R.drawable.design_ic_visibility_off;

    public static final int design_loading = R.drawable.design_loading;

    public static final int design_password_eye = R.drawable.design_password_eye;

    public static final int design_snackbar_background = R.drawable.design_snackbar_background;

    /**
     * Dark and light bottom menu backgrounds. item_bottom_menu_bg_dark and _light further down are
     * separate ids that follow the same naming pattern.
     */
    public static final int dialog_bottom_menu_bg_dark = R.drawable.dialog_bottom_menu_bg_dark;

    public static final int dialog_bottom_menu_bg_light = R.drawable.dialog_bottom_menu_bg_light;

    public static final int dialog_export_quality_bg = R.drawable.dialog_export_quality_bg;

    /**
     * dialog_left_text_bg and dialog_left_text_blue_bg differ only by _blue. Both exist as
     * distinct resources.
     */
    public static final int dialog_left_text_bg = R.drawable.dialog_left_text_bg;

    public static final int dialog_left_text_blue_bg = R.drawable.dialog_left_text_blue_bg;

    public static final int dialog_right_text_bg = R.drawable.dialog_right_text_bg;

    public static final int diary_album_edit = R.drawable.diary_album_edit;

    public static final int edit_bottom_bg = R.drawable.edit_bottom_bg;

    public static final int edit_cursor = R.drawable.edit_cursor;

    public static final int edit_function_selector = R.drawable.edit_function_selector;

    public static final int edit_preview_progressbar = R.drawable.edit_preview_progressbar;

    /**
     * Five face_magic_ entries, four backgrounds and one download icon, grouped only by their
     * shared prefix.
     */
    public static final int face_magic_bg_cover_place_holder = R.drawable.face_magic_bg_cover_place_holder;

    public static final int face_magic_bg_duration_mask = R.drawable.face_magic_bg_duration_mask;

    public static final int face_magic_bg_loading_mask = R.drawable.face_magic_bg_loading_mask;

    public static final int face_magic_bg_selected_rect = R.drawable.face_magic_bg_selected_rect;

    public static final int face_magic_ic_download = R.drawable.face_magic_ic_download;

    public static final int facebook_login = R.drawable.facebook_login;

    /**
     * Nine fall_ ids, 01 to 09. This is one of the shorter numbered runs; text_effect_fall below
     * shares its stem.
     */
    public static final int fall_01 = R.drawable.fall_01;

    public static final int fall_02 = R.drawable.fall_02;

    public static final int fall_03 = R.drawable.fall_03;

    public static final int fall_04 = R.drawable.fall_04;

    public static final int fall_05 = R.drawable.fall_05;

    public static final int fall_06 = R.drawable.fall_06;

    public static final int fall_07 = R.drawable.fall_07;

    public static final int fall_08 = R.drawable.fall_08;

    public static final int fall_09 = R.drawable.fall_09;

    /**
     * favorite_checked and favorite_unchecked are a two-state pair. Code showing a toggle needs
     * both constants.
     */
    public static final int favorite_checked = R.drawable.favorite_checked;

    public static final int favorite_unchecked = R.drawable.favorite_unchecked;

    public static final int feature_me_remind_bg = R.drawable.feature_me_remind_bg;

    /**
     * Eighteen filter_pop_ ids, 01 to 18, each a separate constant with the same two-digit scheme.
     */
    public static final int filter_pop_01 = R.drawable.filter_pop_01;

    public static final int filter_pop_02 = R.drawable.filter_pop_02;

    public static final int filter_pop_03 = R.drawable.filter_pop_03;

    public static final int filter_pop_04 = R.drawable.filter_pop_04;

    public static final int filter_pop_05 = R.drawable.filter_pop_05;

    public static final int filter_pop_06 = R.drawable.filter_pop_06;

    public static final int filter_pop_07 = R.drawable.filter_pop_07;

    public static final int filter_pop_08 = R.drawable.filter_pop_08;

    public static final int filter_pop_09 = R.drawable.filter_pop_09;

    public static final int filter_pop_10 = R.drawable.filter_pop_10;

    public static final int filter_pop_11 = R.drawable.filter_pop_11;

    public static final int filter_pop_12 = R.drawable.filter_pop_12;

    public static final int filter_pop_13 = R.drawable.filter_pop_13;

    public static final int filter_pop_14 = R.drawable.filter_pop_14;

    public static final int filter_pop_15 = R.drawable.filter_pop_15;

    public static final int filter_pop_16 = R.drawable.filter_pop_16;

    public static final int filter_pop_17 = R.drawable.filter_pop_17;

    public static final int filter_pop_18 = R.drawable.filter_pop_18;

    /**
     * Thirteen flash_ ids, 01 to 13. neon_flash_ later is its own run of fourteen, so a search for
     * flash_ matches both groups.
     */
    public static final int flash_01 = R.drawable.flash_01;

    public static final int flash_02 = R.drawable.flash_02;

    public static final int flash_03 = R.drawable.flash_03;

    public static final int flash_04 = R.drawable.flash_04;

    public static final int flash_05 = R.drawable.flash_05;

    public static final int flash_06 = R.drawable.flash_06;

    public static final int flash_07 = R.drawable.flash_07;

    public static final int flash_08 = R.drawable.flash_08;

    public static final int flash_09 = R.drawable.flash_09;

    public static final int flash_10 = R.drawable.flash_10;

    public static final int flash_11 = R.drawable.flash_11;

    public static final int flash_12 = R.drawable.flash_12;

    public static final int flash_13 = R.drawable.flash_13;

    /**
     * Ten glowing_ ids, 01 to 10, matched by text_effect_glowing below.
     */
    public static final int glowing_01 = R.drawable.glowing_01;

    public static final int glowing_02 = R.drawable.glowing_02;

    public static final int glowing_03 = R.drawable.glowing_03;

    public static final int glowing_04 = R.drawable.glowing_04;

    public static final int glowing_05 = R.drawable.glowing_05;

    public static final int glowing_06 = R.drawable.glowing_06;

    public static final int glowing_07 = R.drawable.glowing_07;

    public static final int glowing_08 = R.drawable.glowing_08;

    public static final int glowing_09 = R.drawable.glowing_09;

    public static final int glowing_10 = R.drawable.glowing_10;

    /**
     * The 18 in googleg_disabled_color_18 and googleg_standard_color_18 is part of each name, not
     * a count used by this class.
     */
    public static final int google_login = R.drawable.google_login;

    public static final int googleg_disabled_color_18 = R.drawable.googleg_disabled_color_18;

    public static final int googleg_standard_color_18 = R.drawable.googleg_standard_color_18;

    /**
     * Twelve heart_rush_ ids, 01 to 12. text_effect_heart_rush below shares the stem.
     */
    public static final int heart_rush_01 = R.drawable.heart_rush_01;

    public static final int heart_rush_02 = R.drawable.heart_rush_02;

    public static final int heart_rush_03 = R.drawable.heart_rush_03;

    public static final int heart_rush_04 = R.drawable.heart_rush_04;

    public static final int heart_rush_05 = R.drawable.heart_rush_05;

    public static final int heart_rush_06 = R.drawable.heart_rush_06;

    public static final int heart_rush_07 = R.drawable.heart_rush_07;

    public static final int heart_rush_08 = R.drawable.heart_rush_08;

    public static final int heart_rush_09 = R.drawable.heart_rush_09;

    public static final int heart_rush_10 = R.drawable.heart_rush_10;

    public static final int heart_rush_11 = R.drawable.heart_rush_11;

    public static final int heart_rush_12 = R.drawable.heart_rush_12;

    /**
     * hot_badge_bg and hot_badge_bg_2 are distinct. Further down, ic_hot_badge,
     * library_hot_badge_bg and template_badge_hot_bg are separate resources again, so choosing a
     * badge means choosing the exact constant.
     */
    public static final int hot_badge_bg = R.drawable.hot_badge_bg;

    public static final int hot_badge_bg_2 = R.drawable.hot_badge_bg_2;

    /**
     * Sixteen hyper_color_ ids, 01 to 16, the longest run in the first half of the class.
     */
    public static final int hyper_color_01 = R.drawable.hyper_color_01;

    public static final int hyper_color_02 = R.drawable.hyper_color_02;

    public static final int hyper_color_03 = R.drawable.hyper_color_03;

    public static final int hyper_color_04 = R.drawable.hyper_color_04;

    public static final int hyper_color_05 = R.drawable.hyper_color_05;

    public static final int hyper_color_06 = R.drawable.hyper_color_06;

    public static final int hyper_color_07 = R.drawable.hyper_color_07;

    public static final int hyper_color_08 = R.drawable.hyper_color_08;

    public static final int hyper_color_09 = R.drawable.hyper_color_09;

    public static final int hyper_color_10 = R.drawable.hyper_color_10;

    public static final int hyper_color_11 = R.drawable.hyper_color_11;

    public static final int hyper_color_12 = R.drawable.hyper_color_12;

    public static final int hyper_color_13 = R.drawable.hyper_color_13;

    public static final int hyper_color_14 = R.drawable.hyper_color_14;

    public static final int hyper_color_15 = R.drawable.hyper_color_15;

    public static final int hyper_color_16 = R.drawable.hyper_color_16;

    /**
     * The ic_ block runs to ic_words_random, 280 entries. It is sorted by name with one entry
     * placed elsewhere, so look members up by name, not by position.
     */
    public static final int ic_ad_choice = R.drawable.ic_ad_choice;

    public static final int ic_ad_crown = R.drawable.ic_ad_crown;

    public static final int ic_ad_vip = R.drawable.ic_ad_vip;

    public static final int ic_ai_click_guide = R.drawable.ic_ai_click_guide;

    public static final int ic_album_media_placeholder = R.drawable.ic_album_media_placeholder;

    public static final int ic_arrow_down = R.drawable.ic_arrow_down;

    public static final int ic_arrow_down_solid = R.drawable.ic_arrow_down_solid;

    /**
     * ic_arrow_ entries come in down, right and up forms with _solid, _nor, _nor_intel, _setting
     * and _tip variants. Every variant resolves independently.
     */
    public static final int ic_arrow_normal = R.drawable.ic_arrow_normal;

    public static final int ic_arrow_right = R.drawable.ic_arrow_right;

    public static final int ic_arrow_right_setting = R.drawable.ic_arrow_right_setting;

    public static final int ic_arrow_right_tip = R.drawable.ic_arrow_right_tip;

    public static final int ic_arrow_up = R.drawable.ic_arrow_up;

    public static final int ic_arrow_up_nor = R.drawable.ic_arrow_up_nor;

    public static final int ic_arrow_up_nor_intel = R.drawable.ic_arrow_up_nor_intel;

    public static final int ic_arrow_up_solid = R.drawable.ic_arrow_up_solid;

    public static final int ic_auto_select_album = R.drawable.ic_auto_select_album;

    public static final int ic_avatar_default_profile_video = R.drawable.ic_avatar_default_profile_video;

    /**
     * Five back icons: plain, black, black_normal, white and white_normal. None shares a value
     * with another by anything in this class.
     */
    public static final int ic_back = R.drawable.ic_back;

    public static final int ic_back_black = R.drawable.ic_back_black;

    public static final int ic_back_black_normal = R.drawable.ic_back_black_normal;

    public static final int ic_back_white = R.drawable.ic_back_white;

    public static final int ic_back_white_normal = R.drawable.ic_back_white_normal;

    public static final int ic_block_social = R.drawable.ic_block_social;

    public static final int ic_bottom_menu_bg = R.drawable.ic_bottom_menu_bg;

    public static final int ic_camera_album = R.drawable.ic_camera_album;

    public static final int ic_camera_gallery = R.drawable.ic_camera_gallery;

    public static final int ic_camera_normal = R.drawable.ic_camera_normal;

    public static final int ic_camera_template = R.drawable.ic_camera_template;

    public static final int ic_chat_normal = R.drawable.ic_chat_normal;

    /**
     * Selected and un_selected check box ids pair up. ic_upload_check_selected_normal and
     * ic_upload_check_un_selected_normal later form a separate pair.
     */
    public static final int ic_check_box_selected_normal = R.drawable.ic_check_box_selected_normal;

    public static final int ic_check_box_un_selected_normal = R.drawable.ic_check_box_un_selected_normal;

    public static final int ic_clip_no_music_normal = R.drawable.ic_clip_no_music_normal;

    public static final int ic_close_btn_normal = R.drawable.ic_close_btn_normal;

    public static final int ic_close_dialog_normal = R.drawable.ic_close_dialog_normal;

    public static final int ic_close_normal = R.drawable.ic_close_normal;

    public static final int ic_close_pendant = R.drawable.ic_close_pendant;

    public static final int ic_close_white_normal = R.drawable.ic_close_white_normal;

    public static final int ic_comment_edit = R.drawable.ic_comment_edit;

    /**
     * ic_common_btn_background, its _normal and _press forms, and the shorter
     * ic_common_btn_bg_normal and ic_common_btn_bg_press are five distinct ids. The two naming
     * styles are not aliases of each other.
     */
    public static final int ic_common_btn_background = R.drawable.ic_common_btn_background;

    public static final int ic_common_btn_background_normal = R.drawable.ic_common_btn_background_normal;

    public static final int ic_common_btn_background_press = R.drawable.ic_common_btn_background_press;

    public static final int ic_common_btn_bg_normal = R.drawable.ic_common_btn_bg_normal;

    public static final int ic_common_btn_bg_press = R.drawable.ic_common_btn_bg_press;

    public static final int ic_confirm_black_normal = R.drawable.ic_confirm_black_normal;

    public static final int ic_confirm_normal = R.drawable.ic_confirm_normal;

    public static final int ic_copylink_share_normal = R.drawable.ic_copylink_share_normal;

    public static final int ic_default_avatar = R.drawable.ic_default_avatar;

    public static final int ic_delete_normal = R.drawable.ic_delete_normal;

    public static final int ic_delete_quote_record_normal = R.drawable.ic_delete_quote_record_normal;

    public static final int ic_delete_video_detail_normal = R.drawable.ic_delete_video_detail_normal;

    public static final int ic_design_loading = R.drawable.ic_design_loading;

    public static final int ic_discover_new_friend_normal = R.drawable.ic_discover_new_friend_normal;

    public static final int ic_download_normal = R.drawable.ic_download_normal;

    public static final int ic_download_title_bar_normal = R.drawable.ic_download_title_bar_normal;

    public static final int ic_download_video_detail_bottom_normal = R.drawable.ic_download_video_detail_bottom_normal;

    public static final int ic_download_video_detail_normal = R.drawable.ic_download_video_detail_normal;

    public static final int ic_dynamic_photo_gallery = R.drawable.ic_dynamic_photo_gallery;

    public static final int ic_dynamic_photo_template = R.drawable.ic_dynamic_photo_template;

    public static final int ic_edit = R.drawable.ic_edit;

    /**
     * The ic_edit_ entries mix _entry, _normal, _enable and _bg suffixes. Each suffix names a
     * different resource.
     */
    public static final int ic_edit_btn_beats_no = R.drawable.ic_edit_btn_beats_no;

    public static final int ic_edit_clip_have_music_normal = R.drawable.ic_edit_clip_have_music_normal;

    public static final int ic_edit_clip_no_music_enable = R.drawable.ic_edit_clip_no_music_enable;

    public static final int ic_edit_clip_no_music_normal = R.drawable.ic_edit_clip_no_music_normal;

    public static final int ic_edit_effect_entry = R.drawable.ic_edit_effect_entry;

    public static final int ic_edit_effect_normal = R.drawable.ic_edit_effect_normal;

    public static final int ic_edit_function_bg_normal = R.drawable.ic_edit_function_bg_normal;

    public static final int ic_edit_image_bg = R.drawable.ic_edit_image_bg;

    public static final int ic_edit_music_entry = R.drawable.ic_edit_music_entry;

    public static final int ic_edit_normal = R.drawable.ic_edit_normal;

    public static final int ic_edit_text_bg = R.drawable.ic_edit_text_bg;

    public static final int ic_edit_text_entry = R.drawable.ic_edit_text_entry;

    public static final int ic_edit_text_template_normal = R.drawable.ic_edit_text_template_normal;

    public static final int ic_empty_music = R.drawable.ic_empty_music;

    public static final int ic_explore_home_normal = R.drawable.ic_explore_home_normal;

    public static final int ic_explore_normal = R.drawable.ic_explore_normal;

    /**
     * ic_export_share_normal and ic_export_share_press differ in state suffix only, and each needs
     * its own reference.
     */
    public static final int ic_export_share_normal = R.drawable.ic_export_share_normal;

    public static final int ic_export_share_press = R.drawable.ic_export_share_press;

    public static final int ic_face_check_success = R.drawable.ic_face_check_success;

    public static final int ic_favorite_delete_normal = R.drawable.ic_favorite_delete_normal;

    /**
     * Gallery favourites come in plain and _intel forms, each with _normal and _selected, giving
     * four independent ids. The music and template favourites below follow a similar normal and
     * selected split.
     */
    public static final int ic_favorite_gallery_intel_normal = R.drawable.ic_favorite_gallery_intel_normal;

    public static final int ic_favorite_gallery_intel_selected = R.drawable.ic_favorite_gallery_intel_selected;

    public static final int ic_favorite_gallery_normal = R.drawable.ic_favorite_gallery_normal;

    public static final int ic_favorite_gallery_selected = R.drawable.ic_favorite_gallery_selected;

    public static final int ic_favorite_music_normal = R.drawable.ic_favorite_music_normal;

    public static final int ic_favorite_music_selected = R.drawable.ic_favorite_music_selected;

    /**
     * Template favourite icons come in black and white, each normal or selected.
     */
    public static final int ic_favorite_template_black_normal = R.drawable.ic_favorite_template_black_normal;

    public static final int ic_favorite_template_black_selected = R.drawable.ic_favorite_template_black_selected;

    public static final int ic_favorite_template_white_normal = R.drawable.ic_favorite_template_white_normal;

    public static final int ic_favorite_template_white_selected = R.drawable.ic_favorite_template_white_selected;

    public static final int ic_favorite_video_detail_select = R.drawable.ic_favorite_video_detail_select;

    public static final int ic_feature_me = R.drawable.ic_feature_me;

    public static final int ic_feature_me_bg_normal = R.drawable.ic_feature_me_bg_normal;

    public static final int ic_finger_tap = R.drawable.ic_finger_tap;

    public static final int ic_follow_video_detail_normal = R.drawable.ic_follow_video_detail_normal;

    /**
     * Three gender icons, female, male and secret. A caller mapping a gender value to an icon must
     * name each.
     */
    public static final int ic_gender_female = R.drawable.ic_gender_female;

    public static final int ic_gender_male = R.drawable.ic_gender_male;

    public static final int ic_gender_secret = R.drawable.ic_gender_secret;

    public static final int ic_home_normal = R.drawable.ic_home_normal;

    public static final int ic_hot_badge = R.drawable.ic_hot_badge;

    public static final int ic_hot_gallery = R.drawable.ic_hot_gallery;

    public static final int ic_im_normal = R.drawable.ic_im_normal;

    public static final int ic_india_play_resume_normal = R.drawable.ic_india_play_resume_normal;

    public static final int ic_item_delete_normal = R.drawable.ic_item_delete_normal;

    public static final int ic_library_normal = R.drawable.ic_library_normal;

    public static final int ic_library_selected = R.drawable.ic_library_selected;

    public static final int ic_like_profile_video = R.drawable.ic_like_profile_video;

    /**
     * ic_like_solid_normal and ic_like_solid_selected form a state pair. ic_like_profile_video,
     * ic_like_work_normal and the ic_unlike_ entries are separate resources.
     */
    public static final int ic_like_solid_normal = R.drawable.ic_like_solid_normal;

    public static final int ic_like_solid_selected = R.drawable.ic_like_solid_selected;

    public static final int ic_like_work_normal = R.drawable.ic_like_work_normal;

    public static final int ic_loading_im = R.drawable.ic_loading_im;

    public static final int ic_local_music_cover = R.drawable.ic_local_music_cover;

    public static final int ic_login_facebook_black = R.drawable.ic_login_facebook_black;

    public static final int ic_login_google_black = R.drawable.ic_login_google_black;

    public static final int ic_logo = R.drawable.ic_logo;

    public static final int ic_logo_white = R.drawable.ic_logo_white;

    public static final int ic_lyric_edit_normal = R.drawable.ic_lyric_edit_normal;

    public static final int ic_me_normal = R.drawable.ic_me_normal;

    public static final int ic_mine_normal = R.drawable.ic_mine_normal;

    public static final int ic_more_black_normal = R.drawable.ic_more_black_normal;

    public static final int ic_more_share_normal = R.drawable.ic_more_share_normal;

    public static final int ic_more_share_white_normal = R.drawable.ic_more_share_white_normal;

    public static final int ic_more_white_normal = R.drawable.ic_more_white_normal;

    public static final int ic_more_work_detail_normal = R.drawable.ic_more_work_detail_normal;

    /**
     * The three ic_mtrl_chip_ ids use mtrl in the name like the abc_ run, but sit in the ic_ block
     * because of their name.
     */
    public static final int ic_mtrl_chip_checked_black = R.drawable.ic_mtrl_chip_checked_black;

    public static final int ic_mtrl_chip_checked_circle = R.drawable.ic_mtrl_chip_checked_circle;

    public static final int ic_mtrl_chip_close_circle = R.drawable.ic_mtrl_chip_close_circle;

    /**
     * 39 ic_music_effect_ ids with unpadded numbers, so text order puts 1, then 10 to 19, then 2.
     * The numbers that appear are not consecutive; 25 follows 2 and 30 follows 28. Any table keyed
     * by effect number must pair each number with its constant explicitly. Deriving an id by
     * arithmetic on a number or on another id has no basis here.
     */
    public static final int ic_music_effect_1 = R.drawable.ic_music_effect_1;

    public static final int ic_music_effect_10 = R.drawable.ic_music_effect_10;

    public static final int ic_music_effect_11 = R.drawable.ic_music_effect_11;

    public static final int ic_music_effect_12 = R.drawable.ic_music_effect_12;

    public static final int ic_music_effect_13 = R.drawable.ic_music_effect_13;

    public static final int ic_music_effect_14 = R.drawable.ic_music_effect_14;

    public static final int ic_music_effect_15 = R.drawable.ic_music_effect_15;

    public static final int ic_music_effect_16 = R.drawable.ic_music_effect_16;

    public static final int ic_music_effect_17 = R.drawable.ic_music_effect_17;

    public static final int ic_music_effect_18 = R.drawable.ic_music_effect_18;

    public static final int ic_music_effect_19 = R.drawable.ic_music_effect_19;

    public static final int ic_music_effect_2 = R.drawable.ic_music_effect_2;

    public static final int ic_music_effect_25 = R.drawable.ic_music_effect_25;

    public static final int ic_music_effect_26 = R.drawable.ic_music_effect_26;

    public static final int ic_music_effect_27 = R.drawable.ic_music_effect_27;

    public static final int ic_music_effect_28 = R.drawable.ic_music_effect_28;

    public static final int ic_music_effect_3 = R.drawable.ic_music_effect_3;

    public static final int ic_music_effect_30 = R.drawable.ic_music_effect_30;

    public static final int ic_music_effect_31 = R.drawable.ic_music_effect_31;

    public static final int ic_music_effect_32 = R.drawable.ic_music_effect_32;

    public static final int ic_music_effect_33 = R.drawable.ic_music_effect_33;

    public static final int ic_music_effect_34 = R.drawable.ic_music_effect_34;

    public static final int ic_music_effect_35 = R.drawable.ic_music_effect_35;

    public static final int ic_music_effect_36 = R.drawable.ic_music_effect_36;

    public static final int ic_music_effect_38 = R.drawable.ic_music_effect_38;

    public static final int ic_music_effect_39 = R.drawable.ic_music_effect_39;

    public static final int ic_music_effect_4 = R.drawable.ic_music_effect_4;

    public static final int ic_music_effect_41 = R.drawable.ic_music_effect_41;

    public static final int ic_music_effect_42 = R.drawable.ic_music_effect_42;

    public static final int ic_music_effect_43 = R.drawable.ic_music_effect_43;

    public static final int ic_music_effect_44 = R.drawable.ic_music_effect_44;

    public static final int ic_music_effect_45 = R.drawable.ic_music_effect_45;

    public static final int ic_music_effect_48 = R.drawable.ic_music_effect_48;

    public static final int ic_music_effect_49 = R.drawable.ic_music_effect_49;

    public static final int ic_music_effect_5 = R.drawable.ic_music_effect_5;

    public static final int ic_music_effect_6 = R.drawable.ic_music_effect_6;

    public static final int ic_music_effect_7 = R.drawable.ic_music_effect_7;

    public static final int ic_music_effect_8 = R.drawable.ic_music_effect_8;

    public static final int ic_music_effect_9 = R.drawable.ic_music_effect_9;

    /**
     * The music and lyric edit entries end the ic_m run; ic_nav_friend_normal starts the ic_n
     * entries.
     */
    public static final int ic_music_library_edit_normal = R.drawable.ic_music_library_edit_normal;

    public static final int ic_music_lyric_bg_normal = R.drawable.ic_music_lyric_bg_normal;

    public static final int ic_nav_friend_normal = R.drawable.ic_nav_friend_normal;

    public static final int ic_network_error = R.drawable.ic_network_error;

    public static final int ic_none_edit_normal = R.drawable.ic_none_edit_normal;

    /**
     * Three notice icons: black, plain and white. Like the back and more icons, the colour word is
     * part of each separate name.
     */
    public static final int ic_notice_black_normal = R.drawable.ic_notice_black_normal;

    public static final int ic_notice_normal = R.drawable.ic_notice_normal;

    public static final int ic_notice_white_normal = R.drawable.ic_notice_white_normal;

    public static final int ic_photo_auto_select_background = R.drawable.ic_photo_auto_select_background;

    public static final int ic_photo_clip_normal = R.drawable.ic_photo_clip_normal;

    public static final int ic_play_edit_normal = R.drawable.ic_play_edit_normal;

    public static final int ic_play_resume = R.drawable.ic_play_resume;

    public static final int ic_pop_down_black_normal = R.drawable.ic_pop_down_black_normal;

    public static final int ic_private_normal = R.drawable.ic_private_normal;

    public static final int ic_product_common_btn_bg_normal = R.drawable.ic_product_common_btn_bg_normal;

    public static final int ic_profile_new = R.drawable.ic_profile_new;

    public static final int ic_progress_normal = R.drawable.ic_progress_normal;

    public static final int ic_public_video_normal = R.drawable.ic_public_video_normal;

    public static final int ic_public_video_write_normal = R.drawable.ic_public_video_write_normal;

    /**
     * ic_quality_select_check_box and ic_upload_check_box further down are separate check box ids
     * for different screens.
     */
    public static final int ic_quality_select_check_box = R.drawable.ic_quality_select_check_box;

    /**
     * Quote controls: pause and play with _nor, and record with _ed and _nor. All four are
     * independent constants.
     */
    public static final int ic_quote_btn_pause_nor = R.drawable.ic_quote_btn_pause_nor;

    public static final int ic_quote_btn_play_nor = R.drawable.ic_quote_btn_play_nor;

    public static final int ic_quote_btn_record_ed = R.drawable.ic_quote_btn_record_ed;

    public static final int ic_quote_btn_record_nor = R.drawable.ic_quote_btn_record_nor;

    public static final int ic_random_edit_normal = R.drawable.ic_random_edit_normal;

    public static final int ic_rate_finger = R.drawable.ic_rate_finger;

    public static final int ic_rate_finger_click_bg = R.drawable.ic_rate_finger_click_bg;

    /**
     * Rating star normal and selected form a pair. The abc_ic_star_ ids near the top are unrelated
     * to these.
     */
    public static final int ic_rating_star_normal = R.drawable.ic_rating_star_normal;

    public static final int ic_rating_star_selected = R.drawable.ic_rating_star_selected;

    public static final int ic_record_big_normal = R.drawable.ic_record_big_normal;

    public static final int ic_red_dot = R.drawable.ic_red_dot;

    public static final int ic_red_dot_with_border = R.drawable.ic_red_dot_with_border;

    public static final int ic_report_normal = R.drawable.ic_report_normal;

    public static final int ic_save_white_bold = R.drawable.ic_save_white_bold;

    /**
     * Ten ic_scene_ ids, animal through video, with ic_scene_default among them. A caller that
     * maps a scene label to an icon and falls back to the default must reference ic_scene_default
     * itself.
     */
    public static final int ic_scene_animal = R.drawable.ic_scene_animal;

    public static final int ic_scene_baby = R.drawable.ic_scene_baby;

    public static final int ic_scene_building = R.drawable.ic_scene_building;

    public static final int ic_scene_default = R.drawable.ic_scene_default;

    public static final int ic_scene_food = R.drawable.ic_scene_food;

    public static final int ic_scene_group_photo = R.drawable.ic_scene_group_photo;

    public static final int ic_scene_man = R.drawable.ic_scene_man;

    public static final int ic_scene_room = R.drawable.ic_scene_room;

    public static final int ic_scene_scenery = R.drawable.ic_scene_scenery;

    public static final int ic_scene_video = R.drawable.ic_scene_video;

    /**
     * Search icons and the search box background. The bg_search_box entry earlier is a separate
     * resource.
     */
    public static final int ic_search_box_bg_normal = R.drawable.ic_search_box_bg_normal;

    public static final int ic_search_clear_normal = R.drawable.ic_search_clear_normal;

    public static final int ic_search_hint = R.drawable.ic_search_hint;

    public static final int ic_search_normal = R.drawable.ic_search_normal;

    public static final int ic_search_template_normal = R.drawable.ic_search_template_normal;

    public static final int ic_select_item_bg = R.drawable.ic_select_item_bg;

    public static final int ic_server_gallery = R.drawable.ic_server_gallery;

    public static final int ic_server_mv_tips_arrow_down = R.drawable.ic_server_mv_tips_arrow_down;

    public static final int ic_server_mv_tips_arrow_down_normal = R.drawable.ic_server_mv_tips_arrow_down_normal;

    public static final int ic_server_mv_tips_content_bg_normal = R.drawable.ic_server_mv_tips_content_bg_normal;

    /**
     * The two ic_pelretia_ entries sit between the ic_server_ and ic_setting_ lines rather than
     * among the other ic_p names. Find them by name when scanning this list.
     */
    public static final int ic_pelretia_notification_click_arrow = R.drawable.ic_pelretia_notification_click_arrow;

    public static final int ic_pelretia_notification_click_arrow_gray = R.drawable.ic_pelretia_notification_click_arrow_gray;

    public static final int ic_setting_black_normal = R.drawable.ic_setting_black_normal;

    public static final int ic_setting_normal = R.drawable.ic_setting_normal;

    public static final int ic_setting_right_arrow = R.drawable.ic_setting_right_arrow;

    public static final int ic_share_black_normal = R.drawable.ic_share_black_normal;

    /**
     * Each ic_share_ entry is one destination icon with a _normal suffix. ic_share_more_normal and
     * ic_share_with_shadow are among them, so adding a share target means adding its own line here
     * and in R.
     */
    public static final int ic_share_facebook_normal = R.drawable.ic_share_facebook_normal;

    public static final int ic_share_instgram_normal = R.drawable.ic_share_instgram_normal;

    public static final int ic_share_more_normal = R.drawable.ic_share_more_normal;

    public static final int ic_share_normal = R.drawable.ic_share_normal;

    public static final int ic_share_tiktok_normal = R.drawable.ic_share_tiktok_normal;

    public static final int ic_share_uvideo_normal = R.drawable.ic_share_uvideo_normal;

    public static final int ic_share_vmate_normal = R.drawable.ic_share_vmate_normal;

    public static final int ic_share_vstatus_normal = R.drawable.ic_share_vstatus_normal;

    public static final int ic_share_whatsapp_normal = R.drawable.ic_share_whatsapp_normal;

    public static final int ic_share_white_normal = R.drawable.ic_share_white_normal;

    public static final int ic_share_with_shadow = R.drawable.ic_share_with_shadow;

    public static final int ic_social_home_normal = R.drawable.ic_social_home_normal;

    /**
     * ic_tab_badge_crown and ic_ad_crown earlier are separate ids despite the shared word.
     */
    public static final int ic_tab_badge_crown = R.drawable.ic_tab_badge_crown;

    public static final int ic_tab_cover_bg = R.drawable.ic_tab_cover_bg;

    public static final int ic_template_expire_close = R.drawable.ic_template_expire_close;

    public static final int ic_template_expire_video = R.drawable.ic_template_expire_video;

    public static final int ic_template_tag_camera = R.drawable.ic_template_tag_camera;

    public static final int ic_template_tag_server = R.drawable.ic_template_tag_server;

    public static final int ic_text_effect_edit_normal = R.drawable.ic_text_effect_edit_normal;

    public static final int ic_text_library_edit_normal = R.drawable.ic_text_library_edit_normal;

    public static final int ic_text_normal = R.drawable.ic_text_normal;

    /**
     * Tips icons: a plain one, down and up arrows, and a content background. ic_server_mv_tips_
     * above and mv_tips_arrow_down below are other resources with similar words.
     */
    public static final int ic_tips = R.drawable.ic_tips;

    public static final int ic_tips_arrow_down = R.drawable.ic_tips_arrow_down;

    public static final int ic_tips_arrow_up = R.drawable.ic_tips_arrow_up;

    public static final int ic_tips_content_bg_normal = R.drawable.ic_tips_content_bg_normal;

    public static final int ic_titlebar_message_normal = R.drawable.ic_titlebar_message_normal;

    public static final int ic_unlike_profile_video = R.drawable.ic_unlike_profile_video;

    public static final int ic_unlike_work_normal = R.drawable.ic_unlike_work_normal;

    /**
     * ic_upload_check_box stands beside its selected and un_selected _normal forms, three
     * independent ids. The failed close and retry icons follow.
     */
    public static final int ic_upload_check_box = R.drawable.ic_upload_check_box;

    public static final int ic_upload_check_selected_normal = R.drawable.ic_upload_check_selected_normal;

    public static final int ic_upload_check_un_selected_normal = R.drawable.ic_upload_check_un_selected_normal;

    public static final int ic_upload_failed_close_normal = R.drawable.ic_upload_failed_close_normal;

    public static final int ic_upload_failed_retry_normal = R.drawable.ic_upload_failed_retry_normal;

    public static final int ic_use_same_template = R.drawable.ic_use_same_template;

    public static final int ic_video_bg_normal = R.drawable.ic_video_bg_normal;

    public static final int ic_video_detail_back = R.drawable.ic_video_detail_back;

    /**
     * ic_video_detail_collection has _highlight and _nor forms, and like has the same. The comment
     * send icon has _dis, _nor and _pre. Each state is its own constant, so a view switching state
     * needs every one it shows.
     */
    public static final int ic_video_detail_collection = R.drawable.ic_video_detail_collection;

    public static final int ic_video_detail_collection_highlight = R.drawable.ic_video_detail_collection_highlight;

    public static final int ic_video_detail_collection_nor = R.drawable.ic_video_detail_collection_nor;

    public static final int ic_video_detail_comment_close = R.drawable.ic_video_detail_comment_close;

    public static final int ic_video_detail_comment_send = R.drawable.ic_video_detail_comment_send;

    public static final int ic_video_detail_comment_send_dis = R.drawable.ic_video_detail_comment_send_dis;

    public static final int ic_video_detail_comment_send_nor = R.drawable.ic_video_detail_comment_send_nor;

    public static final int ic_video_detail_comment_send_pre = R.drawable.ic_video_detail_comment_send_pre;

    public static final int ic_video_detail_followed = R.drawable.ic_video_detail_followed;

    public static final int ic_video_detail_like = R.drawable.ic_video_detail_like;

    public static final int ic_video_detail_like_highlight = R.drawable.ic_video_detail_like_highlight;

    public static final int ic_video_detail_like_nor = R.drawable.ic_video_detail_like_nor;

    public static final int ic_video_detail_list_private_nor = R.drawable.ic_video_detail_list_private_nor;

    public static final int ic_video_detail_more = R.drawable.ic_video_detail_more;

    public static final int ic_video_detail_small_chat = R.drawable.ic_video_detail_small_chat;

    /**
     * Three ic_watermark_edit_ ids. The water_mark_ and watermark_ entries near the end are
     * spelled differently and are separate resources.
     */
    public static final int ic_watermark_edit_bg = R.drawable.ic_watermark_edit_bg;

    public static final int ic_watermark_edit_default_cover_bg = R.drawable.ic_watermark_edit_default_cover_bg;

    public static final int ic_watermark_edit_normal = R.drawable.ic_watermark_edit_normal;

    public static final int ic_words_random = R.drawable.ic_words_random;

    /**
     * icon_close and icon_close_btn use the icon_ prefix, not ic_, so they sort after the whole
     * ic_ block.
     */
    public static final int icon_close = R.drawable.icon_close;

    public static final int icon_close_btn = R.drawable.icon_close_btn;

    public static final int icon_feature_black = R.drawable.icon_feature_black;

    /**
     * Fourteen img_ entries, ending with img_splash_xiaomi, mostly empty-state images named
     * img_empty_. img_network_error and ic_network_error earlier are two separate ids.
     */
    public static final int img_ai = R.drawable.img_ai;

    public static final int img_empty_content = R.drawable.img_empty_content;

    public static final int img_empty_content_nofans = R.drawable.img_empty_content_nofans;

    public static final int img_empty_library = R.drawable.img_empty_library;

    public static final int img_empty_music = R.drawable.img_empty_music;

    public static final int img_empty_net_album = R.drawable.img_empty_net_album;

    public static final int img_empty_network = R.drawable.img_empty_network;

    public static final int img_empty_notice = R.drawable.img_empty_notice;

    public static final int img_empty_video = R.drawable.img_empty_video;

    public static final int img_empty_work = R.drawable.img_empty_work;

    public static final int img_network_error = R.drawable.img_network_error;

    public static final int img_profile_public_empty_work = R.drawable.img_profile_public_empty_work;

    public static final int img_score = R.drawable.img_score;

    public static final int img_splash_xiaomi = R.drawable.img_splash_xiaomi;

    /**
     * Dark and light menu item backgrounds, paired the same way as the dialog backgrounds above.
     */
    public static final int item_bottom_menu_bg_dark = R.drawable.item_bottom_menu_bg_dark;

    public static final int item_bottom_menu_bg_light = R.drawable.item_bottom_menu_bg_light;

    public static final int item_library_bottom_view_background = R.drawable.item_library_bottom_view_background;

    public static final int item_library_default_background = R.drawable.item_library_default_background;

    /**
     * Ten jump_ ids, 01 to 10, matched by text_effect_jump below.
     */
    public static final int jump_01 = R.drawable.jump_01;

    public static final int jump_02 = R.drawable.jump_02;

    public static final int jump_03 = R.drawable.jump_03;

    public static final int jump_04 = R.drawable.jump_04;

    public static final int jump_05 = R.drawable.jump_05;

    public static final int jump_06 = R.drawable.jump_06;

    public static final int jump_07 = R.drawable.jump_07;

    public static final int jump_08 = R.drawable.jump_08;

    public static final int jump_09 = R.drawable.jump_09;

    public static final int jump_10 = R.drawable.jump_10;

    /**
     * layer_list_play_loading and layer_list_play_resume share words with play_loading,
     * play_loading_normal and play_resume_normal further down. All five are separate constants.
     */
    public static final int layer_list_play_loading = R.drawable.layer_list_play_loading;

    public static final int layer_list_play_resume = R.drawable.layer_list_play_resume;

    public static final int layout_logcat_top_round_border = R.drawable.layout_logcat_top_round_border;

    public static final int left_shadow = R.drawable.left_shadow;

    /**
     * The library_ entries include hot, new and vip badge backgrounds, three ids a caller picks
     * between by name.
     */
    public static final int library_guide_bg = R.drawable.library_guide_bg;

    public static final int library_hot_badge_bg = R.drawable.library_hot_badge_bg;

    public static final int library_img = R.drawable.library_img;

    public static final int library_item_bg = R.drawable.library_item_bg;

    public static final int library_new_badge_bg = R.drawable.library_new_badge_bg;

    public static final int library_vip_badge_bg = R.drawable.library_vip_badge_bg;

    public static final int loading_bg = R.drawable.loading_bg;

    public static final int loadmore_loading = R.drawable.loadmore_loading;

    public static final int logcat_divider = R.drawable.logcat_divider;

    public static final int login_bg = R.drawable.login_bg;

    public static final int main_selected_background = R.drawable.main_selected_background;

    public static final int main_top_gradient = R.drawable.main_top_gradient;

    /**
     * Seven mdtp_ entries: done backgrounds in plain and dark, left and right chevrons, button
     * backgrounds and a month arrow background.
     */
    public static final int mdtp_done_background_color = R.drawable.mdtp_done_background_color;

    public static final int mdtp_done_background_color_dark = R.drawable.mdtp_done_background_color_dark;

    public static final int mdtp_ic_chevron_left_black_24dp = R.drawable.mdtp_ic_chevron_left_black_24dp;

    public static final int mdtp_ic_chevron_right_black_24dp = R.drawable.mdtp_ic_chevron_right_black_24dp;

    public static final int mdtp_material_button_background = R.drawable.mdtp_material_button_background;

    public static final int mdtp_material_button_selected = R.drawable.mdtp_material_button_selected;

    public static final int mdtp_month_arrow_background = R.drawable.mdtp_month_arrow_background;

    /**
     * menu_btn_nor and menu_btn_press are a two-state pair.
     */
    public static final int menu_btn_nor = R.drawable.menu_btn_nor;

    public static final int menu_btn_press = R.drawable.menu_btn_press;

    public static final int more_grey_normal = R.drawable.more_grey_normal;

    /**
     * Snackbar background ids exist under both mtrl_ and design_ prefixes. Neither is an alias of
     * the other here.
     */
    public static final int mtrl_snackbar_background = R.drawable.mtrl_snackbar_background;

    public static final int mtrl_tabs_default_indicator = R.drawable.mtrl_tabs_default_indicator;

    public static final int music_indicator = R.drawable.music_indicator;

    /**
     * The mv_ block runs to mv_un_collect_template_normal, 70 entries. Its state suffixes vary:
     * _nor, _normal, _press and _sel all appear. Match each name exactly, since
     * mv_list_btn_into_nor and mv_list_btn_into_normal are two different resources.
     */
    public static final int mv_background_library_tag = R.drawable.mv_background_library_tag;

    public static final int mv_bg = R.drawable.mv_bg;

    public static final int mv_btn_delete_nor = R.drawable.mv_btn_delete_nor;

    public static final int mv_btn_edit_nor = R.drawable.mv_btn_edit_nor;

    public static final int mv_btn_nor = R.drawable.mv_btn_nor;

    public static final int mv_btn_play_normal = R.drawable.mv_btn_play_normal;

    public static final int mv_btn_press = R.drawable.mv_btn_press;

    public static final int mv_btn_private_nor = R.drawable.mv_btn_private_nor;

    public static final int mv_btn_report_nor = R.drawable.mv_btn_report_nor;

    public static final int mv_btn_save_nor = R.drawable.mv_btn_save_nor;

    public static final int mv_btn_share_nor = R.drawable.mv_btn_share_nor;

    /**
     * mv_camera_background with _normal and _press forms a base-plus-states triple, like several
     * others in this block. The three values are unrelated as far as this class goes.
     */
    public static final int mv_camera_background = R.drawable.mv_camera_background;

    public static final int mv_camera_background_normal = R.drawable.mv_camera_background_normal;

    public static final int mv_camera_background_press = R.drawable.mv_camera_background_press;

    public static final int mv_collect_template_normal = R.drawable.mv_collect_template_normal;

    public static final int mv_detail_btn_private = R.drawable.mv_detail_btn_private;

    public static final int mv_detail_btn_private_intel = R.drawable.mv_detail_btn_private_intel;

    public static final int mv_detail_more_btn_private = R.drawable.mv_detail_more_btn_private;

    public static final int mv_details_head_frame = R.drawable.mv_details_head_frame;

    public static final int mv_details_icon_feature = R.drawable.mv_details_icon_feature;

    public static final int mv_details_icon_feature_press = R.drawable.mv_details_icon_feature_press;

    public static final int mv_edit_btn_add_nor = R.drawable.mv_edit_btn_add_nor;

    public static final int mv_edit_btn_clip_have_music = R.drawable.mv_edit_btn_clip_have_music;

    public static final int mv_edit_btn_style_nor = R.drawable.mv_edit_btn_style_nor;

    public static final int mv_edit_frame_s = R.drawable.mv_edit_frame_s;

    public static final int mv_edit_img_bg = R.drawable.mv_edit_img_bg;

    /**
     * mv_edit_layer_arrow with _nor and _press, and later mv_library_icon_down and
     * mv_pop_btn_close with the same suffixes, each make three independent ids.
     */
    public static final int mv_edit_layer_arrow = R.drawable.mv_edit_layer_arrow;

    public static final int mv_edit_layer_arrow_nor = R.drawable.mv_edit_layer_arrow_nor;

    public static final int mv_edit_layer_arrow_press = R.drawable.mv_edit_layer_arrow_press;

    public static final int mv_edit_style_frame = R.drawable.mv_edit_style_frame;

    public static final int mv_edit_subtitle_bg = R.drawable.mv_edit_subtitle_bg;

    public static final int mv_feature_btn = R.drawable.mv_feature_btn;

    public static final int mv_home_icon_hot = R.drawable.mv_home_icon_hot;

    public static final int mv_home_icon_up_normal = R.drawable.mv_home_icon_up_normal;

    /**
     * mv_icon_history uses _nor and _sel rather than _press. Keep this when looking up its states.
     */
    public static final int mv_icon_history = R.drawable.mv_icon_history;

    public static final int mv_icon_history_nor = R.drawable.mv_icon_history_nor;

    public static final int mv_icon_history_sel = R.drawable.mv_icon_history_sel;

    public static final int mv_icon_music_no = R.drawable.mv_icon_music_no;

    public static final int mv_icon_music_normal = R.drawable.mv_icon_music_normal;

    public static final int mv_library_icon_down = R.drawable.mv_library_icon_down;

    public static final int mv_library_icon_down_nor = R.drawable.mv_library_icon_down_nor;

    public static final int mv_library_icon_down_press = R.drawable.mv_library_icon_down_press;

    public static final int mv_library_img_nor = R.drawable.mv_library_img_nor;

    public static final int mv_library_text_nor = R.drawable.mv_library_text_nor;

    public static final int mv_library_time_nor = R.drawable.mv_library_time_nor;

    public static final int mv_library_top = R.drawable.mv_library_top;

    public static final int mv_list_btn_into_nor = R.drawable.mv_list_btn_into_nor;

    public static final int mv_list_btn_into_normal = R.drawable.mv_list_btn_into_normal;

    public static final int mv_loading_bg = R.drawable.mv_loading_bg;

    public static final int mv_loading_s = R.drawable.mv_loading_s;

    public static final int mv_master_icon = R.drawable.mv_master_icon;

    public static final int mv_music_btn_play = R.drawable.mv_music_btn_play;

    public static final int mv_music_btn_suspend = R.drawable.mv_music_btn_suspend;

    public static final int mv_photo_default = R.drawable.mv_photo_default;

    public static final int mv_photo_mask = R.drawable.mv_photo_mask;

    public static final int mv_pop_btn_close = R.drawable.mv_pop_btn_close;

    public static final int mv_pop_btn_close_nor = R.drawable.mv_pop_btn_close_nor;

    public static final int mv_pop_btn_close_press = R.drawable.mv_pop_btn_close_press;

    public static final int mv_pop_btn_down_nor = R.drawable.mv_pop_btn_down_nor;

    public static final int mv_profile_feature = R.drawable.mv_profile_feature;

    public static final int mv_select_btn_background = R.drawable.mv_select_btn_background;

    public static final int mv_setting_icon_check = R.drawable.mv_setting_icon_check;

    /**
     * Six mv_tag_background_ ids numbered 0 to 5 without padding. Nothing here ties their values
     * together, so pick one by index through an explicit mapping, not by adding the index to
     * mv_tag_background_0.
     */
    public static final int mv_tag_background_0 = R.drawable.mv_tag_background_0;

    public static final int mv_tag_background_1 = R.drawable.mv_tag_background_1;

    public static final int mv_tag_background_2 = R.drawable.mv_tag_background_2;

    public static final int mv_tag_background_3 = R.drawable.mv_tag_background_3;

    public static final int mv_tag_background_4 = R.drawable.mv_tag_background_4;

    public static final int mv_tag_background_5 = R.drawable.mv_tag_background_5;

    public static final int mv_tips_arrow_down = R.drawable.mv_tips_arrow_down;

    public static final int mv_un_collect_template_normal = R.drawable.mv_un_collect_template_normal;

    /**
     * Four navigation bar entries: back, black close, share and dark close.
     */
    public static final int nav_btn_back_button = R.drawable.nav_btn_back_button;

    public static final int nav_btn_close_black = R.drawable.nav_btn_close_black;

    public static final int nav_btn_share_button = R.drawable.nav_btn_share_button;

    public static final int nav_icon_dark_close = R.drawable.nav_icon_dark_close;

    public static final int navigation_empty_icon = R.drawable.navigation_empty_icon;

    /**
     * Fourteen neon_flash_ ids, 01 to 14, separate from the thirteen flash_ ids above, with
     * text_effect_neon_flash as the matching single entry.
     */
    public static final int neon_flash_01 = R.drawable.neon_flash_01;

    public static final int neon_flash_02 = R.drawable.neon_flash_02;

    public static final int neon_flash_03 = R.drawable.neon_flash_03;

    public static final int neon_flash_04 = R.drawable.neon_flash_04;

    public static final int neon_flash_05 = R.drawable.neon_flash_05;

    public static final int neon_flash_06 = R.drawable.neon_flash_06;

    public static final int neon_flash_07 = R.drawable.neon_flash_07;

    public static final int neon_flash_08 = R.drawable.neon_flash_08;

    public static final int neon_flash_09 = R.drawable.neon_flash_09;

    public static final int neon_flash_10 = R.drawable.neon_flash_10;

    public static final int neon_flash_11 = R.drawable.neon_flash_11;

    public static final int neon_flash_12 = R.drawable.neon_flash_12;

    public static final int neon_flash_13 = R.drawable.neon_flash_13;

    public static final int neon_flash_14 = R.drawable.neon_flash_14;

    public static final int notice_tip_bg = R.drawable.notice_tip_bg;

    /**
     * Thirteen notification_ entries end with notification_tile_bg;
     * notify_panel_notification_icon_bg follows under a different prefix. The bg_low and bg_normal
     * forms carry their own _normal or _pressed states.
     */
    public static final int notification_action_background = R.drawable.notification_action_background;

    public static final int notification_bg = R.drawable.notification_bg;

    public static final int notification_bg_low = R.drawable.notification_bg_low;

    public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;

    public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;

    public static final int notification_bg_normal = R.drawable.notification_bg_normal;

    public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;

    public static final int notification_icon_background = R.drawable.notification_icon_background;

    public static final int notification_icon_large = R.drawable.notification_icon_large;

    public static final int notification_icon_small = R.drawable.notification_icon_small;

    public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;

    public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;

    public static final int notification_tile_bg = R.drawable.notification_tile_bg;

    public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;

    /**
     * Twenty-four particle_ ids. Digits such as particle_33, particle_blur0 to particle_blur2 or
     * particle_money12 are just part of the names, so the set is no sequence and each must be
     * referenced directly.
     */
    public static final int particle_33 = R.drawable.particle_33;

    public static final int particle_blur0 = R.drawable.particle_blur0;

    public static final int particle_blur1 = R.drawable.particle_blur1;

    public static final int particle_blur2 = R.drawable.particle_blur2;

    public static final int particle_fire1 = R.drawable.particle_fire1;

    public static final int particle_fire2 = R.drawable.particle_fire2;

    public static final int particle_flower1 = R.drawable.particle_flower1;

    public static final int particle_flower2 = R.drawable.particle_flower2;

    public static final int particle_flower3 = R.drawable.particle_flower3;

    public static final int particle_heart = R.drawable.particle_heart;

    public static final int particle_heart1 = R.drawable.particle_heart1;

    public static final int particle_latern1 = R.drawable.particle_latern1;

    public static final int particle_latern2 = R.drawable.particle_latern2;

    public static final int particle_latern3 = R.drawable.particle_latern3;

    public static final int particle_latern4 = R.drawable.particle_latern4;

    public static final int particle_love1 = R.drawable.particle_love1;

    public static final int particle_love2 = R.drawable.particle_love2;

    public static final int particle_love3 = R.drawable.particle_love3;

    public static final int particle_money1 = R.drawable.particle_money1;

    public static final int particle_money12 = R.drawable.particle_money12;

    public static final int particle_rect = R.drawable.particle_rect;

    public static final int particle_red_package = R.drawable.particle_red_package;

    public static final int particle_star = R.drawable.particle_star;

    public static final int particle_yuanbao = R.drawable.particle_yuanbao;

    public static final int phone_login = R.drawable.phone_login;

    /**
     * play_loading, play_loading_normal and play_resume_normal are three constants. play_resume
     * has no plain form here, only _normal.
     */
    public static final int play_loading = R.drawable.play_loading;

    public static final int play_loading_normal = R.drawable.play_loading_normal;

    public static final int play_resume_normal = R.drawable.play_resume_normal;

    public static final int pop_img_feedback = R.drawable.pop_img_feedback;

    public static final int product_icon_bg = R.drawable.product_icon_bg;

    /**
     * Fourteen profile_ entries. Text arrows come in plain and _inter forms for both up and down,
     * and profile_arrow_down and profile_arrow_up form a different pair.
     */
    public static final int profile_add_more = R.drawable.profile_add_more;

    public static final int profile_ai_image = R.drawable.profile_ai_image;

    public static final int profile_album_edit = R.drawable.profile_album_edit;

    public static final int profile_arrow_down = R.drawable.profile_arrow_down;

    public static final int profile_arrow_up = R.drawable.profile_arrow_up;

    public static final int profile_close = R.drawable.profile_close;

    public static final int profile_copy = R.drawable.profile_copy;

    public static final int profile_edit = R.drawable.profile_edit;

    public static final int profile_feed_card_bg = R.drawable.profile_feed_card_bg;

    public static final int profile_more = R.drawable.profile_more;

    public static final int profile_text_arrow_down = R.drawable.profile_text_arrow_down;

    public static final int profile_text_arrow_down_inter = R.drawable.profile_text_arrow_down_inter;

    public static final int profile_text_arrow_up = R.drawable.profile_text_arrow_up;

    public static final int profile_text_arrow_up_inter = R.drawable.profile_text_arrow_up_inter;

    public static final int progressbar_webview = R.drawable.progressbar_webview;

    /**
     * Thirty-three prompt_tap_star_ ids, 01 to 33. This is the longest numbered run, and unlike
     * the others it has no text_effect_ entry with the same stem.
     */
    public static final int prompt_tap_star_01 = R.drawable.prompt_tap_star_01;

    public static final int prompt_tap_star_02 = R.drawable.prompt_tap_star_02;

    public static final int prompt_tap_star_03 = R.drawable.prompt_tap_star_03;

    public static final int prompt_tap_star_04 = R.drawable.prompt_tap_star_04;

    public static final int prompt_tap_star_05 = R.drawable.prompt_tap_star_05;

    public static final int prompt_tap_star_06 = R.drawable.prompt_tap_star_06;

    public static final int prompt_tap_star_07 = R.drawable.prompt_tap_star_07;

    public static final int prompt_tap_star_08 = R.drawable.prompt_tap_star_08;

    public static final int prompt_tap_star_09 = R.drawable.prompt_tap_star_09;

    public static final int prompt_tap_star_10 = R.drawable.prompt_tap_star_10;

    public static final int prompt_tap_star_11 = R.drawable.prompt_tap_star_11;

    public static final int prompt_tap_star_12 = R.drawable.prompt_tap_star_12;

    public static final int prompt_tap_star_13 = R.drawable.prompt_tap_star_13;

    public static final int prompt_tap_star_14 = R.drawable.prompt_tap_star_14;

    public static final int prompt_tap_star_15 = R.drawable.prompt_tap_star_15;

    public static final int prompt_tap_star_16 = R.drawable.prompt_tap_star_16;

    public static final int prompt_tap_star_17 = R.drawable.prompt_tap_star_17;

    public static final int prompt_tap_star_18 = R.drawable.prompt_tap_star_18;

    public static final int prompt_tap_star_19 = R.drawable.prompt_tap_star_19;

    public static final int prompt_tap_star_20 = R.drawable.prompt_tap_star_20;

    public static final int prompt_tap_star_21 = R.drawable.prompt_tap_star_21;

    public static final int prompt_tap_star_22 = R.drawable.prompt_tap_star_22;

    public static final int prompt_tap_star_23 = R.drawable.prompt_tap_star_23;

    public static final int prompt_tap_star_24 = R.drawable.prompt_tap_star_24;

    public static final int prompt_tap_star_25 = R.drawable.prompt_tap_star_25;

    public static final int prompt_tap_star_26 = R.drawable.prompt_tap_star_26;

    public static final int prompt_tap_star_27 = R.drawable.prompt_tap_star_27;

    public static final int prompt_tap_star_28 = R.drawable.prompt_tap_star_28;

    public static final int prompt_tap_star_29 = R.drawable.prompt_tap_star_29;

    public static final int prompt_tap_star_30 = R.drawable.prompt_tap_star_30;

    public static final int prompt_tap_star_31 = R.drawable.prompt_tap_star_31;

    public static final int prompt_tap_star_32 = R.drawable.prompt_tap_star_32;

    public static final int prompt_tap_star_33 = R.drawable.prompt_tap_star_33;

    /**
     * push_btn_bg with _normal and _press is another base-plus-states triple; push_logo and
     * push_play stand alone.
     */
    public static final int push_btn_bg = R.drawable.push_btn_bg;

    public static final int push_btn_bg_normal = R.drawable.push_btn_bg_normal;

    public static final int push_btn_bg_press = R.drawable.push_btn_bg_press;

    public static final int push_logo = R.drawable.push_logo;

    public static final int push_play = R.drawable.push_play;

    public static final int quote_activity_top_bg = R.drawable.quote_activity_top_bg;

    public static final int quote_item_bg = R.drawable.quote_item_bg;

    /**
     * Thirteen random_ ids, 01 to 13, matched by text_effect_random. ic_random_edit_normal and
     * ic_words_random are unrelated resources with the same word.
     */
    public static final int random_01 = R.drawable.random_01;

    public static final int random_02 = R.drawable.random_02;

    public static final int random_03 = R.drawable.random_03;

    public static final int random_04 = R.drawable.random_04;

    public static final int random_05 = R.drawable.random_05;

    public static final int random_06 = R.drawable.random_06;

    public static final int random_07 = R.drawable.random_07;

    public static final int random_08 = R.drawable.random_08;

    public static final int random_09 = R.drawable.random_09;

    public static final int random_10 = R.drawable.random_10;

    public static final int random_11 = R.drawable.random_11;

    public static final int random_12 = R.drawable.random_12;

    public static final int random_13 = R.drawable.random_13;

    public static final int rate_animation = R.drawable.rate_animation;

    public static final int rate_dialog_bg = R.drawable.rate_dialog_bg;

    /**
     * Eleven rolling_ ids, 01 to 11, ending the first of the later numbered runs.
     */
    public static final int rolling_01 = R.drawable.rolling_01;

    public static final int rolling_02 = R.drawable.rolling_02;

    public static final int rolling_03 = R.drawable.rolling_03;

    public static final int rolling_04 = R.drawable.rolling_04;

    public static final int rolling_05 = R.drawable.rolling_05;

    public static final int rolling_06 = R.drawable.rolling_06;

    public static final int rolling_07 = R.drawable.rolling_07;

    public static final int rolling_08 = R.drawable.rolling_08;

    public static final int rolling_09 = R.drawable.rolling_09;

    public static final int rolling_10 = R.drawable.rolling_10;

    public static final int rolling_11 = R.drawable.rolling_11;

    /**
     * rotate_ic_loading_im and ic_loading_im above are separate ids, even though one name contains
     * the other.
     */
    public static final int rotate_ic_loading_im = R.drawable.rotate_ic_loading_im;

    public static final int save_to_local_background = R.drawable.save_to_local_background;

    public static final int search_clear_record_nor = R.drawable.search_clear_record_nor;

    public static final int search_mask_background = R.drawable.search_mask_background;

    public static final int search_mask_background1 = R.drawable.search_mask_background1;

    /**
     * Twenty-three selector_ entries through selector_zao_ok. Several share words with nearby
     * names, such as selector_save_white_bold and ic_save_white_bold, but each is its own
     * resource.
     */
    public static final int selector_ad_action_bg = R.drawable.selector_ad_action_bg;

    public static final int selector_arrow_down = R.drawable.selector_arrow_down;

    public static final int selector_button_gray = R.drawable.selector_button_gray;

    public static final int selector_button_white_stroke = R.drawable.selector_button_white_stroke;

    public static final int selector_button_yellow = R.drawable.selector_button_yellow;

    public static final int selector_checkable_arrow = R.drawable.selector_checkable_arrow;

    public static final int selector_grade_button = R.drawable.selector_grade_button;

    public static final int selector_grey_bg = R.drawable.selector_grey_bg;

    public static final int selector_item_bg = R.drawable.selector_item_bg;

    public static final int selector_item_menu_bg_cancel = R.drawable.selector_item_menu_bg_cancel;

    public static final int selector_item_menu_bg_normal = R.drawable.selector_item_menu_bg_normal;

    public static final int selector_item_menu_bg_normal_dark = R.drawable.selector_item_menu_bg_normal_dark;

    public static final int selector_photo_bg = R.drawable.selector_photo_bg;

    public static final int selector_photo_bg_default = R.drawable.selector_photo_bg_default;

    public static final int selector_retry_bg = R.drawable.selector_retry_bg;

    public static final int selector_save_white_bold = R.drawable.selector_save_white_bold;

    public static final int selector_tag_border_dark = R.drawable.selector_tag_border_dark;

    public static final int selector_tag_dark = R.drawable.selector_tag_dark;

    /**
     * selector_template_big_use and selector_template_small_use sit apart from
     * template_big_use_normal, _pressed and the small_use pair listed further down. All six are
     * distinct constants.
     */
    public static final int selector_template_big_use = R.drawable.selector_template_big_use;

    public static final int selector_template_small_use = R.drawable.selector_template_small_use;

    public static final int selector_text_button_bg = R.drawable.selector_text_button_bg;

    public static final int selector_zao_cancel = R.drawable.selector_zao_cancel;

    public static final int selector_zao_ok = R.drawable.selector_zao_ok;

    /**
     * Thirteen shadow_ ids, 01 to 13. left_shadow and swipeback_shadow_left are unrelated entries
     * with the same word.
     */
    public static final int shadow_01 = R.drawable.shadow_01;

    public static final int shadow_02 = R.drawable.shadow_02;

    public static final int shadow_03 = R.drawable.shadow_03;

    public static final int shadow_04 = R.drawable.shadow_04;

    public static final int shadow_05 = R.drawable.shadow_05;

    public static final int shadow_06 = R.drawable.shadow_06;

    public static final int shadow_07 = R.drawable.shadow_07;

    public static final int shadow_08 = R.drawable.shadow_08;

    public static final int shadow_09 = R.drawable.shadow_09;

    public static final int shadow_10 = R.drawable.shadow_10;

    public static final int shadow_11 = R.drawable.shadow_11;

    public static final int shadow_12 = R.drawable.shadow_12;

    public static final int shadow_13 = R.drawable.shadow_13;

    /**
     * Thirteen shake_ ids, 01 to 13, matched by text_effect_shake.
     */
    public static final int shake_01 = R.drawable.shake_01;

    public static final int shake_02 = R.drawable.shake_02;

    public static final int shake_03 = R.drawable.shake_03;

    public static final int shake_04 = R.drawable.shake_04;

    public static final int shake_05 = R.drawable.shake_05;

    public static final int shake_06 = R.drawable.shake_06;

    public static final int shake_07 = R.drawable.shake_07;

    public static final int shake_08 = R.drawable.shake_08;

    public static final int shake_09 = R.drawable.shake_09;

    public static final int shake_10 = R.drawable.shake_10;

    public static final int shake_11 = R.drawable.shake_11;

    public static final int shake_12 = R.drawable.shake_12;

    public static final int shake_13 = R.drawable.shake_13;

    /**
     * Single entries follow: a dialog shape, share_button, simple_indicator and splash_bg.
     */
    public static final int shape_dialog_azeroth_sdk_upgrade = R.drawable.shape_dialog_azeroth_sdk_upgrade;

    public static final int share_button = R.drawable.share_button;

    public static final int simple_indicator = R.drawable.simple_indicator;

    public static final int splash_bg = R.drawable.splash_bg;

    /**
     * Twenty-four swing_ ids, 01 to 24. This is the longest run tied to a text_effect_ stem.
     */
    public static final int swing_01 = R.drawable.swing_01;

    public static final int swing_02 = R.drawable.swing_02;

    public static final int swing_03 = R.drawable.swing_03;

    public static final int swing_04 = R.drawable.swing_04;

    public static final int swing_05 = R.drawable.swing_05;

    public static final int swing_06 = R.drawable.swing_06;

    public static final int swing_07 = R.drawable.swing_07;

    public static final int swing_08 = R.drawable.swing_08;

    public static final int swing_09 = R.drawable.swing_09;

    public static final int swing_10 = R.drawable.swing_10;

    public static final int swing_11 = R.drawable.swing_11;

    public static final int swing_12 = R.drawable.swing_12;

    public static final int swing_13 = R.drawable.swing_13;

    public static final int swing_14 = R.drawable.swing_14;

    public static final int swing_15 = R.drawable.swing_15;

    public static final int swing_16 = R.drawable.swing_16;

    public static final int swing_17 = R.drawable.swing_17;

    public static final int swing_18 = R.drawable.swing_18;

    public static final int swing_19 = R.drawable.swing_19;

    public static final int swing_20 = R.drawable.swing_20;

    public static final int swing_21 = R.drawable.swing_21;

    public static final int swing_22 = R.drawable.swing_22;

    public static final int swing_23 = R.drawable.swing_23;

    public static final int swing_24 = R.drawable.swing_24;

    public static final int swipeback_shadow_left = R.drawable.swipeback_shadow_left;

    /**
     * template_badge_hot_bg and template_badge_new_bg pair up like the library_ badge backgrounds,
     * under a different prefix.
     */
    public static final int template_badge_hot_bg = R.drawable.template_badge_hot_bg;

    public static final int template_badge_new_bg = R.drawable.template_badge_new_bg;

    public static final int template_big_use_normal = R.drawable.template_big_use_normal;

    public static final int template_big_use_pressed = R.drawable.template_big_use_pressed;

    public static final int template_card_bg = R.drawable.template_card_bg;

    public static final int template_small_use_normal = R.drawable.template_small_use_normal;

    public static final int template_small_use_pressed = R.drawable.template_small_use_pressed;

    /**
     * Eighteen text_effect_ entries. Seventeen share their stem with a numbered run in this class,
     * from boom_with_color to wiggle. Each is a single separate id; nothing here links it to the
     * numbered ids with the same stem.
     */
    public static final int text_effect_boom_with_color = R.drawable.text_effect_boom_with_color;

    public static final int text_effect_border_chase = R.drawable.text_effect_border_chase;

    public static final int text_effect_butterfly = R.drawable.text_effect_butterfly;

    public static final int text_effect_fall = R.drawable.text_effect_fall;

    public static final int text_effect_filter_pop = R.drawable.text_effect_filter_pop;

    public static final int text_effect_flash = R.drawable.text_effect_flash;

    public static final int text_effect_glowing = R.drawable.text_effect_glowing;

    public static final int text_effect_heart_rush = R.drawable.text_effect_heart_rush;

    public static final int text_effect_hyper_color = R.drawable.text_effect_hyper_color;

    public static final int text_effect_jump = R.drawable.text_effect_jump;

    public static final int text_effect_neon_flash = R.drawable.text_effect_neon_flash;

    /**
     * text_effect_normal is the one text_effect_ name with no numbered run of the same stem.
     */
    public static final int text_effect_normal = R.drawable.text_effect_normal;

    public static final int text_effect_random = R.drawable.text_effect_random;

    public static final int text_effect_rolling = R.drawable.text_effect_rolling;

    public static final int text_effect_shadow = R.drawable.text_effect_shadow;

    public static final int text_effect_shake = R.drawable.text_effect_shake;

    public static final int text_effect_swing = R.drawable.text_effect_swing;

    public static final int text_effect_wiggle = R.drawable.text_effect_wiggle;

    /**
     * tips_network, toast_bg and the dark and light tooltip frames are plain single ids.
     */
    public static final int tips_network = R.drawable.tips_network;

    public static final int toast_bg = R.drawable.toast_bg;

    public static final int tooltip_frame_dark = R.drawable.tooltip_frame_dark;

    public static final int tooltip_frame_light = R.drawable.tooltip_frame_light;

    /**
     * Six upsdk_ entries, including a cancel background with normal and pressed forms spelled
     * upsdk_cancel_normal and upsdk_cancel_pressed_bg.
     */
    public static final int upsdk_btn_emphasis_normal_layer = R.drawable.upsdk_btn_emphasis_normal_layer;

    public static final int upsdk_cancel_bg = R.drawable.upsdk_cancel_bg;

    public static final int upsdk_cancel_normal = R.drawable.upsdk_cancel_normal;

    public static final int upsdk_cancel_pressed_bg = R.drawable.upsdk_cancel_pressed_bg;

    public static final int upsdk_third_download_bg = R.drawable.upsdk_third_download_bg;

    public static final int upsdk_update_all_button = R.drawable.upsdk_update_all_button;

    /**
     * Four video_ backgrounds, each a single id.
     */
    public static final int video_bottom_bg = R.drawable.video_bottom_bg;

    public static final int video_line_bg = R.drawable.video_line_bg;

    public static final int video_list_check_bg = R.drawable.video_list_check_bg;

    public static final int video_preview_top_background = R.drawable.video_preview_top_background;

    /**
     * water_mark_bg and water_mark_check_bg use an underscore between water and mark, while
     * watermark_default_main and watermark_default_sample do not. Search for both spellings when
     * looking for these.
     */
    public static final int water_mark_bg = R.drawable.water_mark_bg;

    public static final int water_mark_check_bg = R.drawable.water_mark_check_bg;

    public static final int watermark_default_main = R.drawable.watermark_default_main;

    public static final int watermark_default_sample = R.drawable.watermark_default_sample;

    /**
     * The trailing 4 in white_round_corner_4 is part of the resource name and is kept as is.
     */
    public static final int white_round_corner_4 = R.drawable.white_round_corner_4;

    /**
     * Eighteen wiggle_ ids, 01 to 18, the last numbered run, matched by text_effect_wiggle.
     * Appending a new drawable anywhere means one more line like these.
     */
    public static final int wiggle_01 = R.drawable.wiggle_01;

    public static final int wiggle_02 = R.drawable.wiggle_02;

    public static final int wiggle_03 = R.drawable.wiggle_03;

    public static final int wiggle_04 = R.drawable.wiggle_04;

    public static final int wiggle_05 = R.drawable.wiggle_05;

    public static final int wiggle_06 = R.drawable.wiggle_06;

    public static final int wiggle_07 = R.drawable.wiggle_07;

    public static final int wiggle_08 = R.drawable.wiggle_08;

    public static final int wiggle_09 = R.drawable.wiggle_09;

    public static final int wiggle_10 = R.drawable.wiggle_10;

    public static final int wiggle_11 = R.drawable.wiggle_11;

    public static final int wiggle_12 = R.drawable.wiggle_12;

    public static final int wiggle_13 = R.drawable.wiggle_13;

    public static final int wiggle_14 = R.drawable.wiggle_14;

    public static final int wiggle_15 = R.drawable.wiggle_15;

    public static final int wiggle_16 = R.drawable.wiggle_16;

    public static final int wiggle_17 = R.drawable.wiggle_17;

    public static final int wiggle_18 = R.drawable.wiggle_18;
}
