/*
 * Holds named int constants, one per string resource, so other code can pass these ids around
 * instead of literal numbers. Each field is public, static and final with a hexadecimal literal
 * initializer, which makes it a compile-time constant that javac copies into every class reading
 * it; a changed value here reaches those classes only after they are recompiled as well. The
 * values share the upper half 0x7f11 and climb down the list, while the names follow ASCII order,
 * capitals before lower case. That ordering is a convention of the list, not something the class
 * checks, and the sequence skips ahead in places, so no id can be worked out from a neighbour's
 * value.
 */
package app.res3;

/** String resource identifiers. */
public final class StringRes {
	/**
	 * First and lowest value, 0x7f110000, which is 2,131,820,544 in decimal, the form logs and
	 * debuggers show when they print an int. It sorts ahead of a_cache because capital M (0x4D)
	 * comes before lowercase a (0x61) in ASCII, the order the whole list follows.
	 */
	public static final int MV_Master = 0x7f110000;

	/**
	 * From here the low 16 bits count up by one per entry: a_cache is 0x7f110001 and a_delay is
	 * 0x7f110002, decimal 2,131,820,545 and 2,131,820,546. The top byte 0x7f is below 0x80, so
	 * each value in this class is a positive int and keeps the same value when widened to long.
	 */
	public static final int a_cache = 0x7f110001;

	public static final int a_delay = 0x7f110002;

	/**
	 * The abc_ entries form one unbroken run of 39 values, 0x7f110003 through 0x7f110029, ending
	 * at abc_toolbar_collapse_description. A new abc_ name given a fresh value and placed among
	 * them would break the ascending order the list keeps, although nothing in this class would
	 * report it.
	 */
	public static final int abc_action_bar_home_description = 0x7f110003;

	public static final int abc_action_bar_up_description = 0x7f110004;

	public static final int abc_action_menu_overflow_description = 0x7f110005;

	public static final int abc_action_mode_done = 0x7f110006;

	public static final int abc_activity_chooser_view_see_all = 0x7f110007;

	public static final int abc_activitychooserview_choose_application = 0x7f110008;

	public static final int abc_capital_off = 0x7f110009;

	public static final int abc_capital_on = 0x7f11000a;

	/**
	 * The twelve abc_font_family_ constants take 0x7f11000b through 0x7f110016. Like every field
	 * here they are bare ints: the class stores only numeric ids and no string content, so text
	 * changes need no edit here.
	 */
	public static final int abc_font_family_body_1_material = 0x7f11000b;

	public static final int abc_font_family_body_2_material = 0x7f11000c;

	public static final int abc_font_family_button_material = 0x7f11000d;

	public static final int abc_font_family_caption_material = 0x7f11000e;

	public static final int abc_font_family_display_1_material = 0x7f11000f;

	public static final int abc_font_family_display_2_material = 0x7f110010;

	public static final int abc_font_family_display_3_material = 0x7f110011;

	public static final int abc_font_family_display_4_material = 0x7f110012;

	public static final int abc_font_family_headline_material = 0x7f110013;

	public static final int abc_font_family_menu_material = 0x7f110014;

	public static final int abc_font_family_subhead_material = 0x7f110015;

	public static final int abc_font_family_title_material = 0x7f110016;

	/**
	 * Nine consecutive shortcut-label ids, 0x7f110017 to 0x7f11001f, with
	 * abc_prepend_shortcut_label right after at 0x7f110020. Each is its own constant, so code
	 * choosing among them should reference each by name instead of stepping from 0x7f110017 by an
	 * offset.
	 */
	public static final int abc_menu_alt_shortcut_label = 0x7f110017;

	public static final int abc_menu_ctrl_shortcut_label = 0x7f110018;

	public static final int abc_menu_delete_shortcut_label = 0x7f110019;

	public static final int abc_menu_enter_shortcut_label = 0x7f11001a;

	public static final int abc_menu_function_shortcut_label = 0x7f11001b;

	public static final int abc_menu_meta_shortcut_label = 0x7f11001c;

	public static final int abc_menu_shift_shortcut_label = 0x7f11001d;

	public static final int abc_menu_space_shortcut_label = 0x7f11001e;

	public static final int abc_menu_sym_shortcut_label = 0x7f11001f;

	public static final int abc_prepend_shortcut_label = 0x7f110020;

	public static final int abc_search_hint = 0x7f110021;

	public static final int abc_searchview_description_clear = 0x7f110022;

	public static final int abc_searchview_description_query = 0x7f110023;

	public static final int abc_searchview_description_search = 0x7f110024;

	public static final int abc_searchview_description_submit = 0x7f110025;

	public static final int abc_searchview_description_voice = 0x7f110026;

	public static final int abc_shareactionprovider_share_with = 0x7f110027;

	public static final int abc_shareactionprovider_share_with_application = 0x7f110028;

	public static final int abc_toolbar_collapse_description = 0x7f110029;

	/**
	 * The value after the abc_ run is 0x7f11002a, exactly one past 0x7f110029, so the change of
	 * prefix opens no gap; the four about_us entries occupy 0x7f11002a to 0x7f11002d.
	 */
	public static final int about_us = 0x7f11002a;

	public static final int about_us_desc = 0x7f11002b;

	public static final int about_us_desc_china = 0x7f11002c;

	public static final int about_us_desc_intel = 0x7f11002d;

	public static final int activity = 0x7f11002e;

	public static final int ad_action = 0x7f11002f;

	public static final int ad_app_id = 0x7f110030;

	public static final int ad_choice = 0x7f110031;

	public static final int ad_vip_save_to_local_guide = 0x7f110032;

	public static final int ad_vip_unlock_beats_msg = 0x7f110033;

	public static final int ad_vip_unlock_guide = 0x7f110034;

	public static final int ad_vip_unlock_mask_msg = 0x7f110035;

	public static final int ad_vip_unlock_music_msg = 0x7f110036;

	public static final int ad_vip_unlock_watermark_msg = 0x7f110037;

	public static final int add_a_comment = 0x7f110038;

	/**
	 * aenc_init (0x7f110039) and liveAEncInit (0x7f1101bb) differ in prefix and case but also in
	 * value, and the same holds for venc_init against liveVEncInit; a lookup keyed on one spelling
	 * will not find the other.
	 */
	public static final int aenc_init = 0x7f110039;

	/**
	 * 0x7f11003a closes the first unbroken stretch, which starts at MV_Master; 0x3a is 58, so that
	 * stretch holds 59 constants, from 0x7f110000 to 0x7f11003a.
	 */
	public static final int after_first_frame_decode = 0x7f11003a;

	/**
	 * The sequence skips ahead here: the constant above is 0x7f11003a and this one is 0x7f11004e,
	 * a difference of 0x14 (20), so the 19 values in between are given to no name in this class.
	 * Code that computed an id as a neighbour plus an offset would land on one of those unnamed
	 * values; reference constants by name.
	 */
	public static final int agree = 0x7f11004e;

	public static final int ai_desc = 0x7f11004f;

	public static final int ai_location_3 = 0x7f110050;

	public static final int ai_new_mv = 0x7f110051;

	public static final int ai_new_photo = 0x7f110052;

	public static final int ai_new_photo_1 = 0x7f110053;

