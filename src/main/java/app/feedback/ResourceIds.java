/*
 * Gathers named int identifiers as static final fields of a final class that has no methods and
 * holds no instance state, so callers only read them. The literal values rise strictly as the
 * names go through ASCII order, where capitals sort before lower-case letters and digits and
 * capitals sort before the underscore, starting at 2131361792 and ending at 2131363093.
 * Neighbouring names often hold consecutive values, but many gaps break that pattern, so no value
 * can be derived from another by arithmetic. No call order is involved, and no field changes after
 * the class is initialised.
 */
package app.feedback;

/**
 * Being final, the class cannot be extended. Because it declares no constructor, Java gives it a
 * public no-argument one, so an instance can still be made, though it would carry no state since
 * every member is static. Each literal-initialised field is a constant variable in the Java sense,
 * so it may appear as a switch case label, and no two labels in one switch may share a value; the
 * strictly rising literals mean that no two of them collide.
 */
public final class ResourceIds {
  /**
   * Holds the lowest literal value, 2131361792, and every literal field below it is larger. A
   * static final int with a literal initialiser is a compile-time constant, so the Java compiler
   * copies the number into each class that reads it. Editing a literal here therefore leaves
   * classes compiled against the old number unchanged until they are compiled again.
   */
  public static final int ALT = 2131361792;
  
  public static final int CTRL = 2131361793;
  
  public static final int FUNCTION = 2131361794;
  
  /**
   * FUNCTION sorts before FixedBehind because their second characters compare as U (code 85)
   * against i (code 105), and the values follow: 2131361794 there, then 2131361795 here. Keeping
   * the rising order for a name that sorts between these two would need a value between them, and
   * none is free.
   */
  public static final int FixedBehind = 2131361795;
  
  public static final int FixedFront = 2131361796;
  
  public static final int META = 2131361797;
  
  /**
   * META precedes MatchLayout for the same reason, E (69) against a (97) in the second position,
   * giving 2131361797 and then 2131361798.
   */
  public static final int MatchLayout = 2131361798;
  
  public static final int SHIFT = 2131361799;
  
  public static final int SYM = 2131361800;
  
  /**
   * SHIFT, SYM and Scale run 2131361799, 2131361800 and 2131361801, because H, Y and c compare as
   * 72, 89 and 99. Every name that starts with a capital comes before any name that starts in
   * lower case, and the capitalised run ends with Translate at 2131361802.
   */
  public static final int Scale = 2131361801;
  
  public static final int Translate = 2131361802;
  
  /**
   * The first gap sits here: Translate ends at 2131361802 and this field takes 2131361805, so
   * 2131361803 and 2131361804 belong to no field in this class. Stepping from one field's value to
   * the next by adding one would land on a number that nothing here declares.
   */
  public static final int accessibility_action_clickable_span = 2131361805;
  
  /**
   * Opens a run of 32 fields, with suffixes 0 through 31, that fills 2131361806 to 2131361837 with
   * no gap (2131361837 minus 2131361806 plus 1 is 32). The suffixes are ordered as text, not as
   * numbers, so the run goes 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9.
   */
  public static final int accessibility_custom_action_0 = 2131361806;
  
  public static final int accessibility_custom_action_1 = 2131361807;
  
  /**
   * Worked example of that text order: the value here, 2131361808, is the suffix-0 value plus 2.
   * Computing the id for suffix n as the suffix-0 value plus n therefore yields this suffix-10
   * field when n is 2. Of all 32 suffixes, only 0 and 1 match that sum.
   */
  public static final int accessibility_custom_action_10 = 2131361808;
  
  public static final int accessibility_custom_action_11 = 2131361809;
  
  public static final int accessibility_custom_action_12 = 2131361810;
  
  public static final int accessibility_custom_action_13 = 2131361811;
  
  public static final int accessibility_custom_action_14 = 2131361812;
  
  public static final int accessibility_custom_action_15 = 2131361813;
  
  public static final int accessibility_custom_action_16 = 2131361814;
  
  public static final int accessibility_custom_action_17 = 2131361815;
  
  public static final int accessibility_custom_action_18 = 2131361816;
  
  public static final int accessibility_custom_action_19 = 2131361817;
  
  /**
   * Suffix 2 takes 2131361818, twelve above the suffix-0 value, because the twelve names with
   * suffixes 0, 1 and 10 to 19 sort ahead of it.
   */
  public static final int accessibility_custom_action_2 = 2131361818;
  
  public static final int accessibility_custom_action_20 = 2131361819;
  
  public static final int accessibility_custom_action_21 = 2131361820;
  
  public static final int accessibility_custom_action_22 = 2131361821;
  
  public static final int accessibility_custom_action_23 = 2131361822;
  
  public static final int accessibility_custom_action_24 = 2131361823;
  
  public static final int accessibility_custom_action_25 = 2131361824;
  
  public static final int accessibility_custom_action_26 = 2131361825;
  
  public static final int accessibility_custom_action_27 = 2131361826;
  
  public static final int accessibility_custom_action_28 = 2131361827;
  
  public static final int accessibility_custom_action_29 = 2131361828;
  
  /**
   * Suffix 3 lands at 2131361829, 23 above suffix 0, because the 23 names for 0, 1, 10 to 19, 2
   * and 20 to 29 come first.
   */
  public static final int accessibility_custom_action_3 = 2131361829;
  
  public static final int accessibility_custom_action_30 = 2131361830;
  
  public static final int accessibility_custom_action_31 = 2131361831;
  
  /**
   * Suffixes 4 to 9 take the last six values of the run, 2131361832 to 2131361837, after 3, 30 and
   * 31 have taken 2131361829 to 2131361831.
   */
  public static final int accessibility_custom_action_4 = 2131361832;
  
  public static final int accessibility_custom_action_5 = 2131361833;
  
  public static final int accessibility_custom_action_6 = 2131361834;
  
  public static final int accessibility_custom_action_7 = 2131361835;
  
  public static final int accessibility_custom_action_8 = 2131361836;
  
  public static final int accessibility_custom_action_9 = 2131361837;
  
  /**
   * The run of 32 ends flush against this field: 2131361837, then 2131361838 here, with no gap.
   */
  public static final int across = 2131361838;
  
  public static final int action = 2131361839;
  
  /**
   * action0 sits between action (2131361839) and action_bar (2131361841) because the digit 0 (code
   * 48) sorts before the underscore (code 95). The same comparison puts guideline2 before
   * guideline_top and left2 before left_btn further down.
   */
  public static final int action0 = 2131361840;
  
  public static final int action_bar = 2131361841;
  
  public static final int action_bar_activity_content = 2131361842;
  
  public static final int action_bar_container = 2131361843;
  
