/*
 * Holds 803 named int constants in one final class, each set from a hex literal whose high 16 bits
 * are 0x7f0a. No methods are declared and nothing changes at run time, so callers read values as
 * Id.NAME in any order. The names are sorted by char code, and the values rise strictly in that
 * same order. Because of this, where a new name falls in the list bounds the value it can take
 * while keeping the order. Gaps between neighbouring values mark numbers that no constant in this
 * class takes.
 */
package app.lanvaro;

/**
 * The class is final, so it cannot be subclassed, and every member is static, so no instance is
 * needed to read a value. Each field is a static final int set from a constant expression, so Java
 * treats it as a constant variable. javac copies the number straight into the bytecode of every
 * class that reads it. A value changed here reaches those classes only when they are recompiled as
 * well.
 */
public final class Id {
  /**
   * This is the lowest value in the class: 0x7f0a0000 is 32,522 × 65,536 = 2,131,361,792, and its
   * low 16 bits are zero. The top byte 0x7f is below 0x80, so the sign bit is clear here and in
   * every later value. Signed int comparisons between any two of these constants therefore agree
   * with their hex order.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * The numbers rise by exactly one from ALT through Translate, giving eleven back-to-back values
   * from 0x7f0a0000 to 0x7f0a000a. No two constants in the class share a value, so any set of them
   * can appear as case labels in one switch without a duplicate-label compile error.
   */
  public static final int CTRL = 0x7f0a0001;

  public static final int FUNCTION = 0x7f0a0002;

  /**
   * FixedBehind comes after FUNCTION, not before it, because the ordering is by char code rather
   * than case-insensitive. The second char of "FUNCTION" is 'U' (0x55) and that of "FixedBehind"
   * is 'i' (0x69), so the all-caps name sorts first. The value 0x7f0a0003 keeps that order, one
   * above FUNCTION at 0x7f0a0002.
   */
  public static final int FixedBehind = 0x7f0a0003;

  public static final int FixedFront = 0x7f0a0004;

  public static final int META = 0x7f0a0005;

  /**
   * MatchLayout follows META for the same char-code reason: 'E' (0x45) is below 'a' (0x61) at the
   * second position. Its value 0x7f0a0006 sits one above META.
   */
  public static final int MatchLayout = 0x7f0a0006;

  public static final int SHIFT = 0x7f0a0007;

  public static final int SYM = 0x7f0a0008;

  /**
   * Scale comes after SYM because 'Y' (0x59) is below 'c' (0x63). Scale takes 0x7f0a0009, and
   * Translate after it takes 0x7f0a000a, which closes the unbroken run that started at zero.
   */
  public static final int Scale = 0x7f0a0009;

  public static final int Translate = 0x7f0a000a;

  /**
   * This value is 0x7f0a000d, three above Translate, so 0x7f0a000b and 0x7f0a000c belong to no
   * constant in this class. Every lowercase-initial name comes after every uppercase-initial one,
   * since 'a' (0x61) is above 'Z' (0x5a). That is why the lowercase block starts here.
   */
  public static final int accessibility_action_clickable_span = 0x7f0a000d;

  /**
   * The custom-action names with suffixes 0 to 31 fill 32 back-to-back values, from 0x7f0a000e to
   * 0x7f0a002d (0x2d − 0x0e + 1 = 32). They are handed out in the text order of the suffix, not
   * its numeric order. With no free slot inside the run, a new name sorting inside it could keep
   * ascending order only if later values moved, and every reader would then need recompiling.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a000e;

  public static final int accessibility_custom_action_1 = 0x7f0a000f;

  /**
   * _10 gets 0x7f0a0010 straight after _1 at 0x7f0a000f, because the text "10" sorts before "2"
   * ('1' is 0x31 and '2' is 0x32). The constant for action n therefore cannot be worked out as _0
   * + n. For n = 10 that sum gives 0x7f0a000e + 10 = 0x7f0a0018, which is the value of _18.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a0010;

  public static final int accessibility_custom_action_11 = 0x7f0a0011;

  public static final int accessibility_custom_action_12 = 0x7f0a0012;

  public static final int accessibility_custom_action_13 = 0x7f0a0013;

  public static final int accessibility_custom_action_14 = 0x7f0a0014;

  public static final int accessibility_custom_action_15 = 0x7f0a0015;

  public static final int accessibility_custom_action_16 = 0x7f0a0016;

  public static final int accessibility_custom_action_17 = 0x7f0a0017;

  public static final int accessibility_custom_action_18 = 0x7f0a0018;

  public static final int accessibility_custom_action_19 = 0x7f0a0019;

  /**
   * _2 lands at 0x7f0a001a, just after _19 at 0x7f0a0019, so the ten names _10 through _19 sit
   * between _1 and _2. The same text ordering puts _20 through _29 between _2 and _3, at
   * 0x7f0a001b to 0x7f0a0024.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a001a;

  public static final int accessibility_custom_action_20 = 0x7f0a001b;

  public static final int accessibility_custom_action_21 = 0x7f0a001c;

  public static final int accessibility_custom_action_22 = 0x7f0a001d;

  public static final int accessibility_custom_action_23 = 0x7f0a001e;

  public static final int accessibility_custom_action_24 = 0x7f0a001f;

  public static final int accessibility_custom_action_25 = 0x7f0a0020;

  public static final int accessibility_custom_action_26 = 0x7f0a0021;

  public static final int accessibility_custom_action_27 = 0x7f0a0022;

  public static final int accessibility_custom_action_28 = 0x7f0a0023;

  public static final int accessibility_custom_action_29 = 0x7f0a0024;

  /**
   * _3 is 0x7f0a0025, and _30 and _31 follow at 0x26 and 0x27 before _4 at 0x28. No suffix from 32
   * to 39 is declared, so the two-digit group after _3 has only two members.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a0025;

  public static final int accessibility_custom_action_30 = 0x7f0a0026;

  public static final int accessibility_custom_action_31 = 0x7f0a0027;

  /**
   * Starting at _4, the suffixes 4 to 9 take 0x28 to 0x2d in numeric order. No suffix from 40 up
   * is declared, so no two-digit name comes between them.
   */
  public static final int accessibility_custom_action_4 = 0x7f0a0028;

  public static final int accessibility_custom_action_5 = 0x7f0a0029;

  public static final int accessibility_custom_action_6 = 0x7f0a002a;

  public static final int accessibility_custom_action_7 = 0x7f0a002b;

  public static final int accessibility_custom_action_8 = 0x7f0a002c;

  public static final int accessibility_custom_action_9 = 0x7f0a002d;

  /**
   * across takes 0x7f0a002e, one above _9 at 0x7f0a002d, so no value is skipped between the
   * custom-action block and the next name.
   */
  public static final int across = 0x7f0a002e;

  /**
   * action at 0x7f0a002f sorts before action0 and action_bar because a name that is a prefix of
   * another comes first. action0 then comes before action_bar, because '0' (0x30) is below '_'
   * (0x5f). The values run 0x2f, 0x30 and 0x31 to match.
   */
  public static final int action = 0x7f0a002f;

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