	public static final int ai_recommend = 0x7f110054;

	public static final int ai_title_date_1 = 0x7f110055;

	public static final int ai_title_date_2 = 0x7f110056;

	public static final int ai_title_location_1 = 0x7f110057;

	public static final int ai_title_location_2 = 0x7f110058;

	public static final int album_permission_tips = 0x7f110059;

	public static final int album_tab = 0x7f11005a;

	public static final int already_selected_photo = 0x7f11005b;

	public static final int already_selected_photos = 0x7f11005c;

	public static final int aout_info = 0x7f11005d;

	/**
	 * Value 0x7f11005e, 2,131,820,638 in decimal (2,131,820,544 + 94). Because it is a constant
	 * variable of type int, it can serve as a case label in a switch over an int, as can any other
	 * field here.
	 */
	public static final int app_name = 0x7f11005e;

	public static final int appbar_scrolling_view_behavior = 0x7f11005f;

	public static final int apply_to_designer = 0x7f110060;

	public static final int audio_codec = 0x7f110061;

	public static final int author_name = 0x7f110062;

	public static final int auto_select_img = 0x7f110063;

	public static final int azeroth_upgrade_forced = 0x7f110064;

	public static final int azeroth_upgrade_info = 0x7f110065;

	public static final int azeroth_upgrade_recommended = 0x7f110066;

	public static final int back_home = 0x7f110067;

	public static final int bad_verification_code = 0x7f110068;

	public static final int badge_hot = 0x7f110069;

	public static final int badge_new = 0x7f11006a;

	public static final int badge_pro = 0x7f11006b;

	public static final int badge_vip = 0x7f11006c;

	public static final int basic_info = 0x7f11006d;

	public static final int basic_quality = 0x7f11006e;

	public static final int beats = 0x7f11006f;

	public static final int beats_guide_text = 0x7f110070;

	public static final int beats_tips_text = 0x7f110071;

	public static final int blacklist = 0x7f110072;

	public static final int block = 0x7f110073;

	public static final int both = 0x7f110074;

	public static final int bottom_sheet_behavior = 0x7f110075;

	public static final int cache_buffer_ds_info = 0x7f110076;

	public static final int cache_enabled = 0x7f110077;

	public static final int cache_http_connect_ms = 0x7f110078;

	public static final int cache_total_room = 0x7f110079;

	public static final int cache_type_info = 0x7f11007a;

	public static final int cached_total = 0x7f11007b;

	public static final int can_not_edit = 0x7f11007c;

	/**
	 * cancel (0x7f11007d) and cancel_lowercase (0x7f11007e) are two distinct ids, and the other
	 * names ending in cancel further down hold 0x7f110167, 0x7f1101f6, 0x7f110336 and 0x7f11033f.
	 * Comparing a received id against only one of them will not match the rest.
	 */
	public static final int cancel = 0x7f11007d;

	public static final int cancel_lowercase = 0x7f11007e;

	public static final int category = 0x7f11007f;

	public static final int challenge = 0x7f110080;

	public static final int change_batch = 0x7f110081;

	public static final int change_in_settings = 0x7f110082;

	public static final int change_music = 0x7f110083;

	public static final int change_photo = 0x7f110084;

	public static final int character_counter_content_description = 0x7f110085;

	public static final int character_counter_pattern = 0x7f110086;

	public static final int chat = 0x7f110087;

	public static final int check_face_auto_take_photo = 0x7f110088;

	public static final int check_failed_message = 0x7f110089;

	public static final int check_success = 0x7f11008a;

	public static final int check_your_phone_number = 0x7f11008b;

	public static final int choose_export_size = 0x7f11008c;

	public static final int choose_quote = 0x7f11008d;

	public static final int clean_cache = 0x7f11008e;

	public static final int clear = 0x7f11008f;

	public static final int click_login_receive_vip = 0x7f110090;

	public static final int click_send_email = 0x7f110091;

	public static final int click_start_record = 0x7f110092;

	public static final int click_start_record_next = 0x7f110093;

	public static final int click_to_collection_template = 0x7f110094;

	public static final int click_to_feature = 0x7f110095;

	public static final int click_to_login = 0x7f110096;

	public static final int click_to_recommend_text_randomly = 0x7f110097;

	public static final int click_to_see = 0x7f110098;

	public static final int click_to_set_to_public = 0x7f110099;

	public static final int closer_to_camer = 0x7f11009a;

	public static final int collect = 0x7f11009b;

	public static final int collect_template_remind = 0x7f11009c;

	public static final int com_facebook_device_auth_instructions = 0x7f11009d;

	public static final int com_facebook_image_download_unknown_error = 0x7f11009e;

	public static final int com_facebook_internet_permission_error_message = 0x7f11009f;

	public static final int com_facebook_internet_permission_error_title = 0x7f1100a0;

	public static final int com_facebook_like_button_liked = 0x7f1100a1;

	public static final int com_facebook_like_button_not_liked = 0x7f1100a2;

	public static final int com_facebook_loading = 0x7f1100a3;

	public static final int com_facebook_loginview_cancel_action = 0x7f1100a4;

	public static final int com_facebook_loginview_log_in_button = 0x7f1100a5;

	public static final int com_facebook_loginview_log_in_button_continue = 0x7f1100a6;

	public static final int com_facebook_loginview_log_in_button_long = 0x7f1100a7;

	public static final int com_facebook_loginview_log_out_action = 0x7f1100a8;

	public static final int com_facebook_loginview_log_out_button = 0x7f1100a9;

	public static final int com_facebook_loginview_logged_in_as = 0x7f1100aa;

	public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f1100ab;

	public static final int com_facebook_send_button_text = 0x7f1100ac;

	public static final int com_facebook_share_button_text = 0x7f1100ad;

	public static final int com_facebook_smart_device_instructions = 0x7f1100ae;

	public static final int com_facebook_smart_device_instructions_or = 0x7f1100af;

	public static final int com_facebook_smart_login_confirmation_cancel = 0x7f1100b0;

	public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f1100b1;

	public static final int com_facebook_smart_login_confirmation_title = 0x7f1100b2;

	public static final int com_facebook_tooltip_default = 0x7f1100b3;

	public static final int comment = 0x7f1100b4;

	public static final int common_google_play_services_enable_button = 0x7f1100b5;

	public static final int common_google_play_services_enable_text = 0x7f1100b6;

	public static final int common_google_play_services_enable_title = 0x7f1100b7;

	public static final int common_google_play_services_install_button = 0x7f1100b8;

	public static final int common_google_play_services_install_text = 0x7f1100b9;

	public static final int common_google_play_services_install_title = 0x7f1100ba;

	public static final int common_google_play_services_notification_channel_name = 0x7f1100bb;

	public static final int common_google_play_services_notification_ticker = 0x7f1100bc;

	public static final int common_google_play_services_unknown_issue = 0x7f1100bd;

	public static final int common_google_play_services_unsupported_text = 0x7f1100be;

	public static final int common_google_play_services_update_button = 0x7f1100bf;

	public static final int common_google_play_services_update_text = 0x7f1100c0;

	public static final int common_google_play_services_update_title = 0x7f1100c1;

	public static final int common_google_play_services_updating_text = 0x7f1100c2;

