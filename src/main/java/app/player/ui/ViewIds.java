/*
 * Maps 358 names to fixed int values so that other code can refer to each value by name rather
 * than by its raw number. Every member is a public static final int, and the class has no methods
 * and no state that changes after start-up. Of these fields, 355 take their values from constant
 * initializers, which makes them compile-time constants. The other three are blank finals that the
 * static block at the end fills in, so reading one of those three makes the class initialize
 * first. Read from top to bottom, the values strictly rise, so no two fields share a value and
 * each int leads back to exactly one name.
 */
package app.player.ui;

/**
 * Final, so no subclass can add or hide fields. Every member is static, so callers read the values
 * straight from the class and never need an instance. The class keeps no per-object data, so
 * creating one would give a caller nothing more than reading the fields directly.
 */
public final class ViewIds {
  /**
   * Because this field has a constant initializer, the Java compiler copies the number into each
   * class that reads it rather than loading it from here at run time. If the number is changed,
   * every class that uses it must be recompiled, or those classes keep the old value. Such a field
   * can also serve as a case label in a switch statement.
   */
  public static final int across = 2131361838;
  
  /**
   * The values are not contiguous: across is 2131361838 and action0 is 2131361840, with nothing
   * taking 2131361839. Code must never work out one constant by adding an offset to another; it
   * must always name the field it needs.
   */
  public static final int action0 = 2131361840;
  
  /**
   * From here through action_mode_close_button, sixteen fields take the consecutive values
   * 2131361841 to 2131361856. The next field, action_text, takes 2131361857, and actions takes
   * 2131361858.
   */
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
  
  public static final int actions = 2131361858;
  
  /**
   * This value, 2131361860, skips 2131361859, which lies between actions (2131361858) and this
   * field. A range check built from the first and last values of a run would therefore also accept
   * ints that no field holds.
   */
  public static final int activity_chooser_view_content = 2131361860;
  
  public static final int add = 2131361863;
  
  public static final int adjust_height = 2131361865;
  
  public static final int adjust_width = 2131361866;
  
  public static final int admob = 2131361867;
  
  /**
   * This is one of the larger jumps in the table. admob holds 2131361867 and alertTitle holds
   * 2131361899, so the 31 values between them belong to no field.
   */
  public static final int alertTitle = 2131361899;
  
  public static final int alert_dialog_cancel_tv = 2131361900;
  
  public static final int alert_dialog_list = 2131361901;
  
  public static final int alert_dialog_title_tv = 2131361902;
  
  public static final int always = 2131361905;
  
  public static final int async = 2131361917;
  
  public static final int auto = 2131361918;
  
  public static final int azeroth_lv_upgrade_info = 2131361924;
  
  public static final int azeroth_tv_known = 2131361925;
  
  /**
   * A blank final with no initializer. The static block assigns it 2131361929, which falls between
   * azeroth_tv_known (2131361925) and barrier (2131361931), so the rising order still holds.
   * Because this field is not a compile-time constant, it cannot be used as a switch case label.
   * Each read of it goes through this class at run time rather than being copied into the calling
   * class.
   */
  public static final int badge_view;
  
  public static final int barrier = 2131361931;
  
  public static final int beginning = 2131361934;
  
  public static final int blocking = 2131361943;
  
  public static final int border_bottom_line = 2131361944;
  
  public static final int bottom = 2131361948;
  
  public static final int browser_actions_header_text = 2131361956;
  
  public static final int browser_actions_menu_item_icon = 2131361957;
  
  public static final int browser_actions_menu_item_text = 2131361958;
  
  public static final int browser_actions_menu_items = 2131361959;
  
  public static final int browser_actions_menu_view = 2131361960;
  
  public static final int btn_clear_media_lru_cache = 2131361963;
  
  public static final int btn_clear_media_never_cache = 2131361964;
  
  public static final int bubble_layout = 2131361974;
  
  public static final int bubble_title_view = 2131361975;
  
  public static final int buttonPanel = 2131361977;
  
  public static final int cancel_action = 2131361980;
  
  public static final int cancel_btn = 2131361982;
  
  public static final int carousel_item_iv = 2131361991;
  