  /**
   * actions is 0x7f0a0042, and the next name takes 0x7f0a0044, so 0x7f0a0043 is skipped.
   * Neighbouring names therefore do not always differ by one; only the ascending order holds
   * throughout.
   */
  public static final int actions = 0x7f0a0042;

  public static final int activity_chooser_view_content = 0x7f0a0044;

  public static final int ad_choices_view = 0x7f0a0045;

  /**
   * add at 0x7f0a0047 is two above the name before it at 0x7f0a0045, leaving 0x7f0a0046 free. The
   * three names after it take 0x49, 0x4a and 0x4b, with 0x48 skipped.
   */
  public static final int add = 0x7f0a0047;

  public static final int adjust_height = 0x7f0a0049;

  public static final int adjust_width = 0x7f0a004a;

  public static final int admob = 0x7f0a004b;

  /**
   * This value 0x7f0a0063 jumps from admob at 0x7f0a004b. That leaves 23 values, 0x4c through 0x62
   * (0x63 − 0x4c = 23), that no constant here takes, the widest gap so far.
   */
  public static final int album_save_video_btn = 0x7f0a0063;

  public static final int album_whatsapp_share_btn = 0x7f0a006a;

  public static final int alertTitle = 0x7f0a006b;

  public static final int alert_dialog_cancel_tv = 0x7f0a006c;

  public static final int alert_dialog_list = 0x7f0a006d;

  public static final int alert_dialog_title_tv = 0x7f0a006e;

  public static final int all = 0x7f0a006f;

  public static final int allsize_textview = 0x7f0a0070;

  public static final int always = 0x7f0a0071;

  /**
   * appsize_textview is 0x7f0a0075, four above always at 0x7f0a0071, so 0x72 to 0x74 are free.
   * async comes next at 0x7d, leaving 0x76 to 0x7c free as well.
   */
  public static final int appsize_textview = 0x7f0a0075;

  public static final int async = 0x7f0a007d;

  public static final int auto = 0x7f0a007e;

  public static final int automatic = 0x7f0a0081;

  public static final int avatar_container = 0x7f0a0082;

  public static final int azeroth_lv_upgrade_info = 0x7f0a0084;

  public static final int azeroth_tv_known = 0x7f0a0085;

  public static final int back_btn = 0x7f0a0086;

  public static final int badge_view = 0x7f0a0089;

  public static final int barrier = 0x7f0a008b;

  public static final int baseline = 0x7f0a008c;

  public static final int beginning = 0x7f0a008e;

  /**
   * blocking is 0x7f0a0097, while beginning before it is 0x7f0a008e. That skips eight values, 0x8f
   * to 0x96.
   */
  public static final int blocking = 0x7f0a0097;

  public static final int border_bottom_line = 0x7f0a0098;

  public static final int border_view = 0x7f0a0099;

  public static final int bottom = 0x7f0a009c;

  public static final int box_count = 0x7f0a00a3;

  public static final int browser_actions_header_text = 0x7f0a00a4;

  public static final int browser_actions_menu_item_icon = 0x7f0a00a5;

  public static final int browser_actions_menu_item_text = 0x7f0a00a6;

  public static final int browser_actions_menu_items = 0x7f0a00a7;

  public static final int browser_actions_menu_view = 0x7f0a00a8;

  public static final int btn_cancel = 0x7f0a00a9;

  public static final int btn_clear_media_lru_cache = 0x7f0a00ab;

  public static final int btn_clear_media_never_cache = 0x7f0a00ac;

  public static final int btn_ok = 0x7f0a00af;

  public static final int btn_shadow = 0x7f0a00b2;

  public static final int btn_submit = 0x7f0a00b3;

  public static final int btn_sure = 0x7f0a00b4;

  public static final int bubble_layout = 0x7f0a00b6;

  public static final int bubble_title_view = 0x7f0a00b7;

  public static final int button = 0x7f0a00b8;

  public static final int buttonPanel = 0x7f0a00b9;

  public static final int cancel_action = 0x7f0a00bc;

  public static final int cancel_bg = 0x7f0a00bd;

  public static final int cancel_btn = 0x7f0a00be;

  public static final int cancel_button = 0x7f0a00bf;

  public static final int cancel_imageview = 0x7f0a00c0;

  public static final int cancel_view = 0x7f0a00c1;

  public static final int card_view = 0x7f0a00c6;

  public static final int carousel_item_iv = 0x7f0a00c7;

  public static final int center = 0x7f0a00c8;

  /**
   * center is a prefix of centerCrop and centerInside, so it sorts first at 0x7f0a00c8. Of the
   * longer two, 'C' (0x43) is below 'I' (0x49), so centerCrop gets 0xc9 and centerInside gets
   * 0xca.
   */
  public static final int centerCrop = 0x7f0a00c9;

  public static final int centerInside = 0x7f0a00ca;

  public static final int chains = 0x7f0a00cd;

  public static final int checkbox = 0x7f0a00d1;

  public static final int chronometer = 0x7f0a00d2;

  public static final int cl_effect = 0x7f0a00d3;

  public static final int cl_music = 0x7f0a00d4;

  public static final int cl_music_effect = 0x7f0a00d5;

  public static final int cl_quote = 0x7f0a00d6;

  public static final int clip_view = 0x7f0a00de;

  public static final int close = 0x7f0a00df;

  public static final int close_dialog_view = 0x7f0a00e0;

  public static final int close_view = 0x7f0a00e1;

  public static final int collapseActionView = 0x7f0a00e2;

  /**
   * column at 0x7f0a00e6 and column_reverse at 0x7f0a00e7 are two separate constants with adjacent
   * values. The same pairing shows up later with row and row_reverse at 0x367 and 0x368.
   */
  public static final int column = 0x7f0a00e6;

  public static final int column_reverse = 0x7f0a00e7;

  public static final int com_facebook_body_frame = 0x7f0a00e8;

  public static final int com_facebook_button_xout = 0x7f0a00e9;

  public static final int com_facebook_device_auth_instructions = 0x7f0a00ea;

  public static final int com_facebook_fragment_container = 0x7f0a00eb;

  public static final int com_facebook_login_fragment_progress_bar = 0x7f0a00ec;

  public static final int com_facebook_smart_instructions_0 = 0x7f0a00ed;

  public static final int com_facebook_smart_instructions_or = 0x7f0a00ee;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a00ef;

  public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a00f0;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a00f1;

  public static final int comment_content = 0x7f0a00f2;

  public static final int comment_content_layout = 0x7f0a00f3;

  public static final int comment_empty_view = 0x7f0a00f5;

  public static final int comment_recycler_view = 0x7f0a00f9;

  public static final int comment_send_layout = 0x7f0a00fa;

  public static final int confirmation_code = 0x7f0a00fb;

  public static final int container = 0x7f0a00fd;

  public static final int container_layout = 0x7f0a00fe;

  public static final int content = 0x7f0a00ff;

  /**
   * contentPanel is 0x7f0a0101, while content is 0x7f0a00ff. The value 0x7f0a0100 in between is
   * not taken. Crossing 0x00ff in the low bits leaves the shared high part 0x7f0a unchanged.
   */
  public static final int contentPanel = 0x7f0a0101;

  public static final int content_layout = 0x7f0a0103;

  public static final int content_textview = 0x7f0a0104;