	public static final int common_google_play_services_wear_update_text = 0x7f1100c3;

	public static final int common_open_on_phone = 0x7f1100c4;

	public static final int common_signin_button_text = 0x7f1100c5;

	public static final int common_signin_button_text_long = 0x7f1100c6;

	public static final int complete_information = 0x7f1100c7;

	public static final int confirm = 0x7f1100c8;

	public static final int connect_time = 0x7f1100c9;

	public static final int contract = 0x7f1100ca;

	public static final int copy = 0x7f1100cb;

	public static final int copy_link = 0x7f1100cc;

	public static final int creator_apply = 0x7f1100cd;

	public static final int creator_apply_content = 0x7f1100ce;

	public static final int creator_statement = 0x7f1100cf;

	public static final int creator_statement_content = 0x7f1100d0;

	public static final int crop = 0x7f1100d1;

	public static final int crop_music = 0x7f1100d2;

	public static final int current_read_uri = 0x7f1100d3;

	public static final int current_state = 0x7f1100d4;

	public static final int default_music = 0x7f1100d5;

	public static final int default_na_value = 0x7f1100d6;

	/**
	 * Second skip: default_na_value above is 0x7f1100d6 and delete is 0x7f1100d8, so 0x7f1100d7 is
	 * given to no name in this class. Neighbours in alphabetical order are therefore not always
	 * one apart in value.
	 */
	public static final int delete = 0x7f1100d8;

	public static final int delete_file_remind = 0x7f1100d9;

	public static final int delete_key = 0x7f1100da;

	public static final int delete_last_record_segment = 0x7f1100db;

	public static final int delete_video_remind = 0x7f1100dc;

	public static final int demo_service_name = 0x7f1100dd;

	public static final int disagree_exit_app = 0x7f1100de;

	public static final int discard_shot = 0x7f1100df;

	public static final int dislike = 0x7f1100e0;

	public static final int dns_analyze_time = 0x7f1100e1;

	public static final int done = 0x7f1100e2;

	public static final int douyin = 0x7f1100e3;

	public static final int download_failed_remind = 0x7f1100e4;

	public static final int drag_to_crop_video = 0x7f1100e5;

	public static final int dropped_duration = 0x7f1100e6;

	public static final int edit = 0x7f1100e7;

	public static final int edit_complete_share_title = 0x7f1100e8;

	public static final int edit_confirm_back = 0x7f1100e9;

	public static final int edit_confirm_text = 0x7f1100ea;

	public static final int edit_confirm_try = 0x7f1100eb;

	public static final int edit_info = 0x7f1100ec;

	public static final int edit_profile = 0x7f1100ed;

	public static final int effect = 0x7f1100ee;

	public static final int effect_guide_tip_content = 0x7f1100ef;

	public static final int effect_tip_content = 0x7f1100f0;

	public static final int email_or_mobile_number = 0x7f1100f1;

	public static final int email_phone_word_limit = 0x7f1100f2;

	public static final int empty = 0x7f1100f3;

	public static final int empty_upload_mv_remind = 0x7f1100f4;

	public static final int enter_phone_number = 0x7f1100f5;

	public static final int enter_verification_code = 0x7f1100f6;

	public static final int enter_verification_code_remind = 0x7f1100f7;

	public static final int enter_your_nickname = 0x7f1100f8;

	public static final int explore = 0x7f1100f9;

	public static final int export = 0x7f1100fa;

	public static final int export_pre_verify_unregular_tip_content = 0x7f1100fb;

	public static final int export_quality_choose = 0x7f1100fc;

	public static final int export_remind = 0x7f1100fd;

	public static final int export_size = 0x7f1100fe;

	public static final int fab_transformation_scrim_behavior = 0x7f1100ff;

	public static final int fab_transformation_sheet_behavior = 0x7f110100;

	public static final int face = 0x7f110101;

	public static final int face_check_need_camera = 0x7f110102;

	public static final int face_check_need_network = 0x7f110103;

	public static final int face_checking = 0x7f110104;

	public static final int face_magic_custom_beatify_disabled = 0x7f110105;

	public static final int face_magic_custom_filter_disabled = 0x7f110106;

	public static final int face_magic_face_undetected = 0x7f110107;

	public static final int face_magic_resource_load_failed = 0x7f110108;

	public static final int face_magic_resource_loading = 0x7f110109;

	public static final int face_magic_switch_tips = 0x7f11010a;

	public static final int facebook = 0x7f11010b;

	/**
	 * fail holds 0x7f11010e while the line above holds 0x7f11010b, a step of three, which leaves
	 * 0x7f11010c and 0x7f11010d without a name in this class.
	 */
	public static final int fail = 0x7f11010e;

	public static final int fans_empty_text = 0x7f11010f;

	public static final int faq_tap_feedback = 0x7f110110;

	public static final int faq_tips = 0x7f110111;

	public static final int faq_tips_embed = 0x7f110112;

	public static final int favorite_success_tips = 0x7f110113;

	public static final int favorite_template_empty_tip = 0x7f110114;

	public static final int fcm_fallback_notification_channel_label = 0x7f110115;

	public static final int feature_me = 0x7f110116;

	public static final int feature_me_hint = 0x7f110117;

	public static final int feature_me_remind = 0x7f110118;

	public static final int feature_remind = 0x7f110119;

	public static final int feature_tips_content = 0x7f11011a;

	public static final int featured = 0x7f11011b;

	public static final int featured_empty = 0x7f11011c;

	public static final int featured_tab = 0x7f11011d;

	public static final int feedback = 0x7f11011e;

	public static final int feedback_successful = 0x7f11011f;

	public static final int feedback_successful_content = 0x7f110120;

	public static final int feedback_tips = 0x7f110121;

	public static final int feedback_word_limit = 0x7f110122;

	public static final int fgh_mask_bottom = 0x7f110123;

	public static final int fgh_mask_top_pull = 0x7f110124;

	public static final int fgh_mask_top_release = 0x7f110125;

	public static final int fgh_text_game_over = 0x7f110126;

	public static final int fgh_text_loading = 0x7f110127;

	public static final int fgh_text_loading_failed = 0x7f110128;

	public static final int fgh_text_loading_finish = 0x7f110129;

	public static final int filter = 0x7f11012a;

	public static final int find_friends = 0x7f11012b;

	public static final int find_new_friends = 0x7f11012c;

	public static final int find_new_friends_after_login_notice = 0x7f11012d;

	public static final int find_stream_info = 0x7f11012e;

	/**
	 * Step of two from find_stream_info, 0x7f11012e to 0x7f110130, so 0x7f11012f has no name here.
	 */
	public static final int first_frame_render = 0x7f110130;

	public static final int first_login_agreement_content = 0x7f110131;

	public static final int first_login_agreement_tip = 0x7f110132;

	public static final int first_screen_time = 0x7f110133;

	public static final int follow = 0x7f110134;

	public static final int followers = 0x7f110135;

	public static final int following = 0x7f110136;

	public static final int following_empty_text = 0x7f110137;

	/**
	 * Six font_family_ constants without the abc_ prefix run 0x7f110138 to 0x7f11013d. They are
	 * ids separate from the twelve abc_font_family_ ones near the top, so swapping a reference
	 * between the two sets changes which resource id is passed.
	 */
	public static final int font_family_black = 0x7f110138;