  /**
   * The three center fields take the consecutive values 2131361992, 2131361993 and 2131361994. The
   * gap after them runs from 2131361995 to 2131361996, and chains then holds 2131361997.
   */
  public static final int center = 2131361992;
  
  public static final int centerCrop = 2131361993;
  
  public static final int centerInside = 2131361994;
  
  public static final int chains = 2131361997;
  
  public static final int checkbox = 2131362001;
  
  public static final int chronometer = 2131362002;
  
  public static final int close_view = 2131362017;
  
  public static final int collapseActionView = 2131362018;
  
  public static final int container_layout = 2131362046;
  
  public static final int content = 2131362047;
  
  public static final int contentPanel = 2131362049;
  
  public static final int content_layout = 2131362051;
  
  public static final int cover_view = 2131362061;
  
  public static final int custom = 2131362062;
  
  public static final int customPanel = 2131362063;
  
  public static final int dark = 2131362064;
  
  public static final int decor_content_parent = 2131362068;
  
  public static final int default_activity_button = 2131362070;
  
  public static final int description = 2131362074;
  
  public static final int dialog_container = 2131362081;
  
  public static final int dimensions = 2131362083;
  
  public static final int direct = 2131362084;
  
  public static final int disableHome = 2131362085;
  
  public static final int divider_view = 2131362088;
  
  public static final int edit_query = 2131362103;
  
  public static final int empty_icon_view = 2131362113;
  
  public static final int empty_tip_view = 2131362117;
  
  public static final int end = 2131362120;
  
  public static final int end_padder = 2131362121;
  
  public static final int error_layout = 2131362128;
  
  public static final int error_tip_view = 2131362130;
  
  public static final int expand_activities_button = 2131362137;
  
  public static final int expanded_menu = 2131362138;
  
  /**
   * The second blank final. The static block sets it to 2131362171, which lies between
   * expanded_menu (2131362138) and fitBottomStart (2131362194). Like badge_view, it cannot be used
   * as a case label. Reading it forces this class to run its static block first if that has not
   * already happened.
   */
  public static final int favorite_view;
  
  public static final int fitBottomStart = 2131362194;
  
  public static final int fitCenter = 2131362195;
  
  public static final int fitEnd = 2131362196;
  
  public static final int fitStart = 2131362197;
  
  public static final int fitXY = 2131362198;
  
  public static final int fl_hodor_content = 2131362200;
  
  public static final int focusCrop = 2131362205;
  
  public static final int forever = 2131362211;
  
  public static final int glide_custom_view_target_tag = 2131362229;
  
  public static final int gone = 2131362230;
  
  public static final int gradient_progress = 2131362234;
  
  public static final int group_divider = 2131362235;
  
  public static final int guideline = 2131362240;
  
  public static final int hodor_config_panel = 2131362257;
  
  public static final int hodor_debug_info_inner_status = 2131362258;
  
  public static final int home = 2131362259;
  
  public static final int homeAsUp = 2131362260;
  
  public static final int icon = 2131362266;
  
  public static final int icon_group = 2131362270;
  
  public static final int icon_only = 2131362271;
  
  public static final int ifRoom = 2131362275;
  
  public static final int image = 2131362280;
  
  public static final int image_view = 2131362285;
  
  public static final int indicator = 2131362297;
  
  public static final int info = 2131362298;
  
  public static final int intersect = 2131362305;
  
  public static final int invisible = 2131362306;
  
  public static final int italic = 2131362307;
  
  public static final int item_azeroth_tv_upgrade_alert = 2131362308;
  
  public static final int item_azeroth_tv_upgrade_info = 2131362309;
  
  public static final int item_touch_helper_previous_elevation = 2131362311;
  
  public static final int iv_loading = 2131362336;
  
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
  
  public static final int leaf_chart_cache_speed = 2131362374;
  
  public static final int left = 2131362375;
  
  public static final int left1 = 2131362376;
  
  public static final int left2 = 2131362377;
  
  public static final int light = 2131362393;
  
  public static final int line1 = 2131362402;
  
  public static final int line3 = 2131362403;
  
  public static final int listMode = 2131362404;
  
  public static final int list_item = 2131362406;
  