  public static final int coordinator = 0x7f0a0107;

  public static final int country_code = 0x7f0a010a;

  public static final int country_code_arrow = 0x7f0a010b;

  public static final int cover = 0x7f0a010c;

  public static final int cover_view = 0x7f0a010d;

  public static final int custom = 0x7f0a010e;

  public static final int customPanel = 0x7f0a010f;

  public static final int dark = 0x7f0a0110;

  public static final int decor_content_parent = 0x7f0a0114;

  /**
   * defaultStrategy at 0x7f0a0115 comes before default_activity_button at 0x7f0a0116, because 'S'
   * (0x53) is below '_' (0x5f). Mixed camel-case and underscore names are merged into one
   * char-code order rather than grouped by style.
   */
  public static final int defaultStrategy = 0x7f0a0115;

  public static final int default_activity_button = 0x7f0a0116;

  public static final int delete = 0x7f0a0117;

  public static final int description = 0x7f0a011a;

  public static final int design_bottom_sheet = 0x7f0a011b;

  public static final int design_menu_item_action_area = 0x7f0a011c;

  public static final int design_menu_item_action_area_stub = 0x7f0a011d;

  public static final int design_menu_item_text = 0x7f0a011e;

  public static final int design_navigation_view = 0x7f0a011f;

  public static final int dialog_button = 0x7f0a0120;

  public static final int dialog_container = 0x7f0a0121;

  public static final int dialog_recycler = 0x7f0a0122;

  public static final int dimensions = 0x7f0a0123;

  public static final int direct = 0x7f0a0124;

  public static final int disableHome = 0x7f0a0125;

  public static final int display_always = 0x7f0a0126;

  public static final int divider = 0x7f0a0127;

  public static final int divider_view = 0x7f0a0128;

  public static final int done_btn = 0x7f0a0129;

  public static final int download_info_progress = 0x7f0a012b;

  public static final int drag_pendant_view = 0x7f0a012d;

  public static final int edit_full_edit_layout = 0x7f0a0136;

  public static final int edit_query = 0x7f0a0137;

  public static final int effect_tips = 0x7f0a0139;

  public static final int effect_tips_iv = 0x7f0a013a;

  public static final int effect_tips_tv = 0x7f0a013b;

  public static final int effect_update_tips = 0x7f0a013c;

  public static final int emoji_recycler_view = 0x7f0a013e;

  public static final int emoji_text_view = 0x7f0a013f;

  public static final int empty_icon_view = 0x7f0a0141;

  public static final int empty_image = 0x7f0a0142;

  public static final int empty_text = 0x7f0a0143;

  public static final int empty_tip_view = 0x7f0a0145;

  public static final int empty_view = 0x7f0a0146;

  public static final int enable_service_text = 0x7f0a0147;

  public static final int end = 0x7f0a0148;

  public static final int end_padder = 0x7f0a0149;

  public static final int enter_phone_number = 0x7f0a014c;

  public static final int enter_verification_code = 0x7f0a014d;

  public static final int error_layout = 0x7f0a0150;

  public static final int error_tip_view = 0x7f0a0152;

  public static final int et_comment_content = 0x7f0a0155;

  public static final int expand_activities_button = 0x7f0a0159;

  public static final int expanded_menu = 0x7f0a015a;

  public static final int export_btn = 0x7f0a015e;

  public static final int export_btn_fake = 0x7f0a015f;

  public static final int export_cover = 0x7f0a0160;

  public static final int export_fake_view = 0x7f0a0161;

  public static final int export_progress = 0x7f0a0162;

  public static final int export_remind = 0x7f0a0165;

  public static final int facebook_login = 0x7f0a0171;

  public static final int facebook_login_image = 0x7f0a0172;

  public static final int facebook_login_layout = 0x7f0a0173;

  public static final int facebook_share_btn = 0x7f0a0174;

  public static final int favorite_toggle = 0x7f0a017a;

  public static final int favorite_view = 0x7f0a017b;

  public static final int feature_me = 0x7f0a017c;

  public static final int feature_me_close = 0x7f0a017d;

  public static final int feature_me_edit_text = 0x7f0a017e;

  public static final int feature_me_layout = 0x7f0a017f;

  public static final int feature_me_remind = 0x7f0a0180;

  public static final int feature_me_submit = 0x7f0a0181;

  public static final int feature_me_title = 0x7f0a0182;

  public static final int fill = 0x7f0a018a;

  public static final int filled = 0x7f0a018d;

  public static final int find_new_friend = 0x7f0a018f;

  public static final int find_new_friend_remind = 0x7f0a0190;

  /**
   * The five fit names run in the order of their sixth char, 'B', 'C', 'E', 'S' and 'X'. They take
   * the unbroken values 0x192 to 0x196, then fixed follows at 0x197.
   */
  public static final int fitBottomStart = 0x7f0a0192;

  public static final int fitCenter = 0x7f0a0193;

  public static final int fitEnd = 0x7f0a0194;

  public static final int fitStart = 0x7f0a0195;

  public static final int fitXY = 0x7f0a0196;

  public static final int fixed = 0x7f0a0197;

  /**
   * fl_hodor_content at 0x7f0a0198 comes after fixed, because 'i' (0x69) is below 'l' (0x6c). The
   * two names share only their first letter.
   */
  public static final int fl_hodor_content = 0x7f0a0198;

  public static final int flex_end = 0x7f0a019a;

  public static final int flex_start = 0x7f0a019c;

  public static final int focusCrop = 0x7f0a019d;

  public static final int follow_btn = 0x7f0a019f;

  public static final int forever = 0x7f0a01a3;

  public static final int fragment_container = 0x7f0a01a4;

  /**
   * ghost_view is 0x7f0a01b3, while the name before it is 0x7f0a01a4. That skips the 14 values
   * 0x1a5 to 0x1b2.
   */
  public static final int ghost_view = 0x7f0a01b3;

  public static final int giv_cover = 0x7f0a01b4;

  public static final int glide_custom_view_target_tag = 0x7f0a01b5;

  public static final int gone = 0x7f0a01b6;

  public static final int google_login = 0x7f0a01b7;

  public static final int google_login_image = 0x7f0a01b8;

  public static final int google_login_layout = 0x7f0a01b9;

  public static final int gradient_progress = 0x7f0a01ba;

  public static final int group_divider = 0x7f0a01bb;

  /**
   * guideline, guideline2 and guideline_top take 0x1c0, 0x1c1 and 0x1c2. The bare prefix sorts
   * first, then '2' (0x32) comes before '_' (0x5f).
   */
  public static final int guideline = 0x7f0a01c0;

  public static final int guideline2 = 0x7f0a01c1;

  public static final int guideline_top = 0x7f0a01c2;

  public static final int head_icon = 0x7f0a01c3;

  public static final int high_quality_check_box = 0x7f0a01c7;

  public static final int high_quality_layout = 0x7f0a01c8;

  public static final int high_quality_size = 0x7f0a01c9;

  public static final int hms_message_text = 0x7f0a01ce;

  public static final int hms_progress_bar = 0x7f0a01cf;

  public static final int hms_progress_text = 0x7f0a01d0;

  public static final int hodor_config_panel = 0x7f0a01d1;