  public static final int action_bar_root = 2131361844;
  
  public static final int action_bar_spinner = 2131361845;
  
  public static final int action_bar_subtitle = 2131361846;
  
  public static final int action_bar_title = 2131361847;
  
  public static final int action_container = 2131361848;
  
  public static final int action_context_bar = 2131361849;
  
  public static final int action_divider = 2131361850;
  
  public static final int action_image = 2131361851;
  
  public static final int action_menu_divider = 2131361852;
  
  public static final int action_menu_presenter = 2131361853;
  
  public static final int action_mode_bar = 2131361854;
  
  public static final int action_mode_bar_stub = 2131361855;
  
  public static final int action_mode_close_button = 2131361856;
  
  public static final int action_text = 2131361857;
  
  /**
   * actions comes after the whole action_ group, at 2131361858, since s (115) sorts after the
   * underscore (95). It is also the first field followed by a one-value gap, because the next
   * field takes 2131361860.
   */
  public static final int actions = 2131361858;
  
  public static final int activity_chooser_view_content = 2131361860;
  
  public static final int ad_choices_view = 2131361861;
  
  public static final int add = 2131361863;
  
  /**
   * add holds 2131361863 and adjust_height 2131361865, so 2131361864 has no field, while
   * adjust_width and admob then continue one step at a time to 2131361867.
   */
  public static final int adjust_height = 2131361865;
  
  public static final int adjust_width = 2131361866;
  
  public static final int admob = 2131361867;
  
  /**
   * The previous field holds 2131361867 and this one 2131361891, so the 23 values from 2131361868
   * to 2131361890 are held by no field in the class.
   */
  public static final int album_save_video_btn = 2131361891;
  
  public static final int album_whatsapp_share_btn = 2131361898;
  
  /**
   * alertTitle precedes alert_dialog_cancel_tv because capital T (84) sorts before the underscore
   * (95). A camel-case name and an underscore name that share a stem follow that rule throughout
   * the class.
   */
  public static final int alertTitle = 2131361899;
  
  public static final int alert_dialog_cancel_tv = 2131361900;
  
  public static final int alert_dialog_list = 2131361901;
  
  public static final int alert_dialog_title_tv = 2131361902;
  
  public static final int all = 2131361903;
  
  public static final int allsize_textview = 2131361904;
  
  public static final int always = 2131361905;
  
  public static final int appsize_textview = 2131361909;
  
  public static final int async = 2131361917;
  
  public static final int auto = 2131361918;
  
  /**
   * auto holds 2131361918 and automatic 2131361921. A prefix sorts before any longer name that
   * extends it, but the two values are not adjacent: 2131361919 and 2131361920 belong to no field.
   */
  public static final int automatic = 2131361921;
  
  public static final int avatar_container = 2131361922;
  
  public static final int azeroth_lv_upgrade_info = 2131361924;
  
  public static final int azeroth_tv_known = 2131361925;
  
  public static final int back_btn = 2131361926;
  
  public static final int badge_view = 2131361929;
  
  public static final int barrier = 2131361931;
  
  public static final int baseline = 2131361932;
  
  public static final int beginning = 2131361934;
  
  public static final int blocking = 2131361943;
  
  public static final int border_bottom_line = 2131361944;
  
  public static final int border_view = 2131361945;
  
  public static final int bottom = 2131361948;
  
  public static final int box_count = 2131361955;
  
  public static final int browser_actions_header_text = 2131361956;
  
  public static final int browser_actions_menu_item_icon = 2131361957;
  
  public static final int browser_actions_menu_item_text = 2131361958;
  
  public static final int browser_actions_menu_items = 2131361959;
  
  public static final int browser_actions_menu_view = 2131361960;
  
  public static final int btn_cancel = 2131361961;
  
  public static final int btn_clear_media_lru_cache = 2131361963;
  
  public static final int btn_clear_media_never_cache = 2131361964;
  
  public static final int btn_ok = 2131361967;
  
  public static final int btn_shadow = 2131361970;
  
  public static final int btn_submit = 2131361971;
  
  public static final int btn_sure = 2131361972;
  
  public static final int bubble_layout = 2131361974;
  
  public static final int bubble_title_view = 2131361975;
  
  public static final int button = 2131361976;
  
  public static final int buttonPanel = 2131361977;
  
  public static final int cancel_action = 2131361980;
  
  public static final int cancel_bg = 2131361981;
  
  public static final int cancel_btn = 2131361982;
  
  public static final int cancel_button = 2131361983;
  
  public static final int cancel_imageview = 2131361984;
  
  public static final int cancel_view = 2131361985;
  
  public static final int card_view = 2131361990;
  
  public static final int carousel_item_iv = 2131361991;
  
  public static final int center = 2131361992;
  
  public static final int centerCrop = 2131361993;
  
  public static final int centerInside = 2131361994;
  
  public static final int chains = 2131361997;
  
  /**
   * chains holds 2131361997 and checkbox 2131362001, leaving the three values 2131361998 to
   * 2131362000 without a field.
   */
  public static final int checkbox = 2131362001;
  
  public static final int chronometer = 2131362002;
  
  public static final int cl_effect = 2131362003;
  
  public static final int cl_music = 2131362004;
  
  public static final int cl_music_effect = 2131362005;
  
  public static final int cl_quote = 2131362006;
  
  public static final int clip_view = 2131362014;
  
  public static final int close = 2131362015;
  
  public static final int close_dialog_view = 2131362016;
  
  public static final int close_view = 2131362017;
  
  public static final int collapseActionView = 2131362018;
  
  public static final int column = 2131362022;
  
  public static final int column_reverse = 2131362023;
  
  public static final int com_facebook_body_frame = 2131362024;
  
  public static final int com_facebook_button_xout = 2131362025;
  
  public static final int com_facebook_device_auth_instructions = 2131362026;
  
  public static final int com_facebook_fragment_container = 2131362027;
  
  public static final int com_facebook_login_fragment_progress_bar = 2131362028;
  
  public static final int com_facebook_smart_instructions_0 = 2131362029;
  
  public static final int com_facebook_smart_instructions_or = 2131362030;
  
  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362031;
  
  public static final int com_facebook_tooltip_bubble_view_text_body = 2131362032;
  
  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362033;
  
  public static final int comment_content = 2131362034;
  
  public static final int comment_content_layout = 2131362035;
  
  public static final int comment_empty_view = 2131362037;
  
  public static final int comment_recycler_view = 2131362041;
  
  public static final int comment_send_layout = 2131362042;
  
  public static final int confirmation_code = 2131362043;
  
  public static final int container = 2131362045;
  
  public static final int container_layout = 2131362046;
  
  public static final int content = 2131362047;
  
