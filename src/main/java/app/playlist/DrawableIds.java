/*
 * Holds a flat table of public static final int fields, each pairing one identifier with one fixed
 * number, and nothing else: there are no methods, no instance state and no order of calls to
 * respect. Callers read a field by name and pass the number on. Every initializer is an int
 * literal, so the Java compiler copies the value into each class that reads it, and a changed
 * number takes effect there only after that class is recompiled as well. Read top to bottom, each
 * value is larger than the one before it, so no two fields share a number. Many names form
 * numbered runs whose values sit one apart, while other neighbours are separated by numbers that
 * no field here holds.
 */
package app.playlist;

/**
 * Final and made only of static constants, so code reaches every value as DrawableIds.name and
 * never needs an instance. Because every field is a constant variable with a distinct value,
 * several of them can serve together as case labels in one switch without a duplicate-label error.
 */
public final class DrawableIds {
    /**
     * The abc_ run takes every number from 2131230742 here through 2131230825 at abc_vector_test
     * with no gap. For example, abc_ab_share_pack_mtrl_alpha + 3 gives 2131230745, the value of
     * abc_btn_check_material. Arithmetic like that stays correct only while no field inside the
     * run is inserted, removed or renumbered.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230742;
    public static final int abc_action_bar_item_background_material = 2131230743;
    public static final int abc_btn_borderless_material = 2131230744;
    public static final int abc_btn_check_material = 2131230745;
    /**
     * The _000 and _015 endings belong to the names only: the two values, 2131230746 and
     * 2131230747, are one apart. The value of a field cannot be derived from the digits in its
     * name.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230746;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230747;
    public static final int abc_btn_colored_material = 2131230748;
    public static final int abc_btn_default_mtrl_shape = 2131230749;
    public static final int abc_btn_radio_material = 2131230750;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230751;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230752;
    /**
     * Here too the name endings _00001 and _00012 have no numeric link to the values, which are
     * the consecutive 2131230753 and 2131230754.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230753;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230754;
    public static final int abc_cab_background_internal_bg = 2131230755;
    public static final int abc_cab_background_top_material = 2131230756;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230757;
    public static final int abc_control_background_material = 2131230758;
    public static final int abc_dialog_material_background = 2131230759;
    public static final int abc_edit_text_material = 2131230760;
    public static final int abc_ic_ab_back_material = 2131230761;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230762;
    public static final int abc_ic_clear_material = 2131230763;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230764;
    public static final int abc_ic_go_search_api_material = 2131230765;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230766;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230767;
    public static final int abc_ic_menu_overflow_material = 2131230768;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230769;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230770;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230771;
    public static final int abc_ic_search_api_material = 2131230772;
    public static final int abc_ic_star_black_16dp = 2131230773;
    public static final int abc_ic_star_black_36dp = 2131230774;
    public static final int abc_ic_star_black_48dp = 2131230775;
    public static final int abc_ic_star_half_black_16dp = 2131230776;
    public static final int abc_ic_star_half_black_36dp = 2131230777;
    public static final int abc_ic_star_half_black_48dp = 2131230778;
    public static final int abc_ic_voice_search_api_material = 2131230779;
    public static final int abc_item_background_holo_dark = 2131230780;
    public static final int abc_item_background_holo_light = 2131230781;
    public static final int abc_list_divider_material = 2131230782;
    public static final int abc_list_divider_mtrl_alpha = 2131230783;
    public static final int abc_list_focused_holo = 2131230784;
    public static final int abc_list_longpressed_holo = 2131230785;
    public static final int abc_list_pressed_holo_dark = 2131230786;
    public static final int abc_list_pressed_holo_light = 2131230787;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230788;
    public static final int abc_list_selector_background_transition_holo_light = 2131230789;
    public static final int abc_list_selector_disabled_holo_dark = 2131230790;
    public static final int abc_list_selector_disabled_holo_light = 2131230791;
    public static final int abc_list_selector_holo_dark = 2131230792;
    public static final int abc_list_selector_holo_light = 2131230793;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230794;
    public static final int abc_popup_background_mtrl_mult = 2131230795;
    public static final int abc_ratingbar_indicator_material = 2131230796;
    public static final int abc_ratingbar_material = 2131230797;
    public static final int abc_ratingbar_small_material = 2131230798;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230799;
    /**
     * The _000 and _005 endings again say nothing about the values, which are one apart at
     * 2131230800 and 2131230801.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230800;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230801;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230802;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230803;
    public static final int abc_seekbar_thumb_material = 2131230804;
    public static final int abc_seekbar_tick_mark_material = 2131230805;
    public static final int abc_seekbar_track_material = 2131230806;
    public static final int abc_spinner_mtrl_am_alpha = 2131230807;
    public static final int abc_spinner_textfield_background_material = 2131230808;
    public static final int abc_switch_thumb_material = 2131230809;
    public static final int abc_switch_track_mtrl_alpha = 2131230810;
    public static final int abc_tab_indicator_material = 2131230811;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230812;
    public static final int abc_text_cursor_material = 2131230813;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230814;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230815;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230816;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230817;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230818;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230819;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230820;
    public static final int abc_textfield_default_mtrl_alpha = 2131230821;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230822;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230823;
    public static final int abc_textfield_search_material = 2131230824;
    /**
     * This is the last field of the unbroken abc_ run. Code that walks the run by adding one must
     * stop at this value, because the next field does not continue the sequence.
     */
    public static final int abc_vector_test = 2131230825;
    /**
     * No field holds 2131230826, which lies between abc_vector_test's 2131230825 and this field's
     * 2131230827. A loop that steps by one from the first abc_ value would therefore produce a
     * number with no name in this class. The four ad_ fields that start here are consecutive, from
     * 2131230827 to 2131230830.
     */
    public static final int ad_explore_icon_bg = 2131230827;
    public static final int ad_explore_item_bg = 2131230828;
    public static final int ad_icon_bg = 2131230829;
    public static final int ad_item_bg = 2131230830;
    public static final int ai_close = 2131230831;
    /**
     * ai_close is 2131230831 and album_feature is 2131230833, so 2131230832 belongs to no field.
     * album_lock follows directly at 2131230834.
     */
    public static final int album_feature = 2131230833;
    public static final int album_lock = 2131230834;
    /**
     * Five numbers, 2131230835 through 2131230839, lie between album_lock and app_icon and are
     * held by no field here. The next block from app_icon to bg_mask runs without a break from
     * 2131230840 to 2131230853.
     */
    public static final int app_icon = 2131230840;
    public static final int avd_hide_password = 2131230841;
    public static final int avd_show_password = 2131230842;
    public static final int back_button = 2131230843;
    public static final int background_button12 = 2131230844;
    public static final int background_button12_normal = 2131230845;
    public static final int background_edit_function = 2131230846;
    public static final int background_list_selector = 2131230847;
    public static final int bg_big_toast = 2131230848;
    public static final int bg_bottom_dialog = 2131230849;
    public static final int bg_btn_contract = 2131230850;
    public static final int bg_debug_info = 2131230851;
    public static final int bg_debug_info_progress_bar = 2131230852;
    public static final int bg_mask = 2131230853;
    /**
     * bg_mask ends at 2131230853 and this field is 2131230855, so there is a one-number gap. From
     * here the values are consecutive again up to black_indicator at 2131230863.
     */
    public static final int bg_rate_button_shadow = 2131230855;
    public static final int bg_rectangle_round_btn_of_debug_info = 2131230856;
    public static final int bg_round_btn_cancel = 2131230857;
    public static final int bg_search_box = 2131230858;
    public static final int bg_selected_round = 2131230859;
    public static final int bg_toggle_btn_of_debug_info = 2131230860;
    public static final int bg_video_venerating_mask = 2131230861;
    public static final int bg_zao_dialog = 2131230862;
    public static final int black_indicator = 2131230863;
    /**
     * The twenty boom_with_color_ fields are consecutive, from 2131230865 to 2131230884, so field
     * _n equals boom_with_color_01 + (n - 1). For example, _12 is 2131230865 + 11 = 2131230876,
     * which matches its declaration. The value 2131230864, just before this run, belongs to no
     * field.
     */
    public static final int boom_with_color_01 = 2131230865;
    public static final int boom_with_color_02 = 2131230866;
    public static final int boom_with_color_03 = 2131230867;
    public static final int boom_with_color_04 = 2131230868;
    public static final int boom_with_color_05 = 2131230869;
    public static final int boom_with_color_06 = 2131230870;
    public static final int boom_with_color_07 = 2131230871;
    public static final int boom_with_color_08 = 2131230872;
    public static final int boom_with_color_09 = 2131230873;
    public static final int boom_with_color_10 = 2131230874;
    public static final int boom_with_color_11 = 2131230875;
    public static final int boom_with_color_12 = 2131230876;
    public static final int boom_with_color_13 = 2131230877;
    public static final int boom_with_color_14 = 2131230878;
    public static final int boom_with_color_15 = 2131230879;
    public static final int boom_with_color_16 = 2131230880;
    public static final int boom_with_color_17 = 2131230881;
    public static final int boom_with_color_18 = 2131230882;
    public static final int boom_with_color_19 = 2131230883;
    public static final int boom_with_color_20 = 2131230884;
    /**
     * border_chase_01 is 2131230885, exactly boom_with_color_20 + 1, and the run continues one
     * apart up to _13 at 2131230897. Because two runs touch with no gap between them, code that
     * iterates one family must bound the loop by that family's own last field. Otherwise it runs
     * on into the next family without any change in the step.
     */
    public static final int border_chase_01 = 2131230885;
    public static final int border_chase_02 = 2131230886;
    public static final int border_chase_03 = 2131230887;
    public static final int border_chase_04 = 2131230888;
    public static final int border_chase_05 = 2131230889;
    public static final int border_chase_06 = 2131230890;
    public static final int border_chase_07 = 2131230891;
    public static final int border_chase_08 = 2131230892;
    public static final int border_chase_09 = 2131230893;
    public static final int border_chase_10 = 2131230894;
    public static final int border_chase_11 = 2131230895;
    public static final int border_chase_12 = 2131230896;
    public static final int border_chase_13 = 2131230897;
    /**
     * The thirteen butterfly_ fields hold 2131230899 through 2131230911. The number 2131230898
     * between border_chase_13 and this field belongs to no field, so the two families cannot be
     * walked as one block.
     */
    public static final int butterfly_01 = 2131230899;
    public static final int butterfly_02 = 2131230900;
    public static final int butterfly_03 = 2131230901;
    public static final int butterfly_04 = 2131230902;
    public static final int butterfly_05 = 2131230903;
    public static final int butterfly_06 = 2131230904;
    public static final int butterfly_07 = 2131230905;
    public static final int butterfly_08 = 2131230906;
    public static final int butterfly_09 = 2131230907;
    public static final int butterfly_10 = 2131230908;
    public static final int butterfly_11 = 2131230909;
    public static final int butterfly_12 = 2131230910;
    public static final int butterfly_13 = 2131230911;
    /**
     * Four numbers, 2131230912 to 2131230915, separate butterfly_13 from this field. Another
     * number, 2131230917, separates this field from the next.
     */
    public static final int choose_export_size_dialog_bg = 2131230916;
    /**
     * The com_facebook_ prefix covers 23 fields with consecutive values, from 2131230918 here to
     * 2131230940 at com_facebook_tooltip_blue_xout. Some of these declarations are split across
     * two source lines.
     */
    public static final int com_facebook_auth_dialog_background = 2131230918;
    public static final int com_facebook_auth_dialog_cancel_background = 2131230919;
    public static final int com_facebook_auth_dialog_header_background = 2131230920;
    public static final int com_facebook_button_background = 2131230921;
    public static final int com_facebook_button_icon = 2131230922;
    public static final int com_facebook_button_like_background = 2131230923;
    public static final int com_facebook_button_like_icon_selected = 2131230924;
    public static final int com_facebook_button_send_background = 2131230925;
    public static final int com_facebook_button_send_icon_blue = 2131230926;
    public static final int com_facebook_button_send_icon_white = 2131230927;
    public static final int com_facebook_close = 2131230928;
    public static final int com_facebook_favicon_blue = 2131230929;
    public static final int com_facebook_profile_picture_blank_portrait = 2131230930;
    public static final int com_facebook_profile_picture_blank_square = 2131230931;
    public static final int com_facebook_send_button_icon = 2131230932;
    public static final int com_facebook_tooltip_black_background = 2131230933;
    public static final int com_facebook_tooltip_black_bottomnub = 2131230934;
    public static final int com_facebook_tooltip_black_topnub = 2131230935;
    public static final int com_facebook_tooltip_black_xout = 2131230936;
    /**
     * The declaration is wrapped onto the following line, but the literal 2131230937 still belongs
     * to this field. That value is com_facebook_tooltip_black_xout + 1, so the run is unbroken.
     */
    public static final int com_facebook_tooltip_blue_background =
            2131230937;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131230938;
    public static final int com_facebook_tooltip_blue_topnub = 2131230939;
    public static final int com_facebook_tooltip_blue_xout = 2131230940;
    /**
     * common_circle_bg at 2131230941 continues directly after the last com_facebook_ value,
     * 2131230940.
     */
    public static final int common_circle_bg = 2131230941;
    public static final int common_full_open_on_phone = 2131230942;
    /**
     * The common_google_signin_btn_ fields take 18 consecutive numbers, 2131230943 to 2131230960.
     * They form two blocks of nine, one for icon_ and one for text_, with the same order of
     * endings inside each block. The matching field in the text_ block is therefore always 9
     * higher: text_dark 2131230952 − icon_dark 2131230943 = 9.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230943;
    public static final int common_google_signin_btn_icon_dark_focused =
            2131230944;
    public static final int common_google_signin_btn_icon_dark_normal =
            2131230945;
    public static final int common_google_signin_btn_icon_dark_normal_background =
            2131230946;
    public static final int common_google_signin_btn_icon_disabled = 2131230947;
    public static final int common_google_signin_btn_icon_light = 2131230948;
    public static final int common_google_signin_btn_icon_light_focused =
            2131230949;
    public static final int common_google_signin_btn_icon_light_normal =
            2131230950;
    public static final int common_google_signin_btn_icon_light_normal_background =
            2131230951;
    /**
     * The text_ block starts here and repeats the nine-field pattern of the icon_ block, from
     * _dark through _light_normal_background at 2131230960.
     */
    public static final int common_google_signin_btn_text_dark = 2131230952;
    public static final int common_google_signin_btn_text_dark_focused =
            2131230953;
    public static final int common_google_signin_btn_text_dark_normal =
            2131230954;
    public static final int common_google_signin_btn_text_dark_normal_background =
            2131230955;
    public static final int common_google_signin_btn_text_disabled = 2131230956;
    public static final int common_google_signin_btn_text_light = 2131230957;
    public static final int common_google_signin_btn_text_light_focused =
            2131230958;
    public static final int common_google_signin_btn_text_light_normal =
            2131230959;
    public static final int common_google_signin_btn_text_light_normal_background =
            2131230960;
    /**
     * compat_button_bg and compat_ic_close_normal hold 2131230961 and 2131230962. crop_music_wave
     * then jumps to 2131230964, leaving 2131230963 held by no field.
     */
    public static final int compat_button_bg = 2131230961;
    public static final int compat_ic_close_normal = 2131230962;
    public static final int crop_music_wave = 2131230964;
    /**
     * From here through edit_preview_progressbar the values run without a break, from 2131230965
     * to 2131230983.
     */
    public static final int default_loadmore_loading = 2131230965;
    public static final int design_bottom_navigation_item_background = 2131230966;
    public static final int design_fab_background = 2131230967;
    public static final int design_ic_visibility = 2131230968;
    public static final int design_ic_visibility_off = 2131230969;
    public static final int design_loading = 2131230970;
    public static final int design_password_eye = 2131230971;
    public static final int design_snackbar_background = 2131230972;
    public static final int dialog_bottom_menu_bg_dark = 2131230973;
    public static final int dialog_bottom_menu_bg_light = 2131230974;
    public static final int dialog_export_quality_bg = 2131230975;
    public static final int dialog_left_text_bg = 2131230976;
    public static final int dialog_left_text_blue_bg = 2131230977;
    public static final int dialog_right_text_bg = 2131230978;
    public static final int diary_album_edit = 2131230979;
    public static final int edit_bottom_bg = 2131230980;
    public static final int edit_cursor = 2131230981;
    public static final int edit_function_selector = 2131230982;
    public static final int edit_preview_progressbar = 2131230983;
    /**
     * Six numbers, 2131230984 to 2131230989, lie between edit_preview_progressbar and this field,
     * and none of them is used by a field here.
     */
    public static final int facebook_login = 2131230990;
    /**
     * The nine fall_ fields are 2131230991 to 2131230999. Their two-digit suffixes stop at 09, and
     * the very next value, 2131231000, already belongs to favorite_checked.
     */
    public static final int fall_01 = 2131230991;
    public static final int fall_02 = 2131230992;
    public static final int fall_03 = 2131230993;
    public static final int fall_04 = 2131230994;
    public static final int fall_05 = 2131230995;
    public static final int fall_06 = 2131230996;
    public static final int fall_07 = 2131230997;
    public static final int fall_08 = 2131230998;
    public static final int fall_09 = 2131230999;
    /**
     * The checked and unchecked fields sit one apart, at 2131231000 and 2131231001, with checked
     * first.
     */
    public static final int favorite_checked = 2131231000;
    public static final int favorite_unchecked = 2131231001;
    public static final int feature_me_remind_bg = 2131231002;
    /**
     * The eighteen filter_pop_ fields hold 2131231003 to 2131231020 in step with their suffixes:
     * _n = 2131231002 + n, so _18 gives 2131231020.
     */
    public static final int filter_pop_01 = 2131231003;
    public static final int filter_pop_02 = 2131231004;
    public static final int filter_pop_03 = 2131231005;
    public static final int filter_pop_04 = 2131231006;
    public static final int filter_pop_05 = 2131231007;
    public static final int filter_pop_06 = 2131231008;
    public static final int filter_pop_07 = 2131231009;
    public static final int filter_pop_08 = 2131231010;
    public static final int filter_pop_09 = 2131231011;
    public static final int filter_pop_10 = 2131231012;
    public static final int filter_pop_11 = 2131231013;
    public static final int filter_pop_12 = 2131231014;
    public static final int filter_pop_13 = 2131231015;
    public static final int filter_pop_14 = 2131231016;
    public static final int filter_pop_15 = 2131231017;
    public static final int filter_pop_16 = 2131231018;
    public static final int filter_pop_17 = 2131231019;
    public static final int filter_pop_18 = 2131231020;
    /**
     * This is the widest break in the table. 254 numbers, 2131231021 through 2131231274, lie
     * between filter_pop_18 and flash_01 and no field holds any of them. The thirteen flash_
     * fields then run from 2131231275 to 2131231287.
     */
    public static final int flash_01 = 2131231275;
    public static final int flash_02 = 2131231276;
    public static final int flash_03 = 2131231277;
    public static final int flash_04 = 2131231278;
    public static final int flash_05 = 2131231279;
    public static final int flash_06 = 2131231280;
    public static final int flash_07 = 2131231281;
    public static final int flash_08 = 2131231282;
    public static final int flash_09 = 2131231283;
    public static final int flash_10 = 2131231284;
    public static final int flash_11 = 2131231285;
    public static final int flash_12 = 2131231286;
    public static final int flash_13 = 2131231287;
    /**
     * glowing_01 is flash_13 + 1, so the two runs touch. The ten glowing_ values end at
     * 2131231297.
     */
    public static final int glowing_01 = 2131231288;
    public static final int glowing_02 = 2131231289;
    public static final int glowing_03 = 2131231290;
    public static final int glowing_04 = 2131231291;
    public static final int glowing_05 = 2131231292;
    public static final int glowing_06 = 2131231293;
    public static final int glowing_07 = 2131231294;
    public static final int glowing_08 = 2131231295;
    public static final int glowing_09 = 2131231296;
    public static final int glowing_10 = 2131231297;
    /**
     * google_login and the two googleg_ fields continue the sequence at 2131231298 to 2131231300.
     */
    public static final int google_login = 2131231298;
    public static final int googleg_disabled_color_18 = 2131231299;
    public static final int googleg_standard_color_18 = 2131231300;
    /**
     * The twelve heart_rush_ fields run from 2131231301 to 2131231312, directly after
     * googleg_standard_color_18.
     */
    public static final int heart_rush_01 = 2131231301;
    public static final int heart_rush_02 = 2131231302;
    public static final int heart_rush_03 = 2131231303;
    public static final int heart_rush_04 = 2131231304;
    public static final int heart_rush_05 = 2131231305;
    public static final int heart_rush_06 = 2131231306;
    public static final int heart_rush_07 = 2131231307;
    public static final int heart_rush_08 = 2131231308;
    public static final int heart_rush_09 = 2131231309;
    public static final int heart_rush_10 = 2131231310;
    public static final int heart_rush_11 = 2131231311;
    public static final int heart_rush_12 = 2131231312;
    /**
     * Fourteen numbers, 2131231313 to 2131231326, lie between heart_rush_12 and hot_badge_bg and
     * are held by no field. hot_badge_bg_2 follows at 2131231328.
     */
    public static final int hot_badge_bg = 2131231327;
    public static final int hot_badge_bg_2 = 2131231328;
    /**
     * The sixteen hyper_color_ fields are consecutive, from 2131231329 to 2131231344, so _n =
     * 2131231328 + n.
     */
    public static final int hyper_color_01 = 2131231329;
    public static final int hyper_color_02 = 2131231330;
    public static final int hyper_color_03 = 2131231331;
    public static final int hyper_color_04 = 2131231332;
    public static final int hyper_color_05 = 2131231333;
    public static final int hyper_color_06 = 2131231334;
    public static final int hyper_color_07 = 2131231335;
    public static final int hyper_color_08 = 2131231336;
    public static final int hyper_color_09 = 2131231337;
    public static final int hyper_color_10 = 2131231338;
    public static final int hyper_color_11 = 2131231339;
    public static final int hyper_color_12 = 2131231340;
    public static final int hyper_color_13 = 2131231341;
    public static final int hyper_color_14 = 2131231342;
    public static final int hyper_color_15 = 2131231343;
    public static final int hyper_color_16 = 2131231344;
    /**
     * The ic_ prefix covers the values from here, 2131231345, to ic_words_random at 2131231682.
     * That stretch is broken by many unheld numbers, so no single formula gives an ic_ value from
     * its position.
     */
    public static final int ic_ad_choice = 2131231345;
    public static final int ic_ad_crown = 2131231346;
    public static final int ic_ad_vip = 2131231347;
    public static final int ic_ai_click_guide = 2131231348;
    public static final int ic_album_media_placeholder = 2131231349;
    public static final int ic_arrow_down = 2131231350;
    public static final int ic_arrow_down_solid = 2131231351;
    public static final int ic_arrow_normal = 2131231352;
    public static final int ic_arrow_right = 2131231353;
    public static final int ic_arrow_right_setting = 2131231354;
    public static final int ic_arrow_right_tip = 2131231355;
    public static final int ic_arrow_up = 2131231356;
    public static final int ic_arrow_up_nor = 2131231357;
    public static final int ic_arrow_up_nor_intel = 2131231358;
    public static final int ic_arrow_up_solid = 2131231359;
    /**
     * ic_arrow_up_solid is 2131231359 and this field is 2131231366, so six numbers in between
     * belong to no field.
     */
    public static final int ic_auto_select_album = 2131231366;
    public static final int ic_avatar_default_profile_video = 2131231367;
    public static final int ic_back = 2131231368;
    public static final int ic_back_black = 2131231369;
    public static final int ic_back_black_normal = 2131231370;
    /**
     * The white pair 2131231374 and 2131231375 mirrors the black pair 2131231369 and 2131231370:
     * in each pair the plain name comes first and _normal is one higher. The three numbers between
     * the pairs are unheld.
     */
    public static final int ic_back_white = 2131231374;
    public static final int ic_back_white_normal = 2131231375;
    /**
     * Two numbers, 2131231376 and 2131231377, separate ic_back_white_normal from this field, and
     * two more separate this field from ic_bottom_menu_bg at 2131231381.
     */
    public static final int ic_block_social = 2131231378;
    public static final int ic_bottom_menu_bg = 2131231381;
    public static final int ic_camera_album = 2131231382;
    public static final int ic_camera_gallery = 2131231385;
    public static final int ic_camera_normal = 2131231386;
    public static final int ic_camera_template = 2131231387;
    public static final int ic_chat_normal = 2131231391;
    /**
     * The selected and un_selected check box fields are one apart, at 2131231392 and 2131231393.
     */
    public static final int ic_check_box_selected_normal = 2131231392;
    public static final int ic_check_box_un_selected_normal = 2131231393;
    public static final int ic_clip_no_music_normal = 2131231394;
    public static final int ic_close_btn_normal = 2131231395;
    public static final int ic_close_dialog_normal = 2131231396;
    public static final int ic_close_normal = 2131231397;
    public static final int ic_close_pendant = 2131231398;
    public static final int ic_close_white_normal = 2131231399;
    public static final int ic_comment_edit = 2131231400;
    public static final int ic_common_btn_background = 2131231401;
    /**
     * The background fields step one apart through 2131231401 to 2131231403. The bg pair that
     * follows continues directly at 2131231404 and 2131231405, with _normal before _press in both
     * pairs.
     */
    public static final int ic_common_btn_background_normal = 2131231402;
    public static final int ic_common_btn_background_press = 2131231403;
    public static final int ic_common_btn_bg_normal = 2131231404;
    public static final int ic_common_btn_bg_press = 2131231405;
    public static final int ic_confirm_black_normal = 2131231406;
    public static final int ic_confirm_normal = 2131231407;
    public static final int ic_copylink_share_normal = 2131231408;
    public static final int ic_default_avatar = 2131231409;
    public static final int ic_delete_normal = 2131231410;
    public static final int ic_delete_quote_record_normal = 2131231411;
    /**
     * ic_delete_quote_record_normal is 2131231411 and this field is 2131231413, so 2131231412 is
     * held by no field.
     */
    public static final int ic_delete_video_detail_normal = 2131231413;
    public static final int ic_design_loading = 2131231414;
    public static final int ic_discover_new_friend_normal = 2131231416;
    public static final int ic_download_normal = 2131231417;
    public static final int ic_download_title_bar_normal = 2131231418;
    public static final int ic_download_video_detail_bottom_normal = 2131231419;
    public static final int ic_download_video_detail_normal = 2131231420;
    /**
     * A one-number gap at 2131231421 precedes this field. After it the values run without a break
     * up to ic_feature_me_bg_normal at 2131231458.
     */
    public static final int ic_dynamic_photo_gallery = 2131231422;
    public static final int ic_dynamic_photo_template = 2131231423;
    public static final int ic_edit = 2131231424;
    public static final int ic_edit_btn_beats_no = 2131231425;
    public static final int ic_edit_clip_have_music_normal = 2131231426;
    public static final int ic_edit_clip_no_music_enable = 2131231427;
    public static final int ic_edit_clip_no_music_normal = 2131231428;
    public static final int ic_edit_effect_entry = 2131231429;
    public static final int ic_edit_effect_normal = 2131231430;
    public static final int ic_edit_function_bg_normal = 2131231431;
    public static final int ic_edit_image_bg = 2131231432;
    public static final int ic_edit_music_entry = 2131231433;
    public static final int ic_edit_normal = 2131231434;
    public static final int ic_edit_text_bg = 2131231435;
    public static final int ic_edit_text_entry = 2131231436;
    public static final int ic_edit_text_template_normal = 2131231437;
    public static final int ic_empty_music = 2131231438;
    public static final int ic_explore_home_normal = 2131231440;
    public static final int ic_explore_normal = 2131231441;
    public static final int ic_export_share_normal = 2131231442;
    public static final int ic_export_share_press = 2131231443;
    public static final int ic_face_check_success = 2131231444;
    public static final int ic_favorite_delete_normal = 2131231445;
    /**
     * The favorite fields come in _normal and _selected pairs, with _selected always one higher.
     * For example, ic_favorite_music_normal is 2131231450 and ic_favorite_music_selected is
     * 2131231451.
     */
    public static final int ic_favorite_gallery_intel_normal = 2131231446;
    public static final int ic_favorite_gallery_intel_selected = 2131231447;
    public static final int ic_favorite_gallery_normal = 2131231448;
    public static final int ic_favorite_gallery_selected = 2131231449;
    public static final int ic_favorite_music_normal = 2131231450;
    public static final int ic_favorite_music_selected = 2131231451;
    public static final int ic_favorite_template_black_normal = 2131231452;
    public static final int ic_favorite_template_black_selected = 2131231453;
    public static final int ic_favorite_template_white_normal = 2131231454;
    public static final int ic_favorite_template_white_selected = 2131231455;
    public static final int ic_favorite_video_detail_select = 2131231456;
    public static final int ic_feature_me = 2131231457;
    public static final int ic_feature_me_bg_normal = 2131231458;
    /**
     * Three numbers, 2131231459 to 2131231461, lie between ic_feature_me_bg_normal and this field.
     * Three more lie between this field and ic_follow_video_detail_normal at 2131231466.
     */
    public static final int ic_finger_tap = 2131231462;
    public static final int ic_follow_video_detail_normal = 2131231466;
    /**
     * The three gender fields are consecutive at 2131231470 to 2131231472, after a three-number
     * gap that follows 2131231466.
     */
    public static final int ic_gender_female = 2131231470;
    public static final int ic_gender_male = 2131231471;
    public static final int ic_gender_secret = 2131231472;
    public static final int ic_home_normal = 2131231473;
    public static final int ic_hot_badge = 2131231474;
    public static final int ic_hot_gallery = 2131231475;
    public static final int ic_im_normal = 2131231478;
    /**
     * Twelve numbers, 2131231479 to 2131231490, separate ic_im_normal at 2131231478 from this
     * field and are held by no field here.
     */
    public static final int ic_india_play_resume_normal = 2131231491;
    public static final int ic_item_delete_normal = 2131231492;
    public static final int ic_library_normal = 2131231494;
    public static final int ic_library_selected = 2131231495;
    public static final int ic_like_profile_video = 2131231496;
    public static final int ic_like_solid_normal = 2131231497;
    public static final int ic_like_solid_selected = 2131231498;
    public static final int ic_like_work_normal = 2131231499;
    /**
     * ic_like_work_normal is 2131231499 and this field is 2131231501, so there is a one-number
     * gap. After it the login and logo fields continue one apart.
     */
    public static final int ic_loading_im = 2131231501;
    public static final int ic_local_music_cover = 2131231502;
    public static final int ic_login_facebook_black = 2131231503;
    public static final int ic_login_google_black = 2131231504;
    public static final int ic_logo = 2131231505;
    public static final int ic_logo_white = 2131231506;
    public static final int ic_lyric_edit_normal = 2131231507;
    /**
     * Two numbers separate ic_lyric_edit_normal at 2131231507 from this field, and two more
     * separate this field from ic_mine_normal at 2131231513.
     */
    public static final int ic_me_normal = 2131231510;
    public static final int ic_mine_normal = 2131231513;
    public static final int ic_more_black_normal = 2131231514;
    public static final int ic_more_share_normal = 2131231515;
    public static final int ic_more_share_white_normal = 2131231516;
    public static final int ic_more_white_normal = 2131231517;
    public static final int ic_more_work_detail_normal = 2131231518;
    public static final int ic_mtrl_chip_checked_black = 2131231519;
    public static final int ic_mtrl_chip_checked_circle = 2131231520;
    public static final int ic_mtrl_chip_close_circle = 2131231521;
    /**
     * The ic_music_effect_ fields are ordered by their names read as text, so _10 through _19 come
     * before _2. Their values rise one at a time in that order, from 2131231522 to 2131231560. As
     * a result, ic_music_effect_1 + 1 is 2131231523, the value of _10, while _2 is 2131231533. No
     * field exists for the suffixes 20 to 24, 29, 37, 40, 46 or 47, so code that builds a name
     * from a number must allow for those.
     */
    public static final int ic_music_effect_1 = 2131231522;
    public static final int ic_music_effect_10 = 2131231523;
    public static final int ic_music_effect_11 = 2131231524;
    public static final int ic_music_effect_12 = 2131231525;
    public static final int ic_music_effect_13 = 2131231526;
    public static final int ic_music_effect_14 = 2131231527;
    public static final int ic_music_effect_15 = 2131231528;
    public static final int ic_music_effect_16 = 2131231529;
    public static final int ic_music_effect_17 = 2131231530;
    public static final int ic_music_effect_18 = 2131231531;
    public static final int ic_music_effect_19 = 2131231532;
    /**
     * ic_music_effect_2 sits after _19 because of the text ordering. Its value, 2131231533, is
     * eleven above _1, not one.
     */
    public static final int ic_music_effect_2 = 2131231533;
    public static final int ic_music_effect_25 = 2131231534;
    public static final int ic_music_effect_26 = 2131231535;
    public static final int ic_music_effect_27 = 2131231536;
    public static final int ic_music_effect_28 = 2131231537;
    public static final int ic_music_effect_3 = 2131231538;
    public static final int ic_music_effect_30 = 2131231539;
    public static final int ic_music_effect_31 = 2131231540;
    public static final int ic_music_effect_32 = 2131231541;
    public static final int ic_music_effect_33 = 2131231542;
    public static final int ic_music_effect_34 = 2131231543;
    public static final int ic_music_effect_35 = 2131231544;
    public static final int ic_music_effect_36 = 2131231545;
    public static final int ic_music_effect_38 = 2131231546;
    public static final int ic_music_effect_39 = 2131231547;
    public static final int ic_music_effect_4 = 2131231548;
    public static final int ic_music_effect_41 = 2131231549;
    public static final int ic_music_effect_42 = 2131231550;
    public static final int ic_music_effect_43 = 2131231551;
    public static final int ic_music_effect_44 = 2131231552;
    public static final int ic_music_effect_45 = 2131231553;
    public static final int ic_music_effect_48 = 2131231554;
    public static final int ic_music_effect_49 = 2131231555;
    public static final int ic_music_effect_5 = 2131231556;
    public static final int ic_music_effect_6 = 2131231557;
    public static final int ic_music_effect_7 = 2131231558;
    public static final int ic_music_effect_8 = 2131231559;
    public static final int ic_music_effect_9 = 2131231560;
    /**
     * These two fields continue directly after ic_music_effect_9 at 2131231560. The next one,
     * ic_nav_friend_normal, skips 2131231563.
     */
    public static final int ic_music_library_edit_normal = 2131231561;
    public static final int ic_music_lyric_bg_normal = 2131231562;
    public static final int ic_nav_friend_normal = 2131231564;
    public static final int ic_network_error = 2131231565;
    /**
     * ic_network_error is 2131231565 and this field is 2131231567, a one-number gap. The three
     * notice fields that follow are consecutive.
     */
    public static final int ic_none_edit_normal = 2131231567;
    public static final int ic_notice_black_normal = 2131231568;
    public static final int ic_notice_normal = 2131231569;
    public static final int ic_notice_white_normal = 2131231570;
    /**
     * 2131231571 belongs to no field. From this field the values run without a break up to
     * ic_pelretia_notification_click_arrow_gray at 2131231619.
     */
    public static final int ic_photo_auto_select_background = 2131231572;
    public static final int ic_photo_clip_normal = 2131231573;
    public static final int ic_play_edit_normal = 2131231574;
    public static final int ic_play_resume = 2131231575;
    public static final int ic_pop_down_black_normal = 2131231576;
    public static final int ic_private_normal = 2131231577;
    public static final int ic_product_common_btn_bg_normal = 2131231578;
    public static final int ic_profile_new = 2131231579;
    public static final int ic_progress_normal = 2131231580;
    public static final int ic_public_video_normal = 2131231581;
    public static final int ic_public_video_write_normal = 2131231582;
    public static final int ic_quality_select_check_box = 2131231583;
    /**
     * The four quote_btn fields are consecutive, 2131231584 to 2131231587, with pause before play
     * and record_ed before record_nor.
     */
    public static final int ic_quote_btn_pause_nor = 2131231584;
    public static final int ic_quote_btn_play_nor = 2131231585;
    public static final int ic_quote_btn_record_ed = 2131231586;
    public static final int ic_quote_btn_record_nor = 2131231587;
    public static final int ic_random_edit_normal = 2131231588;
    public static final int ic_rate_finger = 2131231589;
    public static final int ic_rate_finger_click_bg = 2131231590;
    /**
     * The star fields are one apart, with _normal at 2131231591 and _selected at 2131231592.
     */
    public static final int ic_rating_star_normal = 2131231591;
    public static final int ic_rating_star_selected = 2131231592;
    public static final int ic_record_big_normal = 2131231593;
    public static final int ic_red_dot = 2131231594;
    public static final int ic_red_dot_with_border = 2131231595;
    public static final int ic_report_normal = 2131231596;
    public static final int ic_save_white_bold = 2131231597;
    /**
     * The ten ic_scene_ fields take 2131231598 to 2131231607 in name order. _default therefore
     * falls between _building and _food at 2131231601, and its value cannot be found by a rule
     * based on its meaning.
     */
    public static final int ic_scene_animal = 2131231598;
    public static final int ic_scene_baby = 2131231599;
    public static final int ic_scene_building = 2131231600;
    public static final int ic_scene_default = 2131231601;
    public static final int ic_scene_food = 2131231602;
    public static final int ic_scene_group_photo = 2131231603;
    public static final int ic_scene_man = 2131231604;
    public static final int ic_scene_room = 2131231605;
    public static final int ic_scene_scenery = 2131231606;
    public static final int ic_scene_video = 2131231607;
    public static final int ic_search_box_bg_normal = 2131231608;
    public static final int ic_search_clear_normal = 2131231609;
    public static final int ic_search_hint = 2131231610;
    public static final int ic_search_normal = 2131231611;
    public static final int ic_search_template_normal = 2131231612;
    public static final int ic_select_item_bg = 2131231613;
    public static final int ic_server_gallery = 2131231614;
    public static final int ic_server_mv_tips_arrow_down = 2131231615;
    public static final int ic_server_mv_tips_arrow_down_normal = 2131231616;
    public static final int ic_server_mv_tips_content_bg_normal = 2131231617;
    /**
     * These two fields sit between ic_server_mv_tips_content_bg_normal at 2131231617 and
     * ic_setting_black_normal at 2131231620 with no gap on either side. So inserting anything here
     * would force renumbering of its neighbours.
     */
    public static final int ic_pelretia_notification_click_arrow = 2131231618;
    public static final int ic_pelretia_notification_click_arrow_gray = 2131231619;
    public static final int ic_setting_black_normal = 2131231620;
    public static final int ic_setting_normal = 2131231621;
    public static final int ic_setting_right_arrow = 2131231622;
    public static final int ic_share_black_normal = 2131231623;
    /**
     * The share icons run one apart from 2131231623 to 2131231634. ic_social_home_normal then
     * skips 2131231635.
     */
    public static final int ic_share_facebook_normal = 2131231624;
    public static final int ic_share_instgram_normal = 2131231625;
    public static final int ic_share_more_normal = 2131231626;
    public static final int ic_share_normal = 2131231627;
    public static final int ic_share_tiktok_normal = 2131231628;
    public static final int ic_share_uvideo_normal = 2131231629;
    public static final int ic_share_vmate_normal = 2131231630;
    public static final int ic_share_vstatus_normal = 2131231631;
    public static final int ic_share_whatsapp_normal = 2131231632;
    public static final int ic_share_white_normal = 2131231633;
    public static final int ic_share_with_shadow = 2131231634;
    public static final int ic_social_home_normal = 2131231636;
    public static final int ic_tab_badge_crown = 2131231637;
    public static final int ic_tab_cover_bg = 2131231638;
    public static final int ic_template_expire_close = 2131231639;
    public static final int ic_template_expire_video = 2131231640;
    public static final int ic_template_tag_camera = 2131231641;
    public static final int ic_template_tag_server = 2131231642;
    public static final int ic_text_effect_edit_normal = 2131231643;
    public static final int ic_text_library_edit_normal = 2131231644;
    public static final int ic_text_normal = 2131231645;
    public static final int ic_tips = 2131231646;
    public static final int ic_tips_arrow_down = 2131231647;
    public static final int ic_tips_arrow_up = 2131231648;
    public static final int ic_tips_content_bg_normal = 2131231649;
    public static final int ic_titlebar_message_normal = 2131231650;
    public static final int ic_unlike_profile_video = 2131231651;
    public static final int ic_unlike_work_normal = 2131231652;
    /**
     * The upload fields are consecutive from 2131231653 to 2131231657. After them 2131231658 and
     * 2131231659 are unheld before ic_use_same_template.
     */
    public static final int ic_upload_check_box = 2131231653;
    public static final int ic_upload_check_selected_normal = 2131231654;
    public static final int ic_upload_check_un_selected_normal = 2131231655;
    public static final int ic_upload_failed_close_normal = 2131231656;
    public static final int ic_upload_failed_retry_normal = 2131231657;
    public static final int ic_use_same_template = 2131231660;
    public static final int ic_video_bg_normal = 2131231661;
    /**
     * The ic_video_detail_ fields run one apart from 2131231662 to 2131231676. _small_chat then
     * jumps to 2131231678, leaving 2131231677 unheld.
     */
    public static final int ic_video_detail_back = 2131231662;
    public static final int ic_video_detail_collection = 2131231663;
    public static final int ic_video_detail_collection_highlight = 2131231664;
    public static final int ic_video_detail_collection_nor = 2131231665;
    public static final int ic_video_detail_comment_close = 2131231666;
    public static final int ic_video_detail_comment_send = 2131231667;
    public static final int ic_video_detail_comment_send_dis = 2131231668;
    public static final int ic_video_detail_comment_send_nor = 2131231669;
    public static final int ic_video_detail_comment_send_pre = 2131231670;
    public static final int ic_video_detail_followed = 2131231671;
    public static final int ic_video_detail_like = 2131231672;
    public static final int ic_video_detail_like_highlight = 2131231673;
    public static final int ic_video_detail_like_nor = 2131231674;
    public static final int ic_video_detail_list_private_nor = 2131231675;
    public static final int ic_video_detail_more = 2131231676;
    public static final int ic_video_detail_small_chat = 2131231678;
    public static final int ic_watermark_edit_bg = 2131231679;
    public static final int ic_watermark_edit_default_cover_bg = 2131231680;
    public static final int ic_watermark_edit_normal = 2131231681;
    public static final int ic_words_random = 2131231682;
    /**
     * icon_close continues directly after ic_words_random, the last ic_ value at 2131231682. It
     * starts a short run that ends at icon_feature_black, 2131231685.
     */
    public static final int icon_close = 2131231683;
    public static final int icon_close_btn = 2131231684;
    public static final int icon_feature_black = 2131231685;
    /**
     * Four numbers, 2131231686 to 2131231689, separate icon_feature_black from this field. The
     * img_ fields then run one apart to img_network_error at 2131231700.
     */
    public static final int img_ai = 2131231690;
    public static final int img_empty_content = 2131231691;
    public static final int img_empty_content_nofans = 2131231692;
    public static final int img_empty_library = 2131231693;
    public static final int img_empty_music = 2131231694;
    public static final int img_empty_net_album = 2131231695;
    public static final int img_empty_network = 2131231696;
    public static final int img_empty_notice = 2131231697;
    public static final int img_empty_video = 2131231698;
    public static final int img_empty_work = 2131231699;
    public static final int img_network_error = 2131231700;
    /**
     * img_network_error is 2131231700 and this field is 2131231702, a one-number gap. The next
     * three values then follow one apart.
     */
    public static final int img_profile_public_empty_work = 2131231702;
    public static final int img_score = 2131231703;
    public static final int img_splash_xiaomi = 2131231704;
    public static final int item_bottom_menu_bg_dark = 2131231706;
    public static final int item_bottom_menu_bg_light = 2131231707;
    public static final int item_library_bottom_view_background = 2131231708;
    public static final int item_library_default_background = 2131231709;
    /**
     * The ten jump_ fields hold 2131231711 to 2131231720, so _n = 2131231710 + n. A one-number gap
     * at 2131231710 separates this run from item_library_default_background.
     */
    public static final int jump_01 = 2131231711;
    public static final int jump_02 = 2131231712;
    public static final int jump_03 = 2131231713;
    public static final int jump_04 = 2131231714;
    public static final int jump_05 = 2131231715;
    public static final int jump_06 = 2131231716;
    public static final int jump_07 = 2131231717;
    public static final int jump_08 = 2131231718;
    public static final int jump_09 = 2131231719;
    public static final int jump_10 = 2131231720;
    public static final int layer_list_play_loading = 2131231721;
    public static final int layer_list_play_resume = 2131231722;
    public static final int layout_logcat_top_round_border = 2131231723;
    public static final int left_shadow = 2131231724;
    public static final int library_guide_bg = 2131231725;
    public static final int library_hot_badge_bg = 2131231726;
    public static final int library_img = 2131231727;
    public static final int library_item_bg = 2131231728;
    public static final int library_new_badge_bg = 2131231729;
    public static final int library_vip_badge_bg = 2131231730;
    public static final int loading_bg = 2131231731;
    public static final int loadmore_loading = 2131231732;
    public static final int logcat_divider = 2131231733;
    public static final int login_bg = 2131231734;
    /**
     * A one-number gap at 2131231735 separates login_bg from this field. From here the values run
     * one apart through music_indicator at 2131231750.
     */
    public static final int main_selected_background = 2131231736;
    public static final int main_top_gradient = 2131231737;
    public static final int mdtp_done_background_color = 2131231738;
    public static final int mdtp_done_background_color_dark = 2131231739;
    public static final int mdtp_ic_chevron_left_black_24dp = 2131231740;
    public static final int mdtp_ic_chevron_right_black_24dp = 2131231741;
    public static final int mdtp_material_button_background = 2131231742;
    public static final int mdtp_material_button_selected = 2131231743;
    public static final int mdtp_month_arrow_background = 2131231744;
    public static final int menu_btn_nor = 2131231745;
    public static final int menu_btn_press = 2131231746;
    public static final int more_grey_normal = 2131231747;
    public static final int mtrl_snackbar_background = 2131231748;
    public static final int mtrl_tabs_default_indicator = 2131231749;
    public static final int music_indicator = 2131231750;
    /**
     * From this field to mv_un_collect_template_normal, every value from 2131231752 to 2131231821
     * is used, 70 fields with no break. Any offset arithmetic inside the mv_ prefix holds only
     * while that stays true.
     */
    public static final int mv_background_library_tag = 2131231752;
    public static final int mv_bg = 2131231753;
    public static final int mv_btn_delete_nor = 2131231754;
    public static final int mv_btn_edit_nor = 2131231755;
    public static final int mv_btn_nor = 2131231756;
    public static final int mv_btn_play_normal = 2131231757;
    public static final int mv_btn_press = 2131231758;
    public static final int mv_btn_private_nor = 2131231759;
    public static final int mv_btn_report_nor = 2131231760;
    public static final int mv_btn_save_nor = 2131231761;
    public static final int mv_btn_share_nor = 2131231762;
    public static final int mv_camera_background = 2131231763;
    public static final int mv_camera_background_normal = 2131231764;
    public static final int mv_camera_background_press = 2131231765;
    public static final int mv_collect_template_normal = 2131231766;
    public static final int mv_detail_btn_private = 2131231767;
    public static final int mv_detail_btn_private_intel = 2131231768;
    public static final int mv_detail_more_btn_private = 2131231769;
    public static final int mv_details_head_frame = 2131231770;
    public static final int mv_details_icon_feature = 2131231771;
    public static final int mv_details_icon_feature_press = 2131231772;
    public static final int mv_edit_btn_add_nor = 2131231773;
    public static final int mv_edit_btn_clip_have_music = 2131231774;
    public static final int mv_edit_btn_style_nor = 2131231775;
    public static final int mv_edit_frame_s = 2131231776;
    public static final int mv_edit_img_bg = 2131231777;
    public static final int mv_edit_layer_arrow = 2131231778;
    public static final int mv_edit_layer_arrow_nor = 2131231779;
    public static final int mv_edit_layer_arrow_press = 2131231780;
    public static final int mv_edit_style_frame = 2131231781;
    public static final int mv_edit_subtitle_bg = 2131231782;
    public static final int mv_feature_btn = 2131231783;
    public static final int mv_home_icon_hot = 2131231784;
    public static final int mv_home_icon_up_normal = 2131231785;
    public static final int mv_icon_history = 2131231786;
    public static final int mv_icon_history_nor = 2131231787;
    public static final int mv_icon_history_sel = 2131231788;
    public static final int mv_icon_music_no = 2131231789;
    public static final int mv_icon_music_normal = 2131231790;
    public static final int mv_library_icon_down = 2131231791;
    public static final int mv_library_icon_down_nor = 2131231792;
    public static final int mv_library_icon_down_press = 2131231793;
    public static final int mv_library_img_nor = 2131231794;
    public static final int mv_library_text_nor = 2131231795;
    public static final int mv_library_time_nor = 2131231796;
    public static final int mv_library_top = 2131231797;
    public static final int mv_list_btn_into_nor = 2131231798;
    public static final int mv_list_btn_into_normal = 2131231799;
    public static final int mv_loading_bg = 2131231800;
    public static final int mv_loading_s = 2131231801;
    public static final int mv_master_icon = 2131231802;
    public static final int mv_music_btn_play = 2131231803;
    public static final int mv_music_btn_suspend = 2131231804;
    public static final int mv_photo_default = 2131231805;
    public static final int mv_photo_mask = 2131231806;
    public static final int mv_pop_btn_close = 2131231807;
    public static final int mv_pop_btn_close_nor = 2131231808;
    public static final int mv_pop_btn_close_press = 2131231809;
    public static final int mv_pop_btn_down_nor = 2131231810;
    public static final int mv_profile_feature = 2131231811;
    public static final int mv_select_btn_background = 2131231812;
    public static final int mv_setting_icon_check = 2131231813;
    /**
     * Unlike the runs that start at _01, this run starts at _0. So mv_tag_background_k =
     * mv_tag_background_0 + k for k from 0 to 5, for example _5 = 2131231814 + 5 = 2131231819.
     */
    public static final int mv_tag_background_0 = 2131231814;
    public static final int mv_tag_background_1 = 2131231815;
    public static final int mv_tag_background_2 = 2131231816;
    public static final int mv_tag_background_3 = 2131231817;
    public static final int mv_tag_background_4 = 2131231818;
    public static final int mv_tag_background_5 = 2131231819;
    public static final int mv_tips_arrow_down = 2131231820;
    public static final int mv_un_collect_template_normal = 2131231821;
    /**
     * The nav fields continue one apart from 2131231822, and navigation_empty_icon at 2131231826
     * is followed directly by neon_flash_01.
     */
    public static final int nav_btn_back_button = 2131231822;
    public static final int nav_btn_close_black = 2131231823;
    public static final int nav_btn_share_button = 2131231824;
    public static final int nav_icon_dark_close = 2131231825;
    public static final int navigation_empty_icon = 2131231826;
    /**
     * The fourteen neon_flash_ fields are consecutive from 2131231827 to 2131231840, so _n =
     * 2131231826 + n.
     */
    public static final int neon_flash_01 = 2131231827;
    public static final int neon_flash_02 = 2131231828;
    public static final int neon_flash_03 = 2131231829;
    public static final int neon_flash_04 = 2131231830;
    public static final int neon_flash_05 = 2131231831;
    public static final int neon_flash_06 = 2131231832;
    public static final int neon_flash_07 = 2131231833;
    public static final int neon_flash_08 = 2131231834;
    public static final int neon_flash_09 = 2131231835;
    public static final int neon_flash_10 = 2131231836;
    public static final int neon_flash_11 = 2131231837;
    public static final int neon_flash_12 = 2131231838;
    public static final int neon_flash_13 = 2131231839;
    public static final int neon_flash_14 = 2131231840;
    /**
     * 2131231841 and 2131231843 are unheld on either side of this field. The notification_ fields
     * that follow then run one apart from 2131231844 to 2131231857.
     */
    public static final int notice_tip_bg = 2131231842;
    public static final int notification_action_background = 2131231844;
    public static final int notification_bg = 2131231845;
    public static final int notification_bg_low = 2131231846;
    public static final int notification_bg_low_normal = 2131231847;
    public static final int notification_bg_low_pressed = 2131231848;
    public static final int notification_bg_normal = 2131231849;
    public static final int notification_bg_normal_pressed = 2131231850;
    public static final int notification_icon_background = 2131231851;
    public static final int notification_icon_large = 2131231852;
    public static final int notification_icon_small = 2131231853;
    public static final int notification_template_icon_bg = 2131231854;
    public static final int notification_template_icon_low_bg = 2131231855;
    public static final int notification_tile_bg = 2131231856;
    public static final int notify_panel_notification_icon_bg = 2131231857;
    /**
     * The particle_ fields take every number from 2131231858 to 2131231881, but their suffixes are
     * not a counted sequence. particle_money1 is followed directly by particle_money12, and there
     * is no particle_money2 to particle_money11. The value therefore cannot be computed from the
     * suffix.
     */
    public static final int particle_33 = 2131231858;
    public static final int particle_blur0 = 2131231859;
    public static final int particle_blur1 = 2131231860;
    public static final int particle_blur2 = 2131231861;
    public static final int particle_fire1 = 2131231862;
    public static final int particle_fire2 = 2131231863;
    public static final int particle_flower1 = 2131231864;
    public static final int particle_flower2 = 2131231865;
    public static final int particle_flower3 = 2131231866;
    public static final int particle_heart = 2131231867;
    public static final int particle_heart1 = 2131231868;
    public static final int particle_latern1 = 2131231869;
    public static final int particle_latern2 = 2131231870;
    public static final int particle_latern3 = 2131231871;
    public static final int particle_latern4 = 2131231872;
    public static final int particle_love1 = 2131231873;
    public static final int particle_love2 = 2131231874;
    public static final int particle_love3 = 2131231875;
    public static final int particle_money1 = 2131231876;
    public static final int particle_money12 = 2131231877;
    public static final int particle_rect = 2131231878;
    public static final int particle_red_package = 2131231879;
    public static final int particle_star = 2131231880;
    public static final int particle_yuanbao = 2131231881;
    public static final int phone_login = 2131231882;
    public static final int play_loading = 2131231883;
    public static final int play_loading_normal = 2131231884;
    public static final int play_resume_normal = 2131231885;
    public static final int pop_img_feedback = 2131231886;
    /**
     * A one-number gap at 2131231887 precedes this field.
     */
    public static final int product_icon_bg = 2131231888;
    public static final int profile_add_more = 2131231889;
    public static final int profile_ai_image = 2131231890;
    public static final int profile_album_edit = 2131231891;
    /**
     * Two numbers, 2131231892 and 2131231893, separate profile_album_edit from this field.
     */
    public static final int profile_arrow_down = 2131231894;
    public static final int profile_arrow_up = 2131231895;
    public static final int profile_close = 2131231896;
    public static final int profile_copy = 2131231897;
    public static final int profile_edit = 2131231898;
    public static final int profile_feed_card_bg = 2131231899;
    public static final int profile_more = 2131231900;
    /**
     * The profile_text_arrow fields are paired with their _inter forms one apart, down at
     * 2131231902 and 2131231903 and up at 2131231905 and 2131231906. 2131231901 and 2131231904 are
     * held by no field.
     */
    public static final int profile_text_arrow_down = 2131231902;
    public static final int profile_text_arrow_down_inter = 2131231903;
    public static final int profile_text_arrow_up = 2131231905;
    public static final int profile_text_arrow_up_inter = 2131231906;
    public static final int progressbar_webview = 2131231907;
    /**
     * The prompt_tap_star_ run is one of the longest in the class, with 33 fields from 2131231908
     * to 2131231940 and no break. Field _n equals 2131231907 + n; for example, _33 gives
     * 2131231940.
     */
    public static final int prompt_tap_star_01 = 2131231908;
    public static final int prompt_tap_star_02 = 2131231909;
    public static final int prompt_tap_star_03 = 2131231910;
    public static final int prompt_tap_star_04 = 2131231911;
    public static final int prompt_tap_star_05 = 2131231912;
    public static final int prompt_tap_star_06 = 2131231913;
    public static final int prompt_tap_star_07 = 2131231914;
    public static final int prompt_tap_star_08 = 2131231915;
    public static final int prompt_tap_star_09 = 2131231916;
    public static final int prompt_tap_star_10 = 2131231917;
    public static final int prompt_tap_star_11 = 2131231918;
    public static final int prompt_tap_star_12 = 2131231919;
    public static final int prompt_tap_star_13 = 2131231920;
    public static final int prompt_tap_star_14 = 2131231921;
    public static final int prompt_tap_star_15 = 2131231922;
    public static final int prompt_tap_star_16 = 2131231923;
    public static final int prompt_tap_star_17 = 2131231924;
    public static final int prompt_tap_star_18 = 2131231925;
    public static final int prompt_tap_star_19 = 2131231926;
    public static final int prompt_tap_star_20 = 2131231927;
    public static final int prompt_tap_star_21 = 2131231928;
    public static final int prompt_tap_star_22 = 2131231929;
    public static final int prompt_tap_star_23 = 2131231930;
    public static final int prompt_tap_star_24 = 2131231931;
    public static final int prompt_tap_star_25 = 2131231932;
    public static final int prompt_tap_star_26 = 2131231933;
    public static final int prompt_tap_star_27 = 2131231934;
    public static final int prompt_tap_star_28 = 2131231935;
    public static final int prompt_tap_star_29 = 2131231936;
    public static final int prompt_tap_star_30 = 2131231937;
    public static final int prompt_tap_star_31 = 2131231938;
    public static final int prompt_tap_star_32 = 2131231939;
    public static final int prompt_tap_star_33 = 2131231940;
    /**
     * The push_ fields continue directly after prompt_tap_star_33, from 2131231941 to 2131231945.
     * The _normal and _press pair sits one apart after the plain push_btn_bg.
     */
    public static final int push_btn_bg = 2131231941;
    public static final int push_btn_bg_normal = 2131231942;
    public static final int push_btn_bg_press = 2131231943;
    public static final int push_logo = 2131231944;
    public static final int push_play = 2131231945;
    public static final int quote_activity_top_bg = 2131231946;
    public static final int quote_item_bg = 2131231947;
    /**
     * The thirteen random_ fields hold 2131231948 to 2131231960 in step with their suffixes, and
     * rate_animation takes the next number, 2131231961.
     */
    public static final int random_01 = 2131231948;
    public static final int random_02 = 2131231949;
    public static final int random_03 = 2131231950;
    public static final int random_04 = 2131231951;
    public static final int random_05 = 2131231952;
    public static final int random_06 = 2131231953;
    public static final int random_07 = 2131231954;
    public static final int random_08 = 2131231955;
    public static final int random_09 = 2131231956;
    public static final int random_10 = 2131231957;
    public static final int random_11 = 2131231958;
    public static final int random_12 = 2131231959;
    public static final int random_13 = 2131231960;
    public static final int rate_animation = 2131231961;
    public static final int rate_dialog_bg = 2131231962;
    /**
     * The eleven rolling_ fields run from 2131231964 to 2131231974, after a one-number gap that
     * follows rate_dialog_bg.
     */
    public static final int rolling_01 = 2131231964;
    public static final int rolling_02 = 2131231965;
    public static final int rolling_03 = 2131231966;
    public static final int rolling_04 = 2131231967;
    public static final int rolling_05 = 2131231968;
    public static final int rolling_06 = 2131231969;
    public static final int rolling_07 = 2131231970;
    public static final int rolling_08 = 2131231971;
    public static final int rolling_09 = 2131231972;
    public static final int rolling_10 = 2131231973;
    public static final int rolling_11 = 2131231974;
    public static final int rotate_ic_loading_im = 2131231975;
    public static final int save_to_local_background = 2131231976;
    public static final int search_clear_record_nor = 2131231977;
    public static final int search_mask_background = 2131231978;
    public static final int search_mask_background1 = 2131231979;
    /**
     * The selector_ fields are not a single block. Numbers 2131231986, 2131231990, 2131231991 and
     * 2131231999 fall between them unheld, so their order in this list does not let one value be
     * derived from another.
     */
    public static final int selector_ad_action_bg = 2131231981;
    public static final int selector_arrow_down = 2131231982;
    public static final int selector_button_gray = 2131231983;
    public static final int selector_button_white_stroke = 2131231984;
    public static final int selector_button_yellow = 2131231985;
    public static final int selector_checkable_arrow = 2131231987;
    public static final int selector_grade_button = 2131231988;
    public static final int selector_grey_bg = 2131231989;
    public static final int selector_item_bg = 2131231992;
    public static final int selector_item_menu_bg_cancel = 2131231993;
    public static final int selector_item_menu_bg_normal = 2131231994;
    public static final int selector_item_menu_bg_normal_dark = 2131231995;
    public static final int selector_photo_bg = 2131231996;
    public static final int selector_photo_bg_default = 2131231997;
    public static final int selector_retry_bg = 2131231998;
    public static final int selector_save_white_bold = 2131232000;
    /**
     * Eleven numbers, 2131232001 to 2131232011, separate selector_save_white_bold from this field
     * and belong to no field here.
     */
    public static final int selector_tag_border_dark = 2131232012;
    public static final int selector_tag_dark = 2131232013;
    public static final int selector_template_big_use = 2131232015;
    public static final int selector_template_small_use = 2131232016;
    public static final int selector_text_button_bg = 2131232017;
    /**
     * A one-number gap at 2131232018 precedes the two selector_zao_ fields at 2131232019 and
     * 2131232020.
     */
    public static final int selector_zao_cancel = 2131232019;
    public static final int selector_zao_ok = 2131232020;
    /**
     * Seven numbers, 2131232021 to 2131232027, lie before this run. The thirteen shadow_ fields
     * are consecutive up to 2131232040.
     */
    public static final int shadow_01 = 2131232028;
    public static final int shadow_02 = 2131232029;
    public static final int shadow_03 = 2131232030;
    public static final int shadow_04 = 2131232031;
    public static final int shadow_05 = 2131232032;
    public static final int shadow_06 = 2131232033;
    public static final int shadow_07 = 2131232034;
    public static final int shadow_08 = 2131232035;
    public static final int shadow_09 = 2131232036;
    public static final int shadow_10 = 2131232037;
    public static final int shadow_11 = 2131232038;
    public static final int shadow_12 = 2131232039;
    public static final int shadow_13 = 2131232040;
    /**
     * shake_01 is shadow_13 + 1, so the two runs touch. The shake_ values go up to 2131232053, and
     * a loop over shadow_ fields must end at shadow_13 rather than at the first gap.
     */
    public static final int shake_01 = 2131232041;
    public static final int shake_02 = 2131232042;
    public static final int shake_03 = 2131232043;
    public static final int shake_04 = 2131232044;
    public static final int shake_05 = 2131232045;
    public static final int shake_06 = 2131232046;
    public static final int shake_07 = 2131232047;
    public static final int shake_08 = 2131232048;
    public static final int shake_09 = 2131232049;
    public static final int shake_10 = 2131232050;
    public static final int shake_11 = 2131232051;
    public static final int shake_12 = 2131232052;
    public static final int shake_13 = 2131232053;
    public static final int shape_dialog_azeroth_sdk_upgrade = 2131232054;
    /**
     * Values thin out here: 2131232055, 2131232056, 2131232058 and 2131232060 to 2131232065 are
     * held by no field between shape_dialog_azeroth_sdk_upgrade and splash_bg.
     */
    public static final int share_button = 2131232057;
    public static final int simple_indicator = 2131232059;
    public static final int splash_bg = 2131232066;
    /**
     * The 24 swing_ fields are consecutive from 2131232067 to 2131232090, so _n = 2131232066 + n.
     * swipeback_shadow_left then takes 2131232091 directly.
     */
    public static final int swing_01 = 2131232067;
    public static final int swing_02 = 2131232068;
    public static final int swing_03 = 2131232069;
    public static final int swing_04 = 2131232070;
    public static final int swing_05 = 2131232071;
    public static final int swing_06 = 2131232072;
    public static final int swing_07 = 2131232073;
    public static final int swing_08 = 2131232074;
    public static final int swing_09 = 2131232075;
    public static final int swing_10 = 2131232076;
    public static final int swing_11 = 2131232077;
    public static final int swing_12 = 2131232078;
    public static final int swing_13 = 2131232079;
    public static final int swing_14 = 2131232080;
    public static final int swing_15 = 2131232081;
    public static final int swing_16 = 2131232082;
    public static final int swing_17 = 2131232083;
    public static final int swing_18 = 2131232084;
    public static final int swing_19 = 2131232085;
    public static final int swing_20 = 2131232086;
    public static final int swing_21 = 2131232087;
    public static final int swing_22 = 2131232088;
    public static final int swing_23 = 2131232089;
    public static final int swing_24 = 2131232090;
    public static final int swipeback_shadow_left = 2131232091;
    /**
     * The template_ fields run one apart from 2131232093 to 2131232099. The big_use and small_use
     * forms each place _normal one below _pressed.
     */
    public static final int template_badge_hot_bg = 2131232093;
    public static final int template_badge_new_bg = 2131232094;
    public static final int template_big_use_normal = 2131232095;
    public static final int template_big_use_pressed = 2131232096;
    public static final int template_card_bg = 2131232097;
    public static final int template_small_use_normal = 2131232098;
    public static final int template_small_use_pressed = 2131232099;
    /**
     * The eighteen text_effect_ fields run one apart from 2131232107 to 2131232124, in name order.
     * Apart from _normal, each suffix matches the prefix of a numbered run in this class. However,
     * nothing here ties the two together: renaming or adding a run leaves these fields unchanged,
     * and their values bear no arithmetic relation to any run.
     */
    public static final int text_effect_boom_with_color = 2131232107;
    public static final int text_effect_border_chase = 2131232108;
    public static final int text_effect_butterfly = 2131232109;
    public static final int text_effect_fall = 2131232110;
    public static final int text_effect_filter_pop = 2131232111;
    public static final int text_effect_flash = 2131232112;
    public static final int text_effect_glowing = 2131232113;
    public static final int text_effect_heart_rush = 2131232114;
    public static final int text_effect_hyper_color = 2131232115;
    public static final int text_effect_jump = 2131232116;
    public static final int text_effect_neon_flash = 2131232117;
    /**
     * No numbered run in this class shares the normal suffix, so this field has no matching family
     * of numbered fields.
     */
    public static final int text_effect_normal = 2131232118;
    public static final int text_effect_random = 2131232119;
    public static final int text_effect_rolling = 2131232120;
    public static final int text_effect_shadow = 2131232121;
    public static final int text_effect_shake = 2131232122;
    public static final int text_effect_swing = 2131232123;
    public static final int text_effect_wiggle = 2131232124;
    public static final int tips_network = 2131232125;
    public static final int toast_bg = 2131232126;
    public static final int tooltip_frame_dark = 2131232127;
    public static final int tooltip_frame_light = 2131232128;
    /**
     * Twelve numbers, 2131232129 to 2131232140, separate tooltip_frame_light from this field. The
     * upsdk_ fields then run one apart to 2131232146.
     */
    public static final int upsdk_btn_emphasis_normal_layer = 2131232141;
    public static final int upsdk_cancel_bg = 2131232142;
    public static final int upsdk_cancel_normal = 2131232143;
    public static final int upsdk_cancel_pressed_bg = 2131232144;
    public static final int upsdk_third_download_bg = 2131232145;
    public static final int upsdk_update_all_button = 2131232146;
    public static final int video_bottom_bg = 2131232147;
    /**
     * video_bottom_bg is 2131232147 and this field is 2131232154, so six numbers in between belong
     * to no field. From here the values are consecutive again through white_round_corner_4.
     */
    public static final int video_line_bg = 2131232154;
    public static final int video_list_check_bg = 2131232155;
    public static final int video_preview_top_background = 2131232156;
    public static final int water_mark_bg = 2131232157;
    public static final int water_mark_check_bg = 2131232158;
    public static final int watermark_default_main = 2131232159;
    public static final int watermark_default_sample = 2131232160;
    public static final int white_round_corner_4 = 2131232161;
    /**
     * The eighteen wiggle_ fields close the table, from 2131232162 to 2131232179, with _n =
     * 2131232161 + n. The highest value here, 2131232179, is 16251468 below Integer.MAX_VALUE
     * (2147483647). Adding a small offset to any field therefore cannot overflow an int.
     */
    public static final int wiggle_01 = 2131232162;
    public static final int wiggle_02 = 2131232163;
    public static final int wiggle_03 = 2131232164;
    public static final int wiggle_04 = 2131232165;
    public static final int wiggle_05 = 2131232166;
    public static final int wiggle_06 = 2131232167;
    public static final int wiggle_07 = 2131232168;
    public static final int wiggle_08 = 2131232169;
    public static final int wiggle_09 = 2131232170;
    public static final int wiggle_10 = 2131232171;
    public static final int wiggle_11 = 2131232172;
    public static final int wiggle_12 = 2131232173;
    public static final int wiggle_13 = 2131232174;
    public static final int wiggle_14 = 2131232175;
    public static final int wiggle_15 = 2131232176;
    public static final int wiggle_16 = 2131232177;
    public static final int wiggle_17 = 2131232178;
    public static final int wiggle_18 = 2131232179;
}