  public static final int hodor_debug_info_inner_status = 0x7f0a01d2;

  public static final int home = 0x7f0a01d3;

  public static final int homeAsUp = 0x7f0a01d4;

  /**
   * icon, icon2 and icon3 take the adjacent values 0x1da to 0x1dc. icon_group then skips 0x1dd to
   * land at 0x1de.
   */
  public static final int icon = 0x7f0a01da;

  public static final int icon2 = 0x7f0a01db;

  public static final int icon3 = 0x7f0a01dc;

  public static final int icon_group = 0x7f0a01de;

  public static final int icon_only = 0x7f0a01df;

  public static final int icon_push_play = 0x7f0a01e0;

  public static final int icon_small = 0x7f0a01e1;

  public static final int ifRoom = 0x7f0a01e3;

  public static final int im_view = 0x7f0a01e7;

  public static final int image = 0x7f0a01e8;

  public static final int image_view = 0x7f0a01ed;

  public static final int img = 0x7f0a01f3;

  public static final int indicator = 0x7f0a01f9;

  public static final int info = 0x7f0a01fa;

  public static final int inline = 0x7f0a01fd;

  public static final int inputExtractAccessories = 0x7f0a01fe;

  public static final int inputExtractAction = 0x7f0a01ff;

  public static final int ins_share_btn = 0x7f0a0200;

  public static final int intersect = 0x7f0a0201;

  public static final int invisible = 0x7f0a0202;

  public static final int italic = 0x7f0a0203;

  public static final int item_azeroth_tv_upgrade_alert = 0x7f0a0204;

  public static final int item_azeroth_tv_upgrade_info = 0x7f0a0205;

  public static final int item_root = 0x7f0a0206;

  public static final int item_touch_helper_previous_elevation = 0x7f0a0207;

  public static final int iv_ad_icon = 0x7f0a0208;

  public static final int iv_ad_vip_tag = 0x7f0a0209;

  public static final int iv_arrow_up = 0x7f0a020a;

  public static final int iv_choose_effect = 0x7f0a020e;

  public static final int iv_choose_music = 0x7f0a020f;

  public static final int iv_choose_music_effect = 0x7f0a0210;

  public static final int iv_choose_quote = 0x7f0a0211;

  public static final int iv_close_comment = 0x7f0a0213;

  public static final int iv_comment_send = 0x7f0a0215;

  public static final int iv_complete = 0x7f0a0216;

  public static final int iv_cover = 0x7f0a0217;

  public static final int iv_delete = 0x7f0a0218;

  public static final int iv_edit_word = 0x7f0a0219;

  public static final int iv_icon = 0x7f0a021b;

  public static final int iv_icon_bg = 0x7f0a021c;

  public static final int iv_icon_like = 0x7f0a021e;

  public static final int iv_img = 0x7f0a021f;

  public static final int iv_loading = 0x7f0a0220;

  public static final int iv_pendant = 0x7f0a0224;

  public static final int iv_pendant_switch = 0x7f0a0225;

  public static final int iv_play = 0x7f0a0226;

  public static final int iv_play_icon = 0x7f0a0227;

  public static final int iv_record = 0x7f0a0228;

  public static final int iv_selected_bg = 0x7f0a022a;

  public static final int iv_video_detail_list_private = 0x7f0a022b;

  public static final int iv_written_words = 0x7f0a022d;

  public static final int kanas_debug_layout_page_info = 0x7f0a022f;

  public static final int kanas_debug_tv_copy_page_info = 0x7f0a0230;

  public static final int kanas_debug_tv_page_info = 0x7f0a0231;

  public static final int kwai_player_debug_info_live_basic = 0x7f0a0233;

  public static final int kwai_player_debug_info_live_debugger = 0x7f0a0234;

  public static final int kwai_player_debug_info_live_root = 0x7f0a0235;

  public static final int kwai_player_debug_info_vod_adaptive = 0x7f0a0236;

  public static final int kwai_player_debug_info_vod_basic = 0x7f0a0237;

  public static final int kwai_player_debug_info_vod_config_detail = 0x7f0a0238;

  public static final int kwai_player_debug_info_vod_debugger = 0x7f0a0239;

  public static final int kwai_player_debug_info_vod_net = 0x7f0a023a;

  public static final int kwai_player_debug_info_vod_root = 0x7f0a023b;

  public static final int labeled = 0x7f0a023c;

  public static final int large = 0x7f0a023e;

  public static final int largeLabel = 0x7f0a023f;

  public static final int lav_play = 0x7f0a0240;

  public static final int lav_start = 0x7f0a0241;

  public static final int leaf_chart_cache_speed = 0x7f0a0246;

  public static final int left = 0x7f0a0247;

  public static final int left1 = 0x7f0a0248;

  public static final int left2 = 0x7f0a0249;

  public static final int left_btn = 0x7f0a024e;

  public static final int library_start_making = 0x7f0a0255;

  public static final int light = 0x7f0a0259;

  /**
   * line1 at 0x7f0a0262 and line3 at 0x7f0a0263 are adjacent values even though their suffixes are
   * not adjacent. No line2 is declared, so a value cannot be found from a suffix by counting.
   */
  public static final int line1 = 0x7f0a0262;

  public static final int line3 = 0x7f0a0263;

  public static final int listMode = 0x7f0a0264;

  public static final int list_container = 0x7f0a0265;

  public static final int list_item = 0x7f0a0266;

  public static final int ll_bottom = 0x7f0a0268;

  public static final int ll_hodor_tcp_max_connects_control = 0x7f0a0269;

  public static final int ll_scope_control = 0x7f0a026a;

  public static final int ll_thread_worker_control = 0x7f0a026b;

  public static final int loading = 0x7f0a0270;

  public static final int loading_text = 0x7f0a0271;

  public static final int loading_view = 0x7f0a0272;

  public static final int log_info = 0x7f0a027d;

  public static final int logcat_recyclerView = 0x7f0a027e;

  public static final int login_privacy_text = 0x7f0a0280;

  public static final int lottie_layer_name = 0x7f0a0284;

  public static final int low_quality_check_box = 0x7f0a0286;

  public static final int low_quality_layout = 0x7f0a0287;

  public static final int low_quality_size = 0x7f0a0288;

  public static final int main_parent = 0x7f0a0290;

  public static final int masked = 0x7f0a0294;

  /**
   * The 30 names with this prefix fill every value from 0x7f0a0295 to 0x7f0a02b2 (0x2b2 − 0x295 +
   * 1 = 30), with no gap. A new name sorting inside this block has no free slot between its
   * neighbours.
   */
  public static final int mdtp_am_label = 0x7f0a0295;

  public static final int mdtp_ampm_layout = 0x7f0a0296;

  public static final int mdtp_animator = 0x7f0a0297;

  public static final int mdtp_cancel = 0x7f0a0298;

  public static final int mdtp_center_view = 0x7f0a0299;

  public static final int mdtp_date_picker_day = 0x7f0a029a;

  public static final int mdtp_date_picker_header = 0x7f0a029b;

  public static final int mdtp_date_picker_month = 0x7f0a029c;

  public static final int mdtp_date_picker_month_and_day = 0x7f0a029d;

  public static final int mdtp_date_picker_year = 0x7f0a029e;