  public static final int ll_hodor_tcp_max_connects_control = 2131362409;
  
  public static final int ll_scope_control = 2131362410;
  
  public static final int ll_thread_worker_control = 2131362411;
  
  public static final int loading = 2131362416;
  
  public static final int loading_text = 2131362417;
  
  public static final int loading_view = 2131362418;
  
  public static final int log_info = 2131362429;
  
  public static final int logcat_recyclerView = 2131362430;
  
  public static final int media_actions = 2131362484;
  
  public static final int menu_text = 2131362496;
  
  public static final int message = 2131362498;
  
  public static final int message_view = 2131362501;
  
  public static final int middle = 2131362502;
  
  public static final int multiply = 2131362513;
  
  public static final int negative_view = 2131362536;
  
  public static final int never = 2131362539;
  
  public static final int next_button = 2131362542;
  
  public static final int next_text_button = 2131362543;
  
  public static final int none = 2131362546;
  
  public static final int normal = 2131362548;
  
  public static final int notification_background = 2131362551;
  
  public static final int notification_main_column = 2131362552;
  
  public static final int notification_main_column_container = 2131362553;
  
  public static final int packed = 2131362560;
  
  public static final int parent = 2131362565;
  
  public static final int parentPanel = 2131362566;
  
  public static final int pb_cur_dl_progress = 2131362569;
  
  public static final int pb_play_progress = 2131362571;
  
  public static final int pb_total_cache_ratio = 2131362573;
  
  public static final int percent = 2131362575;
  
  public static final int play_buffer_view = 2131362594;
  
  public static final int play_resume_view = 2131362596;
  
  public static final int play_texture_view = 2131362598;
  
  public static final int positive_view = 2131362599;
  
  public static final int prev_button = 2131362600;
  
  public static final int progress_circular = 2131362613;
  
  public static final int progress_horizontal = 2131362614;
  
  public static final int progress_text = 2131362615;
  
  public static final int qlist_alert_dialog_item_text = 2131362618;
  
  public static final int radio = 2131362622;
  
  public static final int recycler_view = 2131362637;
  
  public static final int refresh_layout = 2131362640;
  
  public static final int retry_btn = 2131362646;
  
  public static final int retry_view = 2131362647;
  
  public static final int right = 2131362649;
  
  public static final int right1 = 2131362650;
  
  public static final int right2 = 2131362651;
  
  public static final int right_icon = 2131362654;
  
  public static final int right_side = 2131362655;
  
  public static final int screen = 2131362678;
  
  public static final int scrollIndicatorDown = 2131362680;
  
  public static final int scrollIndicatorUp = 2131362681;
  
  public static final int scrollView = 2131362682;
  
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
  
  public static final int shortcut = 2131362737;
  
  public static final int showCustom = 2131362738;
  
  public static final int showHome = 2131362739;
  
  public static final int showTitle = 2131362740;
  
  public static final int spacer = 2131362758;
  
  public static final int split_action_bar = 2131362759;
  
  public static final int spread = 2131362760;
  
  public static final int spread_inside = 2131362761;
  
  public static final int src_atop = 2131362762;
  
  public static final int src_in = 2131362763;
  
  public static final int src_over = 2131362764;
  
  public static final int standard = 2131362769;
  
  public static final int start = 2131362770;
  
  public static final int status_bar_latest_event_content = 2131362775;
  
  public static final int status_bar_offset_key = 2131362776;
  
  public static final int status_bar_translucent_view = 2131362777;
  
  public static final int status_space = 2131362778;
  
  public static final int submenuarrow = 2131362784;
  
  public static final int submit_area = 2131362785;
  
  public static final int tabMode = 2131362790;
  
  public static final int tab_btn_basic = 2131362791;
  
  public static final int tab_btn_basic_live = 2131362792;
  
  public static final int tab_btn_config_detail = 2131362793;
  
  public static final int tab_btn_config_panel = 2131362794;
  
  public static final int tab_btn_debugger = 2131362795;
  
  public static final int tab_btn_debugger_live = 2131362796;
  
  public static final int tab_btn_inner_status = 2131362797;
  
  public static final int tab_btn_net = 2131362798;
  
  public static final int tab_btn_vod_adaptive = 2131362799;
  
