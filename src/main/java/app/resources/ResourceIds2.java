/*
 * Declares 674 named int identifiers as compile-time constants in one final holder class, with no
 * methods and no state beyond the constants. Every value has the same upper 16 bits, 0x7F11, and
 * differs only in its lower 16 bits, which rise from 0x0000 to 0x0374. The names are declared in
 * ASCII character order (capitals before the underscore, the underscore before lowercase letters),
 * and each value is larger than the one declared before it, so sorting by name and sorting by
 * value give the same order. The numbering has gaps, so a value cannot be computed from a name's
 * position. Callers read the fields directly; as constant variables they are copied into the
 * calling classes at compile time, so a changed value reaches only code recompiled against it.
 */
package app.resources;

/**
 * Holds only static constants, so it is read as ResourceIds2.name and needs no instance. Being
 * final, it cannot be subclassed, so no subclass field can hide one of these names. Every
 * initializer is a hex int literal below 0x80000000, so each value is positive and fits a signed
 * int without wrapping.
 */
public final class ResourceIds2 {
    /**
     * Sorts first because its leading capital M (0x4D) comes before every lowercase letter in
     * ASCII. It holds the base value, low half 0x0000, which is 2131820544 in decimal; every later
     * constant equals this base plus its own low half.
     */
    public final static int MV_Master = 0x7F110000;
    /**
     * The underscore (0x5F) sorts below b (0x62), so a_cache and a_delay come ahead of every abc_
     * name. Their low halves, 0x0001 and 0x0002, follow the base directly.
     */
    public final static int a_cache = 0x7F110001;
    public final static int a_delay = 0x7F110002;
    /**
     * Starts a run of 39 abc_ constants, 0x0003 through 0x0029, with no gap. Inside the run the
     * order still follows character codes: abc_action_menu_overflow_description precedes
     * abc_action_mode_done because e sorts below o.
     */
    public final static int abc_action_bar_home_description = 0x7F110003;
    public final static int abc_action_bar_up_description = 0x7F110004;
    public final static int abc_action_menu_overflow_description = 0x7F110005;
    public final static int abc_action_mode_done = 0x7F110006;
    public final static int abc_activity_chooser_view_see_all = 0x7F110007;
    /**
     * abc_activity_chooser_view_see_all comes just before this one because, after the shared
     * abc_activity, the underscore sorts below c.
     */
    public final static int abc_activitychooserview_choose_application = 0x7F110008;
    public final static int abc_capital_off = 0x7F110009;
    /**
     * Worked example of the decimal form a debugger or log shows for these ids: the low half
     * 0x000A is 10, so this constant is 2131820544 + 10 = 2131820554.
     */
    public final static int abc_capital_on = 0x7F11000A;
    public final static int abc_font_family_body_1_material = 0x7F11000B;
    public final static int abc_font_family_body_2_material = 0x7F11000C;
    public final static int abc_font_family_button_material = 0x7F11000D;
    public final static int abc_font_family_caption_material = 0x7F11000E;
    public final static int abc_font_family_display_1_material = 0x7F11000F;
    public final static int abc_font_family_display_2_material = 0x7F110010;
    public final static int abc_font_family_display_3_material = 0x7F110011;
    public final static int abc_font_family_display_4_material = 0x7F110012;
    public final static int abc_font_family_headline_material = 0x7F110013;
    public final static int abc_font_family_menu_material = 0x7F110014;
    public final static int abc_font_family_subhead_material = 0x7F110015;
    public final static int abc_font_family_title_material = 0x7F110016;
    public final static int abc_menu_alt_shortcut_label = 0x7F110017;
    public final static int abc_menu_ctrl_shortcut_label = 0x7F110018;
    public final static int abc_menu_delete_shortcut_label = 0x7F110019;
    public final static int abc_menu_enter_shortcut_label = 0x7F11001A;
    public final static int abc_menu_function_shortcut_label = 0x7F11001B;
    public final static int abc_menu_meta_shortcut_label = 0x7F11001C;
    public final static int abc_menu_shift_shortcut_label = 0x7F11001D;
    public final static int abc_menu_space_shortcut_label = 0x7F11001E;
    public final static int abc_menu_sym_shortcut_label = 0x7F11001F;
    public final static int abc_prepend_shortcut_label = 0x7F110020;
    /**
     * abc_search_hint sorts ahead of the abc_searchview_ names because, after the shared
     * abc_search, the underscore (0x5F) is below v (0x76).
     */
    public final static int abc_search_hint = 0x7F110021;
    public final static int abc_searchview_description_clear = 0x7F110022;
    public final static int abc_searchview_description_query = 0x7F110023;
    public final static int abc_searchview_description_search = 0x7F110024;
    public final static int abc_searchview_description_submit = 0x7F110025;
    public final static int abc_searchview_description_voice = 0x7F110026;
    public final static int abc_shareactionprovider_share_with = 0x7F110027;
    public final static int abc_shareactionprovider_share_with_application = 0x7F110028;
    public final static int abc_toolbar_collapse_description = 0x7F110029;
    /**
     * The low half 0x002A is 42, so this value is 2131820586. All values here are distinct and
     * each field is a constant variable, so any set of these names can serve as case labels in one
     * switch without a duplicate-label error.
     */
    public final static int about_us = 0x7F11002A;
    public final static int about_us_desc = 0x7F11002B;
    public final static int about_us_desc_china = 0x7F11002C;
    public final static int about_us_desc_intel = 0x7F11002D;
    public final static int activity = 0x7F11002E;
    public final static int ad_action = 0x7F11002F;
    /**
     * The low half jumps from 0x002F to 0x0031 here, and no field in this class holds 0x7F110030.
     * This is the first gap in the sequence: from this point on, a constant's low half is no
     * longer its position in the list.
     */
    public final static int ad_choice = 0x7F110031;
    public final static int ad_vip_save_to_local_guide = 0x7F110032;
    public final static int ad_vip_unlock_beats_msg = 0x7F110033;
    public final static int ad_vip_unlock_guide = 0x7F110034;
    public final static int ad_vip_unlock_mask_msg = 0x7F110035;
    public final static int ad_vip_unlock_music_msg = 0x7F110036;
    public final static int ad_vip_unlock_watermark_msg = 0x7F110037;
    /**
     * add_a_comment follows every ad_ name because the underscore sorts below d. It takes 0x0038,
     * one more than the last ad_vip_ constant.
     */
    public final static int add_a_comment = 0x7F110038;
    public final static int aenc_init = 0x7F110039;
    public final static int after_first_frame_decode = 0x7F11003A;
    /**
     * After 0x003A the next value is 0x004E, so the 19 values 0x003B through 0x004D belong to no
     * field here. This constant is 2131820544 + 78 = 2131820622.
     */
    public final static int agree = 0x7F11004E;
    public final static int ai_desc = 0x7F11004F;
    public final static int ai_location_3 = 0x7F110050;
    public final static int ai_new_mv = 0x7F110051;
    public final static int ai_new_photo = 0x7F110052;
    public final static int ai_new_photo_1 = 0x7F110053;
    public final static int ai_recommend = 0x7F110054;
    public final static int ai_title_date_1 = 0x7F110055;
    public final static int ai_title_date_2 = 0x7F110056;
    public final static int ai_title_location_1 = 0x7F110057;
    public final static int ai_title_location_2 = 0x7F110058;
    public final static int album_permission_tips = 0x7F110059;
    public final static int album_tab = 0x7F11005A;
    public final static int already_selected_photo = 0x7F11005B;
    public final static int already_selected_photos = 0x7F11005C;
    public final static int aout_info = 0x7F11005D;
    /**
     * The low half 0x005E is 94, giving 2131820638. The next field uses 0x0060, so 0x7F11005F is
     * unused in this class.
     */
    public final static int app_name = 0x7F11005E;
    public final static int apply_to_designer = 0x7F110060;
    public final static int audio_codec = 0x7F110061;
    public final static int author_name = 0x7F110062;
    public final static int auto_select_img = 0x7F110063;
    public final static int azeroth_upgrade_forced = 0x7F110064;
    public final static int azeroth_upgrade_info = 0x7F110065;
    public final static int azeroth_upgrade_recommended = 0x7F110066;
    /**
     * back_home and bad_verification_code sort ahead of the badge_ group: bac is below bad, and
     * bad_ is below badg because the underscore precedes g.
     */
    public final static int back_home = 0x7F110067;
    public final static int bad_verification_code = 0x7F110068;
    public final static int badge_hot = 0x7F110069;
    public final static int badge_new = 0x7F11006A;
    public final static int badge_pro = 0x7F11006B;
    public final static int badge_vip = 0x7F11006C;
    public final static int basic_info = 0x7F11006D;
    public final static int basic_quality = 0x7F11006E;
    public final static int beats = 0x7F11006F;
    public final static int beats_guide_text = 0x7F110070;
    public final static int beats_tips_text = 0x7F110071;
    public final static int blacklist = 0x7F110072;
    public final static int block = 0x7F110073;
    public final static int both = 0x7F110074;
    /**
     * The value 0x7F110075 is skipped between the previous field (0x0074) and this one. The cache_
     * names that follow stay in order through the character after cache_: b, e, h, t, ty.
     */
    public final static int cache_buffer_ds_info = 0x7F110076;
    public final static int cache_enabled = 0x7F110077;
    public final static int cache_http_connect_ms = 0x7F110078;
    public final static int cache_total_room = 0x7F110079;
    public final static int cache_type_info = 0x7F11007A;
    public final static int cached_total = 0x7F11007B;
    /**
     * Sorts after cached_total because c is below n at the fourth character, and before cancel
     * because the underscore is below c. Names that look alike can therefore sit apart in the
     * numbering.
     */
    public final static int can_not_edit = 0x7F11007C;
    public final static int cancel = 0x7F11007D;
    public final static int cancel_lowercase = 0x7F11007E;
    public final static int category = 0x7F11007F;
    public final static int challenge = 0x7F110080;
    public final static int change_batch = 0x7F110081;
    public final static int change_in_settings = 0x7F110082;
    public final static int change_music = 0x7F110083;
    public final static int change_photo = 0x7F110084;
    /**
     * Two values, 0x0085 and 0x0086, are skipped before this field, so chat is 0x0087 although it
     * directly follows change_photo at 0x0084.
     */
    public final static int chat = 0x7F110087;
    public final static int check_face_auto_take_photo = 0x7F110088;
    public final static int check_failed_message = 0x7F110089;
    public final static int check_success = 0x7F11008A;
    public final static int check_your_phone_number = 0x7F11008B;
    public final static int choose_export_size = 0x7F11008C;
    public final static int choose_quote = 0x7F11008D;
    public final static int clean_cache = 0x7F11008E;
    public final static int clear = 0x7F11008F;
    public final static int click_login_receive_vip = 0x7F110090;
    public final static int click_send_email = 0x7F110091;
    public final static int click_start_record = 0x7F110092;
    public final static int click_start_record_next = 0x7F110093;
    public final static int click_to_collection_template = 0x7F110094;
    public final static int click_to_feature = 0x7F110095;
    public final static int click_to_login = 0x7F110096;
    public final static int click_to_recommend_text_randomly = 0x7F110097;
    public final static int click_to_see = 0x7F110098;
    public final static int click_to_set_to_public = 0x7F110099;
    public final static int closer_to_camer = 0x7F11009A;
    public final static int collect = 0x7F11009B;
    public final static int collect_template_remind = 0x7F11009C;
    /**
     * 23 values, 0x009D through 0x00B3, are skipped before this field; its low half 0x00B4 is 180,
     * so the value is 2131820724. For any constant here, shifting right by 16 gives 0x7F11 (32529)
     * and masking with 0xFFFF gives its low half, 0x00B4 for this one.
     */
    public final static int comment = 0x7F1100B4;
    /**
     * Begins a gap-free run of 15 constants that share one long common_ prefix, 0x00B5 through
     * 0x00C3. Within the run the order comes from the word after the prefix: enable, install,
     * notification, unknown, unsupported, update, updating, wear.
     */
    public final static int common_google_play_services_enable_button = 0x7F1100B5;
    public final static int common_google_play_services_enable_text = 0x7F1100B6;
    public final static int common_google_play_services_enable_title = 0x7F1100B7;
    public final static int common_google_play_services_install_button = 0x7F1100B8;
    public final static int common_google_play_services_install_text = 0x7F1100B9;
    public final static int common_google_play_services_install_title = 0x7F1100BA;
    public final static int common_google_play_services_notification_channel_name = 0x7F1100BB;
    public final static int common_google_play_services_notification_ticker = 0x7F1100BC;
    public final static int common_google_play_services_unknown_issue = 0x7F1100BD;
    public final static int common_google_play_services_unsupported_text = 0x7F1100BE;
    public final static int common_google_play_services_update_button = 0x7F1100BF;
    public final static int common_google_play_services_update_text = 0x7F1100C0;
    /**
     * update_title precedes updating_text because, after the shared updat, e sorts below i; the
     * same rule places update_button and update_text first.
     */
    public final static int common_google_play_services_update_title = 0x7F1100C1;
    public final static int common_google_play_services_updating_text = 0x7F1100C2;
    public final static int common_google_play_services_wear_update_text = 0x7F1100C3;
    public final static int common_open_on_phone = 0x7F1100C4;
    public final static int common_signin_button_text = 0x7F1100C5;
    public final static int common_signin_button_text_long = 0x7F1100C6;
    public final static int complete_information = 0x7F1100C7;
    public final static int confirm = 0x7F1100C8;
    public final static int connect_time = 0x7F1100C9;
    public final static int contract = 0x7F1100CA;
    public final static int copy = 0x7F1100CB;
    public final static int copy_link = 0x7F1100CC;
    public final static int creator_apply = 0x7F1100CD;
    public final static int creator_apply_content = 0x7F1100CE;
    public final static int creator_statement = 0x7F1100CF;
    public final static int creator_statement_content = 0x7F1100D0;
    public final static int crop = 0x7F1100D1;
    public final static int crop_music = 0x7F1100D2;
    public final static int current_read_uri = 0x7F1100D3;
    public final static int current_state = 0x7F1100D4;
    public final static int default_music = 0x7F1100D5;
    public final static int default_na_value = 0x7F1100D6;
    /**
     * 0x7F1100D7 is unused, so this field takes 0x00D8 right after default_na_value at 0x00D6.
     */
    public final static int delete = 0x7F1100D8;
    public final static int delete_file_remind = 0x7F1100D9;
    public final static int delete_key = 0x7F1100DA;
    public final static int delete_last_record_segment = 0x7F1100DB;
    public final static int delete_video_remind = 0x7F1100DC;
    public final static int demo_service_name = 0x7F1100DD;
    public final static int disagree_exit_app = 0x7F1100DE;
    public final static int discard_shot = 0x7F1100DF;
    public final static int dislike = 0x7F1100E0;
    public final static int dns_analyze_time = 0x7F1100E1;
    public final static int done = 0x7F1100E2;
    public final static int douyin = 0x7F1100E3;
    public final static int download_failed_remind = 0x7F1100E4;
    public final static int drag_to_crop_video = 0x7F1100E5;
    public final static int dropped_duration = 0x7F1100E6;
    public final static int edit = 0x7F1100E7;
    public final static int edit_complete_share_title = 0x7F1100E8;
    public final static int edit_confirm_back = 0x7F1100E9;
    public final static int edit_confirm_text = 0x7F1100EA;
    public final static int edit_confirm_try = 0x7F1100EB;
    public final static int edit_info = 0x7F1100EC;
    public final static int edit_profile = 0x7F1100ED;
    public final static int effect = 0x7F1100EE;
    public final static int effect_guide_tip_content = 0x7F1100EF;
    public final static int effect_tip_content = 0x7F1100F0;
    public final static int email_or_mobile_number = 0x7F1100F1;
    public final static int email_phone_word_limit = 0x7F1100F2;
    public final static int empty = 0x7F1100F3;
    public final static int empty_upload_mv_remind = 0x7F1100F4;
    public final static int enter_phone_number = 0x7F1100F5;
    public final static int enter_verification_code = 0x7F1100F6;
    public final static int enter_verification_code_remind = 0x7F1100F7;
    public final static int enter_your_nickname = 0x7F1100F8;
    public final static int explore = 0x7F1100F9;
    public final static int export = 0x7F1100FA;
    public final static int export_pre_verify_unregular_tip_content = 0x7F1100FB;
    public final static int export_quality_choose = 0x7F1100FC;
    public final static int export_remind = 0x7F1100FD;
    public final static int export_size = 0x7F1100FE;
    /**
     * 0x00FF and 0x0100 are skipped, so this field is 0x0101, which is 257, or 2131820801 in
     * decimal. This is the first low half that needs a third hex digit.
     */
    public final static int face = 0x7F110101;
    public final static int face_check_need_camera = 0x7F110102;
    public final static int face_check_need_network = 0x7F110103;
    public final static int face_checking = 0x7F110104;
    public final static int face_magic_custom_beatify_disabled = 0x7F110105;
    public final static int face_magic_custom_filter_disabled = 0x7F110106;
    public final static int face_magic_face_undetected = 0x7F110107;
    public final static int face_magic_resource_load_failed = 0x7F110108;
    public final static int face_magic_resource_loading = 0x7F110109;
    public final static int face_magic_switch_tips = 0x7F11010A;
    public final static int facebook = 0x7F11010B;
    /**
     * Two values, 0x010C and 0x010D, are skipped between the previous field (0x010B) and this one.
     */
    public final static int fail = 0x7F11010E;
    public final static int fans_empty_text = 0x7F11010F;
    public final static int faq_tap_feedback = 0x7F110110;
    public final static int faq_tips = 0x7F110111;
    public final static int faq_tips_embed = 0x7F110112;
    public final static int favorite_success_tips = 0x7F110113;
    public final static int favorite_template_empty_tip = 0x7F110114;
    /**
     * 0x0115 is skipped, so this field is 0x0116 although it directly follows 0x0114. feature_me
     * and its two variants sort ahead of feature_remind because m is below r.
     */
    public final static int feature_me = 0x7F110116;
    public final static int feature_me_hint = 0x7F110117;
    public final static int feature_me_remind = 0x7F110118;
    public final static int feature_remind = 0x7F110119;
    public final static int feature_tips_content = 0x7F11011A;
    public final static int featured = 0x7F11011B;
    public final static int featured_empty = 0x7F11011C;
    public final static int featured_tab = 0x7F11011D;
    public final static int feedback = 0x7F11011E;
    public final static int feedback_successful = 0x7F11011F;
    public final static int feedback_successful_content = 0x7F110120;
    public final static int feedback_tips = 0x7F110121;
    public final static int feedback_word_limit = 0x7F110122;
    /**
     * Seven values, 0x0123 through 0x0129, are skipped before this field. Its low half 0x012A is
     * 298, giving 2131820842.
     */
    public final static int filter = 0x7F11012A;
    public final static int find_friends = 0x7F11012B;
    public final static int find_new_friends = 0x7F11012C;
    public final static int find_new_friends_after_login_notice = 0x7F11012D;
    public final static int find_stream_info = 0x7F11012E;
    /**
     * 0x012F is skipped, so this field follows find_stream_info at 0x012E with 0x0130.
     */
    public final static int first_frame_render = 0x7F110130;
    public final static int first_login_agreement_content = 0x7F110131;
    public final static int first_login_agreement_tip = 0x7F110132;
    public final static int first_screen_time = 0x7F110133;
    public final static int follow = 0x7F110134;
    public final static int followers = 0x7F110135;
    public final static int following = 0x7F110136;
    public final static int following_empty_text = 0x7F110137;
    public final static int font_family_black = 0x7F110138;
    public final static int font_family_condensed = 0x7F110139;
    public final static int font_family_light = 0x7F11013A;
    public final static int font_family_medium = 0x7F11013B;
    public final static int font_family_regular = 0x7F11013C;
    public final static int font_family_thin = 0x7F11013D;
    public final static int fps = 0x7F11013E;
    /**
     * A one-value gap at 0x013F separates this field from fps at 0x013E.
     */
    public final static int get_code = 0x7F110140;
    public final static int get_thumbs_up = 0x7F110141;
    public final static int give_a_high_praise = 0x7F110142;
    public final static int go_setting = 0x7F110143;
    public final static int go_to_see = 0x7F110144;
    public final static int go_to_setting = 0x7F110145;
    public final static int go_to_try = 0x7F110146;
    public final static int go_to_use = 0x7F110147;
    /**
     * Six values, 0x0148 through 0x014D, are skipped. The low half 0x014E is 334, so the value is
     * 2131820878.
     */
    public final static int guess_like_mv = 0x7F11014E;
    public final static int guide_video_detail_scroll = 0x7F11014F;
    public final static int he = 0x7F110150;
    public final static int heart_you_group_1 = 0x7F110151;
    public final static int heart_you_group_2 = 0x7F110152;
    /**
     * heart_you_group_more takes 0x0153 and heartbeat 0x0154 because heart_ sorts below heartb:
     * the underscore is below b.
     */
    public final static int heart_you_group_more = 0x7F110153;
    public final static int heartbeat = 0x7F110154;
    public final static int heartbeat_for_ta = 0x7F110155;
    public final static int heartbeat_for_ta_notification_tips = 0x7F110156;
    public final static int her = 0x7F110157;
    /**
     * 0x0158 is skipped, so this field is 0x0159 after her at 0x0157.
     */
    public final static int hide_lyrics = 0x7F110159;
    public final static int high_quality = 0x7F11015A;
    public final static int high_quality_new = 0x7F11015B;
    public final static int high_quality_tag = 0x7F11015C;
    public final static int him = 0x7F11015D;
    public final static int history = 0x7F11015E;
    public final static int history_music_empty = 0x7F11015F;
    public final static int history_quote_empty = 0x7F110160;
    /**
     * The gap before this field is 30 values, 0x0161 through 0x017E. The low half 0x017F is 383,
     * giving 2131820927.
     */
    public final static int home = 0x7F11017F;
    public final static int host = 0x7F110180;
    public final static int host_info = 0x7F110181;
    public final static int hot = 0x7F110182;
    public final static int http_1st_pkt_time = 0x7F110183;
    public final static int i_know = 0x7F110184;
    public final static int i_like = 0x7F110185;
    public final static int ijkplayer_dummy = 0x7F110186;
    public final static int im_empty_tip = 0x7F110187;
    public final static int im_message_delete_tip = 0x7F110188;
    public final static int im_message_input_tip = 0x7F110189;
    public final static int im_message_stranger_send_count_limit_error_tip = 0x7F11018A;
    public final static int im_message_unsupport_tip = 0x7F11018B;
    public final static int im_message_user_block_me_error_tip = 0x7F11018C;
    public final static int im_message_user_i_block_user_error_tip = 0x7F11018D;
    public final static int images_upload_fail = 0x7F11018E;
    /**
     * Eight values, 0x018F through 0x0196, are skipped. The low half 0x0197 is 407, so the value
     * is 2131820951.
     */
    public final static int input_text = 0x7F110197;
    public final static int instagram = 0x7F110198;
    public final static int invalid_video_code_error_message = 0x7F110199;
    public final static int invite_friends_to_try = 0x7F11019A;
    /**
     * This camelCase name sorts after invite_friends_to_try and before is_playing because the
     * capital L (0x4C) is below the underscore (0x5F). The order is by raw character code, not
     * case-insensitive, so a lowercase variant of this name would sort elsewhere.
     */
    public final static int isLiveAdaptive = 0x7F11019B;
    public final static int is_playing = 0x7F11019C;
    public final static int join_qq_group = 0x7F11019D;
    public final static int join_to_extend_vip = 0x7F11019E;
    public final static int join_to_get_limited_templates = 0x7F11019F;
    public final static int join_whatsapp_group = 0x7F1101A0;
    /**
     * 0x01A1 is skipped between join_whatsapp_group (0x01A0) and this field.
     */
    public final static int just_now = 0x7F1101A2;
    public final static int kuaishou = 0x7F1101A3;
    /**
     * 0x01A4 is skipped before this field, and seven more values follow it unused before
     * languages.
     */
    public final static int language_default = 0x7F1101A5;
    /**
     * The seven values 0x01A6 through 0x01AC are skipped. The low half 0x01AD is 429, so the value
     * is 2131820973. The name sorts after language_default because the underscore is below s.
     */
    public final static int languages = 0x7F1101AD;
    public final static int last_error = 0x7F1101AE;
    public final static int layout_direction = 0x7F1101AF;
    public final static int leave_edit_page = 0x7F1101B0;
    public final static int leave_some_nice_comment = 0x7F1101B1;
    public final static int library = 0x7F1101B2;
    public final static int library_history_empty = 0x7F1101B3;
    public final static int life_vip = 0x7F1101B4;
    public final static int like = 0x7F1101B5;
    public final static int like_me = 0x7F1101B6;
    public final static int like_one = 0x7F1101B7;
    public final static int like_tab = 0x7F1101B8;
    public final static int like_user_success_tip = 0x7F1101B9;
    public final static int limit_time = 0x7F1101BA;
    /**
     * Begins a run of 27 camelCase live constants, 0x01BB through 0x01D5, with no gap. Capitals
     * inside the names set the order, so liveAEncInit precedes liveAudioBufLen because E (0x45) is
     * below u (0x75).
     */
    public final static int liveAEncInit = 0x7F1101BB;
    public final static int liveAudioBufLen = 0x7F1101BC;
    public final static int liveAudioBufTime = 0x7F1101BD;
    public final static int liveAudioTotalBytes = 0x7F1101BE;
    public final static int liveBandwidth = 0x7F1101BF;
    public final static int liveComment = 0x7F1101C0;
    public final static int liveDroppedTotal = 0x7F1101C1;
    public final static int liveE2EDelay = 0x7F1101C2;
    /**
     * Starts twelve names that share the liveFirstScreenTime prefix, 0x01C3 through 0x01CE. They
     * are ordered by the capitalized word after the prefix (Codec, Decode, Dns, Dropped, Http,
     * Input, Pkt, Pre, Render, Stream, Total, Wait).
     */
    public final static int liveFirstScreenTimeCodecOpen = 0x7F1101C3;
    public final static int liveFirstScreenTimeDecode = 0x7F1101C4;
    public final static int liveFirstScreenTimeDnsAnalyze = 0x7F1101C5;
    public final static int liveFirstScreenTimeDroppedDuration = 0x7F1101C6;
    public final static int liveFirstScreenTimeHttpConnect = 0x7F1101C7;
    public final static int liveFirstScreenTimeInputOpen = 0x7F1101C8;
    public final static int liveFirstScreenTimePktRecv = 0x7F1101C9;
    public final static int liveFirstScreenTimePreDecode = 0x7F1101CA;
    public final static int liveFirstScreenTimeRender = 0x7F1101CB;
    public final static int liveFirstScreenTimeStreamFind = 0x7F1101CC;
    public final static int liveFirstScreenTimeTotal = 0x7F1101CD;
    public final static int liveFirstScreenTimeWaitForPlay = 0x7F1101CE;
    public final static int liveHostInfo = 0x7F1101CF;
    public final static int livePlayingBitrate = 0x7F1101D0;
    public final static int liveVEncDynamic = 0x7F1101D1;
    public final static int liveVEncInit = 0x7F1101D2;
    /**
     * liveVEncDynamic and liveVEncInit come before liveVideoBufLen because capital E (0x45) sorts
     * below lowercase i (0x69).
     */
    public final static int liveVideoBufLen = 0x7F1101D3;
    public final static int liveVideoBufTime = 0x7F1101D4;
    public final static int liveVideoTotalBytes = 0x7F1101D5;
    public final static int loading = 0x7F1101D6;
    public final static int local = 0x7F1101D7;
    public final static int location = 0x7F1101D8;
    public final static int location_enable_tip = 0x7F1101D9;
    public final static int log_out_sure = 0x7F1101DA;
    public final static int login = 0x7F1101DB;
    public final static int login_desc = 0x7F1101DC;
    public final static int login_fail = 0x7F1101DD;
    public final static int login_failed = 0x7F1101DE;
    public final static int login_receive_vip = 0x7F1101DF;
    public final static int login_success = 0x7F1101E0;
    public final static int login_time_out = 0x7F1101E1;
    public final static int login_to_use_blacklist = 0x7F1101E2;
    public final static int login_to_use_im = 0x7F1101E3;
    public final static int logoff_account = 0x7F1101E4;
    public final static int long_click_drag = 0x7F1101E5;
    public final static int long_press_to_hide_text = 0x7F1101E6;
    public final static int low_quality = 0x7F1101E7;
    public final static int lyric = 0x7F1101E8;
    public final static int made_by_master = 0x7F1101E9;
    public final static int magic = 0x7F1101EA;
    public final static int make_require_complex_complex = 0x7F1101EB;
    public final static int make_require_complex_singular = 0x7F1101EC;
    public final static int make_require_singular_complex = 0x7F1101ED;
    public final static int make_require_singular_singular = 0x7F1101EE;
    public final static int make_your_first_slide_show = 0x7F1101EF;
    public final static int mask = 0x7F1101F0;
    public final static int matching_new_friends = 0x7F1101F1;
    public final static int material_empty = 0x7F1101F2;
    public final static int material_library = 0x7F1101F3;
    /**
     * 40 values, 0x01F4 through 0x021B, are skipped before this field, the largest gap in the
     * class. The low half 0x021C is 540, giving 2131821084.
     */
    public final static int medium_quality = 0x7F11021C;
    public final static int message = 0x7F11021D;
    public final static int mine = 0x7F11021E;
    /**
     * 0x021F is skipped before this field. The name sorts before music because i is below s at the
     * third character.
     */
    public final static int muisc_library = 0x7F110220;
    public final static int music = 0x7F110221;
    public final static int music_effect = 0x7F110222;
    public final static int music_library = 0x7F110223;
    public final static int music_trim_repick = 0x7F110224;
    public final static int mv_app_name = 0x7F110225;
    public final static int mv_conf_praise_content = 0x7F110226;
    public final static int my_works_empty_tips = 0x7F110227;
    public final static int my_works_go_create = 0x7F110228;
    public final static int need_photo_with_face = 0x7F110229;
    public final static int need_photo_with_human = 0x7F11022A;
    public final static int network_error_remind = 0x7F11022B;
    public final static int new_photo_desc = 0x7F11022C;
    public final static int new_photo_title = 0x7F11022D;
    public final static int new_tag = 0x7F11022E;
    public final static int next = 0x7F11022F;
    public final static int nickname = 0x7F110230;
    public final static int no_face = 0x7F110231;
    public final static int no_music_found = 0x7F110232;
    public final static int no_network = 0x7F110233;
    /**
     * none and none_music follow no_network because no_ sorts below non: the underscore is below
     * n.
     */
    public final static int none = 0x7F110234;
    public final static int none_music = 0x7F110235;
    public final static int normal_quality = 0x7F110236;
    public final static int normal_quality_tag = 0x7F110237;
    public final static int not_install = 0x7F110238;
    public final static int not_save_picture_tips = 0x7F110239;
    public final static int notice = 0x7F11023A;
    public final static int notice_empty_tip = 0x7F11023B;
    public final static int notice_reason_user_like_me = 0x7F11023C;
    public final static int ok = 0x7F11023D;
    public final static int one_like = 0x7F11023E;
    public final static int open_decoder = 0x7F11023F;
    public final static int open_input = 0x7F110240;
    public final static int optional = 0x7F110241;
    public final static int original = 0x7F110242;
    public final static int out_of_superheart = 0x7F110243;
    public final static int out_of_superheartbeat = 0x7F110244;
    /**
     * Five values, 0x0245 through 0x0249, are skipped. The low half 0x024A is 586, so the value is
     * 2131821130.
     */
    public final static int permission_deny_title = 0x7F11024A;
    public final static int phone = 0x7F11024B;
    public final static int phone_and_name_remind = 0x7F11024C;
    public final static int phone_number_unavailable = 0x7F11024D;
    public final static int photo = 0x7F11024E;
    public final static int photo_deleted_tip = 0x7F11024F;
    public final static int photo_empty_tip = 0x7F110250;
    public final static int photo_selector_photos_number = 0x7F110251;
    public final static int player_config_info = 0x7F110252;
    public final static int please_choose_max_20 = 0x7F110253;
    public final static int please_choose_photo_first = 0x7F110254;
    public final static int please_input_feedback = 0x7F110255;
    public final static int please_wait = 0x7F110256;
    public final static int popular = 0x7F110257;
    public final static int pre_first_frame_decode = 0x7F110258;
    public final static int pre_load_finish = 0x7F110259;
    public final static int privacy_all = 0x7F11025A;
    public final static int privacy_all_china = 0x7F11025B;
    /**
     * privacy_police precedes privacy_policy because, after the shared privacy_polic, e sorts
     * below y.
     */
    public final static int privacy_police = 0x7F11025C;
    public final static int privacy_policy = 0x7F11025D;
    public final static int privacy_policy_title = 0x7F11025E;
    public final static int privacy_tip_content = 0x7F11025F;
    public final static int privacy_title = 0x7F110260;
    public final static int private_album = 0x7F110261;
    public final static int private_tab = 0x7F110262;
    public final static int profile_add_more = 0x7F110263;
    public final static int profile_bio = 0x7F110264;
    public final static int profile_default_bio = 0x7F110265;
    public final static int profile_edit_bio = 0x7F110266;
    public final static int profile_edit_birthday = 0x7F110267;
    public final static int profile_edit_location = 0x7F110268;
    public final static int profile_edit_name = 0x7F110269;
    public final static int profile_edit_sex = 0x7F11026A;
    public final static int profile_public_empty_remind = 0x7F11026B;
    /**
     * 0x026C is skipped, so this field is 0x026D after profile_public_empty_remind at 0x026B.
     */
    public final static int public_empty_text = 0x7F11026D;
    public final static int public_tab = 0x7F11026E;
    public final static int publish_success_remind = 0x7F11026F;
    public final static int publish_video = 0x7F110270;
    /**
     * Two values, 0x0271 and 0x0272, are skipped before this field.
     */
    public final static int push_notify_channel_notify = 0x7F110273;
    public final static int push_notify_channel_selected = 0x7F110274;
    public final static int qq = 0x7F110275;
    public final static int qqzone = 0x7F110276;
    public final static int quality = 0x7F110277;
    public final static int quote = 0x7F110278;
    public final static int random_quote = 0x7F110279;
    public final static int random_word_guide_text = 0x7F11027A;
    public final static int rate_remind = 0x7F11027B;
    public final static int rate_remind_others = 0x7F11027C;
    public final static int rate_us = 0x7F11027D;
    public final static int read_full_agreement = 0x7F11027E;
    public final static int read_less = 0x7F11027F;
    public final static int read_more = 0x7F110280;
    public final static int receive_vip_right_now = 0x7F110281;
    public final static int receive_vip_success_to_profile = 0x7F110282;
    /**
     * received_application follows both receive_vip_ names because receive_ sorts below received:
     * the underscore is below d.
     */
    public final static int received_application = 0x7F110283;
    public final static int record_change_music = 0x7F110284;
    public final static int recording_title_name = 0x7F110285;
    public final static int remove = 0x7F110286;
    public final static int reopen_count = 0x7F110287;
    public final static int replace = 0x7F110288;
    public final static int report = 0x7F110289;
    public final static int report_copyright = 0x7F11028A;
    public final static int report_disgust = 0x7F11028B;
    public final static int report_not_real_user = 0x7F11028C;
    public final static int report_nudity = 0x7F11028D;
    public final static int report_result = 0x7F11028E;
    public final static int report_spam = 0x7F11028F;
    public final static int report_terms_of_service = 0x7F110290;
    public final static int report_unfriendly = 0x7F110291;
    public final static int requires_element = 0x7F110292;
    public final static int requires_elements = 0x7F110293;
    public final static int resend = 0x7F110294;
    public final static int resolution_not_support_tips = 0x7F110295;
    public final static int restore_default_music = 0x7F110296;
    public final static int retry = 0x7F110297;
    public final static int retry_after_install = 0x7F110298;
    public final static int retry_after_network_connected_tip = 0x7F110299;
    /**
     * s1 through s7 take 0x029A through 0x02A0, which is 666 through 672, or 2131821210 through
     * 2131821216. They sort before save because the digits 0x31 through 0x37 are below every
     * letter.
     */
    public final static int s1 = 0x7F11029A;
    public final static int s2 = 0x7F11029B;
    public final static int s3 = 0x7F11029C;
    public final static int s4 = 0x7F11029D;
    public final static int s5 = 0x7F11029E;
    public final static int s6 = 0x7F11029F;
    public final static int s7 = 0x7F1102A0;
    public final static int save = 0x7F1102A1;
    public final static int save_and_publish = 0x7F1102A2;
    public final static int save_fail = 0x7F1102A3;
    public final static int save_success = 0x7F1102A4;
    public final static int save_to_album = 0x7F1102A5;
    public final static int save_to_local = 0x7F1102A6;
    public final static int say_hi = 0x7F1102A7;
    public final static int say_hi_after_login_notice = 0x7F1102A8;
    public final static int scheme_debug_logger_activity = 0x7F1102A9;
    public final static int search = 0x7F1102AA;
    public final static int search_empty_tip = 0x7F1102AB;
    public final static int search_for_music = 0x7F1102AC;
    public final static int search_menu_title = 0x7F1102AD;
    public final static int search_placeholder = 0x7F1102AE;
    public final static int search_placeholder_china = 0x7F1102AF;
    public final static int section_cache_not_used = 0x7F1102B0;
    public final static int section_cache_used = 0x7F1102B1;
    public final static int select_country_or_region = 0x7F1102B2;
    public final static int select_photo = 0x7F1102B3;
    public final static int select_photos_remind = 0x7F1102B4;
    public final static int selected = 0x7F1102B5;
    public final static int selector_photos_default_remind = 0x7F1102B6;
    public final static int send = 0x7F1102B7;
    public final static int send_to = 0x7F1102B8;
    public final static int server_ip = 0x7F1102B9;
    public final static int server_mv_click_look = 0x7F1102BA;
    public final static int server_mv_generate_tip_after_shared = 0x7F1102BB;
    public final static int server_mv_generate_tip_before_shared = 0x7F1102BC;
    public final static int server_mv_share_content = 0x7F1102BD;
    public final static int server_mv_template_offline = 0x7F1102BE;
    public final static int server_template_expired = 0x7F1102BF;
    public final static int service_name = 0x7F1102C0;
    /**
     * Begins twelve names with the service_template_ prefix, 0x02C1 through 0x02CC, with no gap.
     * generate_ sorts below generated, and generated below generating, because the underscore is
     * below d and d is below i.
     */
    public final static int service_template_clipboard_video_code_remind = 0x7F1102C1;
    public final static int service_template_generate_complate_toast_tip = 0x7F1102C2;
    public final static int service_template_generate_toast_tip = 0x7F1102C3;
    public final static int service_template_generated_share_tip = 0x7F1102C4;
    public final static int service_template_generating_tip_message = 0x7F1102C5;
    public final static int service_template_input_video_code = 0x7F1102C6;
    public final static int service_template_processing = 0x7F1102C7;
    public final static int service_template_save_and_post = 0x7F1102C8;
    public final static int service_template_save_to_album = 0x7F1102C9;
    public final static int service_template_uploading_images = 0x7F1102CA;
    public final static int service_template_video_code = 0x7F1102CB;
    public final static int service_template_video_code_explain = 0x7F1102CC;
    public final static int set_to_private_success = 0x7F1102CD;
    public final static int set_to_public = 0x7F1102CE;
    public final static int set_to_public_success = 0x7F1102CF;
    public final static int setting = 0x7F1102D0;
    public final static int sex_female = 0x7F1102D1;
    public final static int sex_male = 0x7F1102D2;
    public final static int sex_secret = 0x7F1102D3;
    public final static int share = 0x7F1102D4;
    public final static int share_failed = 0x7F1102D5;
    public final static int share_more = 0x7F1102D6;
    public final static int share_success = 0x7F1102D7;
    public final static int share_to = 0x7F1102D8;
    public final static int she = 0x7F1102D9;
    public final static int shoot = 0x7F1102DA;
    public final static int shoot_tips_click_to_finish = 0x7F1102DB;
    public final static int shoot_tips_click_to_start = 0x7F1102DC;
    public final static int shoot_tips_count_down = 0x7F1102DD;
    public final static int shot_camera_and_audio_permission_request_tip = 0x7F1102DE;
    public final static int show_less = 0x7F1102DF;
    public final static int show_lyrics = 0x7F1102E0;
    public final static int show_me = 0x7F1102E1;
    public final static int show_more = 0x7F1102E2;
    public final static int sign_out = 0x7F1102E3;
    public final static int social_age_notice = 0x7F1102E4;
    public final static int some_comments = 0x7F1102E5;
    public final static int some_days = 0x7F1102E6;
    public final static int some_hours = 0x7F1102E7;
    public final static int some_minutes = 0x7F1102E8;
    public final static int some_months = 0x7F1102E9;
    public final static int someone_followed_you = 0x7F1102EA;
    public final static int someone_liked_your_poset = 0x7F1102EB;
    public final static int someone_replied_your_post = 0x7F1102EC;
    /**
     * 17 values, 0x02ED through 0x02FD, are skipped before this field. The low half 0x02FE is 766,
     * giving 2131821310.
     */
    public final static int standard_quality = 0x7F1102FE;
    public final static int start_make_first_video = 0x7F1102FF;
    public final static int status_bar_notification_info_overflow = 0x7F110300;
    public final static int stay_away_from_camera = 0x7F110301;
    public final static int style = 0x7F110302;
    public final static int submit = 0x7F110303;
    public final static int subtitle = 0x7F110304;
    /**
     * super_heart_you precedes super_heartbeat because the underscore sorts below b.
     * superlike_tips comes after all the super_ names because the underscore is also below l.
     */
    public final static int super_heart_you = 0x7F110305;
    public final static int super_heartbeat = 0x7F110306;
    public final static int super_heartbeat_limit_tips = 0x7F110307;
    public final static int super_heartbeat_remain_tips = 0x7F110308;
    public final static int super_heartbeat_tips = 0x7F110309;
    public final static int superlike_tips = 0x7F11030A;
    public final static int support_email_address = 0x7F11030B;
    public final static int sure_to_set_to_public = 0x7F11030C;
    public final static int take_face_photo = 0x7F11030D;
    public final static int template_designer_end = 0x7F11030E;
    public final static int template_empty_tip = 0x7F11030F;
    public final static int template_not_support_video = 0x7F110310;
    public final static int template_offline = 0x7F110311;
    public final static int template_similar_tag = 0x7F110312;
    public final static int thumbs_up = 0x7F110313;
    public final static int toast_favorite_cancel_failed = 0x7F110314;
    public final static int toast_favorite_cancel_success = 0x7F110315;
    public final static int toast_favorite_failed = 0x7F110316;
    public final static int toast_favorite_success = 0x7F110317;
    public final static int today = 0x7F110318;
    public final static int today_recommend = 0x7F110319;
    public final static int topics_of_selection = 0x7F11031A;
    public final static int topics_of_selection_memory = 0x7F11031B;
    public final static int topics_of_selection_month = 0x7F11031C;
    public final static int topics_of_selection_month_recent = 0x7F11031D;
    public final static int topics_of_selection_recent = 0x7F11031E;
    public final static int topics_of_selection_trip = 0x7F11031F;
    public final static int topics_of_selection_two_week = 0x7F110320;
    public final static int topics_of_selection_week = 0x7F110321;
    /**
     * Five values, 0x0322 through 0x0326, are skipped. The low half 0x0327 is 807, so the value is
     * 2131821351.
     */
    public final static int unable_to_see_works_due_to_block_user = 0x7F110327;
    public final static int unable_to_see_works_due_to_user_privacy = 0x7F110328;
    public final static int unblock_user_success_tip = 0x7F110329;
    public final static int unlock_forever_vip = 0x7F11032A;
    public final static int unlock_one_month_vip = 0x7F11032B;
    public final static int update = 0x7F11032C;
    public final static int update_dialog_not_support = 0x7F11032D;
    public final static int upload_checked_tips = 0x7F11032E;
    public final static int upload_failed_retry = 0x7F11032F;
    public final static int upload_to_master_album = 0x7F110330;
    public final static int upload_unchecked_tips = 0x7F110331;
    /**
     * 24 values, 0x0332 through 0x0349, are skipped before this field. The low half 0x034A is 842,
     * giving 2131821386. use_ names precede used_material_display because the underscore is below
     * d.
     */
    public final static int use = 0x7F11034A;
    public final static int use_pre_load = 0x7F11034B;
    public final static int use_same_mv = 0x7F11034C;
    public final static int used_material_display = 0x7F11034D;
    public final static int user_protocol_title = 0x7F11034E;
    /**
     * v_cache and v_delay sort ahead of vdec and the venc_ names because the underscore is below
     * both d and e.
     */
    public final static int v_cache = 0x7F11034F;
    public final static int v_delay = 0x7F110350;
    public final static int vdec = 0x7F110351;
    public final static int venc_dynamic = 0x7F110352;
    public final static int venc_init = 0x7F110353;
    public final static int video = 0x7F110354;
    public final static int video_bind_failed = 0x7F110355;
    public final static int video_bind_succeeded = 0x7F110356;
    public final static int video_codec = 0x7F110357;
    public final static int video_crop_duration = 0x7F110358;
    public final static int video_crop_guide_content = 0x7F110359;
    public final static int video_deleted = 0x7F11035A;
    public final static int video_desc_placeholder = 0x7F11035B;
    public final static int video_description = 0x7F11035C;
    public final static int video_detail_no_more_content = 0x7F11035D;
    public final static int video_download_failed_remind = 0x7F11035E;
    public final static int video_generate_success = 0x7F11035F;
    public final static int video_generating = 0x7F110360;
    public final static int video_save_and_publish = 0x7F110361;
    public final static int video_share_success = 0x7F110362;
    public final static int video_share_to = 0x7F110363;
    public final static int video_title_default = 0x7F110364;
    public final static int vip_available_only = 0x7F110365;
    public final static int vip_expire_date = 0x7F110366;
    public final static int vip_receive_success = 0x7F110367;
    public final static int watermark = 0x7F110368;
    public final static int watermark_search_id = 0x7F110369;
    public final static int wechat = 0x7F11036A;
    public final static int wechat_timeline = 0x7F11036B;
    public final static int weibo = 0x7F11036C;
    /**
     * whats_your_phone_number precedes whatsapp because, after the shared whats, the underscore
     * (0x5F) is below a (0x61).
     */
    public final static int whats_your_phone_number = 0x7F11036D;
    public final static int whatsapp = 0x7F11036E;
    public final static int wink_tips = 0x7F11036F;
    /**
     * The final five names share the zao_ prefix. zao_tip_content and zao_tip_title come before
     * the zao_tips_ pair because, after zao_tip, the underscore sorts below s.
     */
    public final static int zao_share_toast_content = 0x7F110370;
    public final static int zao_tip_content = 0x7F110371;
    public final static int zao_tip_title = 0x7F110372;
    public final static int zao_tips_content_for_template = 0x7F110373;
    /**
     * Holds the highest value, low half 0x0374, which is 884, or 2131821428. The span 0x0000
     * through 0x0374 has 885 possible low halves; this class uses 674 of them, so 211 are held by
     * no field.
     */
    public final static int zao_tips_title_for_template = 0x7F110374;
}