	public static final int font_family_condensed = 0x7f110139;

	public static final int font_family_light = 0x7f11013a;

	public static final int font_family_medium = 0x7f11013b;

	public static final int font_family_regular = 0x7f11013c;

	public static final int font_family_thin = 0x7f11013d;

	public static final int fps = 0x7f11013e;

	/**
	 * Step of two from fps at 0x7f11013e to get_code at 0x7f110140, so 0x7f11013f has no name in
	 * this class.
	 */
	public static final int get_code = 0x7f110140;

	public static final int get_thumbs_up = 0x7f110141;

	public static final int give_a_high_praise = 0x7f110142;

	public static final int go_setting = 0x7f110143;

	public static final int go_to_see = 0x7f110144;

	public static final int go_to_setting = 0x7f110145;

	public static final int go_to_try = 0x7f110146;

	public static final int go_to_use = 0x7f110147;

	/**
	 * This value, 0x7f11014a, is three past go_to_use at 0x7f110147, and two lines further
	 * guess_like_mv jumps from 0x7f11014b to 0x7f11014e. That makes two separate two-value skips
	 * within a few lines: 0x148 and 0x149, then 0x14c and 0x14d.
	 */
	public static final int google_auth_client_id_india = 0x7f11014a;

	public static final int google_auth_client_id_international = 0x7f11014b;

	public static final int guess_like_mv = 0x7f11014e;

	public static final int guide_video_detail_scroll = 0x7f11014f;

	public static final int he = 0x7f110150;

	public static final int heart_you_group_1 = 0x7f110151;

	public static final int heart_you_group_2 = 0x7f110152;

	public static final int heart_you_group_more = 0x7f110153;

	public static final int heartbeat = 0x7f110154;

	public static final int heartbeat_for_ta = 0x7f110155;

	public static final int heartbeat_for_ta_notification_tips = 0x7f110156;

	public static final int her = 0x7f110157;

	public static final int hide_bottom_view_on_scroll_behavior = 0x7f110158;

	public static final int hide_lyrics = 0x7f110159;

	public static final int high_quality = 0x7f11015a;

	public static final int high_quality_new = 0x7f11015b;

	public static final int high_quality_tag = 0x7f11015c;

	public static final int him = 0x7f11015d;

	public static final int history = 0x7f11015e;

	public static final int history_music_empty = 0x7f11015f;

	public static final int history_quote_empty = 0x7f110160;

	/**
	 * The hms_ entries are 30 consecutive values, 0x7f110161 through 0x7f11017e, and home follows
	 * at 0x7f11017f with no skip.
	 */
	public static final int hms_abort = 0x7f110161;

	public static final int hms_abort_message = 0x7f110162;

	public static final int hms_base_google = 0x7f110163;

	public static final int hms_base_vmall = 0x7f110164;

	public static final int hms_bindfaildlg_message = 0x7f110165;

	public static final int hms_bindfaildlg_title = 0x7f110166;

	public static final int hms_cancel = 0x7f110167;

	public static final int hms_check_failure = 0x7f110168;

	public static final int hms_check_no_update = 0x7f110169;

	public static final int hms_checking = 0x7f11016a;

	public static final int hms_confirm = 0x7f11016b;

	public static final int hms_download_failure = 0x7f11016c;

	public static final int hms_download_no_space = 0x7f11016d;

	public static final int hms_download_retry = 0x7f11016e;

	public static final int hms_downloading = 0x7f11016f;

	public static final int hms_downloading_loading = 0x7f110170;

	public static final int hms_downloading_new = 0x7f110171;

	public static final int hms_gamebox_name = 0x7f110172;

	public static final int hms_install = 0x7f110173;

	public static final int hms_install_message = 0x7f110174;

	public static final int hms_push_channel = 0x7f110175;

	public static final int hms_push_google = 0x7f110176;

	public static final int hms_push_vmall = 0x7f110177;

	public static final int hms_retry = 0x7f110178;

	public static final int hms_update = 0x7f110179;

	public static final int hms_update_continue = 0x7f11017a;

	public static final int hms_update_message = 0x7f11017b;

	public static final int hms_update_message_new = 0x7f11017c;

	public static final int hms_update_nettype = 0x7f11017d;

	public static final int hms_update_title = 0x7f11017e;

	public static final int home = 0x7f11017f;

	public static final int host = 0x7f110180;

	public static final int host_info = 0x7f110181;

	public static final int hot = 0x7f110182;

	public static final int http_1st_pkt_time = 0x7f110183;

	public static final int i_know = 0x7f110184;

	public static final int i_like = 0x7f110185;

	public static final int ijkplayer_dummy = 0x7f110186;

	public static final int im_empty_tip = 0x7f110187;

	public static final int im_message_delete_tip = 0x7f110188;

	public static final int im_message_input_tip = 0x7f110189;

	public static final int im_message_stranger_send_count_limit_error_tip = 0x7f11018a;

	public static final int im_message_unsupport_tip = 0x7f11018b;

	public static final int im_message_user_block_me_error_tip = 0x7f11018c;

	public static final int im_message_user_i_block_user_error_tip = 0x7f11018d;

	public static final int images_upload_fail = 0x7f11018e;

	/**
	 * Larger skip: images_upload_fail is 0x7f11018e and input_text is 0x7f110197, a difference of
	 * 9, so the eight values 0x7f11018f through 0x7f110196 have no name in this class.
	 */
	public static final int input_text = 0x7f110197;

	public static final int instagram = 0x7f110198;

	public static final int invalid_video_code_error_message = 0x7f110199;

	public static final int invite_friends_to_try = 0x7f11019a;

	/**
	 * Names here mix snake_case and camelCase, and Java field names are case-sensitive, so
	 * isLiveAdaptive and a lower-case spelling would be different identifiers. It sorts before
	 * is_playing because ASCII puts capital L (0x4C) ahead of the underscore (0x5F).
	 */
	public static final int isLiveAdaptive = 0x7f11019b;

	public static final int is_playing = 0x7f11019c;

	public static final int join_qq_group = 0x7f11019d;

	public static final int join_to_extend_vip = 0x7f11019e;

	public static final int join_to_get_limited_templates = 0x7f11019f;

	public static final int join_whatsapp_group = 0x7f1101a0;

	public static final int js_bridge_name = 0x7f1101a1;

	public static final int just_now = 0x7f1101a2;

	public static final int kuaishou = 0x7f1101a3;

	/**
	 * Skip of two before this entry (0x7f1101a3 to 0x7f1101a5) and a larger one after it:
	 * languages is 0x7f1101ad, so the seven values 0x7f1101a6 through 0x7f1101ac carry no name
	 * here.
	 */
	public static final int language_default = 0x7f1101a5;

	public static final int languages = 0x7f1101ad;

	public static final int last_error = 0x7f1101ae;

	public static final int layout_direction = 0x7f1101af;

	public static final int leave_edit_page = 0x7f1101b0;

	public static final int leave_some_nice_comment = 0x7f1101b1;

	public static final int library = 0x7f1101b2;

	public static final int library_history_empty = 0x7f1101b3;