  public static final int mdtp_day_picker_selected_date_layout = 0x7f0a029f;

  public static final int mdtp_done_background = 0x7f0a02a0;

  public static final int mdtp_hour_space = 0x7f0a02a1;

  public static final int mdtp_hours = 0x7f0a02a2;

  public static final int mdtp_minutes = 0x7f0a02a3;

  public static final int mdtp_minutes_space = 0x7f0a02a4;

  public static final int mdtp_month_text_view = 0x7f0a02a5;

  public static final int mdtp_next_month_arrow = 0x7f0a02a6;

  public static final int mdtp_ok = 0x7f0a02a7;

  public static final int mdtp_pm_label = 0x7f0a02a8;

  public static final int mdtp_previous_month_arrow = 0x7f0a02a9;

  public static final int mdtp_seconds = 0x7f0a02aa;

  public static final int mdtp_seconds_space = 0x7f0a02ab;

  public static final int mdtp_separator = 0x7f0a02ac;

  public static final int mdtp_separator_seconds = 0x7f0a02ad;

  public static final int mdtp_time_display = 0x7f0a02ae;

  public static final int mdtp_time_display_background = 0x7f0a02af;

  public static final int mdtp_time_picker = 0x7f0a02b0;

  public static final int mdtp_time_picker_dialog = 0x7f0a02b1;

  public static final int mdtp_time_picker_header = 0x7f0a02b2;

  public static final int media_actions = 0x7f0a02b4;

  public static final int media_view = 0x7f0a02b5;

  public static final int media_view_container = 0x7f0a02b6;

  public static final int medium_quality_check_box = 0x7f0a02b8;

  public static final int medium_quality_layout = 0x7f0a02b9;

  public static final int medium_quality_size = 0x7f0a02ba;

  public static final int menu_cancel = 0x7f0a02bb;

  public static final int menu_iv = 0x7f0a02bd;

  public static final int menu_recycler_view = 0x7f0a02bf;

  public static final int menu_text = 0x7f0a02c0;

  public static final int menu_tv = 0x7f0a02c1;

  public static final int message = 0x7f0a02c2;

  public static final int message_view = 0x7f0a02c5;

  public static final int middle = 0x7f0a02c6;

  public static final int mini = 0x7f0a02c8;

  public static final int more_btn = 0x7f0a02c9;

  public static final int more_share_btn = 0x7f0a02ca;

  public static final int msg = 0x7f0a02cc;

  public static final int mtrl_child_content_container = 0x7f0a02cf;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a02d0;

  public static final int multiply = 0x7f0a02d1;

  public static final int music_clip = 0x7f0a02d2;

  public static final int music_icon = 0x7f0a02d5;

  /**
   * mv_edit_menu_container at 0x2da comes before mv_id at 0x2db, because 'e' (0x65) is below 'i'
   * (0x69). mv_play_icon follows at 0x2dc.
   */
  public static final int mv_edit_menu_container = 0x7f0a02da;

  public static final int mv_id = 0x7f0a02db;

  public static final int mv_play_icon = 0x7f0a02dc;

  public static final int mv_preview_container = 0x7f0a02dd;

  public static final int mv_rating_bar = 0x7f0a02de;

  public static final int mv_top_edit_menu_container = 0x7f0a02e0;

  public static final int mv_upload_check_box = 0x7f0a02e1;

  public static final int name_layout = 0x7f0a02e2;

  public static final int name_textview = 0x7f0a02e3;

  public static final int native_ad_layout_parent = 0x7f0a02e5;

  public static final int native_ad_view_layout = 0x7f0a02e6;

  public static final int navigation_header_container = 0x7f0a02e7;

  public static final int negative_view = 0x7f0a02e8;

  public static final int never = 0x7f0a02eb;

  public static final int never_display = 0x7f0a02ec;

  public static final int next_button = 0x7f0a02ee;

  public static final int next_text_button = 0x7f0a02ef;

  public static final int nonExistent = 0x7f0a02f1;

  public static final int none = 0x7f0a02f2;

  public static final int normal = 0x7f0a02f4;

  public static final int notification_background = 0x7f0a02f7;

  public static final int notification_main_column = 0x7f0a02f8;

  public static final int notification_main_column_container = 0x7f0a02f9;

  public static final int nowrap = 0x7f0a02fb;

  public static final int ok_btn = 0x7f0a02fc;

  public static final int open_graph = 0x7f0a02fd;

  public static final int or_view = 0x7f0a02fe;

  public static final int outline = 0x7f0a02ff;

  public static final int packed = 0x7f0a0300;

  public static final int page = 0x7f0a0301;

  public static final int panel_root = 0x7f0a0303;

  public static final int parallax = 0x7f0a0304;

  public static final int parent = 0x7f0a0305;

  public static final int parentPanel = 0x7f0a0306;

  public static final int parent_matrix = 0x7f0a0307;

  public static final int pb_cur_dl_progress = 0x7f0a0309;

  public static final int pb_loading = 0x7f0a030a;

  public static final int pb_play_progress = 0x7f0a030b;

  public static final int pb_preview_progress = 0x7f0a030c;

  public static final int pb_total_cache_ratio = 0x7f0a030d;

  public static final int pendant_view = 0x7f0a030e;

  public static final int percent = 0x7f0a030f;

  public static final int phone_login = 0x7f0a0310;

  public static final int phone_login_image = 0x7f0a0311;

  public static final int phone_login_layout = 0x7f0a0312;

  public static final int phone_number = 0x7f0a0313;

  /**
   * photo_clip_view is 0x7f0a0314 and photo_selector_banner is 0x7f0a0318, leaving 0x315 to 0x317
   * free.
   */
  public static final int photo_clip_view = 0x7f0a0314;

  public static final int photo_selector_banner = 0x7f0a0318;

  public static final int pic = 0x7f0a031c;

  public static final int pin = 0x7f0a031d;

  public static final int platform_id_facebook = 0x7f0a0320;

  public static final int platform_id_google = 0x7f0a0321;

  public static final int play_buffer_view = 0x7f0a0322;

  public static final int play_holder = 0x7f0a0323;

  public static final int play_resume_view = 0x7f0a0324;

  public static final int play_texture = 0x7f0a0325;

  public static final int play_texture_view = 0x7f0a0326;

  public static final int positive_view = 0x7f0a0327;

  public static final int prev_button = 0x7f0a0328;

  /**
   * progress_bar is 0x7f0a0334, eleven values past prev_button at 0x7f0a0328 plus one. The values
   * 0x329 through 0x333 are not taken.
   */
  public static final int progress_bar = 0x7f0a0334;

  public static final int progress_circular = 0x7f0a0335;

  public static final int progress_horizontal = 0x7f0a0336;

  public static final int progress_text = 0x7f0a0337;

  public static final int progress_view = 0x7f0a0339;

  public static final int qlist_alert_dialog_item_text = 0x7f0a033a;

  public static final int quality_choose_button = 0x7f0a033b;

  public static final int quote_text = 0x7f0a033d;

  public static final int radio = 0x7f0a033e;

  public static final int rate_click = 0x7f0a0344;

  public static final int rate_img = 0x7f0a0345;

