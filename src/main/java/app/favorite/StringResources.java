/*
 * Declares 835 public static final int constants, each set to a literal between 2131820544 and
 * 2131821428, so other code can name a numeric key by an identifier instead of writing the number.
 * The class has no methods, no instance fields and no mutable state, and it holds only integers,
 * not any text. Each initializer is a literal, so each field is a compile-time constant that javac
 * copies into every class that reads it; those classes see a changed value only after they are
 * recompiled. The names run in ASCII order and the values rise with them, skipping 50 numbers in
 * 12 gaps, so no two fields share a value.
 */
package app.favorite;

/**
 * Being final, the class cannot be subclassed. No constructor is declared, so the compiler
 * supplies a public no-argument one; an instance could be created, but it would carry nothing,
 * because every member is static. The fields are public, so code in any package reads them as
 * StringResources.name. Reading a constant variable does not trigger initialization of this class,
 * because the literal has already been copied into the caller. The same fact lets any of these
 * fields serve as a case label in a switch on an int, or as an annotation element value.
 */
public final class StringResources {
    /**
     * Holds the smallest value in the class, 2131820544. It comes first because uppercase M (77)
     * sorts below every lowercase letter and below the underscore (95), so it precedes a_cache,
     * whose first letter a is 97. Since this is the minimum, zero and every negative int fall
     * outside the range and match no field here.
     */
    public static final int MV_Master = 2131820544;
    /**
     * From here through after_first_frame_decode, the values rise by exactly one per field. The 59
     * fields cover 2131820544 through 2131820602 with none skipped, so within this run each value
     * is the one above it plus one, and a_delay is 2131820546.
     */
    public static final int a_cache = 2131820545;
    public static final int a_delay = 2131820546;
    /**
     * The abc_ prefix spans 39 consecutive fields, 2131820547 through 2131820585, with no break.
     * Adding or removing one of them here would shift the ASCII-ordered layout but would not touch
     * any other field's literal, because each value is written out in full rather than computed
     * from its neighbours.
     */
    public static final int abc_action_bar_home_description = 2131820547;
    public static final int abc_action_bar_up_description = 2131820548;
    public static final int abc_action_menu_overflow_description = 2131820549;
    public static final int abc_action_mode_done = 2131820550;
    /**
     * abc_activity_chooser_view_see_all sorts ahead of abc_activitychooserview_choose_application
     * because the underscore (95) after "activity" is lower than "c" (99). The values 2131820551
     * and 2131820552 keep that order, one apart.
     */
    public static final int abc_activity_chooser_view_see_all = 2131820551;
    public static final int abc_activitychooserview_choose_application = 2131820552;
    /**
     * abc_capital_off (2131820553) precedes abc_capital_on (2131820554) because "f" (102) is below
     * "n" (110) at the first differing character.
     */
    public static final int abc_capital_off = 2131820553;
    public static final int abc_capital_on = 2131820554;
    /**
     * The twelve abc_font_family_ fields run from 2131820555 to 2131820566 in ASCII name order.
     * Digits sort below letters, so body_1 and body_2 come ahead of button, and display_1 through
     * display_4 stay in numeric order because each differs only in its final digit.
     */
    public static final int abc_font_family_body_1_material = 2131820555;
    public static final int abc_font_family_body_2_material = 2131820556;
    public static final int abc_font_family_button_material = 2131820557;
    public static final int abc_font_family_caption_material = 2131820558;
    public static final int abc_font_family_display_1_material = 2131820559;
    public static final int abc_font_family_display_2_material = 2131820560;
    public static final int abc_font_family_display_3_material = 2131820561;
    public static final int abc_font_family_display_4_material = 2131820562;
    public static final int abc_font_family_headline_material = 2131820563;
    public static final int abc_font_family_menu_material = 2131820564;
    public static final int abc_font_family_subhead_material = 2131820565;
    public static final int abc_font_family_title_material = 2131820566;
    /**
     * The nine abc_menu_*_shortcut_label fields take 2131820567 through 2131820575.
     * abc_prepend_shortcut_label follows at 2131820576 because "p" (112) is above "m" (109).
     */
    public static final int abc_menu_alt_shortcut_label = 2131820567;
    public static final int abc_menu_ctrl_shortcut_label = 2131820568;
    public static final int abc_menu_delete_shortcut_label = 2131820569;
    public static final int abc_menu_enter_shortcut_label = 2131820570;
    public static final int abc_menu_function_shortcut_label = 2131820571;
    public static final int abc_menu_meta_shortcut_label = 2131820572;
    public static final int abc_menu_shift_shortcut_label = 2131820573;
    public static final int abc_menu_space_shortcut_label = 2131820574;
    public static final int abc_menu_sym_shortcut_label = 2131820575;
    public static final int abc_prepend_shortcut_label = 2131820576;
    public static final int abc_search_hint = 2131820577;
    public static final int abc_searchview_description_clear = 2131820578;
    public static final int abc_searchview_description_query = 2131820579;
    public static final int abc_searchview_description_search = 2131820580;
    public static final int abc_searchview_description_submit = 2131820581;
    public static final int abc_searchview_description_voice = 2131820582;
    public static final int abc_shareactionprovider_share_with = 2131820583;
    public static final int abc_shareactionprovider_share_with_application = 2131820584;
    public static final int abc_toolbar_collapse_description = 2131820585;
    /**
     * about_us sorts after the whole abc_ run because "o" (111) exceeds "c" (99) as the third
     * character. about_us, about_us_desc, about_us_desc_china and about_us_desc_intel take
     * 2131820586 through 2131820589: each name that extends another sorts immediately after it.
     */
    public static final int about_us = 2131820586;
    public static final int about_us_desc = 2131820587;
    public static final int about_us_desc_china = 2131820588;
    public static final int about_us_desc_intel = 2131820589;
    public static final int activity = 2131820590;
    public static final int ad_action = 2131820591;
    public static final int ad_app_id = 2131820592;
    public static final int ad_choice = 2131820593;
    public static final int ad_vip_save_to_local_guide = 2131820594;
    public static final int ad_vip_unlock_beats_msg = 2131820595;
    public static final int ad_vip_unlock_guide = 2131820596;
    public static final int ad_vip_unlock_mask_msg = 2131820597;
    public static final int ad_vip_unlock_music_msg = 2131820598;
    public static final int ad_vip_unlock_watermark_msg = 2131820599;
    public static final int add_a_comment = 2131820600;
    public static final int aenc_init = 2131820601;
    public static final int after_first_frame_decode = 2131820602;
    /**
     * The values jump from 2131820602 to 2131820622, leaving the 19 numbers 2131820603 through
     * 2131820621 unassigned. This is the widest of the 12 gaps. A search of these fields by one of
     * those numbers finds no name.
     */
    public static final int agree = 2131820622;
    public static final int ai_desc = 2131820623;
    /**
     * ai_location_3 appears without an ai_location_1 or ai_location_2. The ai_title_location_1 and
     * ai_title_location_2 fields appear further down, because "t" (116) sorts above "l" (108) and
     * "n" (110). The ai_ run covers 2131820623 through 2131820632.
     */
    public static final int ai_location_3 = 2131820624;
    public static final int ai_new_mv = 2131820625;
    public static final int ai_new_photo = 2131820626;
    public static final int ai_new_photo_1 = 2131820627;
    public static final int ai_recommend = 2131820628;
    public static final int ai_title_date_1 = 2131820629;
    public static final int ai_title_date_2 = 2131820630;
    public static final int ai_title_location_1 = 2131820631;
    public static final int ai_title_location_2 = 2131820632;
    public static final int album_permission_tips = 2131820633;
    public static final int album_tab = 2131820634;
    public static final int already_selected_photo = 2131820635;
    public static final int already_selected_photos = 2131820636;
    public static final int aout_info = 2131820637;
    /**
     * app_name (2131820638) precedes appbar_scrolling_view_behavior (2131820639) because the
     * underscore (95) is below "b" (98). apply_to_designer (2131820640) follows both, because "l"
     * (108) at the fourth character is above "_" and "b".
     */
    public static final int app_name = 2131820638;
    public static final int appbar_scrolling_view_behavior = 2131820639;
    public static final int apply_to_designer = 2131820640;
    public static final int audio_codec = 2131820641;
    public static final int author_name = 2131820642;
    public static final int auto_select_img = 2131820643;
    /**
     * The three azeroth_upgrade_ fields are consecutive (2131820644, 2131820645, 2131820646) and
     * are ordered forced, info, recommended by their first differing letter: f (102), i (105), r
     * (114).
     */
    public static final int azeroth_upgrade_forced = 2131820644;
    public static final int azeroth_upgrade_info = 2131820645;
    public static final int azeroth_upgrade_recommended = 2131820646;
    public static final int back_home = 2131820647;
    public static final int bad_verification_code = 2131820648;
    /**
     * badge_hot, badge_new, badge_pro and badge_vip take 2131820649 through 2131820652. Like every
     * field here, each is an int key with no link to the other badge fields beyond the order of
     * its literal.
     */
    public static final int badge_hot = 2131820649;
    public static final int badge_new = 2131820650;
    public static final int badge_pro = 2131820651;
    public static final int badge_vip = 2131820652;
    public static final int basic_info = 2131820653;
    public static final int basic_quality = 2131820654;
    public static final int beats = 2131820655;
    public static final int beats_guide_text = 2131820656;
    public static final int beats_tips_text = 2131820657;
    public static final int blacklist = 2131820658;
    public static final int block = 2131820659;
    public static final int both = 2131820660;
    public static final int bottom_sheet_behavior = 2131820661;
    /**
     * Five cache_ fields run 2131820662 to 2131820666. cached_total (2131820667) follows them
     * rather than sitting among them, because "d" (100) is above the underscore (95) at the sixth
     * character.
     */
    public static final int cache_buffer_ds_info = 2131820662;
    public static final int cache_enabled = 2131820663;
    public static final int cache_http_connect_ms = 2131820664;
    public static final int cache_total_room = 2131820665;
    public static final int cache_type_info = 2131820666;
    public static final int cached_total = 2131820667;
    public static final int can_not_edit = 2131820668;
    /**
     * Several fields hold cancel-like keys with distinct values: cancel 2131820669,
     * cancel_lowercase 2131820670, hms_cancel 2131820903, mdtp_cancel 2131821046, upsdk_cancel
     * 2131821366 and upsdk_ota_cancel 2131821375. Using one in place of another still compiles,
     * but it passes a different int.
     */
    public static final int cancel = 2131820669;
    public static final int cancel_lowercase = 2131820670;
    public static final int category = 2131820671;
    public static final int challenge = 2131820672;
    public static final int change_batch = 2131820673;
    public static final int change_in_settings = 2131820674;
    public static final int change_music = 2131820675;
    public static final int change_photo = 2131820676;
    public static final int character_counter_content_description = 2131820677;
    public static final int character_counter_pattern = 2131820678;
    public static final int chat = 2131820679;
    public static final int check_face_auto_take_photo = 2131820680;
    public static final int check_failed_message = 2131820681;
    public static final int check_success = 2131820682;
    public static final int check_your_phone_number = 2131820683;
    public static final int choose_export_size = 2131820684;
    public static final int choose_quote = 2131820685;
    public static final int clean_cache = 2131820686;
    public static final int clear = 2131820687;
    /**
     * The ten click_ fields occupy 2131820688 through 2131820697. click_start_record precedes
     * click_start_record_next by one, following the rule that a name which is a prefix of another
     * sorts first.
     */
    public static final int click_login_receive_vip = 2131820688;
    public static final int click_send_email = 2131820689;
    public static final int click_start_record = 2131820690;
    public static final int click_start_record_next = 2131820691;
    public static final int click_to_collection_template = 2131820692;
    public static final int click_to_feature = 2131820693;
    public static final int click_to_login = 2131820694;
    public static final int click_to_recommend_text_randomly = 2131820695;
    public static final int click_to_see = 2131820696;
    public static final int click_to_set_to_public = 2131820697;
    public static final int closer_to_camer = 2131820698;
    public static final int collect = 2131820699;
    public static final int collect_template_remind = 2131820700;
    /**
     * The com_facebook_ prefix covers 23 consecutive fields, 2131820701 through 2131820723.
     * com_facebook_loginview_log_in_button, _continue and _long take 2131820709, 2131820710 and
     * 2131820711: a name sorts first when it is a prefix of the others.
     */
    public static final int com_facebook_device_auth_instructions = 2131820701;
    public static final int com_facebook_image_download_unknown_error = 2131820702;
    public static final int com_facebook_internet_permission_error_message = 2131820703;
    public static final int com_facebook_internet_permission_error_title = 2131820704;
    public static final int com_facebook_like_button_liked = 2131820705;
    public static final int com_facebook_like_button_not_liked = 2131820706;
    public static final int com_facebook_loading = 2131820707;
    public static final int com_facebook_loginview_cancel_action = 2131820708;
    public static final int com_facebook_loginview_log_in_button = 2131820709;
    public static final int com_facebook_loginview_log_in_button_continue = 2131820710;
    public static final int com_facebook_loginview_log_in_button_long = 2131820711;
    public static final int com_facebook_loginview_log_out_action = 2131820712;
    public static final int com_facebook_loginview_log_out_button = 2131820713;
    public static final int com_facebook_loginview_logged_in_as = 2131820714;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131820715;
    public static final int com_facebook_send_button_text = 2131820716;
    public static final int com_facebook_share_button_text = 2131820717;
    public static final int com_facebook_smart_device_instructions = 2131820718;
    public static final int com_facebook_smart_device_instructions_or = 2131820719;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131820720;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131820721;
    public static final int com_facebook_smart_login_confirmation_title = 2131820722;
    public static final int com_facebook_tooltip_default = 2131820723;
    public static final int comment = 2131820724;
    /**
     * The common_google_play_services_ prefix takes 15 consecutive values, 2131820725 through
     * 2131820739. common_open_on_phone (2131820740) follows because "o" (111) is above "g" (103)
     * after "common_".
     */
    public static final int common_google_play_services_enable_button = 2131820725;
    public static final int common_google_play_services_enable_text = 2131820726;
    public static final int common_google_play_services_enable_title = 2131820727;
    public static final int common_google_play_services_install_button = 2131820728;
    public static final int common_google_play_services_install_text = 2131820729;
    public static final int common_google_play_services_install_title = 2131820730;
    public static final int common_google_play_services_notification_channel_name = 2131820731;
    public static final int common_google_play_services_notification_ticker = 2131820732;
    public static final int common_google_play_services_unknown_issue = 2131820733;
    public static final int common_google_play_services_unsupported_text = 2131820734;
    public static final int common_google_play_services_update_button = 2131820735;
    public static final int common_google_play_services_update_text = 2131820736;
    public static final int common_google_play_services_update_title = 2131820737;
    public static final int common_google_play_services_updating_text = 2131820738;
    public static final int common_google_play_services_wear_update_text = 2131820739;
    public static final int common_open_on_phone = 2131820740;
    public static final int common_signin_button_text = 2131820741;
    public static final int common_signin_button_text_long = 2131820742;
    public static final int complete_information = 2131820743;
    /**
     * confirm is 2131820744, and ok is 2131821117 further down. They are separate keys, 373 apart,
     * although both sit in the same ascending sequence.
     */
    public static final int confirm = 2131820744;
    public static final int connect_time = 2131820745;
    public static final int contract = 2131820746;
    public static final int copy = 2131820747;
    public static final int copy_link = 2131820748;
    public static final int creator_apply = 2131820749;
    public static final int creator_apply_content = 2131820750;
    public static final int creator_statement = 2131820751;
    public static final int creator_statement_content = 2131820752;
    public static final int crop = 2131820753;
    public static final int crop_music = 2131820754;
    public static final int current_read_uri = 2131820755;
    public static final int current_state = 2131820756;
    /**
     * default_music and default_na_value close an unbroken stretch that starts at agree. The 137
     * fields hold 2131820622 through 2131820758, since 2131820758 − 2131820622 + 1 = 137.
     */
    public static final int default_music = 2131820757;
    public static final int default_na_value = 2131820758;
    /**
     * 2131820759 is skipped, so delete is 2 above default_na_value rather than 1. From delete
     * through facebook, 52 fields run unbroken from 2131820760 to 2131820811.
     */
    public static final int delete = 2131820760;
    public static final int delete_file_remind = 2131820761;
    public static final int delete_key = 2131820762;
    public static final int delete_last_record_segment = 2131820763;
    public static final int delete_video_remind = 2131820764;
    public static final int demo_service_name = 2131820765;
    public static final int disagree_exit_app = 2131820766;
    public static final int discard_shot = 2131820767;
    public static final int dislike = 2131820768;
    /**
     * dns_analyze_time, connect_time and first_screen_time take 2131820769, 2131820745 and
     * 2131820851. Their positions follow the alphabetical place of the name, not any grouping by
     * topic.
     */
    public static final int dns_analyze_time = 2131820769;
    public static final int done = 2131820770;
    public static final int douyin = 2131820771;
    public static final int download_failed_remind = 2131820772;
    public static final int drag_to_crop_video = 2131820773;
    public static final int dropped_duration = 2131820774;
    public static final int edit = 2131820775;
    public static final int edit_complete_share_title = 2131820776;
    public static final int edit_confirm_back = 2131820777;
    public static final int edit_confirm_text = 2131820778;
    public static final int edit_confirm_try = 2131820779;
    public static final int edit_info = 2131820780;
    public static final int edit_profile = 2131820781;
    public static final int effect = 2131820782;
    public static final int effect_guide_tip_content = 2131820783;
    public static final int effect_tip_content = 2131820784;
    /**
     * email_or_mobile_number (2131820785) precedes email_phone_word_limit (2131820786) because "o"
     * (111) is below "p" (112) after "email_".
     */
    public static final int email_or_mobile_number = 2131820785;
    public static final int email_phone_word_limit = 2131820786;
    public static final int empty = 2131820787;
    public static final int empty_upload_mv_remind = 2131820788;
    public static final int enter_phone_number = 2131820789;
    public static final int enter_verification_code = 2131820790;
    public static final int enter_verification_code_remind = 2131820791;
    public static final int enter_your_nickname = 2131820792;
    public static final int explore = 2131820793;
    public static final int export = 2131820794;
    public static final int export_pre_verify_unregular_tip_content = 2131820795;
    public static final int export_quality_choose = 2131820796;
    public static final int export_remind = 2131820797;
    public static final int export_size = 2131820798;
    public static final int fab_transformation_scrim_behavior = 2131820799;
    public static final int fab_transformation_sheet_behavior = 2131820800;
    public static final int face = 2131820801;
    public static final int face_check_need_camera = 2131820802;
    public static final int face_check_need_network = 2131820803;
    public static final int face_checking = 2131820804;
    public static final int face_magic_custom_beatify_disabled = 2131820805;
    public static final int face_magic_custom_filter_disabled = 2131820806;
    public static final int face_magic_face_undetected = 2131820807;
    public static final int face_magic_resource_load_failed = 2131820808;
    public static final int face_magic_resource_loading = 2131820809;
    public static final int face_magic_switch_tips = 2131820810;
    public static final int facebook = 2131820811;
    /**
     * Two numbers, 2131820812 and 2131820813, are skipped after facebook (2131820811), so fail is
     * 3 above the field before it. From fail through find_stream_info, 33 fields run unbroken up
     * to 2131820846.
     */
    public static final int fail = 2131820814;
    public static final int fans_empty_text = 2131820815;
    public static final int faq_tap_feedback = 2131820816;
    public static final int faq_tips = 2131820817;
    public static final int faq_tips_embed = 2131820818;
    public static final int favorite_success_tips = 2131820819;
    public static final int favorite_template_empty_tip = 2131820820;
    public static final int fcm_fallback_notification_channel_label = 2131820821;
    public static final int feature_me = 2131820822;
    public static final int feature_me_hint = 2131820823;
    public static final int feature_me_remind = 2131820824;
    public static final int feature_remind = 2131820825;
    public static final int feature_tips_content = 2131820826;
    public static final int featured = 2131820827;
    public static final int featured_empty = 2131820828;
    public static final int featured_tab = 2131820829;
    public static final int feedback = 2131820830;
    public static final int feedback_successful = 2131820831;
    public static final int feedback_successful_content = 2131820832;
    public static final int feedback_tips = 2131820833;
    public static final int feedback_word_limit = 2131820834;
    /**
     * The seven fgh_ fields take 2131820835 through 2131820841 and sort after the feedback_ names,
     * because "g" (103) is above "e" (101) as the second character.
     */
    public static final int fgh_mask_bottom = 2131820835;
    public static final int fgh_mask_top_pull = 2131820836;
    public static final int fgh_mask_top_release = 2131820837;
    public static final int fgh_text_game_over = 2131820838;
    public static final int fgh_text_loading = 2131820839;
    public static final int fgh_text_loading_failed = 2131820840;
    public static final int fgh_text_loading_finish = 2131820841;
    public static final int filter = 2131820842;
    public static final int find_friends = 2131820843;
    public static final int find_new_friends = 2131820844;
    public static final int find_new_friends_after_login_notice = 2131820845;
    public static final int find_stream_info = 2131820846;
    /**
     * 2131820847 is skipped, so first_frame_render is 2131820848 and find_stream_info is
     * 2131820846. From here through fps, 15 fields run unbroken.
     */
    public static final int first_frame_render = 2131820848;
    public static final int first_login_agreement_content = 2131820849;
    public static final int first_login_agreement_tip = 2131820850;
    public static final int first_screen_time = 2131820851;
    public static final int follow = 2131820852;
    public static final int followers = 2131820853;
    public static final int following = 2131820854;
    public static final int following_empty_text = 2131820855;
    public static final int font_family_black = 2131820856;
    public static final int font_family_condensed = 2131820857;
    public static final int font_family_light = 2131820858;
    public static final int font_family_medium = 2131820859;
    public static final int font_family_regular = 2131820860;
    public static final int font_family_thin = 2131820861;
    public static final int fps = 2131820862;
    /**
     * 2131820863 is skipped after fps (2131820862). get_code starts an eight-field run that ends
     * with go_to_use at 2131820871.
     */
    public static final int get_code = 2131820864;
    public static final int get_thumbs_up = 2131820865;
    public static final int give_a_high_praise = 2131820866;
    public static final int go_setting = 2131820867;
    public static final int go_to_see = 2131820868;
    public static final int go_to_setting = 2131820869;
    public static final int go_to_try = 2131820870;
    public static final int go_to_use = 2131820871;
    /**
     * 2131820872 and 2131820873 are skipped before this field. Although the name mentions a client
     * id, the field holds only the int 2131820874, like every other field in the class;
     * google_auth_client_id_international is 2131820875.
     */
    public static final int google_auth_client_id_india = 2131820874;
    public static final int google_auth_client_id_international = 2131820875;
    /**
     * 2131820876 and 2131820877 are skipped, so guess_like_mv is 3 above the field before it. From
     * here through images_upload_fail, 65 fields run unbroken from 2131820878 to 2131820942.
     */
    public static final int guess_like_mv = 2131820878;
    public static final int guide_video_detail_scroll = 2131820879;
    /**
     * he, her, him and she are separate fields at 2131820880, 2131820887, 2131820893 and
     * 2131821273. They are scattered because each sits at its own alphabetical position, not
     * together.
     */
    public static final int he = 2131820880;
    public static final int heart_you_group_1 = 2131820881;
    public static final int heart_you_group_2 = 2131820882;
    public static final int heart_you_group_more = 2131820883;
    public static final int heartbeat = 2131820884;
    public static final int heartbeat_for_ta = 2131820885;
    public static final int heartbeat_for_ta_notification_tips = 2131820886;
    public static final int her = 2131820887;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820888;
    public static final int hide_lyrics = 2131820889;
    public static final int high_quality = 2131820890;
    public static final int high_quality_new = 2131820891;
    public static final int high_quality_tag = 2131820892;
    public static final int him = 2131820893;
    public static final int history = 2131820894;
    public static final int history_music_empty = 2131820895;
    public static final int history_quote_empty = 2131820896;
    /**
     * The hms_ prefix covers 30 consecutive fields, 2131820897 through 2131820926. Inside it,
     * hms_update through hms_update_title (2131820921 to 2131820926) follow the prefix-first rule,
     * so hms_update_message precedes hms_update_message_new.
     */
    public static final int hms_abort = 2131820897;
    public static final int hms_abort_message = 2131820898;
    public static final int hms_base_google = 2131820899;
    public static final int hms_base_vmall = 2131820900;
    public static final int hms_bindfaildlg_message = 2131820901;
    public static final int hms_bindfaildlg_title = 2131820902;
    public static final int hms_cancel = 2131820903;
    public static final int hms_check_failure = 2131820904;
    public static final int hms_check_no_update = 2131820905;
    public static final int hms_checking = 2131820906;
    public static final int hms_confirm = 2131820907;
    public static final int hms_download_failure = 2131820908;
    public static final int hms_download_no_space = 2131820909;
    public static final int hms_download_retry = 2131820910;
    public static final int hms_downloading = 2131820911;
    public static final int hms_downloading_loading = 2131820912;
    public static final int hms_downloading_new = 2131820913;
    public static final int hms_gamebox_name = 2131820914;
    public static final int hms_install = 2131820915;
    public static final int hms_install_message = 2131820916;
    public static final int hms_push_channel = 2131820917;
    public static final int hms_push_google = 2131820918;
    public static final int hms_push_vmall = 2131820919;
    public static final int hms_retry = 2131820920;
    public static final int hms_update = 2131820921;
    public static final int hms_update_continue = 2131820922;
    public static final int hms_update_message = 2131820923;
    public static final int hms_update_message_new = 2131820924;
    public static final int hms_update_nettype = 2131820925;
    public static final int hms_update_title = 2131820926;
    public static final int home = 2131820927;
    public static final int host = 2131820928;
    public static final int host_info = 2131820929;
    public static final int hot = 2131820930;
    public static final int http_1st_pkt_time = 2131820931;
    public static final int i_know = 2131820932;
    public static final int i_like = 2131820933;
    public static final int ijkplayer_dummy = 2131820934;
    public static final int im_empty_tip = 2131820935;
    public static final int im_message_delete_tip = 2131820936;
    public static final int im_message_input_tip = 2131820937;
    public static final int im_message_stranger_send_count_limit_error_tip = 2131820938;
    public static final int im_message_unsupport_tip = 2131820939;
    public static final int im_message_user_block_me_error_tip = 2131820940;
    public static final int im_message_user_i_block_user_error_tip = 2131820941;
    public static final int images_upload_fail = 2131820942;
    /**
     * Eight numbers, 2131820943 through 2131820950, are skipped before input_text, the
     * second-widest gap after the 19 skipped before agree. From here through kuaishou, 13 fields
     * run unbroken to 2131820963.
     */
    public static final int input_text = 2131820951;
    public static final int instagram = 2131820952;
    public static final int invalid_video_code_error_message = 2131820953;
    public static final int invite_friends_to_try = 2131820954;
    /**
     * isLiveAdaptive (2131820955) comes after invite_friends_to_try because "s" (115) is above "n"
     * (110). It comes before is_playing (2131820956) because uppercase "L" (76) is below the
     * underscore (95), which shows that case affects the order.
     */
    public static final int isLiveAdaptive = 2131820955;
    public static final int is_playing = 2131820956;
    public static final int join_qq_group = 2131820957;
    public static final int join_to_extend_vip = 2131820958;
    public static final int join_to_get_limited_templates = 2131820959;
    public static final int join_whatsapp_group = 2131820960;
    public static final int js_bridge_name = 2131820961;
    public static final int just_now = 2131820962;
    public static final int kuaishou = 2131820963;
    /**
     * 2131820964 is skipped before language_default. 2131820966 through 2131820972, seven numbers,
     * are then skipped before languages. language_default sorts first because "_" (95) is below
     * "s" (115).
     */
    public static final int language_default = 2131820965;
    public static final int languages = 2131820973;
    public static final int last_error = 2131820974;
    public static final int layout_direction = 2131820975;
    public static final int leave_edit_page = 2131820976;
    public static final int leave_some_nice_comment = 2131820977;
    public static final int library = 2131820978;
    public static final int library_history_empty = 2131820979;
    public static final int life_vip = 2131820980;
    public static final int like = 2131820981;
    public static final int like_me = 2131820982;
    public static final int like_one = 2131820983;
    public static final int like_tab = 2131820984;
    public static final int like_user_success_tip = 2131820985;
    public static final int limit_time = 2131820986;
    /**
     * The live-prefixed camel-case fields sort after limit_time because "v" (118) is above "m"
     * (109). Within them, capitals decide the order: liveAEncInit precedes liveAudioBufLen because
     * "E" (69) is below "u" (117). The 27 of them take 2131820987 through 2131821013 without a
     * break.
     */
    public static final int liveAEncInit = 2131820987;
    public static final int liveAudioBufLen = 2131820988;
    public static final int liveAudioBufTime = 2131820989;
    public static final int liveAudioTotalBytes = 2131820990;
    public static final int liveBandwidth = 2131820991;
    public static final int liveComment = 2131820992;
    public static final int liveDroppedTotal = 2131820993;
    public static final int liveE2EDelay = 2131820994;
    /**
     * The twelve liveFirstScreenTime fields occupy 2131820995 through 2131821006. They are ordered
     * by the capital letter after the shared prefix: C, D, D, D, H, I, P, P, R, S, T, W. Where two
     * start alike, later letters decide, as Decode before DnsAnalyze ("e" 101 below "n" 110).
     */
    public static final int liveFirstScreenTimeCodecOpen = 2131820995;
    public static final int liveFirstScreenTimeDecode = 2131820996;
    public static final int liveFirstScreenTimeDnsAnalyze = 2131820997;
    public static final int liveFirstScreenTimeDroppedDuration = 2131820998;
    public static final int liveFirstScreenTimeHttpConnect = 2131820999;
    public static final int liveFirstScreenTimeInputOpen = 2131821000;
    public static final int liveFirstScreenTimePktRecv = 2131821001;
    public static final int liveFirstScreenTimePreDecode = 2131821002;
    public static final int liveFirstScreenTimeRender = 2131821003;
    public static final int liveFirstScreenTimeStreamFind = 2131821004;
    public static final int liveFirstScreenTimeTotal = 2131821005;
    public static final int liveFirstScreenTimeWaitForPlay = 2131821006;
    public static final int liveHostInfo = 2131821007;
    public static final int livePlayingBitrate = 2131821008;
    public static final int liveVEncDynamic = 2131821009;
    public static final int liveVEncInit = 2131821010;
    public static final int liveVideoBufLen = 2131821011;
    public static final int liveVideoBufTime = 2131821012;
    public static final int liveVideoTotalBytes = 2131821013;
    public static final int loading = 2131821014;
    public static final int local = 2131821015;
    public static final int location = 2131821016;
    public static final int location_enable_tip = 2131821017;
    public static final int log_out_sure = 2131821018;
    public static final int login = 2131821019;
    public static final int login_desc = 2131821020;
    /**
     * login_fail (2131821021) and login_failed (2131821022) are separate fields one apart. A name
     * that differs by a suffix compiles to a neighbouring number, so mixing them up raises no
     * compile error.
     */
    public static final int login_fail = 2131821021;
    public static final int login_failed = 2131821022;
    public static final int login_receive_vip = 2131821023;
    public static final int login_success = 2131821024;
    public static final int login_time_out = 2131821025;
    public static final int login_to_use_blacklist = 2131821026;
    public static final int login_to_use_im = 2131821027;
    public static final int logoff_account = 2131821028;
    public static final int long_click_drag = 2131821029;
    public static final int long_press_to_hide_text = 2131821030;
    public static final int low_quality = 2131821031;
    public static final int lyric = 2131821032;
    public static final int made_by_master = 2131821033;
    public static final int magic = 2131821034;
    /**
     * The four make_require_ fields take 2131821035 through 2131821038, ordered complex_complex,
     * complex_singular, singular_complex, singular_singular because "c" (99) is below "s" (115) at
     * each differing word.
     */
    public static final int make_require_complex_complex = 2131821035;
    public static final int make_require_complex_singular = 2131821036;
    public static final int make_require_singular_complex = 2131821037;
    public static final int make_require_singular_singular = 2131821038;
    public static final int make_your_first_slide_show = 2131821039;
    public static final int mask = 2131821040;
    public static final int matching_new_friends = 2131821041;
    public static final int material_empty = 2131821042;
    public static final int material_library = 2131821043;
    /**
     * The mdtp_ prefix covers 40 consecutive fields, 2131821044 through 2131821083. Names such as
     * mdtp_circle_radius_multiplier hold the next number in the sequence (2131821047), not a
     * quantity derived from the name, so arithmetic on the value yields no scale.
     */
    public static final int mdtp_am = 2131821044;
    public static final int mdtp_ampm_circle_radius_multiplier = 2131821045;
    public static final int mdtp_cancel = 2131821046;
    public static final int mdtp_circle_radius_multiplier = 2131821047;
    /**
     * mdtp_circle_radius_multiplier_24HourMode (2131821048) follows mdtp_circle_radius_multiplier
     * directly because it extends that name. The same rule places
     * mdtp_text_size_multiplier_inner_v2 right after mdtp_text_size_multiplier_inner.
     */
    public static final int mdtp_circle_radius_multiplier_24HourMode = 2131821048;
    public static final int mdtp_date = 2131821049;
    public static final int mdtp_date_v1_monthyear = 2131821050;
    public static final int mdtp_date_v2_daymonthyear = 2131821051;
    public static final int mdtp_day_of_week_label_typeface = 2131821052;
    public static final int mdtp_day_picker_description = 2131821053;
    public static final int mdtp_deleted_key = 2131821054;
    public static final int mdtp_done_label = 2131821055;
    public static final int mdtp_hour_picker_description = 2131821056;
    public static final int mdtp_item_is_selected = 2131821057;
    public static final int mdtp_minute_picker_description = 2131821058;
    public static final int mdtp_next_month_arrow_description = 2131821059;
    public static final int mdtp_numbers_radius_multiplier_inner = 2131821060;
    public static final int mdtp_numbers_radius_multiplier_normal = 2131821061;
    public static final int mdtp_numbers_radius_multiplier_outer = 2131821062;
    public static final int mdtp_ok = 2131821063;
    public static final int mdtp_pm = 2131821064;
    public static final int mdtp_previous_month_arrow_description = 2131821065;
    public static final int mdtp_radial_numbers_typeface = 2131821066;
    public static final int mdtp_sans_serif = 2131821067;
    public static final int mdtp_second_picker_description = 2131821068;
    public static final int mdtp_select_day = 2131821069;
    public static final int mdtp_select_hours = 2131821070;
    public static final int mdtp_select_minutes = 2131821071;
    public static final int mdtp_select_seconds = 2131821072;
    public static final int mdtp_select_year = 2131821073;
    public static final int mdtp_selection_radius_multiplier = 2131821074;
    public static final int mdtp_text_size_multiplier_inner = 2131821075;
    public static final int mdtp_text_size_multiplier_inner_v2 = 2131821076;
    public static final int mdtp_text_size_multiplier_normal = 2131821077;
    public static final int mdtp_text_size_multiplier_outer = 2131821078;
    public static final int mdtp_text_size_multiplier_outer_v2 = 2131821079;
    public static final int mdtp_time = 2131821080;
    public static final int mdtp_time_placeholder = 2131821081;
    public static final int mdtp_time_separator = 2131821082;
    public static final int mdtp_year_picker_description = 2131821083;
    public static final int medium_quality = 2131821084;
    public static final int message = 2131821085;
    public static final int mine = 2131821086;
    public static final int mtrl_chip_close_icon_content_description = 2131821087;
    /**
     * muisc_library (2131821088) and music_library (2131821091) are distinct fields, three apart.
     * "i" (105) below "s" (115) puts muisc_library ahead, and music and music_effect fall between
     * the two.
     */
    public static final int muisc_library = 2131821088;
    public static final int music = 2131821089;
    public static final int music_effect = 2131821090;
    public static final int music_library = 2131821091;
    public static final int music_trim_repick = 2131821092;
    public static final int mv_app_name = 2131821093;
    public static final int mv_conf_praise_content = 2131821094;
    public static final int my_works_empty_tips = 2131821095;
    public static final int my_works_go_create = 2131821096;
    public static final int need_photo_with_face = 2131821097;
    public static final int need_photo_with_human = 2131821098;
    public static final int network_error_remind = 2131821099;
    public static final int new_photo_desc = 2131821100;
    public static final int new_photo_title = 2131821101;
    public static final int new_tag = 2131821102;
    public static final int next = 2131821103;
    public static final int nickname = 2131821104;
    public static final int no_face = 2131821105;
    public static final int no_music_found = 2131821106;
    public static final int no_network = 2131821107;
    public static final int none = 2131821108;
    public static final int none_music = 2131821109;
    public static final int normal_quality = 2131821110;
    public static final int normal_quality_tag = 2131821111;
    public static final int not_install = 2131821112;
    public static final int not_save_picture_tips = 2131821113;
    public static final int notice = 2131821114;
    public static final int notice_empty_tip = 2131821115;
    public static final int notice_reason_user_like_me = 2131821116;
    public static final int ok = 2131821117;
    public static final int one_like = 2131821118;
    public static final int open_decoder = 2131821119;
    public static final int open_input = 2131821120;
    public static final int optional = 2131821121;
    public static final int original = 2131821122;
    /**
     * out_of_superheart (2131821123) is a prefix of out_of_superheartbeat (2131821124), so it
     * sorts first and the two values differ by one.
     */
    public static final int out_of_superheart = 2131821123;
    public static final int out_of_superheartbeat = 2131821124;
    public static final int password_toggle_content_description = 2131821125;
    public static final int path_password_eye = 2131821126;
    public static final int path_password_eye_mask_strike_through = 2131821127;
    public static final int path_password_eye_mask_visible = 2131821128;
    public static final int path_password_strike_through = 2131821129;
    public static final int permission_deny_title = 2131821130;
    public static final int phone = 2131821131;
    public static final int phone_and_name_remind = 2131821132;
    public static final int phone_number_unavailable = 2131821133;
    public static final int photo = 2131821134;
    public static final int photo_deleted_tip = 2131821135;
    public static final int photo_empty_tip = 2131821136;
    public static final int photo_selector_photos_number = 2131821137;
    public static final int player_config_info = 2131821138;
    public static final int please_choose_max_20 = 2131821139;
    public static final int please_choose_photo_first = 2131821140;
    public static final int please_input_feedback = 2131821141;
    public static final int please_wait = 2131821142;
    public static final int popular = 2131821143;
    public static final int pre_first_frame_decode = 2131821144;
    public static final int pre_load_finish = 2131821145;
    public static final int privacy_all = 2131821146;
    public static final int privacy_all_china = 2131821147;
    /**
     * privacy_police (2131821148) and privacy_policy (2131821149) differ by one letter and by one
     * in value; "e" (101) below "y" (121) sets their order.
     */
    public static final int privacy_police = 2131821148;
    public static final int privacy_policy = 2131821149;
    public static final int privacy_policy_title = 2131821150;
    public static final int privacy_tip_content = 2131821151;
    public static final int privacy_title = 2131821152;
    public static final int private_album = 2131821153;
    public static final int private_tab = 2131821154;
    public static final int profile_add_more = 2131821155;
    public static final int profile_bio = 2131821156;
    public static final int profile_default_bio = 2131821157;
    public static final int profile_edit_bio = 2131821158;
    public static final int profile_edit_birthday = 2131821159;
    public static final int profile_edit_location = 2131821160;
    public static final int profile_edit_name = 2131821161;
    public static final int profile_edit_sex = 2131821162;
    public static final int profile_public_empty_remind = 2131821163;
    /**
     * 2131821164 is skipped after profile_public_empty_remind (2131821163). From public_empty_text
     * through topics_of_selection_week, 181 fields run unbroken from 2131821165 to 2131821345.
     */
    public static final int public_empty_text = 2131821165;
    public static final int public_tab = 2131821166;
    public static final int publish_success_remind = 2131821167;
    public static final int publish_video = 2131821168;
    public static final int push_cat_body = 2131821169;
    public static final int push_cat_head = 2131821170;
    public static final int push_notify_channel_notify = 2131821171;
    public static final int push_notify_channel_selected = 2131821172;
    public static final int qq = 2131821173;
    public static final int qqzone = 2131821174;
    public static final int quality = 2131821175;
    public static final int quote = 2131821176;
    public static final int random_quote = 2131821177;
    public static final int random_word_guide_text = 2131821178;
    public static final int rate_remind = 2131821179;
    public static final int rate_remind_others = 2131821180;
    public static final int rate_us = 2131821181;
    public static final int read_full_agreement = 2131821182;
    public static final int read_less = 2131821183;
    public static final int read_more = 2131821184;
    public static final int receive_vip_right_now = 2131821185;
    public static final int receive_vip_success_to_profile = 2131821186;
    public static final int received_application = 2131821187;
    public static final int record_change_music = 2131821188;
    public static final int recording_title_name = 2131821189;
    public static final int remove = 2131821190;
    public static final int reopen_count = 2131821191;
    public static final int replace = 2131821192;
    public static final int report = 2131821193;
    public static final int report_copyright = 2131821194;
    public static final int report_disgust = 2131821195;
    public static final int report_not_real_user = 2131821196;
    public static final int report_nudity = 2131821197;
    public static final int report_result = 2131821198;
    public static final int report_spam = 2131821199;
    public static final int report_terms_of_service = 2131821200;
    public static final int report_unfriendly = 2131821201;
    public static final int requires_element = 2131821202;
    public static final int requires_elements = 2131821203;
    public static final int resend = 2131821204;
    public static final int resolution_not_support_tips = 2131821205;
    public static final int restore_default_music = 2131821206;
    public static final int retry = 2131821207;
    public static final int retry_after_install = 2131821208;
    public static final int retry_after_network_connected_tip = 2131821209;
    /**
     * s1 through s7 hold 2131821210 through 2131821216 in digit order. They sort ahead of save
     * (2131821217) because digits (48 to 57) lie below every lowercase letter.
     */
    public static final int s1 = 2131821210;
    public static final int s2 = 2131821211;
    public static final int s3 = 2131821212;
    public static final int s4 = 2131821213;
    public static final int s5 = 2131821214;
    public static final int s6 = 2131821215;
    public static final int s7 = 2131821216;
    public static final int save = 2131821217;
    public static final int save_and_publish = 2131821218;
    public static final int save_fail = 2131821219;
    public static final int save_success = 2131821220;
    public static final int save_to_album = 2131821221;
    public static final int save_to_local = 2131821222;
    public static final int say_hi = 2131821223;
    public static final int say_hi_after_login_notice = 2131821224;
    public static final int scheme_debug_logger_activity = 2131821225;
    public static final int search = 2131821226;
    public static final int search_empty_tip = 2131821227;
    public static final int search_for_music = 2131821228;
    public static final int search_menu_title = 2131821229;
    public static final int search_placeholder = 2131821230;
    public static final int search_placeholder_china = 2131821231;
    public static final int section_cache_not_used = 2131821232;
    public static final int section_cache_used = 2131821233;
    public static final int select_country_or_region = 2131821234;
    public static final int select_photo = 2131821235;
    public static final int select_photos_remind = 2131821236;
    public static final int selected = 2131821237;
    public static final int selector_photos_default_remind = 2131821238;
    public static final int send = 2131821239;
    public static final int send_to = 2131821240;
    public static final int server_ip = 2131821241;
    public static final int server_mv_click_look = 2131821242;
    public static final int server_mv_generate_tip_after_shared = 2131821243;
    public static final int server_mv_generate_tip_before_shared = 2131821244;
    public static final int server_mv_share_content = 2131821245;
    public static final int server_mv_template_offline = 2131821246;
    public static final int server_template_expired = 2131821247;
    public static final int service_name = 2131821248;
    public static final int service_template_clipboard_video_code_remind = 2131821249;
    public static final int service_template_generate_complate_toast_tip = 2131821250;
    public static final int service_template_generate_toast_tip = 2131821251;
    public static final int service_template_generated_share_tip = 2131821252;
    public static final int service_template_generating_tip_message = 2131821253;
    public static final int service_template_input_video_code = 2131821254;
    public static final int service_template_processing = 2131821255;
    public static final int service_template_save_and_post = 2131821256;
    public static final int service_template_save_to_album = 2131821257;
    public static final int service_template_uploading_images = 2131821258;
    public static final int service_template_video_code = 2131821259;
    public static final int service_template_video_code_explain = 2131821260;
    public static final int set_to_private_success = 2131821261;
    public static final int set_to_public = 2131821262;
    public static final int set_to_public_success = 2131821263;
    public static final int setting = 2131821264;
    public static final int sex_female = 2131821265;
    public static final int sex_male = 2131821266;
    public static final int sex_secret = 2131821267;
    public static final int share = 2131821268;
    public static final int share_failed = 2131821269;
    public static final int share_more = 2131821270;
    public static final int share_success = 2131821271;
    public static final int share_to = 2131821272;
    public static final int she = 2131821273;
    public static final int shoot = 2131821274;
    public static final int shoot_tips_click_to_finish = 2131821275;
    public static final int shoot_tips_click_to_start = 2131821276;
    public static final int shoot_tips_count_down = 2131821277;
    public static final int shot_camera_and_audio_permission_request_tip = 2131821278;
    public static final int show_less = 2131821279;
    public static final int show_lyrics = 2131821280;
    public static final int show_me = 2131821281;
    public static final int show_more = 2131821282;
    public static final int sign_out = 2131821283;
    public static final int social_age_notice = 2131821284;
    public static final int some_comments = 2131821285;
    public static final int some_days = 2131821286;
    public static final int some_hours = 2131821287;
    public static final int some_minutes = 2131821288;
    public static final int some_months = 2131821289;
    public static final int someone_followed_you = 2131821290;
    public static final int someone_liked_your_poset = 2131821291;
    public static final int someone_replied_your_post = 2131821292;
    /**
     * The srl_ prefix covers 17 consecutive fields, 2131821293 through 2131821309: seven
     * srl_footer_ and eight srl_header_ entries, after srl_component_falsify and
     * srl_content_empty. Footer sorts before header because "f" (102) is below "h" (104).
     */
    public static final int srl_component_falsify = 2131821293;
    public static final int srl_content_empty = 2131821294;
    public static final int srl_footer_failed = 2131821295;
    public static final int srl_footer_finish = 2131821296;
    public static final int srl_footer_loading = 2131821297;
    public static final int srl_footer_nothing = 2131821298;
    public static final int srl_footer_pulling = 2131821299;
    public static final int srl_footer_refreshing = 2131821300;
    public static final int srl_footer_release = 2131821301;
    public static final int srl_header_failed = 2131821302;
    public static final int srl_header_finish = 2131821303;
    public static final int srl_header_loading = 2131821304;
    public static final int srl_header_pulling = 2131821305;
    public static final int srl_header_refreshing = 2131821306;
    public static final int srl_header_release = 2131821307;
    public static final int srl_header_secondary = 2131821308;
    public static final int srl_header_update = 2131821309;
    public static final int standard_quality = 2131821310;
    public static final int start_make_first_video = 2131821311;
    public static final int status_bar_notification_info_overflow = 2131821312;
    public static final int stay_away_from_camera = 2131821313;
    public static final int style = 2131821314;
    public static final int submit = 2131821315;
    public static final int subtitle = 2131821316;
    public static final int super_heart_you = 2131821317;
    public static final int super_heartbeat = 2131821318;
    public static final int super_heartbeat_limit_tips = 2131821319;
    public static final int super_heartbeat_remain_tips = 2131821320;
    public static final int super_heartbeat_tips = 2131821321;
    public static final int superlike_tips = 2131821322;
    public static final int support_email_address = 2131821323;
    public static final int sure_to_set_to_public = 2131821324;
    public static final int take_face_photo = 2131821325;
    public static final int template_designer_end = 2131821326;
    public static final int template_empty_tip = 2131821327;
    public static final int template_not_support_video = 2131821328;
    public static final int template_offline = 2131821329;
    public static final int template_similar_tag = 2131821330;
    public static final int thumbs_up = 2131821331;
    /**
     * The four toast_favorite_ fields take 2131821332 through 2131821335. The cancel pair comes
     * before failed and success because "c" (99) is below "f" (102) and "s" (115).
     */
    public static final int toast_favorite_cancel_failed = 2131821332;
    public static final int toast_favorite_cancel_success = 2131821333;
    public static final int toast_favorite_failed = 2131821334;
    public static final int toast_favorite_success = 2131821335;
    public static final int today = 2131821336;
    public static final int today_recommend = 2131821337;
    public static final int topics_of_selection = 2131821338;
    public static final int topics_of_selection_memory = 2131821339;
    public static final int topics_of_selection_month = 2131821340;
    public static final int topics_of_selection_month_recent = 2131821341;
    public static final int topics_of_selection_recent = 2131821342;
    public static final int topics_of_selection_trip = 2131821343;
    public static final int topics_of_selection_two_week = 2131821344;
    public static final int topics_of_selection_week = 2131821345;
    /**
     * Five numbers, 2131821346 through 2131821350, are skipped after topics_of_selection_week
     * (2131821345), so this field is 6 above the previous one. The final run, from here to the
     * last field, is unbroken.
     */
    public static final int unable_to_see_works_due_to_block_user = 2131821351;
    public static final int unable_to_see_works_due_to_user_privacy = 2131821352;
    public static final int unblock_user_success_tip = 2131821353;
    public static final int unlock_forever_vip = 2131821354;
    public static final int unlock_one_month_vip = 2131821355;
    public static final int update = 2131821356;
    public static final int update_dialog_not_support = 2131821357;
    public static final int upload_checked_tips = 2131821358;
    public static final int upload_failed_retry = 2131821359;
    public static final int upload_to_master_album = 2131821360;
    public static final int upload_unchecked_tips = 2131821361;
    /**
     * The upsdk_ prefix covers 24 consecutive fields, 2131821362 through 2131821385. The
     * upsdk_ota_ and upsdk_third_app_dl_ groups sit inside it by ASCII order of the text after the
     * prefix.
     */
    public static final int upsdk_app_dl_installing = 2131821362;
    public static final int upsdk_app_download_info_new = 2131821363;
    public static final int upsdk_app_size = 2131821364;
    public static final int upsdk_app_version = 2131821365;
    public static final int upsdk_cancel = 2131821366;
    public static final int upsdk_checking_update_prompt = 2131821367;
    public static final int upsdk_choice_update = 2131821368;
    public static final int upsdk_connect_server_fail_prompt_toast = 2131821369;
    public static final int upsdk_detail = 2131821370;
    public static final int upsdk_getting_message_fail_prompt_toast = 2131821371;
    public static final int upsdk_install = 2131821372;
    public static final int upsdk_no_available_network_prompt_toast = 2131821373;
    public static final int upsdk_ota_app_name = 2131821374;
    public static final int upsdk_ota_cancel = 2131821375;
    public static final int upsdk_ota_force_cancel_new = 2131821376;
    public static final int upsdk_ota_notify_updatebtn = 2131821377;
    public static final int upsdk_ota_title = 2131821378;
    public static final int upsdk_storage_utils = 2131821379;
    public static final int upsdk_store_url = 2131821380;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131821381;
    public static final int upsdk_third_app_dl_install_failed = 2131821382;
    public static final int upsdk_third_app_dl_sure_cancel_download = 2131821383;
    public static final int upsdk_update_check_no_new_version = 2131821384;
    public static final int upsdk_updating = 2131821385;
    public static final int use = 2131821386;
    public static final int use_pre_load = 2131821387;
    public static final int use_same_mv = 2131821388;
    public static final int used_material_display = 2131821389;
    public static final int user_protocol_title = 2131821390;
    /**
     * v_cache and v_delay (2131821391, 2131821392) pair with a_cache and a_delay (2131820545,
     * 2131820546) in name only. The two pairs are 846 apart because each takes the slot set by its
     * first letter.
     */
    public static final int v_cache = 2131821391;
    public static final int v_delay = 2131821392;
    public static final int vdec = 2131821393;
    public static final int venc_dynamic = 2131821394;
    public static final int venc_init = 2131821395;
    public static final int video = 2131821396;
    public static final int video_bind_failed = 2131821397;
    public static final int video_bind_succeeded = 2131821398;
    public static final int video_codec = 2131821399;
    public static final int video_crop_duration = 2131821400;
    public static final int video_crop_guide_content = 2131821401;
    public static final int video_deleted = 2131821402;
    public static final int video_desc_placeholder = 2131821403;
    public static final int video_description = 2131821404;
    public static final int video_detail_no_more_content = 2131821405;
    public static final int video_download_failed_remind = 2131821406;
    public static final int video_generate_success = 2131821407;
    public static final int video_generating = 2131821408;
    public static final int video_save_and_publish = 2131821409;
    public static final int video_share_success = 2131821410;
    public static final int video_share_to = 2131821411;
    public static final int video_title_default = 2131821412;
    public static final int vip_available_only = 2131821413;
    public static final int vip_expire_date = 2131821414;
    public static final int vip_receive_success = 2131821415;
    public static final int watermark = 2131821416;
    public static final int watermark_search_id = 2131821417;
    /**
     * wechat (2131821418) precedes wechat_timeline (2131821419) by the prefix-first rule. weibo
     * (2131821420) follows both because "i" (105) is above "c" (99) as the third character.
     */
    public static final int wechat = 2131821418;
    public static final int wechat_timeline = 2131821419;
    public static final int weibo = 2131821420;
    public static final int whats_your_phone_number = 2131821421;
    public static final int whatsapp = 2131821422;
    public static final int wink_tips = 2131821423;
    /**
     * The zao_ fields close the class at 2131821424 through 2131821428. zao_tip_content precedes
     * zao_tip_title because "c" (99) is below "t" (116).
     */
    public static final int zao_share_toast_content = 2131821424;
    public static final int zao_tip_content = 2131821425;
    public static final int zao_tip_title = 2131821426;
    public static final int zao_tips_content_for_template = 2131821427;
    /**
     * Holds the largest value, 2131821428. The span is 2131821428 − 2131820544 = 884, so 885
     * numbers lie in range. 835 are used and 50 are skipped: 19 + 8 + 7 + 5 + 2 + 2 + 2 + 1 + 1 +
     * 1 + 1 + 1. The maximum sits 15662219 below Integer.MAX_VALUE (2147483647), so every literal
     * fits in an int without overflow and every value is positive.
     */
    public static final int zao_tips_title_for_template = 2131821428;
}