  public static final int tabs = 2131362801;
  
  public static final int tag_transition_group = 2131362809;
  
  public static final int tag_unhandled_key_event_manager = 2131362810;
  
  public static final int tag_unhandled_key_listeners = 2131362811;
  
  public static final int text = 2131362814;
  
  public static final int text2 = 2131362815;
  
  public static final int textSpacerNoButtons = 2131362816;
  
  public static final int textSpacerNoTitle = 2131362817;
  
  public static final int time = 2131362834;
  
  public static final int title = 2131362847;
  
  public static final int titleDividerNoCustom = 2131362848;
  
  public static final int title_bar = 2131362849;
  
  public static final int title_layout = 2131362852;
  
  public static final int title_template = 2131362853;
  
  public static final int title_view = 2131362854;
  
  public static final int top = 2131362860;
  
  public static final int topPanel = 2131362861;
  
  public static final int tv_add_hodor_tcp_max_connects = 2131362873;
  
  public static final int tv_add_thread_worker = 2131362874;
  
  public static final int tv_aenc_init_live = 2131362876;
  
  public static final int tv_cache_v2_info = 2131362882;
  
  public static final int tv_clear_cache = 2131362889;
  
  public static final int tv_comment_live = 2131362894;
  
  public static final int tv_current_hodor_tcp_max_connects = 2131362896;
  
  public static final int tv_current_thread_worker_cnt = 2131362897;
  
  public static final int tv_delay_live = 2131362898;
  
  public static final int tv_hodor_switch = 2131362910;
  
  public static final int tv_host_info_live = 2131362911;
  
  public static final int tv_key_cache_total_space_info = 2131362914;
  
  public static final int tv_key_caching_info = 2131362915;
  
  public static final int tv_key_position_duration = 2131362916;
  
  public static final int tv_media_dir_status = 2131362922;
  
  public static final int tv_network_monitor_status = 2131362925;
  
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
  
  public static final int tv_switch_mode = 2131362950;
  
  public static final int tv_tab = 2131362951;
  
  public static final int tv_total_data_status_live = 2131362959;
  
  public static final int tv_traffic_coordinator_status = 2131362960;
  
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
  
  public static final int uniform = 2131363020;
  
  public static final int up = 2131363024;
  
  public static final int useLogo = 2131363030;
  
  /**
   * The third blank final. The static block sets it to 2131363031, one more than useLogo
   * (2131363030) and below view_pager (2131363070). It is not a compile-time constant, so it
   * cannot be a case label, and reading it triggers class initialization.
   */
  public static final int use_view;
  
  public static final int view_pager = 2131363070;
  
  public static final int wide = 2131363079;
  
  public static final int withText = 2131363080;
  
  public static final int wrap = 2131363083;
  
  public static final int wrap_content = 2131363084;
  
  /**
   * x_across and y_across take the adjacent values 2131363090 and 2131363091, but neither follows
   * on from across at 2131361838. Code must not derive one of these values from another by
   * arithmetic.
   */
  public static final int x_across = 2131363090;
  
  public static final int y_across = 2131363091;
  
  public static final int yoda_root = 2131363092;
  
  /**
   * This is the highest value in the table. From across (2131361838) to here the span is 1255,
   * which covers 1256 possible ints, yet only 358 of them are used. Any int in the range must
   * therefore be checked against the exact fields and never treated as valid just because it lies
   * between the lowest and highest values.
   */
  public static final int yoda_web_view = 2131363093;
  
  static {
    // The static block runs once, when the class is first initialized, for example on the first
    // read of badge_view, favorite_view or use_view. Reading one of the other 355 fields does not
    // trigger it, because the compiler has already copied those values into the calling code. Each
    // blank final must be assigned exactly once on this path. Leaving one unassigned, or assigning
    // it twice, stops the class from compiling.
    badge_view = 2131361929;
    // This sets favorite_view. It sits between the other two assignments, but since none of the
    // three reads another, the order of these lines does not change any result.
    favorite_view = 2131362171;
    // This is the last assignment. Once it runs, all three blank finals hold their values, and no
    // later code can change them because they are final.
    use_view = 2131363031;
  }
}