  public static final int rate_layout = 0x7f0a0346;

  public static final int rate_msg_view = 0x7f0a0347;

  public static final int rating_guide_click_bg = 0x7f0a0349;

  public static final int rating_guide_view = 0x7f0a034a;

  public static final int recycler_view = 0x7f0a034d;

  /**
   * refreshLayout (0x7f0a034f) and refresh_layout (0x7f0a0350) are distinct constants with
   * distinct values; neither is an alias of the other. A comparison against one never matches the
   * other, and 'L' (0x4c) below '_' (0x5f) fixes their order.
   */
  public static final int refreshLayout = 0x7f0a034f;

  public static final int refresh_layout = 0x7f0a0350;

  public static final int resend_btn = 0x7f0a0352;

  public static final int restart = 0x7f0a0353;

  public static final int retry = 0x7f0a0355;

  public static final int retry_btn = 0x7f0a0356;

  public static final int retry_view = 0x7f0a0357;

  public static final int reverse = 0x7f0a0358;

  public static final int right = 0x7f0a0359;

  public static final int right1 = 0x7f0a035a;

  public static final int right2 = 0x7f0a035b;

  public static final int right_btn = 0x7f0a035c;

  public static final int right_icon = 0x7f0a035e;

  public static final int right_side = 0x7f0a035f;

  public static final int root = 0x7f0a0361;

  public static final int root_layout = 0x7f0a0363;

  public static final int root_view = 0x7f0a0364;

  public static final int round_progress = 0x7f0a0366;

  public static final int row = 0x7f0a0367;

  public static final int row_reverse = 0x7f0a0368;

  public static final int rv_quote = 0x7f0a036a;

  public static final int save_and_publish = 0x7f0a036b;

  public static final int save_image_matrix = 0x7f0a036c;

  public static final int save_non_transition_alpha = 0x7f0a036d;

  public static final int save_scale_type = 0x7f0a036e;

  public static final int save_to_local = 0x7f0a036f;

  public static final int save_video_btn = 0x7f0a0370;

  public static final int scene = 0x7f0a0373;

  public static final int scene_container = 0x7f0a0374;

  public static final int scene_view = 0x7f0a0375;

  public static final int screen = 0x7f0a0376;

  /**
   * The four scroll names are ordered by the char after "scroll": 'I' (0x49), 'V' (0x56), '_'
   * (0x5f) and 'a' (0x61). That gives 0x378, 0x37a, 0x37e and 0x37f, with 0x379 used by the second
   * Indicator name.
   */
  public static final int scrollIndicatorDown = 0x7f0a0378;

  public static final int scrollIndicatorUp = 0x7f0a0379;

  public static final int scrollView = 0x7f0a037a;

  public static final int scroll_layout = 0x7f0a037e;

  public static final int scrollable = 0x7f0a037f;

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

  public static final int selected = 0x7f0a0394;

  public static final int selected_bg = 0x7f0a0395;

  public static final int selected_view = 0x7f0a0396;

  public static final int selector = 0x7f0a0397;

  /**
   * share_count_view at 0x7f0a039e skips six values after selector at 0x7f0a0397, namely 0x398 to
   * 0x39d.
   */
  public static final int share_count_view = 0x7f0a039e;

  public static final int share_scroll_bar = 0x7f0a03a3;

  public static final int share_scroll_bar_container = 0x7f0a03a4;

  /**
   * shortcut is 0x7f0a03b1, which leaves the twelve values 0x3a5 to 0x3b0 free after the name
   * before it at 0x3a4.
   */
  public static final int shortcut = 0x7f0a03b1;

  public static final int showCustom = 0x7f0a03b2;

  public static final int showHome = 0x7f0a03b3;

  public static final int showTitle = 0x7f0a03b4;

  public static final int size_layout = 0x7f0a03b6;

  public static final int small = 0x7f0a03b7;

  public static final int smallLabel = 0x7f0a03b8;

  public static final int snackbar_action = 0x7f0a03b9;

  public static final int snackbar_text = 0x7f0a03ba;

  public static final int space = 0x7f0a03c2;

  public static final int space_around = 0x7f0a03c3;

  public static final int space_between = 0x7f0a03c4;

  public static final int space_evenly = 0x7f0a03c5;

  public static final int spacer = 0x7f0a03c6;

  public static final int split_action_bar = 0x7f0a03c7;

  public static final int spread = 0x7f0a03c8;

  public static final int spread_inside = 0x7f0a03c9;

  public static final int src_atop = 0x7f0a03ca;

  public static final int src_in = 0x7f0a03cb;

  public static final int src_over = 0x7f0a03cc;

  public static final int standard = 0x7f0a03d1;

  public static final int start = 0x7f0a03d2;

  public static final int start_btn = 0x7f0a03d3;

  public static final int status_bar_latest_event_content = 0x7f0a03d7;

  public static final int status_bar_offset_key = 0x7f0a03d8;

  public static final int status_bar_translucent_view = 0x7f0a03d9;

  public static final int status_space = 0x7f0a03da;

  public static final int stretch = 0x7f0a03db;

  public static final int stub_content = 0x7f0a03dc;

  public static final int submenuarrow = 0x7f0a03e0;

  public static final int submit_area = 0x7f0a03e1;

  public static final int surface_view = 0x7f0a03e3;

  public static final int system_share_btn = 0x7f0a03e4;

  public static final int tab = 0x7f0a03e5;

  public static final int tabMode = 0x7f0a03e6;

  public static final int tab_btn_basic = 0x7f0a03e7;

  public static final int tab_btn_basic_live = 0x7f0a03e8;

  public static final int tab_btn_config_detail = 0x7f0a03e9;

  public static final int tab_btn_config_panel = 0x7f0a03ea;

  public static final int tab_btn_debugger = 0x7f0a03eb;

  public static final int tab_btn_debugger_live = 0x7f0a03ec;

  public static final int tab_btn_inner_status = 0x7f0a03ed;

  public static final int tab_btn_net = 0x7f0a03ee;

  public static final int tab_btn_vod_adaptive = 0x7f0a03ef;

  /**
   * tab_layout at 0x3f0 comes before tabs at 0x3f1, because '_' (0x5f) is below 's' (0x73). So the
   * one-letter-longer plural sorts after every tab_ name.
   */
  public static final int tab_layout = 0x7f0a03f0;

  public static final int tabs = 0x7f0a03f1;

  public static final int tag_accessibility_actions = 0x7f0a03f2;

  public static final int tag_accessibility_clickable_spans = 0x7f0a03f3;

  public static final int tag_accessibility_heading = 0x7f0a03f4;

  public static final int tag_accessibility_pane_title = 0x7f0a03f5;

  public static final int tag_first = 0x7f0a03f6;

  public static final int tag_screen_reader_focusable = 0x7f0a03f7;

  public static final int tag_second = 0x7f0a03f8;

  public static final int tag_transition_group = 0x7f0a03f9;

  public static final int tag_unhandled_key_event_manager = 0x7f0a03fa;

  public static final int tag_unhandled_key_listeners = 0x7f0a03fb;

