/*
 * Holds int identifiers for drawable resources as public static fields of one final class, with no
 * methods and no instance state. Callers read a field such as DrawableIds.ic_back wherever an int
 * drawable identifier is expected. Every field except ic_design_loading gets an int literal and so
 * is a compile-time constant. ic_design_loading has no initializer and is set once by the static
 * initializer at the end of the class. Read from top to bottom, the values strictly increase from
 * 2131230742 to 2131232179, so no two fields share a value.
 */
package app.resource.drawable2;

/**
 * Drawable resource IDs.
 */
public final class DrawableIds {
    /**
     * A static final int with a literal initializer is a constant variable. Java copies its value
     * into each class that names it when that class is compiled, so a changed number here reaches
     * those classes only after they are recompiled as well. The abc_ run that starts here has no
     * gaps: 84 fields from 2131230742 to 2131230825, each one greater than the one before.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230742;
    public static final int abc_action_bar_item_background_material = 2131230743;
    public static final int abc_btn_borderless_material = 2131230744;
    public static final int abc_btn_check_material = 2131230745;
    /**
     * The suffixes 000 and 015 belong to the names only. This field and the next hold 2131230746
     * and 2131230747, which differ by one, so adding a suffix to a base value never gives the
     * other field's value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230746;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230747;
    public static final int abc_btn_colored_material = 2131230748;
    public static final int abc_btn_default_mtrl_shape = 2131230749;
    public static final int abc_btn_radio_material = 2131230750;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230751;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230752;
    /**
     * As with the check and radio pairs above, the suffixes 00001 and 00012 do not match the
     * numbers. The two values are 2131230753 and 2131230754, one apart.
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
    /**
     * The sizes 16dp, 36dp and 48dp in the names are not encoded in the numbers. The three
     * full-star fields take 2131230773 to 2131230775 in name order, and the half-star fields
     * continue straight on at 2131230776 to 2131230778.
     */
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
     * The scrubber suffixes 000 and 005 follow the same pattern: the two values are consecutive,
     * 2131230800 and 2131230801, whatever the suffix digits say.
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
     * This is the last field of the contiguous abc_ run. The next field, ad_explore_icon_bg, is
     * 2131230827, so 2131230826 has no field in this class. Gaps like this occur all through the
     * listing, so neighbouring lines do not always differ by one.
     */
    public static final int abc_vector_test = 2131230825;
    public static final int ad_explore_icon_bg = 2131230827;
    public static final int ad_explore_item_bg = 2131230828;
    public static final int ad_icon_bg = 2131230829;
    public static final int ad_item_bg = 2131230830;
    /**
     * The value jumps from 2131230830 to 2131230840 here, leaving nine numbers with no field.
     * Position in the listing therefore says nothing about the size of the step to the next value.
     */
    public static final int app_icon = 2131230840;
    public static final int background_edit_function = 2131230846;
    public static final int background_list_selector = 2131230847;
    public static final int bg_big_toast = 2131230848;
    /**
     * This value follows bg_big_toast (2131230848) after a gap of fourteen numbers. The frame
     * families that follow are mostly contiguous blocks.
     */
    public static final int black_indicator = 2131230863;
    /**
     * boom_with_color_01 to boom_with_color_20 are twenty consecutive values, 2131230865 to
     * 2131230884. Each field equals boom_with_color_01 plus its suffix minus one; for example,
     * 2131230865 + 9 = 2131230874 is boom_with_color_10.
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
     * border_chase_01 is 2131230885, exactly one past boom_with_color_20. An offset of 20 from
     * boom_with_color_01 therefore lands on this field and raises no error. The border_chase run
     * has thirteen consecutive values, ending at 2131230897.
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
     * One number, 2131230898, separates border_chase_13 from butterfly_01. The butterfly run then
     * covers thirteen consecutive values, 2131230899 to 2131230911.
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
     * The values spread out from here. choose_export_size_dialog_bg is 2131230916,
     * common_circle_bg is 2131230941 and compat_button_bg is 2131230961, so unrelated fields in
     * this stretch have irregular steps between them.
     */
    public static final int choose_export_size_dialog_bg = 2131230916;
    public static final int common_circle_bg = 2131230941;
    public static final int compat_button_bg = 2131230961;
    public static final int compat_ic_close_normal = 2131230962;
    public static final int default_loadmore_loading = 2131230965;
    public static final int design_loading = 2131230970;
    /**
     * The dark and light bottom-menu backgrounds and the three dialog text backgrounds below take
     * six consecutive values, 2131230973 to 2131230978.
     */
    public static final int dialog_bottom_menu_bg_dark = 2131230973;
    public static final int dialog_bottom_menu_bg_light = 2131230974;
    public static final int dialog_export_quality_bg = 2131230975;
    public static final int dialog_left_text_bg = 2131230976;
    public static final int dialog_left_text_blue_bg = 2131230977;
    public static final int dialog_right_text_bg = 2131230978;
    public static final int edit_cursor = 2131230981;
    /**
     * fall_01 to fall_09 are nine consecutive values, 2131230991 to 2131230999. This is the
     * shortest frame run in the class.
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
     * filter_pop_01 to filter_pop_18 take 2131231003 to 2131231020. For example, filter_pop_10 =
     * 2131231003 + 9 = 2131231012.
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
     * This is the widest gap in the listing: filter_pop_18 is 2131231020 and flash_01 is
     * 2131231275, so 254 numbers lie between them with no field. flash_01 to flash_13 are
     * consecutive up to 2131231287.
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
     * glowing_01 directly follows flash_13 at 2131231288, and the ten glowing fields end at
     * 2131231297. The flash and glowing runs together form 23 consecutive values with no gap
     * between them.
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
     * heart_rush_01 to heart_rush_12 take 2131231301 to 2131231312. Three unused numbers separate
     * this run from glowing_10.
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
    public static final int hot_badge_bg = 2131231327;
    public static final int hot_badge_bg_2 = 2131231328;
    /**
     * hyper_color_01 to hyper_color_16 take 2131231329 to 2131231344. The two hot_badge fields
     * just above sit immediately before the run, at 2131231327 and 2131231328.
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
     * The ic_ fields that begin here run in name order with irregular gaps. For example,
     * ic_arrow_up is 2131231356 and ic_arrow_up_solid is 2131231359, so a value cannot be worked
     * out from its neighbour.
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
    public static final int ic_arrow_up_solid = 2131231359;
    public static final int ic_auto_select_album = 2131231366;
    public static final int ic_avatar_default_profile_video = 2131231367;
    public static final int ic_back = 2131231368;
    public static final int ic_back_black = 2131231369;
    public static final int ic_back_black_normal = 2131231370;
    public static final int ic_back_white = 2131231374;
    public static final int ic_back_white_normal = 2131231375;
    public static final int ic_block_social = 2131231378;
    public static final int ic_bottom_menu_bg = 2131231381;
    public static final int ic_camera_album = 2131231382;
    public static final int ic_camera_gallery = 2131231385;
    public static final int ic_camera_normal = 2131231386;
    public static final int ic_camera_template = 2131231387;
    public static final int ic_chat_normal = 2131231391;
    public static final int ic_check_box_selected_normal = 2131231392;
    public static final int ic_check_box_un_selected_normal = 2131231393;
    public static final int ic_clip_no_music_normal = 2131231394;
    public static final int ic_close_btn_normal = 2131231395;
    public static final int ic_close_dialog_normal = 2131231396;
    public static final int ic_close_normal = 2131231397;
    public static final int ic_close_pendant = 2131231398;
    public static final int ic_close_white_normal = 2131231399;
    /**
     * The background normal and press variants, and the bg normal and press variants that follow,
     * take five consecutive values, 2131231401 to 2131231405.
     */
    public static final int ic_common_btn_background = 2131231401;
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
    public static final int ic_delete_video_detail_normal = 2131231413;
    /**
     * Unlike its neighbours, this field has no initializer and is assigned in the static
     * initializer at the end of the class, so it is not a constant variable. Other classes read it
     * at run time, which first triggers initialisation of this class. It also cannot serve as a
     * switch case label or as an annotation element value. Its value, 2131231414, lies between
     * ic_delete_video_detail_normal (2131231413) and ic_discover_new_friend_normal (2131231416),
     * which keeps the listing in increasing order.
     */
    public static final int ic_design_loading;
    public static final int ic_discover_new_friend_normal = 2131231416;
    public static final int ic_download_normal = 2131231417;
    public static final int ic_download_title_bar_normal = 2131231418;
    public static final int ic_download_video_detail_bottom_normal = 2131231419;
    public static final int ic_download_video_detail_normal = 2131231420;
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
     * The favorite fields pair each normal state with a selected state at the next number. For
     * example, ic_favorite_gallery_intel_normal is 2131231446 and
     * ic_favorite_gallery_intel_selected is 2131231447.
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
    public static final int ic_finger_tap = 2131231462;
    public static final int ic_follow_video_detail_normal = 2131231466;
    public static final int ic_gender_female = 2131231470;
    public static final int ic_gender_male = 2131231471;
    public static final int ic_gender_secret = 2131231472;
    public static final int ic_home_normal = 2131231473;
    public static final int ic_hot_badge = 2131231474;
    public static final int ic_hot_gallery = 2131231475;
    public static final int ic_im_normal = 2131231478;
    public static final int ic_india_play_resume_normal = 2131231491;
    public static final int ic_item_delete_normal = 2131231492;
    public static final int ic_library_normal = 2131231494;
    public static final int ic_library_selected = 2131231495;
    public static final int ic_like_profile_video = 2131231496;
    /**
     * ic_like_solid_normal and ic_like_solid_selected hold the adjacent values 2131231497 and
     * 2131231498.
     */
    public static final int ic_like_solid_normal = 2131231497;
    public static final int ic_like_solid_selected = 2131231498;
    public static final int ic_like_work_normal = 2131231499;
    public static final int ic_loading_im = 2131231501;
    public static final int ic_local_music_cover = 2131231502;
    public static final int ic_login_facebook_black = 2131231503;
    public static final int ic_login_google_black = 2131231504;
    public static final int ic_logo_white = 2131231506;
    public static final int ic_lyric_edit_normal = 2131231507;
    public static final int ic_me_normal = 2131231510;
    public static final int ic_mine_normal = 2131231513;
    public static final int ic_more_black_normal = 2131231514;
    public static final int ic_more_share_normal = 2131231515;
    public static final int ic_more_share_white_normal = 2131231516;
    public static final int ic_more_white_normal = 2131231517;
    public static final int ic_more_work_detail_normal = 2131231518;
    /**
     * The values follow the text order of the names, not the numeric order of the suffixes.
     * ic_music_effect_1 is 2131231522, _10 to _19 take 2131231523 to 2131231532, and _2 comes next
     * at 2131231533. So ic_music_effect_1 + (n − 1) gives the right field only for n = 1. For n =
     * 2 it gives 2131231523, which is ic_music_effect_10.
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
     * No field exists for the suffixes 20 to 24, 29, 37, 40, 46 and 47, so any lookup by suffix
     * must allow for missing numbers. The 39 fields that do exist fill 2131231522 to 2131231560
     * without a gap.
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
    public static final int ic_music_library_edit_normal = 2131231561;
    public static final int ic_music_lyric_bg_normal = 2131231562;
    public static final int ic_nav_friend_normal = 2131231564;
    public static final int ic_network_error = 2131231565;
    public static final int ic_none_edit_normal = 2131231567;
    public static final int ic_notice_black_normal = 2131231568;
    public static final int ic_notice_normal = 2131231569;
    public static final int ic_notice_white_normal = 2131231570;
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
    public static final int ic_quote_btn_pause_nor = 2131231584;
    public static final int ic_quote_btn_play_nor = 2131231585;
    public static final int ic_quote_btn_record_ed = 2131231586;
    public static final int ic_quote_btn_record_nor = 2131231587;
    public static final int ic_random_edit_normal = 2131231588;
    public static final int ic_rate_finger_click_bg = 2131231590;
    /**
     * The rating star normal and selected states are adjacent, at 2131231591 and 2131231592.
     */
    public static final int ic_rating_star_normal = 2131231591;
    public static final int ic_rating_star_selected = 2131231592;
    public static final int ic_record_big_normal = 2131231593;
    public static final int ic_red_dot = 2131231594;
    public static final int ic_red_dot_with_border = 2131231595;
    public static final int ic_report_normal = 2131231596;
    public static final int ic_save_white_bold = 2131231597;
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
     * This field and the next break the alphabetical order of the names, since they sit among the
     * ic_se fields. Their values, 2131231618 and 2131231619, still fall between 2131231617 above
     * and 2131231620 below. Increasing order holds for the values, not the names, so anything that
     * depends on order here should use the numbers.
     */
    public static final int ic_pelretia_notification_click_arrow = 2131231618;
    public static final int ic_pelretia_notification_click_arrow_gray = 2131231619;
    public static final int ic_setting_black_normal = 2131231620;
    public static final int ic_setting_normal = 2131231621;
    public static final int ic_setting_right_arrow = 2131231622;
    public static final int ic_share_black_normal = 2131231623;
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
    public static final int ic_upload_check_box = 2131231653;
    /**
     * The selected and unselected check states sit at the consecutive values 2131231654 and
     * 2131231655, right after the check-box field at 2131231653.
     */
    public static final int ic_upload_check_selected_normal = 2131231654;
    public static final int ic_upload_check_un_selected_normal = 2131231655;
    public static final int ic_upload_failed_close_normal = 2131231656;
    public static final int ic_upload_failed_retry_normal = 2131231657;
    public static final int ic_use_same_template = 2131231660;
    public static final int ic_video_bg_normal = 2131231661;
    public static final int ic_video_detail_back = 2131231662;
    /**
     * The step from ic_video_detail_back (2131231662) to this field is fourteen. That gap is
     * larger than any other in the ic_ block after ic_india_play_resume_normal.
     */
    public static final int ic_video_detail_more = 2131231676;
    public static final int ic_video_detail_small_chat = 2131231678;
    public static final int ic_watermark_edit_bg = 2131231679;
    public static final int ic_watermark_edit_default_cover_bg = 2131231680;
    public static final int ic_watermark_edit_normal = 2131231681;
    public static final int ic_words_random = 2131231682;
    public static final int img_ai = 2131231690;
    public static final int img_empty_content = 2131231691;
    public static final int img_empty_content_nofans = 2131231692;
    public static final int img_empty_net_album = 2131231695;
    public static final int img_empty_network = 2131231696;
    public static final int img_empty_notice = 2131231697;
    public static final int img_empty_work = 2131231699;
    public static final int img_network_error = 2131231700;
    public static final int img_profile_public_empty_work = 2131231702;
    public static final int img_score = 2131231703;
    public static final int img_splash_xiaomi = 2131231704;
    public static final int item_bottom_menu_bg_dark = 2131231706;
    public static final int item_bottom_menu_bg_light = 2131231707;
    public static final int item_library_bottom_view_background = 2131231708;
    public static final int item_library_default_background = 2131231709;
    /**
     * jump_01 to jump_10 take 2131231711 to 2131231720. The next field, layer_list_play_loading,
     * continues at 2131231721, so that number ends the run only by name.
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
    public static final int loading_bg = 2131231731;
    public static final int loadmore_loading = 2131231732;
    public static final int login_bg = 2131231734;
    public static final int menu_btn_nor = 2131231745;
    public static final int menu_btn_press = 2131231746;
    public static final int more_grey_normal = 2131231747;
    public static final int mv_bg = 2131231753;
    public static final int mv_btn_nor = 2131231756;
    public static final int mv_btn_press = 2131231758;
    public static final int mv_collect_template_normal = 2131231766;
    /**
     * This value is 34 past mv_un_collect_template_normal's neighbour mv_collect_template_normal
     * (2131231766), the widest gap among the mv_ fields.
     */
    public static final int mv_loading_bg = 2131231800;
    public static final int mv_pop_btn_close = 2131231807;
    public static final int mv_pop_btn_close_nor = 2131231808;
    public static final int mv_pop_btn_close_press = 2131231809;
    public static final int mv_select_btn_background = 2131231812;
    public static final int mv_un_collect_template_normal = 2131231821;
    public static final int nav_icon_dark_close = 2131231825;
    /**
     * neon_flash_01 to neon_flash_14 take 2131231827 to 2131231840. For example, neon_flash_14 −
     * neon_flash_01 = 13.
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
    public static final int notice_tip_bg = 2131231842;
    /**
     * The notification fields from here to notify_panel_notification_icon_bg skip only 2131231852.
     * The run goes from 2131231844 to 2131231851 and then from 2131231853 to 2131231857.
     */
    public static final int notification_action_background = 2131231844;
    public static final int notification_bg = 2131231845;
    public static final int notification_bg_low = 2131231846;
    public static final int notification_bg_low_normal = 2131231847;
    public static final int notification_bg_low_pressed = 2131231848;
    public static final int notification_bg_normal = 2131231849;
    public static final int notification_bg_normal_pressed = 2131231850;
    public static final int notification_icon_background = 2131231851;
    public static final int notification_icon_small = 2131231853;
    public static final int notification_template_icon_bg = 2131231854;
    public static final int notification_template_icon_low_bg = 2131231855;
    public static final int notification_tile_bg = 2131231856;
    public static final int notify_panel_notification_icon_bg = 2131231857;
    public static final int play_loading = 2131231883;
    public static final int play_loading_normal = 2131231884;
    public static final int play_resume_normal = 2131231885;
    public static final int product_icon_bg = 2131231888;
    /**
     * prompt_tap_star_01 to prompt_tap_star_33 are 33 consecutive values, 2131231908 to
     * 2131231940, the longest frame run in the class. For example, prompt_tap_star_20 = 2131231908
     * + 19 = 2131231927.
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
    public static final int push_play = 2131231945;
    /**
     * random_01 to random_13 are thirteen fixed consecutive values, 2131231948 to 2131231960.
     * Nothing in this class picks among them.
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
    public static final int rate_dialog_bg = 2131231962;
    /**
     * rolling_01 to rolling_11 take 2131231964 to 2131231974. rotate_ic_loading_im follows
     * directly at 2131231975, so adding 11 to rolling_01 gives that field rather than a rolling
     * frame.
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
    /**
     * The selector_ values have uneven steps, for example 2131231981, 2131231982, 2131231983,
     * 2131231984, 2131231985 and then 2131231987. They cannot be reached by offset from one
     * another.
     */
    public static final int selector_ad_action_bg = 2131231981;
    public static final int selector_arrow_down = 2131231982;
    public static final int selector_button_gray = 2131231983;
    public static final int selector_button_white_stroke = 2131231984;
    public static final int selector_button_yellow = 2131231985;
    public static final int selector_checkable_arrow = 2131231987;
    public static final int selector_grey_bg = 2131231989;
    public static final int selector_item_bg = 2131231992;
    public static final int selector_item_menu_bg_cancel = 2131231993;
    public static final int selector_item_menu_bg_normal = 2131231994;
    public static final int selector_item_menu_bg_normal_dark = 2131231995;
    public static final int selector_retry_bg = 2131231998;
    public static final int selector_save_white_bold = 2131232000;
    public static final int selector_tag_border_dark = 2131232012;
    public static final int selector_tag_dark = 2131232013;
    public static final int selector_template_big_use = 2131232015;
    public static final int selector_template_small_use = 2131232016;
    public static final int selector_text_button_bg = 2131232017;
    /**
     * shadow_01 to shadow_13 take 2131232028 to 2131232040. shake_01 follows directly at
     * 2131232041, so the shadow and shake runs form 26 consecutive values.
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
     * shake_01 to shake_13 take 2131232041 to 2131232053. The next field,
     * shape_dialog_azeroth_sdk_upgrade, is 2131232054, directly after the last frame.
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
    public static final int simple_indicator = 2131232059;
    /**
     * swing_01 to swing_24 take 2131232067 to 2131232090. For example, swing_24 = 2131232067 + 23.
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
    public static final int template_badge_hot_bg = 2131232093;
    public static final int template_badge_new_bg = 2131232094;
    public static final int template_big_use_normal = 2131232095;
    public static final int template_big_use_pressed = 2131232096;
    public static final int template_card_bg = 2131232097;
    public static final int template_small_use_normal = 2131232098;
    public static final int template_small_use_pressed = 2131232099;
    /**
     * Eighteen consecutive text_effect_ fields run from 2131232107 to 2131232124. Seventeen of
     * them share a name with a frame family above, and text_effect_normal has no family. No fixed
     * offset links an effect to its frames: text_effect_boom_with_color − boom_with_color_01 =
     * 1242, but text_effect_border_chase − border_chase_01 = 1223.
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
     * text_effect_normal, 2131232118, sits in name order between text_effect_neon_flash and
     * text_effect_random. No normal_ frame fields exist in this class.
     */
    public static final int text_effect_normal = 2131232118;
    public static final int text_effect_random = 2131232119;
    public static final int text_effect_rolling = 2131232120;
    public static final int text_effect_shadow = 2131232121;
    public static final int text_effect_shake = 2131232122;
    public static final int text_effect_swing = 2131232123;
    public static final int text_effect_wiggle = 2131232124;
    public static final int tooltip_frame_dark = 2131232127;
    public static final int tooltip_frame_light = 2131232128;
    /**
     * This value follows tooltip_frame_light (2131232128) after a gap of 32 numbers, and it comes
     * directly before wiggle_01.
     */
    public static final int white_round_corner_4 = 2131232161;
    /**
     * wiggle_01 to wiggle_18 take 2131232162 to 2131232179. For example, wiggle_09 = 2131232162 +
     * 8 = 2131232170.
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
    /**
     * At 2131232179, this is the largest value in the class and closes the increasing sequence
     * that began with abc_ab_share_pack_mtrl_alpha.
     */
    public static final int wiggle_18 = 2131232179;

    static {
        // This assignment runs once, when the class is initialised, and is the only assignment to
        // the blank final field. Java requires a blank static final to be definitely assigned
        // exactly once in a static initializer, so removing this line or adding a second
        // assignment stops the class compiling. Until this statement runs, the field holds 0, a
        // value that only code running during this class's own initialisation could see.
        ic_design_loading = 2131231414;
    }
}