  /**
   * content is 2131362047, contentEditText 2131362048 and contentPanel 2131362049, ordered by E
   * (69) and P (80). 2131362050 is unused, and content_layout follows at 2131362051 because the
   * underscore (95) sorts after both capitals.
   */
  public static final int contentEditText = 2131362048;
  
  public static final int contentPanel = 2131362049;
  
  public static final int content_layout = 2131362051;
  
  public static final int content_textview = 2131362052;
  
  public static final int coordinator = 2131362055;
  
  public static final int country_code = 2131362058;
  
  public static final int country_code_arrow = 2131362059;
  
  public static final int cover = 2131362060;
  
  public static final int cover_view = 2131362061;
  
  public static final int custom = 2131362062;
  
  public static final int customPanel = 2131362063;
  
  public static final int dark = 2131362064;
  
  public static final int decor_content_parent = 2131362068;
  
  public static final int defaultStrategy = 2131362069;
  
  public static final int default_activity_button = 2131362070;
  
  public static final int delete = 2131362071;
  
  public static final int description = 2131362074;
  
  public static final int design_bottom_sheet = 2131362075;
  
  public static final int design_menu_item_action_area = 2131362076;
  
  public static final int design_menu_item_action_area_stub = 2131362077;
  
  public static final int design_menu_item_text = 2131362078;
  
  public static final int design_navigation_view = 2131362079;
  
  public static final int dialog_button = 2131362080;
  
  public static final int dialog_container = 2131362081;
  
  public static final int dialog_recycler = 2131362082;
  
  public static final int dimensions = 2131362083;
  
  public static final int direct = 2131362084;
  
  public static final int disableHome = 2131362085;
  
  public static final int display_always = 2131362086;
  
  public static final int divider = 2131362087;
  
  public static final int divider_view = 2131362088;
  
  public static final int done_btn = 2131362089;
  
  public static final int download_info_progress = 2131362091;
  
  public static final int drag_pendant_view = 2131362093;
  
  public static final int edit_full_edit_layout = 2131362102;
  
  public static final int edit_query = 2131362103;
  
  public static final int effect_tips = 2131362105;
  
  public static final int effect_tips_iv = 2131362106;
  
  public static final int effect_tips_tv = 2131362107;
  
  public static final int effect_update_tips = 2131362108;
  
  public static final int emailEditText = 2131362109;
  
  public static final int emoji_recycler_view = 2131362110;
  
  public static final int emoji_text_view = 2131362111;
  
  public static final int empty_icon_view = 2131362113;
  
  public static final int empty_image = 2131362114;
  
  public static final int empty_text = 2131362115;
  
  public static final int empty_tip_view = 2131362117;
  
  public static final int empty_view = 2131362118;
  
  public static final int enable_service_text = 2131362119;
  
  public static final int end = 2131362120;
  
  /**
   * end and end_padder take 2131362120 and 2131362121, and enter_phone_number is 2131362124, so
   * 2131362122 and 2131362123 belong to no field.
   */
  public static final int end_padder = 2131362121;
  
  public static final int enter_phone_number = 2131362124;
  
  public static final int enter_verification_code = 2131362125;
  
  public static final int error_layout = 2131362128;
  
  public static final int error_tip_view = 2131362130;
  
  public static final int et_comment_content = 2131362133;
  
  public static final int expand_activities_button = 2131362137;
  
  public static final int expanded_menu = 2131362138;
  
  public static final int export_btn = 2131362142;
  
  public static final int export_btn_fake = 2131362143;
  
  public static final int export_cover = 2131362144;
  
  public static final int export_progress = 2131362146;
  
  public static final int export_remind = 2131362149;
  
  public static final int facebook_login = 2131362161;
  
  public static final int facebook_login_image = 2131362162;
  
  public static final int facebook_login_layout = 2131362163;
  
  public static final int facebook_share_btn = 2131362164;
  
  public static final int favorite_toggle = 2131362170;
  
  public static final int favorite_view = 2131362171;
  
  public static final int feature_me = 2131362172;
  
  public static final int feature_me_close = 2131362173;
  
  public static final int feature_me_edit_text = 2131362174;
  
  public static final int feature_me_layout = 2131362175;
  
  public static final int feature_me_remind = 2131362176;
  
  public static final int feature_me_submit = 2131362177;
  
  public static final int feature_me_title = 2131362178;
  
  public static final int fill = 2131362186;
  
  public static final int filled = 2131362189;
  
  public static final int find_new_friend = 2131362191;
  
  public static final int find_new_friend_remind = 2131362192;
  
  public static final int fitBottomStart = 2131362194;
  
  public static final int fitCenter = 2131362195;
  
  public static final int fitEnd = 2131362196;
  
  public static final int fitStart = 2131362197;
  
  public static final int fitXY = 2131362198;
  
  public static final int fixed = 2131362199;
  
  public static final int fl_hodor_content = 2131362200;
  
  public static final int flex_end = 2131362202;
  
  public static final int flex_start = 2131362204;
  
  public static final int focusCrop = 2131362205;
  
  public static final int follow_btn = 2131362207;
  
  public static final int forever = 2131362211;
  
  public static final int fragment_container = 2131362212;
  
  /**
   * The previous field ends at 2131362212 and this one is 2131362227, so the fourteen values from
   * 2131362213 to 2131362226 have no field.
   */
  public static final int ghost_view = 2131362227;
  
  public static final int giv_cover = 2131362228;
  
  public static final int glide_custom_view_target_tag = 2131362229;
  
  public static final int gone = 2131362230;
  
  public static final int google_login = 2131362231;
  
  public static final int google_login_image = 2131362232;
  
  public static final int google_login_layout = 2131362233;
  
  public static final int gradient_progress = 2131362234;
  
  public static final int group_divider = 2131362235;
  
  /**
   * guideline, guideline2 and guideline_top take 2131362240, 2131362241 and 2131362242. The digit
   * form sorts between the bare stem and the underscore form.
   */
  public static final int guideline = 2131362240;
  
  public static final int guideline2 = 2131362241;
  
  public static final int guideline_top = 2131362242;
  
  public static final int head_icon = 2131362243;
  
  /**
   * Each quality-prefixed trio of names ending in check_box, layout and size takes three
   * consecutive values in that order: 2131362247 to 2131362249 here, 2131362438 to 2131362440 for
   * the low trio and 2131362488 to 2131362490 for the medium one.
   */
  public static final int high_quality_check_box = 2131362247;
  
  public static final int high_quality_layout = 2131362248;
  
  public static final int high_quality_size = 2131362249;
  
  public static final int hms_message_text = 2131362254;
  
  public static final int hms_progress_bar = 2131362255;
  
  public static final int hms_progress_text = 2131362256;
  
