/*
 * Holds a flat table of named int identifiers for views, each a public static final compile-time
 * constant with no behavior, shared state or required call order. All values share the upper half
 * 0x7f0a. They rise strictly down the list as the names rise in code-point order, so no two names
 * here share a value. The compiler copies such constants into every class that reads them, so a
 * changed value reaches those classes only when they are recompiled as well.
 */
package app.resource.drawable2;

/**
 * 视图 ID 常量类
 *
 */
public final class ViewIds {
  /**
   * 0x7f0a0030 is 2131361840 in decimal, the form a log or debugger usually prints. The top byte
   * 0x7f is below 0x80, so this value and every later one is a positive int, and a plain int
   * comparison keeps the listed order.
   */
  public static final int action0 = 0x7f0a0030;
  public static final int action_bar = 0x7f0a0031;
  public static final int action_bar_activity_content = 0x7f0a0032;
  public static final int action_bar_container = 0x7f0a0033;
  public static final int action_bar_root = 0x7f0a0034;
  public static final int action_bar_spinner = 0x7f0a0035;
  public static final int action_bar_subtitle = 0x7f0a0036;
  public static final int action_bar_title = 0x7f0a0037;
  public static final int action_container = 0x7f0a0038;
  public static final int action_context_bar = 0x7f0a0039;
  public static final int action_divider = 0x7f0a003a;
  public static final int action_image = 0x7f0a003b;
  public static final int action_menu_divider = 0x7f0a003c;
  public static final int action_menu_presenter = 0x7f0a003d;
  public static final int action_mode_bar = 0x7f0a003e;
  public static final int action_mode_bar_stub = 0x7f0a003f;
  public static final int action_mode_close_button = 0x7f0a0040;
  public static final int action_text = 0x7f0a0041;
  public static final int actions = 0x7f0a0042;
  /**
   * The low half steps from 0x0042 straight to 0x0044 here, so neighbouring names are not always
   * one apart. An identifier must not be worked out by adding an offset to another constant; read
   * the named field instead.
   */
  public static final int activity_chooser_view_content = 0x7f0a0044;
  public static final int add = 0x7f0a0047;
  /**
   * alertTitle sorts before alert_dialog_cancel_tv because uppercase T comes before the underscore
   * in code-point order. That matches its lower value, 0x006b against 0x006c.
   */
  public static final int alertTitle = 0x7f0a006b;
  public static final int alert_dialog_cancel_tv = 0x7f0a006c;
  public static final int alert_dialog_list = 0x7f0a006d;
  public static final int alert_dialog_title_tv = 0x7f0a006e;
  public static final int async = 0x7f0a007d;
  public static final int azeroth_lv_upgrade_info = 0x7f0a0084;
  public static final int azeroth_tv_known = 0x7f0a0085;
  public static final int blocking = 0x7f0a0097;
  public static final int bottom = 0x7f0a009c;
  public static final int bubble_layout = 0x7f0a00b6;
  public static final int bubble_title_view = 0x7f0a00b7;
  /**
   * Because these are compile-time constants, they can serve as case labels in a switch over an
   * int identifier. Labels taken from this class cannot clash, since each value here is distinct.
   */
  public static final int buttonPanel = 0x7f0a00b9;
  public static final int cancel_action = 0x7f0a00bc;
  public static final int carousel_item_iv = 0x7f0a00c7;
  public static final int checkbox = 0x7f0a00d1;
  public static final int chronometer = 0x7f0a00d2;
  public static final int close_view = 0x7f0a00e1;
  public static final int container_layout = 0x7f0a00fe;
  /**
   * content at 0x00ff is followed by contentPanel at 0x0101, skipping 0x0100. The low half crosses
   * a byte boundary here with no change to the upper half 0x7f0a.
   */
  public static final int content = 0x7f0a00ff;
  public static final int contentPanel = 0x7f0a0101;
  public static final int content_layout = 0x7f0a0103;
  public static final int custom = 0x7f0a010e;
  public static final int customPanel = 0x7f0a010f;
  public static final int decor_content_parent = 0x7f0a0114;
  public static final int default_activity_button = 0x7f0a0116;
  public static final int divider_view = 0x7f0a0128;
  public static final int edit_query = 0x7f0a0137;
  public static final int empty_icon_view = 0x7f0a0141;
  public static final int empty_tip_view = 0x7f0a0145;
  public static final int end = 0x7f0a0148;
  public static final int end_padder = 0x7f0a0149;
  public static final int error_tip_view = 0x7f0a0152;
  public static final int expand_activities_button = 0x7f0a0159;
  public static final int expanded_menu = 0x7f0a015a;
  public static final int forever = 0x7f0a01a3;
  public static final int glide_custom_view_target_tag = 0x7f0a01b5;
  public static final int gone = 0x7f0a01b6;
  public static final int gradient_progress = 0x7f0a01ba;
  public static final int group_divider = 0x7f0a01bb;
  public static final int home = 0x7f0a01d3;
  public static final int icon = 0x7f0a01da;
  public static final int icon_group = 0x7f0a01de;
  public static final int image = 0x7f0a01e8;
  public static final int image_view = 0x7f0a01ed;
  public static final int indicator = 0x7f0a01f9;
  public static final int info = 0x7f0a01fa;
  public static final int invisible = 0x7f0a0202;
  public static final int italic = 0x7f0a0203;
  public static final int item_azeroth_tv_upgrade_alert = 0x7f0a0204;
  public static final int item_azeroth_tv_upgrade_info = 0x7f0a0205;
  public static final int item_touch_helper_previous_elevation = 0x7f0a0207;
  public static final int iv_loading = 0x7f0a0220;
  public static final int kanas_debug_layout_page_info = 0x7f0a022f;
  public static final int kanas_debug_tv_copy_page_info = 0x7f0a0230;
  public static final int kanas_debug_tv_page_info = 0x7f0a0231;
  public static final int left = 0x7f0a0247;
  public static final int line1 = 0x7f0a0262;
  public static final int line3 = 0x7f0a0263;
  public static final int listMode = 0x7f0a0264;
  public static final int list_item = 0x7f0a0266;
  public static final int loading = 0x7f0a0270;
  public static final int loading_text = 0x7f0a0271;
  public static final int loading_view = 0x7f0a0272;
  public static final int media_actions = 0x7f0a02b4;
  public static final int menu_text = 0x7f0a02c0;
  public static final int message = 0x7f0a02c2;
  public static final int message_view = 0x7f0a02c5;
  public static final int multiply = 0x7f0a02d1;
  public static final int negative_view = 0x7f0a02e8;
  public static final int next_button = 0x7f0a02ee;
  public static final int next_text_button = 0x7f0a02ef;
  public static final int none = 0x7f0a02f2;
  public static final int normal = 0x7f0a02f4;
  public static final int notification_background = 0x7f0a02f7;
  public static final int notification_main_column = 0x7f0a02f8;
  public static final int notification_main_column_container = 0x7f0a02f9;
  public static final int packed = 0x7f0a0300;
  public static final int parent = 0x7f0a0305;
  public static final int parentPanel = 0x7f0a0306;
  public static final int percent = 0x7f0a030f;
  public static final int positive_view = 0x7f0a0327;
  public static final int prev_button = 0x7f0a0328;
  public static final int progress_circular = 0x7f0a0335;
  public static final int progress_horizontal = 0x7f0a0336;
  public static final int progress_text = 0x7f0a0337;
  public static final int qlist_alert_dialog_item_text = 0x7f0a033a;
  public static final int radio = 0x7f0a033e;
  public static final int recycler_view = 0x7f0a034d;
  public static final int refresh_layout = 0x7f0a0350;
  public static final int retry_view = 0x7f0a0357;
  public static final int right = 0x7f0a0359;
  public static final int right_icon = 0x7f0a035e;
  public static final int right_side = 0x7f0a035f;
  public static final int screen = 0x7f0a0376;
  public static final int scrollIndicatorDown = 0x7f0a0378;
  public static final int scrollIndicatorUp = 0x7f0a0379;
  public static final int scrollView = 0x7f0a037a;
  /**
   * The search_ constants run from 0x0380 to 0x0391 with gaps at 0x0389, 0x038a, 0x038d, 0x038f
   * and 0x0390. Their order here follows the names, not a run of adjacent slots.
   */
  public static final int search_back_view = 0x7f0a0380;
  public static final int search_badge = 0x7f0a0381;
  public static final int search_bar = 0x7f0a0382;
  public static final int search_button = 0x7f0a0383;
  public static final int search_clear_view = 0x7f0a0384;
  public static final int search_close_btn = 0x7f0a0385;
  public static final int search_edit_frame = 0x7f0a0386;
  public static final int search_edit_text = 0x7f0a0387;
  public static final int search_go_btn = 0x7f0a0388;
  public static final int search_mag_icon = 0x7f0a038b;
  public static final int search_plate = 0x7f0a038c;
  public static final int search_src_text = 0x7f0a038e;
  public static final int search_voice_btn = 0x7f0a0391;
  public static final int select_dialog_listview = 0x7f0a0392;
  public static final int shortcut = 0x7f0a03b1;
  public static final int spacer = 0x7f0a03c6;
  public static final int split_action_bar = 0x7f0a03c7;
  public static final int spread = 0x7f0a03c8;
  public static final int spread_inside = 0x7f0a03c9;
  public static final int src_atop = 0x7f0a03ca;
  public static final int src_in = 0x7f0a03cb;
  public static final int src_over = 0x7f0a03cc;
  public static final int start = 0x7f0a03d2;
  public static final int status_bar_latest_event_content = 0x7f0a03d7;
  public static final int status_bar_offset_key = 0x7f0a03d8;
  public static final int status_bar_translucent_view = 0x7f0a03d9;
  public static final int submenuarrow = 0x7f0a03e0;
  public static final int submit_area = 0x7f0a03e1;
  public static final int tabMode = 0x7f0a03e6;
  public static final int tabs = 0x7f0a03f1;
  public static final int tag_transition_group = 0x7f0a03f9;
  public static final int tag_unhandled_key_event_manager = 0x7f0a03fa;
  public static final int tag_unhandled_key_listeners = 0x7f0a03fb;
  public static final int text = 0x7f0a03fe;
  public static final int text2 = 0x7f0a03ff;
  /**
   * text2 sorts before textSpacerNoButtons because the digit 2 precedes uppercase S in code-point
   * order. Their values, 0x03ff and 0x0400, are consecutive across the byte boundary.
   */
  public static final int textSpacerNoButtons = 0x7f0a0400;
  public static final int textSpacerNoTitle = 0x7f0a0401;
  public static final int time = 0x7f0a0412;
  public static final int title = 0x7f0a041f;
  public static final int titleDividerNoCustom = 0x7f0a0420;
  public static final int title_template = 0x7f0a0425;
  public static final int title_view = 0x7f0a0426;
  public static final int top = 0x7f0a042c;
  public static final int topPanel = 0x7f0a042d;
  /**
   * tv_tab jumps from topPanel's 0x042d to 0x0487, the widest step in this table. The spacing
   * between values carries no meaning a caller can use.
   */
  public static final int tv_tab = 0x7f0a0487;
  public static final int uniform = 0x7f0a04cc;
  public static final int up = 0x7f0a04d0;
  public static final int view_pager = 0x7f0a04fe;
  public static final int wrap = 0x7f0a050b;
  /**
   * wrap_content at 0x7f0a050c is the highest value in this table, 2131363084 in decimal, and it
   * still fits in a positive int.
   */
  public static final int wrap_content = 0x7f0a050c;
}