  /**
   * text, text2, textSpacerNoButtons, text_input_password_toggle and textinput_counter sort as
   * prefix first, then '2', 'S', '_' and 'i' (0x32, 0x53, 0x5f, 0x69). Their values rise from
   * 0x3fe to 0x40a.
   */
  public static final int text = 0x7f0a03fe;

  public static final int text2 = 0x7f0a03ff;

  public static final int textSpacerNoButtons = 0x7f0a0400;

  public static final int textSpacerNoTitle = 0x7f0a0401;

  public static final int text_input_password_toggle = 0x7f0a0406;

  public static final int textinput_counter = 0x7f0a040a;

  public static final int textinput_error = 0x7f0a040b;

  public static final int textinput_helper_text = 0x7f0a040c;

  public static final int third_app_dl_progress_text = 0x7f0a040e;

  public static final int third_app_dl_progressbar = 0x7f0a040f;

  public static final int third_app_warn_text = 0x7f0a0410;

  public static final int tiktok_share_btn = 0x7f0a0411;

  public static final int time = 0x7f0a0412;

  public static final int tip_content = 0x7f0a0414;

  public static final int tip_title = 0x7f0a0415;

  public static final int tips_arrow_down = 0x7f0a0417;

  public static final int tips_content = 0x7f0a0418;

  /**
   * title at 0x7f0a041f comes six values past tips_content at 0x7f0a0418 plus one, so 0x419 to
   * 0x41e are not taken.
   */
  public static final int title = 0x7f0a041f;

  public static final int titleDividerNoCustom = 0x7f0a0420;

  public static final int title_bar = 0x7f0a0421;

  public static final int title_layout = 0x7f0a0424;

  public static final int title_template = 0x7f0a0425;

  public static final int title_view = 0x7f0a0426;

  public static final int toolbar = 0x7f0a0429;

  public static final int toolbar_container = 0x7f0a042a;

  public static final int top = 0x7f0a042c;

  public static final int topPanel = 0x7f0a042d;

  public static final int top_area = 0x7f0a042e;

  public static final int touch_outside = 0x7f0a042f;

  public static final int transition_current_scene = 0x7f0a0430;

  public static final int transition_layout_save = 0x7f0a0431;

  public static final int transition_position = 0x7f0a0432;

  public static final int transition_scene_layoutid_cache = 0x7f0a0433;

  public static final int transition_transform = 0x7f0a0434;

  public static final int tv_action = 0x7f0a0436;

  public static final int tv_ad_social_context = 0x7f0a0437;

  /**
   * tv_ad_tag at 0x438 comes before tv_add_hodor_tcp_max_connects at 0x439, because the char after
   * "tv_ad" is '_' (0x5f) in the first and 'd' (0x64) in the second.
   */
  public static final int tv_ad_tag = 0x7f0a0438;

  public static final int tv_add_hodor_tcp_max_connects = 0x7f0a0439;

  public static final int tv_add_thread_worker = 0x7f0a043a;

  public static final int tv_advertiser = 0x7f0a043b;

  public static final int tv_aenc_init_live = 0x7f0a043c;

  /**
   * tv_cache_v2_info is 0x7f0a0442, five values past tv_aenc_init_live at 0x7f0a043c plus one,
   * leaving 0x43d to 0x441 free.
   */
  public static final int tv_cache_v2_info = 0x7f0a0442;

  public static final int tv_checked_desc = 0x7f0a0444;

  public static final int tv_choose_effect = 0x7f0a0445;

  public static final int tv_choose_music = 0x7f0a0446;

  public static final int tv_choose_music_effect = 0x7f0a0447;

  public static final int tv_choose_quote = 0x7f0a0448;

  public static final int tv_clear_cache = 0x7f0a0449;

  public static final int tv_comment_count = 0x7f0a044c;

  public static final int tv_comment_live = 0x7f0a044e;

  public static final int tv_crop_music = 0x7f0a044f;

  public static final int tv_current_hodor_tcp_max_connects = 0x7f0a0450;

  public static final int tv_current_thread_worker_cnt = 0x7f0a0451;

  public static final int tv_delay_live = 0x7f0a0452;

  public static final int tv_desc = 0x7f0a0453;

  public static final int tv_end = 0x7f0a0459;

  public static final int tv_hodor_switch = 0x7f0a045e;

  public static final int tv_host_info_live = 0x7f0a045f;

  public static final int tv_img_count = 0x7f0a0460;

  public static final int tv_index = 0x7f0a0461;

  public static final int tv_key_cache_total_space_info = 0x7f0a0462;

  public static final int tv_key_caching_info = 0x7f0a0463;

  public static final int tv_key_position_duration = 0x7f0a0464;

  public static final int tv_label = 0x7f0a0465;

  public static final int tv_like_number = 0x7f0a0467;

  public static final int tv_media_dir_status = 0x7f0a046a;

  public static final int tv_music = 0x7f0a046b;

  public static final int tv_name = 0x7f0a046c;

  public static final int tv_network_monitor_status = 0x7f0a046d;

  public static final int tv_new = 0x7f0a046e;

  public static final int tv_queue_status = 0x7f0a0472;

  public static final int tv_reduce_hodor_tcp_max_connects = 0x7f0a0473;

  public static final int tv_reduce_thread_worker = 0x7f0a0474;

  public static final int tv_scope_down = 0x7f0a0475;

  public static final int tv_scope_up = 0x7f0a0476;

  public static final int tv_section_av_buffer = 0x7f0a0477;

  public static final int tv_section_av_state_live = 0x7f0a0478;

  public static final int tv_section_media_dir_status = 0x7f0a0479;

  public static final int tv_section_native_cache = 0x7f0a047a;

  public static final int tv_section_network_monitor_status = 0x7f0a047b;

  public static final int tv_section_opt_strategies = 0x7f0a047c;

  public static final int tv_section_other_param_live = 0x7f0a047d;

  public static final int tv_section_player_config = 0x7f0a047e;

  public static final int tv_section_player_config_live = 0x7f0a047f;

  public static final int tv_section_queue_status = 0x7f0a0480;

  public static final int tv_section_traffic_coordinator_status = 0x7f0a0481;

  public static final int tv_section_video_basic_meta = 0x7f0a0482;

  public static final int tv_section_video_basic_meta_live = 0x7f0a0483;

  public static final int tv_section_vod_adaptive = 0x7f0a0484;

  public static final int tv_start = 0x7f0a0485;

  public static final int tv_switch_mode = 0x7f0a0486;

  public static final int tv_tab = 0x7f0a0487;

  public static final int tv_text = 0x7f0a0488;

  public static final int tv_text_count = 0x7f0a0489;

  public static final int tv_time = 0x7f0a048b;

  public static final int tv_tips = 0x7f0a048c;

  public static final int tv_title = 0x7f0a048d;

  public static final int tv_title_desc = 0x7f0a048e;

  public static final int tv_total_data_status_live = 0x7f0a048f;

  public static final int tv_traffic_coordinator_status = 0x7f0a0490;

  /**
   * The 51 tv_val names fill every value from 0x7f0a0492 to 0x7f0a04c4 (0x4c4 − 0x492 + 1 = 51)
   * with no gap. As in the other full blocks, a new name sorting among them would push later
   * values up.
   */
  public static final int tv_val_auto_test_tags = 0x7f0a0492;