  public static final int hodor_config_panel = 2131362257;
  
  public static final int hodor_debug_info_inner_status = 2131362258;
  
  public static final int home = 2131362259;
  
  public static final int homeAsUp = 2131362260;
  
  /**
   * icon, icon2 and icon3 take 2131362266 to 2131362268, and icon_group is 2131362270. 2131362269
   * has no field, so a gap can open even inside a run of names that share one stem.
   */
  public static final int icon = 2131362266;
  
  public static final int icon2 = 2131362267;
  
  public static final int icon3 = 2131362268;
  
  public static final int icon_group = 2131362270;
  
  public static final int icon_only = 2131362271;
  
  public static final int icon_push_play = 2131362272;
  
  public static final int icon_small = 2131362273;
  
  public static final int ifRoom = 2131362275;
  
  public static final int im_view = 2131362279;
  
  public static final int image = 2131362280;
  
  public static final int image_view = 2131362285;
  
  public static final int img = 2131362291;
  
  public static final int indicator = 2131362297;
  
  public static final int info = 2131362298;
  
  public static final int inline = 2131362301;
  
  public static final int inputExtractAccessories = 2131362302;
  
  public static final int inputExtractAction = 2131362303;
  
  public static final int ins_share_btn = 2131362304;
  
  public static final int intersect = 2131362305;
  
  public static final int invisible = 2131362306;
  
  public static final int italic = 2131362307;
  
  public static final int item_azeroth_tv_upgrade_alert = 2131362308;
  
  public static final int item_azeroth_tv_upgrade_info = 2131362309;
  
  public static final int item_touch_helper_previous_elevation = 2131362311;
  
  public static final int iv_ad_icon = 2131362312;
  
  public static final int iv_ad_vip_tag = 2131362313;
  
  public static final int iv_arrow_up = 2131362314;
  
  public static final int iv_choose_effect = 2131362318;
  
  public static final int iv_choose_music = 2131362319;
  
  public static final int iv_choose_music_effect = 2131362320;
  
  public static final int iv_choose_quote = 2131362321;
  
  public static final int iv_close_comment = 2131362323;
  
  public static final int iv_comment_send = 2131362325;
  
  public static final int iv_complete = 2131362326;
  
  public static final int iv_cover = 2131362327;
  
  public static final int iv_delete = 2131362328;
  
  public static final int iv_edit_word = 2131362329;
  
  public static final int iv_icon = 2131362331;
  
  public static final int iv_icon_bg = 2131362332;
  
  public static final int iv_icon_like = 2131362334;
  
  public static final int iv_img = 2131362335;
  
  public static final int iv_loading = 2131362336;
  
  public static final int iv_pendant = 2131362340;
  
  public static final int iv_pendant_switch = 2131362341;
  
  public static final int iv_play = 2131362342;
  
  public static final int iv_play_icon = 2131362343;
  
  public static final int iv_record = 2131362344;
  
  public static final int iv_selected_bg = 2131362346;
  
  public static final int iv_video_detail_list_private = 2131362347;
  
  public static final int iv_written_words = 2131362349;
  
  public static final int kanas_debug_layout_page_info = 2131362351;
  
  public static final int kanas_debug_tv_copy_page_info = 2131362352;
  
  public static final int kanas_debug_tv_page_info = 2131362353;
  
  public static final int kwai_player_debug_info_live_basic = 2131362355;
  
  public static final int kwai_player_debug_info_live_debugger = 2131362356;
  
  public static final int kwai_player_debug_info_live_root = 2131362357;
  
  public static final int kwai_player_debug_info_vod_adaptive = 2131362358;
  
  public static final int kwai_player_debug_info_vod_basic = 2131362359;
  
  public static final int kwai_player_debug_info_vod_config_detail = 2131362360;
  
  public static final int kwai_player_debug_info_vod_debugger = 2131362361;
  
  public static final int kwai_player_debug_info_vod_net = 2131362362;
  
  public static final int kwai_player_debug_info_vod_root = 2131362363;
  
  public static final int labeled = 2131362364;
  
  public static final int large = 2131362366;
  
  public static final int largeLabel = 2131362367;
  
  public static final int lav_play = 2131362368;
  
  public static final int lav_start = 2131362369;
  
  public static final int leaf_chart_cache_speed = 2131362374;
  
  /**
   * left, left1 and left2 take 2131362375 to 2131362377, and left_btn jumps to 2131362382. The
   * matching right, right1, right2 and right_btn further down run 2131362649 to 2131362652 without
   * a break, so similar names do not promise similar spacing.
   */
  public static final int left = 2131362375;
  
  public static final int left1 = 2131362376;
  
  public static final int left2 = 2131362377;
  
  public static final int left_btn = 2131362382;
  
  public static final int library_start_making = 2131362389;
  
  public static final int light = 2131362393;
  
  public static final int line1 = 2131362402;
  
  public static final int line3 = 2131362403;
  
  public static final int listMode = 2131362404;
  
  public static final int list_container = 2131362405;
  
  public static final int list_item = 2131362406;
  
  public static final int ll_bottom = 2131362408;
  
  public static final int ll_hodor_tcp_max_connects_control = 2131362409;
  
  public static final int ll_scope_control = 2131362410;
  
  public static final int ll_thread_worker_control = 2131362411;
  
  public static final int loading = 2131362416;
  
  public static final int loading_text = 2131362417;
  
  public static final int loading_view = 2131362418;
  
  public static final int log_info = 2131362429;
  
  public static final int logcat_recyclerView = 2131362430;
  
  public static final int login_privacy_text = 2131362432;
  
  public static final int lottie_layer_name = 2131362436;
  
  public static final int low_quality_check_box = 2131362438;
  
  public static final int low_quality_layout = 2131362439;
  
  public static final int low_quality_size = 2131362440;
  
  public static final int main_parent = 2131362448;
  
  public static final int masked = 2131362452;
  
  /**
   * Thirty fields that share this prefix fill 2131362453 to 2131362482 with no gap, in the byte
   * order of whatever follows the prefix.
   */
  public static final int mdtp_am_label = 2131362453;
  
  public static final int mdtp_ampm_layout = 2131362454;
  
  public static final int mdtp_animator = 2131362455;
  
  public static final int mdtp_cancel = 2131362456;
  
  public static final int mdtp_center_view = 2131362457;
  
  public static final int mdtp_date_picker_day = 2131362458;
  
  public static final int mdtp_date_picker_header = 2131362459;
  
  public static final int mdtp_date_picker_month = 2131362460;
  
  public static final int mdtp_date_picker_month_and_day = 2131362461;
  
  public static final int mdtp_date_picker_year = 2131362462;
  