	public static final int life_vip = 0x7f1101b4;

	public static final int like = 0x7f1101b5;

	public static final int like_me = 0x7f1101b6;

	public static final int like_one = 0x7f1101b7;

	public static final int like_tab = 0x7f1101b8;

	public static final int like_user_success_tip = 0x7f1101b9;

	public static final int limit_time = 0x7f1101ba;

	/**
	 * The 27 camelCase live constants, 0x7f1101bb through 0x7f1101d5, are contiguous. liveAEncInit
	 * sorts before liveAudioBufLen because uppercase E (0x45) is below lowercase u (0x75) in
	 * ASCII.
	 */
	public static final int liveAEncInit = 0x7f1101bb;

	public static final int liveAudioBufLen = 0x7f1101bc;

	public static final int liveAudioBufTime = 0x7f1101bd;

	public static final int liveAudioTotalBytes = 0x7f1101be;

	public static final int liveBandwidth = 0x7f1101bf;

	public static final int liveComment = 0x7f1101c0;

	public static final int liveDroppedTotal = 0x7f1101c1;

	public static final int liveE2EDelay = 0x7f1101c2;

	public static final int liveFirstScreenTimeCodecOpen = 0x7f1101c3;

	public static final int liveFirstScreenTimeDecode = 0x7f1101c4;

	public static final int liveFirstScreenTimeDnsAnalyze = 0x7f1101c5;

	public static final int liveFirstScreenTimeDroppedDuration = 0x7f1101c6;

	public static final int liveFirstScreenTimeHttpConnect = 0x7f1101c7;

	public static final int liveFirstScreenTimeInputOpen = 0x7f1101c8;

	public static final int liveFirstScreenTimePktRecv = 0x7f1101c9;

	public static final int liveFirstScreenTimePreDecode = 0x7f1101ca;

	public static final int liveFirstScreenTimeRender = 0x7f1101cb;

	public static final int liveFirstScreenTimeStreamFind = 0x7f1101cc;

	public static final int liveFirstScreenTimeTotal = 0x7f1101cd;

	public static final int liveFirstScreenTimeWaitForPlay = 0x7f1101ce;

	public static final int liveHostInfo = 0x7f1101cf;

	public static final int livePlayingBitrate = 0x7f1101d0;

	public static final int liveVEncDynamic = 0x7f1101d1;

	public static final int liveVEncInit = 0x7f1101d2;

	public static final int liveVideoBufLen = 0x7f1101d3;

	public static final int liveVideoBufTime = 0x7f1101d4;

	public static final int liveVideoTotalBytes = 0x7f1101d5;

	public static final int loading = 0x7f1101d6;

	public static final int local = 0x7f1101d7;

	public static final int location = 0x7f1101d8;

	public static final int location_enable_tip = 0x7f1101d9;

	public static final int log_out_sure = 0x7f1101da;

	public static final int login = 0x7f1101db;

	public static final int login_desc = 0x7f1101dc;

	/**
	 * login_fail (0x7f1101dd) and login_failed (0x7f1101de) are two constants one apart. The
	 * compiler accepts either name, so a reference must use the exact one meant; exchanging them
	 * silently changes the id passed on.
	 */
	public static final int login_fail = 0x7f1101dd;

	public static final int login_failed = 0x7f1101de;

	public static final int login_receive_vip = 0x7f1101df;

	public static final int login_success = 0x7f1101e0;

	public static final int login_time_out = 0x7f1101e1;

	public static final int login_to_use_blacklist = 0x7f1101e2;

	public static final int login_to_use_im = 0x7f1101e3;

	public static final int logoff_account = 0x7f1101e4;

	public static final int long_click_drag = 0x7f1101e5;

	public static final int long_press_to_hide_text = 0x7f1101e6;

	public static final int low_quality = 0x7f1101e7;

	public static final int lyric = 0x7f1101e8;

	public static final int made_by_master = 0x7f1101e9;

	public static final int magic = 0x7f1101ea;

	public static final int make_require_complex_complex = 0x7f1101eb;

	public static final int make_require_complex_singular = 0x7f1101ec;

	public static final int make_require_singular_complex = 0x7f1101ed;

	public static final int make_require_singular_singular = 0x7f1101ee;

	public static final int make_your_first_slide_show = 0x7f1101ef;

	public static final int mask = 0x7f1101f0;

	public static final int matching_new_friends = 0x7f1101f1;

	public static final int material_empty = 0x7f1101f2;

	public static final int material_library = 0x7f1101f3;

	/**
	 * The mdtp_ entries are 40 consecutive values, 0x7f1101f4 to 0x7f11021b, and medium_quality
	 * follows directly at 0x7f11021c with no skip.
	 */
	public static final int mdtp_am = 0x7f1101f4;

	public static final int mdtp_ampm_circle_radius_multiplier = 0x7f1101f5;

	public static final int mdtp_cancel = 0x7f1101f6;

	public static final int mdtp_circle_radius_multiplier = 0x7f1101f7;

	public static final int mdtp_circle_radius_multiplier_24HourMode = 0x7f1101f8;

	public static final int mdtp_date = 0x7f1101f9;

	public static final int mdtp_date_v1_monthyear = 0x7f1101fa;

	public static final int mdtp_date_v2_daymonthyear = 0x7f1101fb;

	public static final int mdtp_day_of_week_label_typeface = 0x7f1101fc;

	public static final int mdtp_day_picker_description = 0x7f1101fd;

	public static final int mdtp_deleted_key = 0x7f1101fe;

	public static final int mdtp_done_label = 0x7f1101ff;

	public static final int mdtp_hour_picker_description = 0x7f110200;

	public static final int mdtp_item_is_selected = 0x7f110201;

	public static final int mdtp_minute_picker_description = 0x7f110202;

	public static final int mdtp_next_month_arrow_description = 0x7f110203;

	public static final int mdtp_numbers_radius_multiplier_inner = 0x7f110204;

	public static final int mdtp_numbers_radius_multiplier_normal = 0x7f110205;

	public static final int mdtp_numbers_radius_multiplier_outer = 0x7f110206;

	public static final int mdtp_ok = 0x7f110207;

	public static final int mdtp_pm = 0x7f110208;

	public static final int mdtp_previous_month_arrow_description = 0x7f110209;

	public static final int mdtp_radial_numbers_typeface = 0x7f11020a;

	public static final int mdtp_sans_serif = 0x7f11020b;

	public static final int mdtp_second_picker_description = 0x7f11020c;

	public static final int mdtp_select_day = 0x7f11020d;

	public static final int mdtp_select_hours = 0x7f11020e;

	public static final int mdtp_select_minutes = 0x7f11020f;

	public static final int mdtp_select_seconds = 0x7f110210;

	public static final int mdtp_select_year = 0x7f110211;

	public static final int mdtp_selection_radius_multiplier = 0x7f110212;

	public static final int mdtp_text_size_multiplier_inner = 0x7f110213;

	public static final int mdtp_text_size_multiplier_inner_v2 = 0x7f110214;

	public static final int mdtp_text_size_multiplier_normal = 0x7f110215;

	public static final int mdtp_text_size_multiplier_outer = 0x7f110216;