  public static final int tv_val_av_queue_status = 0x7f0a0493;

  public static final int tv_val_av_queue_status_live = 0x7f0a0494;

  public static final int tv_val_basic_live = 0x7f0a0495;

  public static final int tv_val_block_info = 0x7f0a0496;

  public static final int tv_val_block_info_live = 0x7f0a0497;

  public static final int tv_val_cache_total_space_info = 0x7f0a0498;

  public static final int tv_val_caching_info = 0x7f0a0499;

  public static final int tv_val_cpu_info = 0x7f0a049a;

  public static final int tv_val_cpu_info_live = 0x7f0a049b;

  public static final int tv_val_dcc_alg_status = 0x7f0a049c;

  public static final int tv_val_dcc_status = 0x7f0a049d;

  public static final int tv_val_device_type_live = 0x7f0a049e;

  public static final int tv_val_download_status = 0x7f0a049f;

  public static final int tv_val_drop_frame = 0x7f0a04a0;

  public static final int tv_val_extra_info_of_app = 0x7f0a04a1;

  public static final int tv_val_extra_info_of_app_live = 0x7f0a04a2;

  public static final int tv_val_first_render = 0x7f0a04a3;

  public static final int tv_val_first_render_live = 0x7f0a04a4;

  public static final int tv_val_first_screen = 0x7f0a04a5;

  public static final int tv_val_first_screen_detail = 0x7f0a04a6;

  public static final int tv_val_first_screen_detail_live = 0x7f0a04a7;

  public static final int tv_val_first_screen_drop_live = 0x7f0a04a8;

  public static final int tv_val_first_screen_live = 0x7f0a04a9;

  public static final int tv_val_host_ip = 0x7f0a04aa;

  public static final int tv_val_input_url = 0x7f0a04ab;

  public static final int tv_val_input_url_live = 0x7f0a04ac;

  public static final int tv_val_media_type = 0x7f0a04ad;

  public static final int tv_val_media_type_live = 0x7f0a04ae;

  public static final int tv_val_memory_info = 0x7f0a04af;

  public static final int tv_val_memory_info_live = 0x7f0a04b0;

  public static final int tv_val_meta_audio_codec = 0x7f0a04b1;

  public static final int tv_val_meta_audio_codec_live = 0x7f0a04b2;

  public static final int tv_val_meta_comment = 0x7f0a04b3;

  public static final int tv_val_meta_dimen_fps_kps = 0x7f0a04b4;

  public static final int tv_val_meta_video_codec = 0x7f0a04b5;

  public static final int tv_val_meta_video_codec_live = 0x7f0a04b6;

  public static final int tv_val_p2sp_live = 0x7f0a04b7;

  public static final int tv_val_player_configs = 0x7f0a04b8;

  public static final int tv_val_player_status = 0x7f0a04b9;

  public static final int tv_val_playing_uri = 0x7f0a04ba;

  public static final int tv_val_position_duration = 0x7f0a04bb;

  public static final int tv_val_preload = 0x7f0a04bc;

  public static final int tv_val_retry_info = 0x7f0a04bd;

  public static final int tv_val_sdk_version = 0x7f0a04be;

  public static final int tv_val_sdk_version_live = 0x7f0a04bf;

  public static final int tv_val_speedup_threshold_live = 0x7f0a04c0;

  public static final int tv_val_start_play_block_status = 0x7f0a04c1;

  public static final int tv_val_total_drop_live = 0x7f0a04c2;

  public static final int tv_val_vod_adaptive_info = 0x7f0a04c3;

  public static final int tv_val_vod_p2sp_status = 0x7f0a04c4;

  public static final int tv_venc_dynamic_live = 0x7f0a04c5;

  public static final int tv_venc_init_live = 0x7f0a04c6;

  /**
   * uniform is 0x7f0a04cc, which leaves the five values 0x4c7 to 0x4cb free after
   * tv_venc_init_live at 0x7f0a04c6.
   */
  public static final int uniform = 0x7f0a04cc;

  public static final int unknown = 0x7f0a04cd;

  public static final int unlabeled = 0x7f0a04ce;

  public static final int up = 0x7f0a04d0;

  /**
   * useLogo at 0x4d6 comes before use_view at 0x4d7, because 'L' (0x4c) is below '_' (0x5f). This
   * matches the ordering seen with refreshLayout and refresh_layout.
   */
  public static final int useLogo = 0x7f0a04d6;

  public static final int use_view = 0x7f0a04d7;

  public static final int user_head = 0x7f0a04da;

  public static final int user_name = 0x7f0a04dd;

  public static final int uvideo_share_btn = 0x7f0a04df;

  public static final int v_video_debug = 0x7f0a04e1;

  public static final int version_layout = 0x7f0a04e2;

  public static final int version_textview = 0x7f0a04e3;

  public static final int video_debug_container = 0x7f0a04e7;

  public static final int video_edit = 0x7f0a04e9;

  public static final int video_edit_back = 0x7f0a04ea;

  public static final int video_edit_done = 0x7f0a04eb;

  public static final int video_edit_layout = 0x7f0a04ec;

  public static final int video_edit_left_text = 0x7f0a04ed;

  public static final int video_list_cover = 0x7f0a04f3;

  public static final int video_list_selector_view = 0x7f0a04f6;

  public static final int video_list_time = 0x7f0a04f7;

  public static final int view_bottom_fill = 0x7f0a04fb;

  public static final int view_offset_helper = 0x7f0a04fc;

  public static final int view_pager = 0x7f0a04fe;

  public static final int visible = 0x7f0a04ff;

  public static final int vmate_share_btn = 0x7f0a0500;

  public static final int vstatus_share_btn = 0x7f0a0501;

  public static final int water_mark_cover = 0x7f0a0502;

  public static final int water_mark_list_cover = 0x7f0a0503;

  public static final int water_mark_list_selector_view = 0x7f0a0504;

  public static final int water_mark_view = 0x7f0a0505;

  public static final int whatsapp_share_btn = 0x7f0a0506;

  public static final int wide = 0x7f0a0507;

  public static final int withText = 0x7f0a0508;

  /**
   * wrap, wrap_content and wrap_reverse take 0x50b, 0x50c and 0x50d. The bare word comes first,
   * and "content" sorts before "reverse" because 'c' (0x63) is below 'r' (0x72).
   */
  public static final int wrap = 0x7f0a050b;

  public static final int wrap_content = 0x7f0a050c;

  public static final int wrap_reverse = 0x7f0a050d;

  /**
   * x_across is 0x7f0a0512, four values past wrap_reverse at 0x7f0a050d plus one, so 0x50e to
   * 0x511 belong to no constant here.
   */
  public static final int x_across = 0x7f0a0512;

  public static final int y_across = 0x7f0a0513;

  public static final int yoda_root = 0x7f0a0514;

  /**
   * This is the highest value in the class. 0x7f0a0515 is 2,131,361,792 + 1,301 = 2,131,363,093,
   * and its low 16 bits, 0x0515, equal 1,301. The class spans 1,302 values from 0x7f0a0000, of
   * which 803 are named. A new name sorting after this one must take a value above 0x7f0a0515 to
   * keep the order.
   */
  public static final int yoda_web_view = 0x7f0a0515;
}