  public static final int mdtp_day_picker_selected_date_layout = 2131362463;
  
  public static final int mdtp_done_background = 2131362464;
  
  public static final int mdtp_hour_space = 2131362465;
  
  public static final int mdtp_hours = 2131362466;
  
  public static final int mdtp_minutes = 2131362467;
  
  public static final int mdtp_minutes_space = 2131362468;
  
  public static final int mdtp_month_text_view = 2131362469;
  
  public static final int mdtp_next_month_arrow = 2131362470;
  
  public static final int mdtp_ok = 2131362471;
  
  public static final int mdtp_pm_label = 2131362472;
  
  public static final int mdtp_previous_month_arrow = 2131362473;
  
  public static final int mdtp_seconds = 2131362474;
  
  public static final int mdtp_seconds_space = 2131362475;
  
  public static final int mdtp_separator = 2131362476;
  
  public static final int mdtp_separator_seconds = 2131362477;
  
  public static final int mdtp_time_display = 2131362478;
  
  public static final int mdtp_time_display_background = 2131362479;
  
  public static final int mdtp_time_picker = 2131362480;
  
  public static final int mdtp_time_picker_dialog = 2131362481;
  
  public static final int mdtp_time_picker_header = 2131362482;
  
  public static final int media_actions = 2131362484;
  
  public static final int media_view = 2131362485;
  
  public static final int media_view_container = 2131362486;
  
  public static final int medium_quality_check_box = 2131362488;
  
  public static final int medium_quality_layout = 2131362489;
  
  public static final int medium_quality_size = 2131362490;
  
  public static final int menu_cancel = 2131362491;
  
  public static final int menu_iv = 2131362493;
  
  public static final int menu_recycler_view = 2131362495;
  
  public static final int menu_text = 2131362496;
  
  public static final int menu_tv = 2131362497;
  
  public static final int message = 2131362498;
  
  public static final int message_view = 2131362501;
  
  public static final int middle = 2131362502;
  
  public static final int mini = 2131362504;
  
  public static final int more_btn = 2131362505;
  
  public static final int more_share_btn = 2131362506;
  
  public static final int msg = 2131362508;
  
  public static final int mtrl_child_content_container = 2131362511;
  
  public static final int mtrl_internal_children_alpha_tag = 2131362512;
  
  public static final int multiply = 2131362513;
  
  public static final int music_clip = 2131362514;
  
  public static final int music_icon = 2131362517;
  
  public static final int mv_edit_menu_container = 2131362522;
  
  public static final int mv_id = 2131362523;
  
  public static final int mv_play_icon = 2131362524;
  
  public static final int mv_preview_container = 2131362525;
  
  public static final int mv_rating_bar = 2131362526;
  
  public static final int mv_top_edit_menu_container = 2131362528;
  
  public static final int mv_upload_check_box = 2131362529;
  
  public static final int name_layout = 2131362530;
  
  public static final int name_textview = 2131362531;
  
  public static final int native_ad_layout_parent = 2131362533;
  
  public static final int native_ad_view_layout = 2131362534;
  
  public static final int navigation_header_container = 2131362535;
  
  public static final int negative_view = 2131362536;
  
  /**
   * negative_view holds 2131362536 and never 2131362539, so 2131362537 and 2131362538 have no
   * field. never_display then follows directly at 2131362540, since a name sorts right after its
   * own prefix when nothing in between shares that prefix.
   */
  public static final int never = 2131362539;
  
  public static final int never_display = 2131362540;
  
  public static final int next_button = 2131362542;
  
  public static final int next_text_button = 2131362543;
  
  /**
   * nonExistent (2131362545) sorts before none (2131362546) because their fourth characters
   * compare as E (69) against e (101). normal then skips 2131362547 and lands at 2131362548.
   */
  public static final int nonExistent = 2131362545;
  
  public static final int none = 2131362546;
  
  public static final int normal = 2131362548;
  
  public static final int notification_background = 2131362551;
  
  public static final int notification_main_column = 2131362552;
  
  public static final int notification_main_column_container = 2131362553;
  
  public static final int nowrap = 2131362555;
  
  public static final int ok_btn = 2131362556;
  
  public static final int open_graph = 2131362557;
  
  public static final int or_view = 2131362558;
  
  public static final int outline = 2131362559;
  
  public static final int packed = 2131362560;
  
  public static final int page = 2131362561;
  
  public static final int panel_root = 2131362563;
  
  public static final int parallax = 2131362564;
  
  public static final int parent = 2131362565;
  
  public static final int parentPanel = 2131362566;
  
  public static final int parent_matrix = 2131362567;
  
  public static final int pb_cur_dl_progress = 2131362569;
  
  public static final int pb_loading = 2131362570;
  
  public static final int pb_play_progress = 2131362571;
  
  public static final int pb_preview_progress = 2131362572;
  
  public static final int pb_total_cache_ratio = 2131362573;
  
  public static final int pendant_view = 2131362574;
  
  public static final int percent = 2131362575;
  
  public static final int phone_login = 2131362576;
  
  public static final int phone_login_image = 2131362577;
  
  public static final int phone_login_layout = 2131362578;
  
  public static final int phone_number = 2131362579;
  
  public static final int photo_clip_view = 2131362580;
  
  public static final int photo_selector_banner = 2131362584;
  
  public static final int pic = 2131362588;
  
  public static final int pin = 2131362589;
  
  public static final int platform_id_facebook = 2131362592;
  
  public static final int platform_id_google = 2131362593;
  
  public static final int play_buffer_view = 2131362594;
  
  public static final int play_holder = 2131362595;
  
  public static final int play_resume_view = 2131362596;
  
  public static final int play_texture = 2131362597;
  
  public static final int play_texture_view = 2131362598;
  
  public static final int positive_view = 2131362599;
  
  public static final int prev_button = 2131362600;
  
  public static final int progress_bar = 2131362612;
  
  public static final int progress_circular = 2131362613;
  
  public static final int progress_horizontal = 2131362614;
  
  public static final int progress_text = 2131362615;
  
  public static final int progress_view = 2131362617;
  
  public static final int qlist_alert_dialog_item_text = 2131362618;
  
  public static final int quality_choose_button = 2131362619;
  
  public static final int quote_text = 2131362621;
  
  public static final int radio = 2131362622;
  
  public static final int rate_click = 2131362628;
  
  public static final int rate_img = 2131362629;
  
  public static final int rate_layout = 2131362630;
  
  public static final int rate_msg_view = 2131362631;
  
  public static final int rating_guide_click_bg = 2131362633;
  
  public static final int rating_guide_view = 2131362634;
  
  public static final int recycler_view = 2131362637;
  