	public static final int mdtp_text_size_multiplier_outer_v2 = 0x7f110217;

	public static final int mdtp_time = 0x7f110218;

	public static final int mdtp_time_placeholder = 0x7f110219;

	public static final int mdtp_time_separator = 0x7f11021a;

	public static final int mdtp_year_picker_description = 0x7f11021b;

	public static final int medium_quality = 0x7f11021c;

	public static final int message = 0x7f11021d;

	public static final int mine = 0x7f11021e;

	public static final int mtrl_chip_close_icon_content_description = 0x7f11021f;

	/**
	 * muisc_library (0x7f110220) and music_library (0x7f110223) are separate constants three
	 * apart, with music, music_effect between them in ASCII order. Changing a reference from one
	 * name to the other changes the id passed along.
	 */
	public static final int muisc_library = 0x7f110220;

	public static final int music = 0x7f110221;

	public static final int music_effect = 0x7f110222;

	public static final int music_library = 0x7f110223;

	public static final int music_trim_repick = 0x7f110224;

	public static final int mv_app_name = 0x7f110225;

	public static final int mv_conf_praise_content = 0x7f110226;

	public static final int my_works_empty_tips = 0x7f110227;

	public static final int my_works_go_create = 0x7f110228;

	public static final int need_photo_with_face = 0x7f110229;

	public static final int need_photo_with_human = 0x7f11022a;

	public static final int network_error_remind = 0x7f11022b;

	public static final int new_photo_desc = 0x7f11022c;

	public static final int new_photo_title = 0x7f11022d;

	public static final int new_tag = 0x7f11022e;

	public static final int next = 0x7f11022f;

	public static final int nickname = 0x7f110230;

	public static final int no_face = 0x7f110231;

	public static final int no_music_found = 0x7f110232;

	public static final int no_network = 0x7f110233;

	public static final int none = 0x7f110234;

	public static final int none_music = 0x7f110235;

	public static final int normal_quality = 0x7f110236;

	public static final int normal_quality_tag = 0x7f110237;

	public static final int not_install = 0x7f110238;

	public static final int not_save_picture_tips = 0x7f110239;

	public static final int notice = 0x7f11023a;

	public static final int notice_empty_tip = 0x7f11023b;

	public static final int notice_reason_user_like_me = 0x7f11023c;

	public static final int ok = 0x7f11023d;

	public static final int one_like = 0x7f11023e;

	public static final int open_decoder = 0x7f11023f;

	public static final int open_input = 0x7f110240;

	public static final int optional = 0x7f110241;

	public static final int original = 0x7f110242;

	public static final int out_of_superheart = 0x7f110243;

	public static final int out_of_superheartbeat = 0x7f110244;

	public static final int password_toggle_content_description = 0x7f110245;

	public static final int path_password_eye = 0x7f110246;

	public static final int path_password_eye_mask_strike_through = 0x7f110247;

	public static final int path_password_eye_mask_visible = 0x7f110248;

	public static final int path_password_strike_through = 0x7f110249;

	public static final int permission_deny_title = 0x7f11024a;

	public static final int phone = 0x7f11024b;

	public static final int phone_and_name_remind = 0x7f11024c;

	public static final int phone_number_unavailable = 0x7f11024d;

	public static final int photo = 0x7f11024e;

	public static final int photo_deleted_tip = 0x7f11024f;

	public static final int photo_empty_tip = 0x7f110250;

	public static final int photo_selector_photos_number = 0x7f110251;

	public static final int player_config_info = 0x7f110252;

	public static final int please_choose_max_20 = 0x7f110253;

	public static final int please_choose_photo_first = 0x7f110254;

	public static final int please_input_feedback = 0x7f110255;

	public static final int please_wait = 0x7f110256;

	public static final int popular = 0x7f110257;

	public static final int pre_first_frame_decode = 0x7f110258;

	public static final int pre_load_finish = 0x7f110259;

	public static final int privacy_all = 0x7f11025a;

	public static final int privacy_all_china = 0x7f11025b;

	/**
	 * privacy_police (0x7f11025c) and privacy_policy (0x7f11025d) are adjacent but distinct
	 * constants; a comparison against one does not match the other.
	 */
	public static final int privacy_police = 0x7f11025c;

	public static final int privacy_policy = 0x7f11025d;

	public static final int privacy_policy_title = 0x7f11025e;

	public static final int privacy_tip_content = 0x7f11025f;

	public static final int privacy_title = 0x7f110260;

	public static final int private_album = 0x7f110261;

	public static final int private_tab = 0x7f110262;

	public static final int profile_add_more = 0x7f110263;

	public static final int profile_bio = 0x7f110264;

	public static final int profile_default_bio = 0x7f110265;

	public static final int profile_edit_bio = 0x7f110266;

	public static final int profile_edit_birthday = 0x7f110267;

	public static final int profile_edit_location = 0x7f110268;

	public static final int profile_edit_name = 0x7f110269;

	public static final int profile_edit_sex = 0x7f11026a;

	public static final int profile_public_empty_remind = 0x7f11026b;

	/**
	 * Step of two from profile_public_empty_remind at 0x7f11026b, so 0x7f11026c has no name in
	 * this class; public_empty_text sorts after it because r (0x72) is above u? No: profile_ sorts
	 * before public_ because r (0x72) is below u (0x75).
	 */
	public static final int public_empty_text = 0x7f11026d;

	public static final int public_tab = 0x7f11026e;

	public static final int publish_success_remind = 0x7f11026f;

	public static final int publish_video = 0x7f110270;

	public static final int push_cat_body = 0x7f110271;

	public static final int push_cat_head = 0x7f110272;

	public static final int push_notify_channel_notify = 0x7f110273;

	public static final int push_notify_channel_selected = 0x7f110274;

	public static final int qq = 0x7f110275;

	public static final int qqzone = 0x7f110276;

	public static final int quality = 0x7f110277;

	public static final int quote = 0x7f110278;

	public static final int random_quote = 0x7f110279;

	public static final int random_word_guide_text = 0x7f11027a;

	public static final int rate_remind = 0x7f11027b;

	public static final int rate_remind_others = 0x7f11027c;

	public static final int rate_us = 0x7f11027d;

	public static final int read_full_agreement = 0x7f11027e;

	public static final int read_less = 0x7f11027f;

	public static final int read_more = 0x7f110280;

	public static final int receive_vip_right_now = 0x7f110281;

	public static final int receive_vip_success_to_profile = 0x7f110282;

	public static final int received_application = 0x7f110283;

	public static final int record_change_music = 0x7f110284;

	public static final int recording_title_name = 0x7f110285;

	public static final int remove = 0x7f110286;

	public static final int reopen_count = 0x7f110287;

	public static final int replace = 0x7f110288;

	public static final int report = 0x7f110289;

	public static final int report_copyright = 0x7f11028a;

	public static final int report_disgust = 0x7f11028b;

	public static final int report_not_real_user = 0x7f11028c;

	public static final int report_nudity = 0x7f11028d;

	public static final int report_result = 0x7f11028e;

	public static final int report_spam = 0x7f11028f;

	public static final int report_terms_of_service = 0x7f110290;

	public static final int report_unfriendly = 0x7f110291;

	public static final int requires_element = 0x7f110292;