  /**
   * refreshLayout (2131362639) and refresh_layout (2131362640) are two distinct fields whose names
   * differ only in case and an underscore. Capital L (76) sorts before the underscore (95), which
   * puts the camel-case one first, and since their values differ, neither can stand in for the
   * other.
   */
  public static final int refreshLayout = 2131362639;
  
  public static final int refresh_layout = 2131362640;
  
  public static final int resend_btn = 2131362642;
  
  public static final int restart = 2131362643;
  
  public static final int retry = 2131362645;
  
  public static final int retry_btn = 2131362646;
  
  public static final int retry_view = 2131362647;
  
  public static final int reverse = 2131362648;
  
  public static final int right = 2131362649;
  
  public static final int right1 = 2131362650;
  
  public static final int right2 = 2131362651;
  
  public static final int right_btn = 2131362652;
  
  public static final int right_icon = 2131362654;
  
  public static final int right_side = 2131362655;
  
  /**
   * root is 2131362657 and root_layout 2131362659, so 2131362658, between them, belongs to no
   * field. root_view follows at 2131362660.
   */
  public static final int root = 2131362657;
  
  public static final int root_layout = 2131362659;
  
  public static final int root_view = 2131362660;
  
  public static final int round_progress = 2131362662;
  
  public static final int row = 2131362663;
  
  public static final int row_reverse = 2131362664;
  
  public static final int rv_quote = 2131362666;
  
  public static final int save_and_publish = 2131362667;
  
  public static final int save_image_matrix = 2131362668;
  
  public static final int save_non_transition_alpha = 2131362669;
  
  public static final int save_scale_type = 2131362670;
  
  public static final int save_to_local = 2131362671;
  
  public static final int save_video_btn = 2131362672;
  
  public static final int scene = 2131362675;
  
  public static final int scene_container = 2131362676;
  
  public static final int scene_view = 2131362677;
  
  public static final int screen = 2131362678;
  
  /**
   * scrollIndicatorDown (2131362680) precedes scrollIndicatorUp (2131362681) because D (68) sorts
   * before U (85). scrollView at 2131362682 precedes scroll_layout at 2131362686 because V (86)
   * sorts before the underscore (95), and three values lie unused between those two.
   */
  public static final int scrollIndicatorDown = 2131362680;
  
  public static final int scrollIndicatorUp = 2131362681;
  
  public static final int scrollView = 2131362682;
  
  public static final int scroll_layout = 2131362686;
  
  public static final int scrollable = 2131362687;
  
  public static final int search_back_view = 2131362688;
  
  public static final int search_badge = 2131362689;
  
  public static final int search_bar = 2131362690;
  
  public static final int search_button = 2131362691;
  
  public static final int search_clear_view = 2131362692;
  
  public static final int search_close_btn = 2131362693;
  
  public static final int search_edit_frame = 2131362694;
  
  public static final int search_edit_text = 2131362695;
  
  public static final int search_go_btn = 2131362696;
  
  public static final int search_mag_icon = 2131362699;
  
  public static final int search_plate = 2131362700;
  
  public static final int search_src_text = 2131362702;
  
  public static final int search_voice_btn = 2131362705;
  
  public static final int select_dialog_listview = 2131362706;
  
  public static final int selected = 2131362708;
  
  public static final int selected_bg = 2131362709;
  
  public static final int selected_view = 2131362710;
  
  public static final int selector = 2131362711;
  
  public static final int share_count_view = 2131362718;
  
  public static final int share_scroll_bar = 2131362723;
  
  public static final int share_scroll_bar_container = 2131362724;
  
  /**
   * The previous field ends at 2131362724 and this one is 2131362737, so the twelve values from
   * 2131362725 to 2131362736 have no field.
   */
  public static final int shortcut = 2131362737;
  
  public static final int showCustom = 2131362738;
  
  public static final int showHome = 2131362739;
  
  public static final int showTitle = 2131362740;
  
  public static final int size_layout = 2131362742;
  
  public static final int small = 2131362743;
  
  public static final int smallLabel = 2131362744;
  
  public static final int snackbar_action = 2131362745;
  
  public static final int snackbar_text = 2131362746;
  
  public static final int space = 2131362754;
  
  public static final int space_around = 2131362755;
  
  public static final int space_between = 2131362756;
  
  public static final int space_evenly = 2131362757;
  
  public static final int spacer = 2131362758;
  
  public static final int split_action_bar = 2131362759;
  
  public static final int spread = 2131362760;
  
  public static final int spread_inside = 2131362761;
  
  public static final int src_atop = 2131362762;
  
  public static final int src_in = 2131362763;
  
  public static final int src_over = 2131362764;
  
  /**
   * src_over holds 2131362764 and standard 2131362769, leaving the four values 2131362765 to
   * 2131362768 without a field.
   */
  public static final int standard = 2131362769;
  
  public static final int start = 2131362770;
  
  public static final int start_btn = 2131362771;
  
  public static final int status_bar_latest_event_content = 2131362775;
  
  public static final int status_bar_offset_key = 2131362776;
  
  public static final int status_bar_translucent_view = 2131362777;
  
  public static final int status_space = 2131362778;
  
  public static final int stretch = 2131362779;
  
  public static final int stub_content = 2131362780;
  
  public static final int submenuarrow = 2131362784;
  
  public static final int submit_area = 2131362785;
  
  public static final int surface_view = 2131362787;
  
  public static final int system_share_btn = 2131362788;
  
  public static final int tab = 2131362789;
  
  public static final int tabMode = 2131362790;
  
  /**
   * Nine fields with this prefix fill 2131362791 to 2131362799. Together with tab and tabMode
   * before them, and tab_layout, tabs and the ten tag_ fields after, they form 23 fields from
   * 2131362789 to 2131362811 with no gap.
   */
  public static final int tab_btn_basic = 2131362791;
  
  public static final int tab_btn_basic_live = 2131362792;
  
  public static final int tab_btn_config_detail = 2131362793;
  
  public static final int tab_btn_config_panel = 2131362794;
  
  public static final int tab_btn_debugger = 2131362795;
  
  public static final int tab_btn_debugger_live = 2131362796;
  
  public static final int tab_btn_inner_status = 2131362797;
  
  public static final int tab_btn_net = 2131362798;
  
  public static final int tab_btn_vod_adaptive = 2131362799;
  
  public static final int tab_layout = 2131362800;
  
  public static final int tabs = 2131362801;
  
  public static final int tag_accessibility_actions = 2131362802;
  
  public static final int tag_accessibility_clickable_spans = 2131362803;
  
  public static final int tag_accessibility_heading = 2131362804;
  
  public static final int tag_accessibility_pane_title = 2131362805;
  
  public static final int tag_first = 2131362806;
  