	public static final int requires_elements = 0x7f110293;

	public static final int resend = 0x7f110294;

	public static final int resolution_not_support_tips = 0x7f110295;

	public static final int restore_default_music = 0x7f110296;

	public static final int retry = 0x7f110297;

	public static final int retry_after_install = 0x7f110298;

	public static final int retry_after_network_connected_tip = 0x7f110299;

	public static final int s1 = 0x7f11029a;

	public static final int s2 = 0x7f11029b;

	public static final int s3 = 0x7f11029c;

	public static final int s4 = 0x7f11029d;

	public static final int s5 = 0x7f11029e;

	public static final int s6 = 0x7f11029f;

	public static final int s7 = 0x7f1102a0;

	public static final int save = 0x7f1102a1;

	public static final int save_and_publish = 0x7f1102a2;

	public static final int save_fail = 0x7f1102a3;

	public static final int save_success = 0x7f1102a4;

	public static final int save_to_album = 0x7f1102a5;

	public static final int save_to_local = 0x7f1102a6;

	public static final int say_hi = 0x7f1102a7;

	public static final int say_hi_after_login_notice = 0x7f1102a8;

	public static final int scheme_debug_logger_activity = 0x7f1102a9;

	public static final int search = 0x7f1102aa;

	public static final int search_empty_tip = 0x7f1102ab;

	public static final int search_for_music = 0x7f1102ac;

	public static final int search_menu_title = 0x7f1102ad;

	public static final int search_placeholder = 0x7f1102ae;

	public static final int search_placeholder_china = 0x7f1102af;

	public static final int section_cache_not_used = 0x7f1102b0;

	public static final int section_cache_used = 0x7f1102b1;

	public static final int select_country_or_region = 0x7f1102b2;

	public static final int select_photo = 0x7f1102b3;

	public static final int select_photos_remind = 0x7f1102b4;

	public static final int selected = 0x7f1102b5;

	public static final int selector_photos_default_remind = 0x7f1102b6;

	public static final int send = 0x7f1102b7;

	public static final int send_to = 0x7f1102b8;

	public static final int server_ip = 0x7f1102b9;

	public static final int server_mv_click_look = 0x7f1102ba;

	public static final int server_mv_generate_tip_after_shared = 0x7f1102bb;

	public static final int server_mv_generate_tip_before_shared = 0x7f1102bc;

	public static final int server_mv_share_content = 0x7f1102bd;

	public static final int server_mv_template_offline = 0x7f1102be;

	public static final int server_template_expired = 0x7f1102bf;

	public static final int service_name = 0x7f1102c0;

	public static final int service_template_clipboard_video_code_remind = 0x7f1102c1;

	public static final int service_template_generate_complate_toast_tip = 0x7f1102c2;

	public static final int service_template_generate_toast_tip = 0x7f1102c3;

	public static final int service_template_generated_share_tip = 0x7f1102c4;

	public static final int service_template_generating_tip_message = 0x7f1102c5;

	public static final int service_template_input_video_code = 0x7f1102c6;

	public static final int service_template_processing = 0x7f1102c7;

	public static final int service_template_save_and_post = 0x7f1102c8;

	public static final int service_template_save_to_album = 0x7f1102c9;

	public static final int service_template_uploading_images = 0x7f1102ca;

	public static final int service_template_video_code = 0x7f1102cb;

	public static final int service_template_video_code_explain = 0x7f1102cc;

	public static final int set_to_private_success = 0x7f1102cd;

	public static final int set_to_public = 0x7f1102ce;

	public static final int set_to_public_success = 0x7f1102cf;

	public static final int setting = 0x7f1102d0;

	public static final int sex_female = 0x7f1102d1;

	public static final int sex_male = 0x7f1102d2;

	public static final int sex_secret = 0x7f1102d3;

	public static final int share = 0x7f1102d4;

	public static final int share_failed = 0x7f1102d5;

	public static final int share_more = 0x7f1102d6;

	public static final int share_success = 0x7f1102d7;

	public static final int share_to = 0x7f1102d8;

	public static final int she = 0x7f1102d9;

	public static final int shoot = 0x7f1102da;

	public static final int shoot_tips_click_to_finish = 0x7f1102db;

	public static final int shoot_tips_click_to_start = 0x7f1102dc;

	public static final int shoot_tips_count_down = 0x7f1102dd;

	public static final int shot_camera_and_audio_permission_request_tip = 0x7f1102de;

	public static final int show_less = 0x7f1102df;

	public static final int show_lyrics = 0x7f1102e0;

	public static final int show_me = 0x7f1102e1;

	public static final int show_more = 0x7f1102e2;

	public static final int sign_out = 0x7f1102e3;

	public static final int social_age_notice = 0x7f1102e4;

	public static final int some_comments = 0x7f1102e5;

	public static final int some_days = 0x7f1102e6;

	public static final int some_hours = 0x7f1102e7;

	public static final int some_minutes = 0x7f1102e8;

	public static final int some_months = 0x7f1102e9;

	public static final int someone_followed_you = 0x7f1102ea;

	public static final int someone_liked_your_poset = 0x7f1102eb;

	public static final int someone_replied_your_post = 0x7f1102ec;

	/**
	 * The srl_ entries are 17 consecutive values, 0x7f1102ed to 0x7f1102fd: two general ones,
	 * seven srl_footer_ ones from 0x7f1102ef to 0x7f1102f5, then eight srl_header_ ones from
	 * 0x7f1102f6 to 0x7f1102fd.
	 */
	public static final int srl_component_falsify = 0x7f1102ed;

	public static final int srl_content_empty = 0x7f1102ee;

	public static final int srl_footer_failed = 0x7f1102ef;

	public static final int srl_footer_finish = 0x7f1102f0;

	public static final int srl_footer_loading = 0x7f1102f1;

	public static final int srl_footer_nothing = 0x7f1102f2;

	public static final int srl_footer_pulling = 0x7f1102f3;

	public static final int srl_footer_refreshing = 0x7f1102f4;

	public static final int srl_footer_release = 0x7f1102f5;

	public static final int srl_header_failed = 0x7f1102f6;

	public static final int srl_header_finish = 0x7f1102f7;

	public static final int srl_header_loading = 0x7f1102f8;

	public static final int srl_header_pulling = 0x7f1102f9;

	public static final int srl_header_refreshing = 0x7f1102fa;

	public static final int srl_header_release = 0x7f1102fb;

	public static final int srl_header_secondary = 0x7f1102fc;

	public static final int srl_header_update = 0x7f1102fd;

	public static final int standard_quality = 0x7f1102fe;

	public static final int start_make_first_video = 0x7f1102ff;

	public static final int status_bar_notification_info_overflow = 0x7f110300;

	public static final int stay_away_from_camera = 0x7f110301;

	public static final int style = 0x7f110302;

	public static final int submit = 0x7f110303;

	public static final int subtitle = 0x7f110304;

	public static final int super_heart_you = 0x7f110305;

	public static final int super_heartbeat = 0x7f110306;

	public static final int super_heartbeat_limit_tips = 0x7f110307;

	public static final int super_heartbeat_remain_tips = 0x7f110308;

	public static final int super_heartbeat_tips = 0x7f110309;