  public static final int tag_screen_reader_focusable = 2131362807;
  
  public static final int tag_second = 2131362808;
  
  public static final int tag_transition_group = 2131362809;
  
  public static final int tag_unhandled_key_event_manager = 2131362810;
  
  public static final int tag_unhandled_key_listeners = 2131362811;
  
  /**
   * text, text2, textSpacerNoButtons and textSpacerNoTitle take 2131362814 to 2131362817. Four
   * values then go unused before text_input_password_toggle at 2131362822, and textinput_counter
   * follows at 2131362826 with three unused values in between, since the underscore (95) sorts
   * before i (105).
   */
  public static final int text = 2131362814;
  
  public static final int text2 = 2131362815;
  
  public static final int textSpacerNoButtons = 2131362816;
  
  public static final int textSpacerNoTitle = 2131362817;
  
  public static final int text_input_password_toggle = 2131362822;
  
  public static final int textinput_counter = 2131362826;
  
  public static final int textinput_error = 2131362827;
  
  public static final int textinput_helper_text = 2131362828;
  
  public static final int third_app_dl_progress_text = 2131362830;
  
  public static final int third_app_dl_progressbar = 2131362831;
  
  public static final int third_app_warn_text = 2131362832;
  
  public static final int tiktok_share_btn = 2131362833;
  
  public static final int time = 2131362834;
  
  public static final int tip_content = 2131362836;
  
  public static final int tip_title = 2131362837;
  
  public static final int tips_arrow_down = 2131362839;
  
  public static final int tips_content = 2131362840;
  
  /**
   * tips_content holds 2131362840 and title 2131362847, so the six values from 2131362841 to
   * 2131362846 have no field.
   */
  public static final int title = 2131362847;
  
  public static final int titleDividerNoCustom = 2131362848;
  
  public static final int title_bar = 2131362849;
  
  public static final int title_layout = 2131362852;
  
  public static final int title_template = 2131362853;
  
  public static final int title_view = 2131362854;
  
  public static final int toolbar = 2131362857;
  
  public static final int toolbar_container = 2131362858;
  
  /**
   * top, topPanel, top_area and touch_outside run 2131362860 to 2131362863. P (80) sorts before
   * the underscore (95), and the underscore before u (117).
   */
  public static final int top = 2131362860;
  
  public static final int topPanel = 2131362861;
  
  public static final int top_area = 2131362862;
  
  public static final int touch_outside = 2131362863;
  
  public static final int transition_current_scene = 2131362864;
  
  public static final int transition_layout_save = 2131362865;
  
  public static final int transition_position = 2131362866;
  
  public static final int transition_scene_layoutid_cache = 2131362867;
  
  public static final int transition_transform = 2131362868;
  
  public static final int tv_action = 2131362870;
  
  public static final int tv_ad_social_context = 2131362871;
  
  public static final int tv_ad_tag = 2131362872;
  
  public static final int tv_add_hodor_tcp_max_connects = 2131362873;
  
  public static final int tv_add_thread_worker = 2131362874;
  
  public static final int tv_advertiser = 2131362875;
  
  public static final int tv_aenc_init_live = 2131362876;
  
  /**
   * tv_aenc_init_live holds 2131362876 and this field 2131362882, so the five values from
   * 2131362877 to 2131362881 have no field.
   */
  public static final int tv_cache_v2_info = 2131362882;
  
  public static final int tv_checked_desc = 2131362884;
  
  public static final int tv_choose_effect = 2131362885;
  
  public static final int tv_choose_music = 2131362886;
  
  public static final int tv_choose_music_effect = 2131362887;
  
  public static final int tv_choose_quote = 2131362888;
  
  public static final int tv_clear_cache = 2131362889;
  
  public static final int tv_comment_count = 2131362892;
  
  public static final int tv_comment_live = 2131362894;
  
  public static final int tv_crop_music = 2131362895;
  
  public static final int tv_current_hodor_tcp_max_connects = 2131362896;
  
  public static final int tv_current_thread_worker_cnt = 2131362897;
  
  public static final int tv_delay_live = 2131362898;
  
  public static final int tv_desc = 2131362899;
  
  public static final int tv_end = 2131362905;
  
  public static final int tv_hodor_switch = 2131362910;
  
  public static final int tv_host_info_live = 2131362911;
  
  public static final int tv_img_count = 2131362912;
  
  public static final int tv_index = 2131362913;
  
  public static final int tv_key_cache_total_space_info = 2131362914;
  
  public static final int tv_key_caching_info = 2131362915;
  
  public static final int tv_key_position_duration = 2131362916;
  
  public static final int tv_label = 2131362917;
  
  public static final int tv_like_number = 2131362919;
  
  public static final int tv_media_dir_status = 2131362922;
  
  public static final int tv_music = 2131362923;
  
  public static final int tv_name = 2131362924;
  
  public static final int tv_network_monitor_status = 2131362925;
  
  public static final int tv_new = 2131362926;
  
  public static final int tv_queue_status = 2131362930;
  
  public static final int tv_reduce_hodor_tcp_max_connects = 2131362931;
  
  public static final int tv_reduce_thread_worker = 2131362932;
  
  public static final int tv_scope_down = 2131362933;
  
  public static final int tv_scope_up = 2131362934;
  
  public static final int tv_section_av_buffer = 2131362935;
  
  public static final int tv_section_av_state_live = 2131362936;
  
  public static final int tv_section_media_dir_status = 2131362937;
  
  public static final int tv_section_native_cache = 2131362938;
  
  public static final int tv_section_network_monitor_status = 2131362939;
  
  public static final int tv_section_opt_strategies = 2131362940;
  
  public static final int tv_section_other_param_live = 2131362941;
  
  public static final int tv_section_player_config = 2131362942;
  
  public static final int tv_section_player_config_live = 2131362943;
  
  public static final int tv_section_queue_status = 2131362944;
  
  public static final int tv_section_traffic_coordinator_status = 2131362945;
  
  public static final int tv_section_video_basic_meta = 2131362946;
  
  public static final int tv_section_video_basic_meta_live = 2131362947;
  
  public static final int tv_section_vod_adaptive = 2131362948;
  
  public static final int tv_start = 2131362949;
  
  public static final int tv_switch_mode = 2131362950;
  
  public static final int tv_tab = 2131362951;
  
  public static final int tv_text = 2131362952;
  
  public static final int tv_text_count = 2131362953;
  
  public static final int tv_time = 2131362955;
  
  public static final int tv_tips = 2131362956;
  
  public static final int tv_title = 2131362957;
  
  public static final int tv_title_desc = 2131362958;
  
  public static final int tv_total_data_status_live = 2131362959;
  
  public static final int tv_traffic_coordinator_status = 2131362960;
  