	public static final int superlike_tips = 0x7f11030a;

	/**
	 * Despite the name, this field holds only the int id 0x7f11030b; no address text is stored in
	 * this class.
	 */
	public static final int support_email_address = 0x7f11030b;

	public static final int sure_to_set_to_public = 0x7f11030c;

	public static final int take_face_photo = 0x7f11030d;

	public static final int template_designer_end = 0x7f11030e;

	public static final int template_empty_tip = 0x7f11030f;

	public static final int template_not_support_video = 0x7f110310;

	public static final int template_offline = 0x7f110311;

	public static final int template_similar_tag = 0x7f110312;

	public static final int thumbs_up = 0x7f110313;

	public static final int toast_favorite_cancel_failed = 0x7f110314;

	public static final int toast_favorite_cancel_success = 0x7f110315;

	public static final int toast_favorite_failed = 0x7f110316;

	public static final int toast_favorite_success = 0x7f110317;

	public static final int today = 0x7f110318;

	public static final int today_recommend = 0x7f110319;

	public static final int topics_of_selection = 0x7f11031a;

	public static final int topics_of_selection_memory = 0x7f11031b;

	public static final int topics_of_selection_month = 0x7f11031c;

	public static final int topics_of_selection_month_recent = 0x7f11031d;

	public static final int topics_of_selection_recent = 0x7f11031e;

	public static final int topics_of_selection_trip = 0x7f11031f;

	public static final int topics_of_selection_two_week = 0x7f110320;

	public static final int topics_of_selection_week = 0x7f110321;

	/**
	 * Skip of six: topics_of_selection_week is 0x7f110321 and this entry is 0x7f110327, so the
	 * five values 0x7f110322 through 0x7f110326 have no name here. No later step in the list is
	 * larger than one.
	 */
	public static final int unable_to_see_works_due_to_block_user = 0x7f110327;

	public static final int unable_to_see_works_due_to_user_privacy = 0x7f110328;

	public static final int unblock_user_success_tip = 0x7f110329;

	public static final int unlock_forever_vip = 0x7f11032a;

	public static final int unlock_one_month_vip = 0x7f11032b;

	public static final int update = 0x7f11032c;

	public static final int update_dialog_not_support = 0x7f11032d;

	public static final int upload_checked_tips = 0x7f11032e;

	public static final int upload_failed_retry = 0x7f11032f;

	public static final int upload_to_master_album = 0x7f110330;

	public static final int upload_unchecked_tips = 0x7f110331;

	/**
	 * The upsdk_ entries are 24 consecutive values, 0x7f110332 through 0x7f110349, and use follows
	 * at 0x7f11034a.
	 */
	public static final int upsdk_app_dl_installing = 0x7f110332;

	public static final int upsdk_app_download_info_new = 0x7f110333;

	public static final int upsdk_app_size = 0x7f110334;

	public static final int upsdk_app_version = 0x7f110335;

	public static final int upsdk_cancel = 0x7f110336;

	public static final int upsdk_checking_update_prompt = 0x7f110337;

	public static final int upsdk_choice_update = 0x7f110338;

	public static final int upsdk_connect_server_fail_prompt_toast = 0x7f110339;

	public static final int upsdk_detail = 0x7f11033a;

	public static final int upsdk_getting_message_fail_prompt_toast = 0x7f11033b;

	public static final int upsdk_install = 0x7f11033c;

	public static final int upsdk_no_available_network_prompt_toast = 0x7f11033d;

	public static final int upsdk_ota_app_name = 0x7f11033e;

	public static final int upsdk_ota_cancel = 0x7f11033f;

	public static final int upsdk_ota_force_cancel_new = 0x7f110340;

	public static final int upsdk_ota_notify_updatebtn = 0x7f110341;

	public static final int upsdk_ota_title = 0x7f110342;

	public static final int upsdk_storage_utils = 0x7f110343;

	public static final int upsdk_store_url = 0x7f110344;

	public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f110345;

	public static final int upsdk_third_app_dl_install_failed = 0x7f110346;

	public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f110347;

	public static final int upsdk_update_check_no_new_version = 0x7f110348;

	public static final int upsdk_updating = 0x7f110349;

	public static final int use = 0x7f11034a;

	public static final int use_pre_load = 0x7f11034b;

	public static final int use_same_mv = 0x7f11034c;

	public static final int used_material_display = 0x7f11034d;

	public static final int user_protocol_title = 0x7f11034e;

	/**
	 * v_cache (0x7f11034f) and v_delay (0x7f110350) sit far from a_cache and a_delay (0x7f110001
	 * and 0x7f110002) because placement in the list and in value follows each name's sort order,
	 * not any pairing between names.
	 */
	public static final int v_cache = 0x7f11034f;

	public static final int v_delay = 0x7f110350;

	public static final int vdec = 0x7f110351;

	public static final int venc_dynamic = 0x7f110352;

	public static final int venc_init = 0x7f110353;

	public static final int video = 0x7f110354;

	public static final int video_bind_failed = 0x7f110355;

	public static final int video_bind_succeeded = 0x7f110356;

	public static final int video_codec = 0x7f110357;

	public static final int video_crop_duration = 0x7f110358;

	public static final int video_crop_guide_content = 0x7f110359;

	public static final int video_deleted = 0x7f11035a;

	public static final int video_desc_placeholder = 0x7f11035b;

	public static final int video_description = 0x7f11035c;

	public static final int video_detail_no_more_content = 0x7f11035d;

	public static final int video_download_failed_remind = 0x7f11035e;

	public static final int video_generate_success = 0x7f11035f;

	public static final int video_generating = 0x7f110360;

	public static final int video_save_and_publish = 0x7f110361;

	public static final int video_share_success = 0x7f110362;

	public static final int video_share_to = 0x7f110363;

	public static final int video_title_default = 0x7f110364;

	public static final int vip_available_only = 0x7f110365;

	public static final int vip_expire_date = 0x7f110366;

	public static final int vip_receive_success = 0x7f110367;

	public static final int watermark = 0x7f110368;

	public static final int watermark_search_id = 0x7f110369;

	public static final int wechat = 0x7f11036a;

	public static final int wechat_timeline = 0x7f11036b;

	public static final int weibo = 0x7f11036c;

	public static final int whats_your_phone_number = 0x7f11036d;

	public static final int whatsapp = 0x7f11036e;

	public static final int wink_tips = 0x7f11036f;

	/**
	 * The five zao_ entries close the list as one run, 0x7f110370 to 0x7f110374.
	 */
	public static final int zao_share_toast_content = 0x7f110370;

	public static final int zao_tip_content = 0x7f110371;

	public static final int zao_tip_title = 0x7f110372;

	public static final int zao_tips_content_for_template = 0x7f110373;

	/**
	 * Highest value in the class, 0x7f110374, or 2,131,821,428 in decimal (2,131,820,544 + 884).
	 * With MV_Master at 0x7f110000 the span covers 885 values, and the class declares 835
	 * constants; the 50 unnamed values are exactly the skips noted above, 19 + 1 + 2 + 1 + 1 + 2 +
	 * 2 + 8 + 1 + 7 + 1 + 5.
	 */
	public static final int zao_tips_title_for_template = 0x7f110374;
}