  /**
   * The 51 fields that start with tv_val_ fill 2131362962 to 2131363012 without a gap, and the two
   * fields after them continue unbroken to 2131363014. 2131362961, just below this run, belongs to
   * no field.
   */
  public static final int tv_val_auto_test_tags = 2131362962;
  
  public static final int tv_val_av_queue_status = 2131362963;
  
  public static final int tv_val_av_queue_status_live = 2131362964;
  
  public static final int tv_val_basic_live = 2131362965;
  
  public static final int tv_val_block_info = 2131362966;
  
  public static final int tv_val_block_info_live = 2131362967;
  
  public static final int tv_val_cache_total_space_info = 2131362968;
  
  public static final int tv_val_caching_info = 2131362969;
  
  public static final int tv_val_cpu_info = 2131362970;
  
  public static final int tv_val_cpu_info_live = 2131362971;
  
  public static final int tv_val_dcc_alg_status = 2131362972;
  
  public static final int tv_val_dcc_status = 2131362973;
  
  public static final int tv_val_device_type_live = 2131362974;
  
  public static final int tv_val_download_status = 2131362975;
  
  public static final int tv_val_drop_frame = 2131362976;
  
  public static final int tv_val_extra_info_of_app = 2131362977;
  
  public static final int tv_val_extra_info_of_app_live = 2131362978;
  
  public static final int tv_val_first_render = 2131362979;
  
  public static final int tv_val_first_render_live = 2131362980;
  
  public static final int tv_val_first_screen = 2131362981;
  
  public static final int tv_val_first_screen_detail = 2131362982;
  
  public static final int tv_val_first_screen_detail_live = 2131362983;
  
  public static final int tv_val_first_screen_drop_live = 2131362984;
  
  public static final int tv_val_first_screen_live = 2131362985;
  
  public static final int tv_val_host_ip = 2131362986;
  
  public static final int tv_val_input_url = 2131362987;
  
  public static final int tv_val_input_url_live = 2131362988;
  
  public static final int tv_val_media_type = 2131362989;
  
  public static final int tv_val_media_type_live = 2131362990;
  
  public static final int tv_val_memory_info = 2131362991;
  
  public static final int tv_val_memory_info_live = 2131362992;
  
  public static final int tv_val_meta_audio_codec = 2131362993;
  
  public static final int tv_val_meta_audio_codec_live = 2131362994;
  
  public static final int tv_val_meta_comment = 2131362995;
  
  public static final int tv_val_meta_dimen_fps_kps = 2131362996;
  
  public static final int tv_val_meta_video_codec = 2131362997;
  
  public static final int tv_val_meta_video_codec_live = 2131362998;
  
  public static final int tv_val_p2sp_live = 2131362999;
  
  public static final int tv_val_player_configs = 2131363000;
  
  public static final int tv_val_player_status = 2131363001;
  
  public static final int tv_val_playing_uri = 2131363002;
  
  public static final int tv_val_position_duration = 2131363003;
  
  public static final int tv_val_preload = 2131363004;
  
  public static final int tv_val_retry_info = 2131363005;
  
  public static final int tv_val_sdk_version = 2131363006;
  
  public static final int tv_val_sdk_version_live = 2131363007;
  
  public static final int tv_val_speedup_threshold_live = 2131363008;
  
  public static final int tv_val_start_play_block_status = 2131363009;
  
  public static final int tv_val_total_drop_live = 2131363010;
  
  public static final int tv_val_vod_adaptive_info = 2131363011;
  
  public static final int tv_val_vod_p2sp_status = 2131363012;
  
  public static final int tv_venc_dynamic_live = 2131363013;
  
  public static final int tv_venc_init_live = 2131363014;
  
  /**
   * Five values, 2131363015 to 2131363019, separate tv_venc_init_live from uniform.
   */
  public static final int uniform = 2131363020;
  
  public static final int unknown = 2131363021;
  
  public static final int unlabeled = 2131363022;
  
  public static final int up = 2131363024;
  
  /**
   * up is 2131363024 and useLogo 2131363030, so five values are unused. use_view follows at
   * 2131363031, and user_head comes at 2131363034 because the underscore (95) sorts before r
   * (114).
   */
  public static final int useLogo = 2131363030;
  
  public static final int use_view = 2131363031;
  
  public static final int user_head = 2131363034;
  
  public static final int user_name = 2131363037;
  
  public static final int uvideo_share_btn = 2131363039;
  
  public static final int v_video_debug = 2131363041;
  
  public static final int version_layout = 2131363042;
  
  public static final int version_textview = 2131363043;
  
  public static final int video_debug_container = 2131363047;
  
  public static final int video_edit = 2131363049;
  
  public static final int video_edit_back = 2131363050;
  
  public static final int video_edit_done = 2131363051;
  
  public static final int video_edit_layout = 2131363052;
  
  public static final int video_edit_left_text = 2131363053;
  
  public static final int video_list_cover = 2131363059;
  
  public static final int video_list_selector_view = 2131363062;
  
  public static final int video_list_time = 2131363063;
  
  public static final int view_bottom_fill = 2131363067;
  
  public static final int view_offset_helper = 2131363068;
  
  public static final int view_pager = 2131363070;
  
  public static final int visible = 2131363071;
  
  public static final int vmate_share_btn = 2131363072;
  
  public static final int vstatus_share_btn = 2131363073;
  
  public static final int water_mark_cover = 2131363074;
  
  public static final int water_mark_list_cover = 2131363075;
  
  public static final int water_mark_list_selector_view = 2131363076;
  
  public static final int water_mark_view = 2131363077;
  
  public static final int whatsapp_share_btn = 2131363078;
  
  public static final int wide = 2131363079;
  
  public static final int withText = 2131363080;
  
  public static final int wrap = 2131363083;
  
  public static final int wrap_content = 2131363084;
  
  public static final int wrap_reverse = 2131363085;
  
  /**
   * wrap, wrap_content and wrap_reverse hold 2131363083 to 2131363085, and four values pass before
   * x_across at 2131363090.
   */
  public static final int x_across = 2131363090;
  
  public static final int y_across = 2131363091;
  
  public static final int yoda_root = 2131363092;
  
  /**
   * Holds the highest literal value, 2131363093. The range from 2131361792 up to here spans 1302
   * possible values, 499 of which no field holds. Adding more than 16120554 to this value goes
   * past Integer.MAX_VALUE (2147483647) and wraps to a negative int.
   */
  public static final int yoda_web_view = 2131363093;

  /**
   * The feedback page's back button (laid out in activity_feedback). It takes aapt's value, not a
   * copied number, so it stands outside the rising order and the count of 803 above.
   */
  public static final int backView = app.R.id.backView;
}
