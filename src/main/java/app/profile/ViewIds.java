/*
 * Collects int identifiers under plain field names so that other code can write ViewIds.X instead
 * of reading R.id.X directly. Each field is public, static and final, and each takes its value
 * from the R.id member with the same spelling. R is used without an import, so under Java's name
 * rules it resolves to a type in package app.profile. The class has no methods, no mutable state
 * and no required call order. The values are fixed once the class is initialized and are never
 * written again.
 */
package app.profile;

/**
 * The class is final, so no subclass can add or shadow these fields. It declares no constructor,
 * so Java supplies a public no-argument one, although every member is static and none needs an
 * instance. Whether each field is a compile-time constant depends on the matching R.id member. If
 * that member is a static final with a constant initializer, javac copies the number into each
 * caller, and callers must be recompiled when it changes. If not, the value is read when ViewIds
 * is first initialized.
 */
public final class ViewIds {
  /**
   * This field and the next ten use the modifier order final static, which means exactly the same
   * as static final further down. Java gives modifier order no meaning.
   */
  public final static int ALT = R.id.ALT;

  /**
   * Uppercase names are copied exactly as spelled. Java identifiers are case-sensitive, so a
   * lowercase field with the same letters would be a separate field reading a separate R.id
   * member.
   */
  public final static int CTRL = R.id.CTRL;

  public final static int FUNCTION = R.id.FUNCTION;

  /**
   * FixedBehind and FixedFront differ only after their shared prefix. Each reads its own R.id
   * member, so swapping one for the other at a call site still compiles but refers to a different
   * R.id entry.
   */
  public final static int FixedBehind = R.id.FixedBehind;

  public final static int FixedFront = R.id.FixedFront;

  public final static int META = R.id.META;

  /**
   * MatchLayout, Scale and Translate mix capitals and lowercase. They must be written exactly so
   * at each use, because a spelling such as scale would not resolve to this field.
   */
  public final static int MatchLayout = R.id.MatchLayout;

  public final static int SHIFT = R.id.SHIFT;

  public final static int SYM = R.id.SYM;

  public final static int Scale = R.id.Scale;

  public final static int Translate = R.id.Translate;

  /**
   * The initializer wraps onto a second line. It is still a single declaration that ends at the
   * semicolon.
   */
  public static final int accessibility_action_clickable_span =
    R.id.accessibility_action_clickable_span;

  /**
   * Thirty-two fields follow, numbered 0 through 31 with no gap. They are sorted as text rather
   * than as numbers: after 1 come 10 through 19, then 2, then 20 through 29, then 3, 30 and 31,
   * and finally 4 through 9. By the same rule a new index 32 would fall between 31 and 4.
   */
  public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

  public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

  /**
   * Index 10 sits directly after 1 because the text ordering compares the character after the
   * shared prefix, and 1 matches before the extra 0 is considered.
   */
  public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

  public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

  public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

  public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

  public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

  public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

  public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

  public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

  public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

  public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

  /**
   * Index 2 sits here, after 19, because the character 2 sorts after 1 whatever the length of the
   * rest of the name.
   */
  public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

  public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

  public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

  public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

  public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

  public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

  public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

  public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

  public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

  public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

  public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

  /**
   * Index 3 comes after 29 and before 30 for the same textual reason. A search by position in this
   * block has to follow characters, not numeric value.
   */
  public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

  public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

  public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

  /**
   * The single-digit indexes 4 through 9 close the block, because each of them sorts after every
   * two-digit name that begins with 3.
   */
  public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

  public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

  public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

  public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

  public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

  public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

  /**
   * From here on the names are lowercase or camelCase. Each still binds to the R.id member of the
   * same spelling. The field type is plain int, so the compiler does not stop a caller from
   * passing one of these where an unrelated int is expected.
   */
  public static final int across = R.id.across;

  public static final int action = R.id.action;

  /**
   * action0 and action are separate fields. A trailing digit makes a new Java identifier, not a
   * variant of the first name.
   */
  public static final int action0 = R.id.action0;

  public static final int action_bar = R.id.action_bar;

  public static final int action_bar_activity_content = R.id.action_bar_activity_content;

  public static final int action_bar_container = R.id.action_bar_container;

  public static final int action_bar_root = R.id.action_bar_root;

  public static final int action_bar_spinner = R.id.action_bar_spinner;

  public static final int action_bar_subtitle = R.id.action_bar_subtitle;

  public static final int action_bar_title = R.id.action_bar_title;

  public static final int action_container = R.id.action_container;

  public static final int action_context_bar = R.id.action_context_bar;

  public static final int action_divider = R.id.action_divider;

  public static final int action_image = R.id.action_image;

  public static final int action_menu_divider = R.id.action_menu_divider;

  public static final int action_menu_presenter = R.id.action_menu_presenter;

  public static final int action_mode_bar = R.id.action_mode_bar;

  public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

  public static final int action_mode_close_button = R.id.action_mode_close_button;

  public static final int action_text = R.id.action_text;

  public static final int actions = R.id.actions;

  public static final int active_time_view = R.id.active_time_view;

  public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

  public static final int ad_choices_view = R.id.ad_choices_view;

  /**
   * Short names such as add, all, auto and async are legal identifiers because none of them is a
   * reserved word in Java.
   */
  public static final int add = R.id.add;

  public static final int add_more_view = R.id.add_more_view;

  public static final int adjust_height = R.id.adjust_height;

  public static final int adjust_width = R.id.adjust_width;

  public static final int admob = R.id.admob;

  public static final int age_view = R.id.age_view;

  public static final int ai_close_image = R.id.ai_close_image;

  public static final int ai_cover = R.id.ai_cover;

  public static final int ai_cover_click = R.id.ai_cover_click;

  public static final int ai_cover_desc = R.id.ai_cover_desc;

  public static final int ai_cover_title = R.id.ai_cover_title;

  public static final int ai_guide = R.id.ai_guide;

  public static final int ai_image_1 = R.id.ai_image_1;

  public static final int ai_image_2 = R.id.ai_image_2;

  public static final int ai_image_3 = R.id.ai_image_3;

  public static final int ai_logo_image = R.id.ai_logo_image;

  public static final int album_ai_layout = R.id.album_ai_layout;

  public static final int album_cover_image = R.id.album_cover_image;

  public static final int album_cover_left_top_logo = R.id.album_cover_left_top_logo;

  public static final int album_cover_right_bottom_logo = R.id.album_cover_right_bottom_logo;

  public static final int album_cover_start_top_badge = R.id.album_cover_start_top_badge;

  public static final int album_first_line_edit_image = R.id.album_first_line_edit_image;

  public static final int album_first_line_edit_layout = R.id.album_first_line_edit_layout;

  public static final int album_first_line_image = R.id.album_first_line_image;

  public static final int album_first_line_text = R.id.album_first_line_text;

  public static final int album_one_sub_item = R.id.album_one_sub_item;

  public static final int album_photo_layout = R.id.album_photo_layout;

  public static final int album_save_video_btn = R.id.album_save_video_btn;

  public static final int album_three_sub_item = R.id.album_three_sub_item;

  public static final int album_time = R.id.album_time;

  public static final int album_whatsapp_share_btn = R.id.album_whatsapp_share_btn;

  public static final int alertTitle = R.id.alertTitle;

  public static final int alert_dialog_cancel_tv = R.id.alert_dialog_cancel_tv;

  public static final int alert_dialog_list = R.id.alert_dialog_list;

  public static final int alert_dialog_title_tv = R.id.alert_dialog_title_tv;

  /**
   * These fields are final, so assigning to ViewIds.all, or to any other field here, is a compile
   * error. A value can change only through the R.id member it is read from.
   */
  public static final int all = R.id.all;

  public static final int allsize_textview = R.id.allsize_textview;

  public static final int always = R.id.always;

  public static final int app_bar_layout = R.id.app_bar_layout;

  public static final int appsize_textview = R.id.appsize_textview;

  public static final int async = R.id.async;

  public static final int auto = R.id.auto;

  public static final int automatic = R.id.automatic;

  public static final int avatar_container = R.id.avatar_container;

  public static final int avatar_view = R.id.avatar_view;

  public static final int azeroth_lv_upgrade_info = R.id.azeroth_lv_upgrade_info;

  public static final int azeroth_tv_known = R.id.azeroth_tv_known;

  /**
   * back_btn and back_view are independent fields with their own R.id entries. The shared first
   * word does not link them.
   */
  public static final int back_btn = R.id.back_btn;

  public static final int back_view = R.id.back_view;

  public static final int badge_text_view = R.id.badge_text_view;

  public static final int badge_view = R.id.badge_view;

  public static final int barrier = R.id.barrier;

  public static final int baseline = R.id.baseline;

  public static final int beginning = R.id.beginning;

  public static final int bio_layout = R.id.bio_layout;

  public static final int bio_toggle_view = R.id.bio_toggle_view;

  public static final int bio_view = R.id.bio_view;

  public static final int birthday_layout = R.id.birthday_layout;

  public static final int blocking = R.id.blocking;

  public static final int border_bottom_line = R.id.border_bottom_line;

  public static final int border_view = R.id.border_view;

  public static final int bottom = R.id.bottom;

  public static final int box_count = R.id.box_count;

  public static final int browser_actions_header_text = R.id.browser_actions_header_text;

  public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;

  public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;

  public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;

  public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;

  /**
   * The btn_ prefixed names and the _btn suffixed names such as cancel_btn and back_btn are
   * unrelated fields. Matching on the words alone, without the word order, picks a different R.id
   * entry.
   */
  public static final int btn_cancel = R.id.btn_cancel;

  public static final int btn_clear_media_lru_cache = R.id.btn_clear_media_lru_cache;

  public static final int btn_clear_media_never_cache = R.id.btn_clear_media_never_cache;

  public static final int btn_ok = R.id.btn_ok;

  public static final int btn_save = R.id.btn_save;

  public static final int btn_shadow = R.id.btn_shadow;

  public static final int btn_submit = R.id.btn_submit;

  public static final int btn_sure = R.id.btn_sure;

  public static final int bubble_layout = R.id.bubble_layout;

  public static final int bubble_title_view = R.id.bubble_title_view;

  public static final int button = R.id.button;

  public static final int buttonPanel = R.id.buttonPanel;

  public static final int cancel_action = R.id.cancel_action;

  public static final int cancel_bg = R.id.cancel_bg;

  /**
   * cancel_btn, cancel_button, cancel_view and cancel_imageview are four separate fields, and
   * cancel_action and cancel_bg sit just above them. Nothing here ties them together, so each
   * caller must use the exact name that matches the lookup it performs.
   */
  public static final int cancel_btn = R.id.cancel_btn;

  public static final int cancel_button = R.id.cancel_button;

  public static final int cancel_imageview = R.id.cancel_imageview;

  public static final int cancel_view = R.id.cancel_view;

  public static final int card_view = R.id.card_view;

  public static final int carousel_item_iv = R.id.carousel_item_iv;

  public static final int center = R.id.center;

  /**
   * centerCrop and centerInside keep their capitals. Written as centercrop, the name would not
   * resolve and the call site would fail to compile.
   */
  public static final int centerCrop = R.id.centerCrop;

  public static final int centerInside = R.id.centerInside;

  public static final int chains = R.id.chains;

  public static final int checkbox = R.id.checkbox;

  public static final int chronometer = R.id.chronometer;

  public static final int cl_effect = R.id.cl_effect;

  public static final int cl_music = R.id.cl_music;

  public static final int cl_music_effect = R.id.cl_music_effect;

  public static final int cl_quote = R.id.cl_quote;

  public static final int clip_view = R.id.clip_view;

  public static final int close = R.id.close;

  public static final int close_dialog_view = R.id.close_dialog_view;

  public static final int close_view = R.id.close_view;

  public static final int collapseActionView = R.id.collapseActionView;

  /**
   * column and column_reverse, like row and row_reverse further down, are pairs where the second
   * name only adds a suffix. Each member of a pair reads its own R.id entry.
   */
  public static final int column = R.id.column;

  public static final int column_reverse = R.id.column_reverse;

  public static final int com_facebook_body_frame = R.id.com_facebook_body_frame;

  public static final int com_facebook_button_xout = R.id.com_facebook_button_xout;

  public static final int com_facebook_device_auth_instructions = R.id.com_facebook_device_auth_instructions;

  public static final int com_facebook_fragment_container = R.id.com_facebook_fragment_container;

  public static final int com_facebook_login_fragment_progress_bar = R.id.com_facebook_login_fragment_progress_bar;

  public static final int com_facebook_smart_instructions_0 = R.id.com_facebook_smart_instructions_0;

  public static final int com_facebook_smart_instructions_or = R.id.com_facebook_smart_instructions_or;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = R.id.com_facebook_tooltip_bubble_view_bottom_pointer;

  public static final int com_facebook_tooltip_bubble_view_text_body = R.id.com_facebook_tooltip_bubble_view_text_body;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = R.id.com_facebook_tooltip_bubble_view_top_pointer;

  public static final int comment_content = R.id.comment_content;

  public static final int comment_content_layout = R.id.comment_content_layout;

  public static final int comment_empty_view = R.id.comment_empty_view;

  public static final int comment_recycler_view = R.id.comment_recycler_view;

  public static final int comment_send_layout = R.id.comment_send_layout;

  public static final int confirmation_code = R.id.confirmation_code;

  public static final int container = R.id.container;

  public static final int container_layout = R.id.container_layout;

  public static final int content = R.id.content;

  /**
   * The placement of contentPanel between content_container and content_layout shows that the
   * ordering here does not follow strict character codes. Position is therefore only a rough guide
   * when looking for a name.
   */
  public static final int content_container = R.id.content_container;

  public static final int contentPanel = R.id.contentPanel;

  public static final int content_layout = R.id.content_layout;

  public static final int content_textview = R.id.content_textview;

  public static final int coordinator = R.id.coordinator;

  public static final int country_code = R.id.country_code;

  public static final int country_code_arrow = R.id.country_code_arrow;

  public static final int cover = R.id.cover;

  public static final int cover_view = R.id.cover_view;

  public static final int custom = R.id.custom;

  public static final int customPanel = R.id.customPanel;

  public static final int dark = R.id.dark;

  public static final int decor_content_parent = R.id.decor_content_parent;

  /**
   * The bare word default is reserved in Java and could not be a field name, so any identifier
   * built on it needs extra characters, as this one has.
   */
  public static final int defaultStrategy = R.id.defaultStrategy;

  public static final int default_activity_button = R.id.default_activity_button;

  /**
   * delete is not reserved in Java, so it can stand as a field name on its own, unlike words such
   * as new or default.
   */
  public static final int delete = R.id.delete;

  public static final int desc_view = R.id.desc_view;

  public static final int description = R.id.description;

  public static final int design_bottom_sheet = R.id.design_bottom_sheet;

  public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

  public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

  public static final int design_menu_item_text = R.id.design_menu_item_text;

  public static final int design_navigation_view = R.id.design_navigation_view;

  public static final int dialog_button = R.id.dialog_button;

  public static final int dialog_container = R.id.dialog_container;

  public static final int dialog_recycler = R.id.dialog_recycler;

  public static final int dimensions = R.id.dimensions;

  public static final int direct = R.id.direct;

  public static final int disableHome = R.id.disableHome;

  public static final int display_always = R.id.display_always;

  public static final int divider = R.id.divider;

  public static final int divider_view = R.id.divider_view;

  public static final int done_btn = R.id.done_btn;

  public static final int download_info_progress = R.id.download_info_progress;

  public static final int drag_pendant_view = R.id.drag_pendant_view;

  public static final int edit_button = R.id.edit_button;

  public static final int edit_full_edit_layout = R.id.edit_full_edit_layout;

  public static final int edit_query = R.id.edit_query;

  public static final int effect_tips = R.id.effect_tips;

  public static final int effect_tips_iv = R.id.effect_tips_iv;

  public static final int effect_tips_tv = R.id.effect_tips_tv;

  public static final int effect_update_tips = R.id.effect_update_tips;

  public static final int emoji_recycler_view = R.id.emoji_recycler_view;

  /**
   * emoji_recycler_view and emoji_text_view share a prefix only. Each is a separate int.
   */
  public static final int emoji_text_view = R.id.emoji_text_view;

  public static final int empty_icon_view = R.id.empty_icon_view;

  public static final int empty_image = R.id.empty_image;

  public static final int empty_text = R.id.empty_text;

  public static final int empty_tip_text_view = R.id.empty_tip_text_view;

  public static final int empty_tip_view = R.id.empty_tip_view;

  /**
   * empty_view, empty_tip_view, empty_text and empty_image are distinct fields. Choosing by prefix
   * alone gives the wrong R.id entry.
   */
  public static final int empty_view = R.id.empty_view;

  public static final int enable_service_text = R.id.enable_service_text;

  public static final int end = R.id.end;

  public static final int end_padder = R.id.end_padder;

  public static final int enter_phone_number = R.id.enter_phone_number;

  public static final int enter_verification_code = R.id.enter_verification_code;

  public static final int error_layout = R.id.error_layout;

  public static final int error_tip_view = R.id.error_tip_view;

  public static final int et_bio = R.id.et_bio;

  public static final int et_comment_content = R.id.et_comment_content;

  public static final int et_nick_name_edit = R.id.et_nick_name_edit;

  public static final int expand_activities_button = R.id.expand_activities_button;

  public static final int expanded_menu = R.id.expanded_menu;

  public static final int expire_image = R.id.expire_image;

  public static final int expire_mask = R.id.expire_mask;

  public static final int expire_text = R.id.expire_text;

  /**
   * export_btn and export_btn_fake are separate fields. The longer name is not derived from the
   * shorter one and holds whatever its own R.id member holds.
   */
  public static final int export_btn = R.id.export_btn;

  public static final int export_btn_fake = R.id.export_btn_fake;

  public static final int export_cover = R.id.export_cover;

  public static final int export_progress = R.id.export_progress;

  public static final int export_remind = R.id.export_remind;

  public static final int facebook_login = R.id.facebook_login;

  public static final int facebook_login_image = R.id.facebook_login_image;

  public static final int facebook_login_layout = R.id.facebook_login_layout;

  public static final int facebook_share_btn = R.id.facebook_share_btn;

  public static final int fan_count_view = R.id.fan_count_view;

  public static final int fan_layout = R.id.fan_layout;

  public static final int favorite_toggle = R.id.favorite_toggle;

  public static final int favorite_view = R.id.favorite_view;

  public static final int feature_me = R.id.feature_me;

  public static final int feature_me_close = R.id.feature_me_close;

  public static final int feature_me_edit_text = R.id.feature_me_edit_text;

  public static final int feature_me_layout = R.id.feature_me_layout;

  public static final int feature_me_remind = R.id.feature_me_remind;

  public static final int feature_me_submit = R.id.feature_me_submit;

  public static final int feature_me_title = R.id.feature_me_title;

  /**
   * fill and filled are two fields whose names differ by two letters. Each is read from its own
   * R.id member.
   */
  public static final int fill = R.id.fill;

  public static final int filled = R.id.filled;

  public static final int find_new_friend = R.id.find_new_friend;

  public static final int find_new_friend_remind = R.id.find_new_friend_remind;

  public static final int first_line_recycler = R.id.first_line_recycler;

  /**
   * The fit group, from fitBottomStart to fitXY, sorts by the text after fit. An uppercase letter
   * there counts as a character like any other, so fitXY lands last.
   */
  public static final int fitBottomStart = R.id.fitBottomStart;

  public static final int fitCenter = R.id.fitCenter;

  public static final int fitEnd = R.id.fitEnd;

  public static final int fitStart = R.id.fitStart;

  public static final int fitXY = R.id.fitXY;

  public static final int fixed = R.id.fixed;

  public static final int fl_hodor_content = R.id.fl_hodor_content;

  public static final int flex_end = R.id.flex_end;

  public static final int flex_start = R.id.flex_start;

  public static final int focusCrop = R.id.focusCrop;

  /**
   * follow_btn and follow_button are separate fields, as are follow_count_view and
   * following_layout just below. A caller has to pick the one whose R.id entry it needs.
   */
  public static final int follow_btn = R.id.follow_btn;

  public static final int follow_button = R.id.follow_button;

  public static final int follow_count_view = R.id.follow_count_view;

  public static final int following_layout = R.id.following_layout;

  public static final int forever = R.id.forever;

  public static final int fragment_container = R.id.fragment_container;

  public static final int gender_layout = R.id.gender_layout;

  public static final int generating_mask = R.id.generating_mask;

  public static final int ghost_view = R.id.ghost_view;

  public static final int giv_cover = R.id.giv_cover;

  public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;

  public static final int gone = R.id.gone;

  public static final int google_login = R.id.google_login;

  public static final int google_login_image = R.id.google_login_image;

  public static final int google_login_layout = R.id.google_login_layout;

  public static final int gradient_progress = R.id.gradient_progress;

  public static final int group_divider = R.id.group_divider;

  /**
   * guideline, guideline2 and guideline_top are three fields. The digit and the suffix are part of
   * the names, not indexes, so there is no guideline1 and no loop can reach these fields by
   * number.
   */
  public static final int guideline = R.id.guideline;

  public static final int guideline2 = R.id.guideline2;

  public static final int guideline_top = R.id.guideline_top;

  public static final int head_icon = R.id.head_icon;

  public static final int header_container = R.id.header_container;

  public static final int high_quality_check_box = R.id.high_quality_check_box;

  public static final int high_quality_layout = R.id.high_quality_layout;

  public static final int high_quality_size = R.id.high_quality_size;

  public static final int hms_message_text = R.id.hms_message_text;

  public static final int hms_progress_bar = R.id.hms_progress_bar;

  public static final int hms_progress_text = R.id.hms_progress_text;

  public static final int hodor_config_panel = R.id.hodor_config_panel;

  public static final int hodor_debug_info_inner_status = R.id.hodor_debug_info_inner_status;

  public static final int home = R.id.home;

  public static final int homeAsUp = R.id.homeAsUp;

  /**
   * icon, icon2 and icon3 follow the same pattern: the first has no digit and there is no icon1.
   * icon_group, icon_only, icon_push_play and icon_small sort after them because the underscore
   * comes after the digits in the ordering.
   */
  public static final int icon = R.id.icon;

  public static final int icon2 = R.id.icon2;

  public static final int icon3 = R.id.icon3;

  public static final int icon_group = R.id.icon_group;

  public static final int icon_only = R.id.icon_only;

  public static final int icon_push_play = R.id.icon_push_play;

  public static final int icon_small = R.id.icon_small;

  public static final int ifRoom = R.id.ifRoom;

  public static final int im_button = R.id.im_button;

  public static final int im_view = R.id.im_view;

  public static final int image = R.id.image;

  /**
   * image_1 to image_3 put an underscore before the digit and start at 1, unlike icon2 and icon3.
   * ai_image_1 to ai_image_3 higher up use the same form.
   */
  public static final int image_1 = R.id.image_1;

  public static final int image_2 = R.id.image_2;

  public static final int image_3 = R.id.image_3;

  public static final int image_view = R.id.image_view;

  public static final int img = R.id.img;

  public static final int indicator = R.id.indicator;

  public static final int info = R.id.info;

  public static final int info_layout = R.id.info_layout;

  public static final int inline = R.id.inline;

  public static final int inputExtractAccessories = R.id.inputExtractAccessories;

  public static final int inputExtractAction = R.id.inputExtractAction;

  public static final int ins_share_btn = R.id.ins_share_btn;

  public static final int intersect = R.id.intersect;

  /**
   * visible, invisible and gone appear here, at 702 and 1764, and at 612 respectively, as ordinary
   * int fields. Nothing in this class makes them mutually exclusive.
   */
  public static final int invisible = R.id.invisible;

  public static final int italic = R.id.italic;

  public static final int item_azeroth_tv_upgrade_alert = R.id.item_azeroth_tv_upgrade_alert;

  public static final int item_azeroth_tv_upgrade_info = R.id.item_azeroth_tv_upgrade_info;

  public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

  /**
   * The iv_ fields run from iv_ad_icon to iv_written_words. They are grouped only by prefix, and
   * each one is read on its own.
   */
  public static final int iv_ad_icon = R.id.iv_ad_icon;

  public static final int iv_ad_vip_tag = R.id.iv_ad_vip_tag;

  public static final int iv_arrow_up = R.id.iv_arrow_up;

  public static final int iv_avatar_edit = R.id.iv_avatar_edit;

  public static final int iv_choose_effect = R.id.iv_choose_effect;

  public static final int iv_choose_music = R.id.iv_choose_music;

  public static final int iv_choose_music_effect = R.id.iv_choose_music_effect;

  public static final int iv_choose_quote = R.id.iv_choose_quote;

  public static final int iv_clear = R.id.iv_clear;

  public static final int iv_close_comment = R.id.iv_close_comment;

  public static final int iv_comment_send = R.id.iv_comment_send;

  public static final int iv_complete = R.id.iv_complete;

  public static final int iv_cover = R.id.iv_cover;

  public static final int iv_delete = R.id.iv_delete;

  public static final int iv_edit_word = R.id.iv_edit_word;

  public static final int iv_icon = R.id.iv_icon;

  public static final int iv_icon_bg = R.id.iv_icon_bg;

  public static final int iv_icon_like = R.id.iv_icon_like;

  public static final int iv_img = R.id.iv_img;

  public static final int iv_loading = R.id.iv_loading;

  public static final int iv_location = R.id.iv_location;

  public static final int iv_pendant = R.id.iv_pendant;

  public static final int iv_pendant_switch = R.id.iv_pendant_switch;

  public static final int iv_play = R.id.iv_play;

  public static final int iv_play_icon = R.id.iv_play_icon;

  public static final int iv_record = R.id.iv_record;

  public static final int iv_selected_bg = R.id.iv_selected_bg;

  public static final int iv_video_detail_list_private = R.id.iv_video_detail_list_private;

  public static final int iv_written_words = R.id.iv_written_words;

  public static final int kanas_debug_layout_page_info = R.id.kanas_debug_layout_page_info;

  public static final int kanas_debug_tv_copy_page_info = R.id.kanas_debug_tv_copy_page_info;

  public static final int kanas_debug_tv_page_info = R.id.kanas_debug_tv_page_info;

  public static final int kwai_player_debug_info_live_basic = R.id.kwai_player_debug_info_live_basic;

  public static final int kwai_player_debug_info_live_debugger = R.id.kwai_player_debug_info_live_debugger;

  public static final int kwai_player_debug_info_live_root = R.id.kwai_player_debug_info_live_root;

  public static final int kwai_player_debug_info_vod_adaptive = R.id.kwai_player_debug_info_vod_adaptive;

  public static final int kwai_player_debug_info_vod_basic = R.id.kwai_player_debug_info_vod_basic;

  public static final int kwai_player_debug_info_vod_config_detail = R.id.kwai_player_debug_info_vod_config_detail;

  public static final int kwai_player_debug_info_vod_debugger = R.id.kwai_player_debug_info_vod_debugger;

  public static final int kwai_player_debug_info_vod_net = R.id.kwai_player_debug_info_vod_net;

  public static final int kwai_player_debug_info_vod_root = R.id.kwai_player_debug_info_vod_root;

  public static final int labeled = R.id.labeled;

  public static final int large = R.id.large;

  public static final int largeLabel = R.id.largeLabel;

  public static final int lav_play = R.id.lav_play;

  public static final int lav_start = R.id.lav_start;

  public static final int leaf_chart_cache_speed = R.id.leaf_chart_cache_speed;

  /**
   * left, left1 and left2, like right, right1 and right2 further down, are separate names with no
   * left0 or right0.
   */
  public static final int left = R.id.left;

  public static final int left1 = R.id.left1;

  public static final int left2 = R.id.left2;

  public static final int left_btn = R.id.left_btn;

  public static final int library_start_making = R.id.library_start_making;

  public static final int light = R.id.light;

  public static final int like_count_view = R.id.like_count_view;

  public static final int like_image_view = R.id.like_image_view;

  public static final int like_layout = R.id.like_layout;

  /**
   * line1 and line3 exist, but this class has no field named line2, so a reference to
   * ViewIds.line2 would not compile.
   */
  public static final int line1 = R.id.line1;

  public static final int line3 = R.id.line3;

  public static final int listMode = R.id.listMode;

  public static final int list_container = R.id.list_container;

  public static final int list_item = R.id.list_item;

  public static final int ll_bottom = R.id.ll_bottom;

  public static final int ll_hodor_tcp_max_connects_control = R.id.ll_hodor_tcp_max_connects_control;

  public static final int ll_scope_control = R.id.ll_scope_control;

  public static final int ll_thread_worker_control = R.id.ll_thread_worker_control;

  /**
   * loading, loading_text and loading_view are three fields that share a word. Each binds only to
   * its own R.id member.
   */
  public static final int loading = R.id.loading;

  public static final int loading_text = R.id.loading_text;

  public static final int loading_view = R.id.loading_view;

  public static final int location_group = R.id.location_group;

  public static final int location_layout = R.id.location_layout;

  public static final int location_view = R.id.location_view;

  public static final int log_info = R.id.log_info;

  public static final int logcat_recyclerView = R.id.logcat_recyclerView;

  public static final int login_button = R.id.login_button;

  public static final int login_privacy_text = R.id.login_privacy_text;

  public static final int lottie_layer_name = R.id.lottie_layer_name;

  /**
   * The high_, medium_ and low_quality_ fields come as triples of check_box, layout and size. They
   * sort by their first word, so high appears first, then low, then medium.
   */
  public static final int low_quality_check_box = R.id.low_quality_check_box;

  public static final int low_quality_layout = R.id.low_quality_layout;

  public static final int low_quality_size = R.id.low_quality_size;

  public static final int main_parent = R.id.main_parent;

  public static final int masked = R.id.masked;

  /**
   * The thirty mdtp_ fields run from here to mdtp_time_picker_header. They stay together only
   * because of the ordering. Pairs such as mdtp_am_label and mdtp_pm_label, or mdtp_ok and
   * mdtp_cancel, are still independent fields.
   */
  public static final int mdtp_am_label = R.id.mdtp_am_label;

  public static final int mdtp_ampm_layout = R.id.mdtp_ampm_layout;

  public static final int mdtp_animator = R.id.mdtp_animator;

  public static final int mdtp_cancel = R.id.mdtp_cancel;

  public static final int mdtp_center_view = R.id.mdtp_center_view;

  public static final int mdtp_date_picker_day = R.id.mdtp_date_picker_day;

  public static final int mdtp_date_picker_header = R.id.mdtp_date_picker_header;

  public static final int mdtp_date_picker_month = R.id.mdtp_date_picker_month;

  public static final int mdtp_date_picker_month_and_day = R.id.mdtp_date_picker_month_and_day;

  public static final int mdtp_date_picker_year = R.id.mdtp_date_picker_year;

  public static final int mdtp_day_picker_selected_date_layout = R.id.mdtp_day_picker_selected_date_layout;

  public static final int mdtp_done_background = R.id.mdtp_done_background;

  public static final int mdtp_hour_space = R.id.mdtp_hour_space;

  public static final int mdtp_hours = R.id.mdtp_hours;

  public static final int mdtp_minutes = R.id.mdtp_minutes;

  public static final int mdtp_minutes_space = R.id.mdtp_minutes_space;

  public static final int mdtp_month_text_view = R.id.mdtp_month_text_view;

  public static final int mdtp_next_month_arrow = R.id.mdtp_next_month_arrow;

  public static final int mdtp_ok = R.id.mdtp_ok;

  public static final int mdtp_pm_label = R.id.mdtp_pm_label;

  public static final int mdtp_previous_month_arrow = R.id.mdtp_previous_month_arrow;

  public static final int mdtp_seconds = R.id.mdtp_seconds;

  public static final int mdtp_seconds_space = R.id.mdtp_seconds_space;

  public static final int mdtp_separator = R.id.mdtp_separator;

  public static final int mdtp_separator_seconds = R.id.mdtp_separator_seconds;

  public static final int mdtp_time_display = R.id.mdtp_time_display;

  public static final int mdtp_time_display_background = R.id.mdtp_time_display_background;

  public static final int mdtp_time_picker = R.id.mdtp_time_picker;

  public static final int mdtp_time_picker_dialog = R.id.mdtp_time_picker_dialog;

  public static final int mdtp_time_picker_header = R.id.mdtp_time_picker_header;

  /**
   * me_view, media_view and media_view_container are distinct names. The shorter name is not a
   * prefix alias of the longer ones.
   */
  public static final int me_view = R.id.me_view;

  public static final int media_actions = R.id.media_actions;

  public static final int media_view = R.id.media_view;

  public static final int media_view_container = R.id.media_view_container;

  public static final int medium_quality_check_box = R.id.medium_quality_check_box;

  public static final int medium_quality_layout = R.id.medium_quality_layout;

  public static final int medium_quality_size = R.id.medium_quality_size;

  public static final int menu_cancel = R.id.menu_cancel;

  public static final int menu_iv = R.id.menu_iv;

  public static final int menu_recycler_view = R.id.menu_recycler_view;

  public static final int menu_text = R.id.menu_text;

  public static final int menu_tv = R.id.menu_tv;

  public static final int message = R.id.message;

  public static final int message_view = R.id.message_view;

  public static final int middle = R.id.middle;

  public static final int mini = R.id.mini;

  public static final int more_btn = R.id.more_btn;

  public static final int more_share_btn = R.id.more_share_btn;

  public static final int more_view = R.id.more_view;

  public static final int msg = R.id.msg;

  public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;

  public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;

  public static final int multiply = R.id.multiply;

  public static final int music_clip = R.id.music_clip;

  public static final int music_icon = R.id.music_icon;

  public static final int mv_edit_menu_container = R.id.mv_edit_menu_container;

  public static final int mv_id = R.id.mv_id;

  public static final int mv_play_icon = R.id.mv_play_icon;

  public static final int mv_preview_container = R.id.mv_preview_container;

  public static final int mv_rating_bar = R.id.mv_rating_bar;

  public static final int mv_top_edit_menu_container = R.id.mv_top_edit_menu_container;

  public static final int mv_upload_check_box = R.id.mv_upload_check_box;

  public static final int name_layout = R.id.name_layout;

  public static final int name_textview = R.id.name_textview;

  public static final int name_view = R.id.name_view;

  public static final int native_ad_layout_parent = R.id.native_ad_layout_parent;

  public static final int native_ad_view_layout = R.id.native_ad_view_layout;

  public static final int navigation_header_container = R.id.navigation_header_container;

  public static final int negative_view = R.id.negative_view;

  public static final int never = R.id.never;

  public static final int never_display = R.id.never_display;

  public static final int next_button = R.id.next_button;

  public static final int next_text_button = R.id.next_text_button;

  /**
   * nonExistent is an ordinary field like the rest. Its value comes from R.id.nonExistent in the
   * same way as every other field's value.
   */
  public static final int nonExistent = R.id.nonExistent;

  public static final int none = R.id.none;

  public static final int normal = R.id.normal;

  public static final int notice_view = R.id.notice_view;

  public static final int notification_background = R.id.notification_background;

  public static final int notification_main_column = R.id.notification_main_column;

  public static final int notification_main_column_container = R.id.notification_main_column_container;

  public static final int nowrap = R.id.nowrap;

  public static final int ok_btn = R.id.ok_btn;

  public static final int open_graph = R.id.open_graph;

  public static final int or_view = R.id.or_view;

  public static final int outline = R.id.outline;

  public static final int packed = R.id.packed;

  public static final int page = R.id.page;

  public static final int panel_root = R.id.panel_root;

  public static final int parallax = R.id.parallax;

  public static final int parent = R.id.parent;

  public static final int parentPanel = R.id.parentPanel;

  public static final int parent_matrix = R.id.parent_matrix;

  /**
   * The pb_ fields each read their own R.id entry. Sharing the prefix adds no grouping beyond
   * their adjacent positions.
   */
  public static final int pb_cur_dl_progress = R.id.pb_cur_dl_progress;

  public static final int pb_loading = R.id.pb_loading;

  public static final int pb_play_progress = R.id.pb_play_progress;

  public static final int pb_preview_progress = R.id.pb_preview_progress;

  public static final int pb_total_cache_ratio = R.id.pb_total_cache_ratio;

  public static final int pendant_view = R.id.pendant_view;

  public static final int percent = R.id.percent;

  public static final int phone_login = R.id.phone_login;

  public static final int phone_login_image = R.id.phone_login_image;

  public static final int phone_login_layout = R.id.phone_login_layout;

  public static final int phone_number = R.id.phone_number;

  public static final int photo_clip_view = R.id.photo_clip_view;

  public static final int photo_selector_banner = R.id.photo_selector_banner;

  public static final int pic = R.id.pic;

  public static final int pin = R.id.pin;

  public static final int pinned_header_layout = R.id.pinned_header_layout;

  public static final int platform_id_facebook = R.id.platform_id_facebook;

  public static final int platform_id_google = R.id.platform_id_google;

  public static final int play_buffer_view = R.id.play_buffer_view;

  public static final int play_holder = R.id.play_holder;

  public static final int play_resume_view = R.id.play_resume_view;

  /**
   * play_texture and play_texture_view are two fields. Dropping the suffix selects the other R.id
   * entry.
   */
  public static final int play_texture = R.id.play_texture;

  public static final int play_texture_view = R.id.play_texture_view;

  public static final int positive_view = R.id.positive_view;

  public static final int prev_button = R.id.prev_button;

  /**
   * progress_bar, progress_circular, progress_horizontal, progress_text and progress_view are five
   * fields that share one word. round_progress and gradient_progress, which sort elsewhere, are
   * separate from them.
   */
  public static final int progress_bar = R.id.progress_bar;

  public static final int progress_circular = R.id.progress_circular;

  public static final int progress_horizontal = R.id.progress_horizontal;

  public static final int progress_text = R.id.progress_text;

  public static final int progress_view = R.id.progress_view;

  public static final int qlist_alert_dialog_item_text = R.id.qlist_alert_dialog_item_text;

  public static final int quality_choose_button = R.id.quality_choose_button;

  public static final int quote_text = R.id.quote_text;

  public static final int radio = R.id.radio;

  public static final int rate_click = R.id.rate_click;

  public static final int rate_img = R.id.rate_img;

  public static final int rate_layout = R.id.rate_layout;

  public static final int rate_msg_view = R.id.rate_msg_view;

  public static final int rating_guide_click_bg = R.id.rating_guide_click_bg;

  public static final int rating_guide_view = R.id.rating_guide_view;

  public static final int recycler_view = R.id.recycler_view;

  public static final int red_point_view = R.id.red_point_view;

  /**
   * refreshLayout and refresh_layout are two separate fields with two R.id members of their own.
   * The camelCase and underscore spellings cannot stand in for each other without first checking
   * those entries.
   */
  public static final int refreshLayout = R.id.refreshLayout;

  public static final int refresh_layout = R.id.refresh_layout;

  public static final int replace_view = R.id.replace_view;

  public static final int resend_btn = R.id.resend_btn;

  public static final int restart = R.id.restart;

  /**
   * retry, retry_btn and retry_view are three fields that share one word, and each is read from
   * its own R.id member.
   */
  public static final int retry = R.id.retry;

  public static final int retry_btn = R.id.retry_btn;

  public static final int retry_view = R.id.retry_view;

  public static final int reverse = R.id.reverse;

  /**
   * right, right1 and right2 mirror left, left1 and left2 above, with no unnumbered counterpart to
   * right1 apart from right itself.
   */
  public static final int right = R.id.right;

  public static final int right1 = R.id.right1;

  public static final int right2 = R.id.right2;

  public static final int right_btn = R.id.right_btn;

  public static final int right_icon = R.id.right_icon;

  public static final int right_side = R.id.right_side;

  /**
   * root, root_layout and root_view sit next to each other but are independent. yoda_root at the
   * end of the class is another separate field.
   */
  public static final int root = R.id.root;

  public static final int root_layout = R.id.root_layout;

  public static final int root_view = R.id.root_view;

  public static final int round_progress = R.id.round_progress;

  public static final int row = R.id.row;

  public static final int row_reverse = R.id.row_reverse;

  public static final int rv_quote = R.id.rv_quote;

  public static final int save_and_publish = R.id.save_and_publish;

  public static final int save_image_matrix = R.id.save_image_matrix;

  public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

  public static final int save_scale_type = R.id.save_scale_type;

  public static final int save_to_local = R.id.save_to_local;

  public static final int save_video_btn = R.id.save_video_btn;

  public static final int scene = R.id.scene;

  public static final int scene_container = R.id.scene_container;

  public static final int scene_view = R.id.scene_view;

  public static final int screen = R.id.screen;

  public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

  public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

  public static final int scrollView = R.id.scrollView;

  public static final int scroll_layout = R.id.scroll_layout;

  public static final int scrollable = R.id.scrollable;

  public static final int search_back_view = R.id.search_back_view;

  public static final int search_badge = R.id.search_badge;

  public static final int search_bar = R.id.search_bar;

  public static final int search_button = R.id.search_button;

  public static final int search_clear_view = R.id.search_clear_view;

  public static final int search_close_btn = R.id.search_close_btn;

  public static final int search_edit_frame = R.id.search_edit_frame;

  public static final int search_edit_text = R.id.search_edit_text;

  public static final int search_go_btn = R.id.search_go_btn;

  public static final int search_mag_icon = R.id.search_mag_icon;

  public static final int search_plate = R.id.search_plate;

  public static final int search_src_text = R.id.search_src_text;

  public static final int search_voice_btn = R.id.search_voice_btn;

  public static final int select_dialog_listview = R.id.select_dialog_listview;

  /**
   * selected, selected_bg and selected_view are separate fields, and selector follows them.
   */
  public static final int selected = R.id.selected;

  public static final int selected_bg = R.id.selected_bg;

  public static final int selected_view = R.id.selected_view;

  public static final int selector = R.id.selector;

  public static final int setting_view = R.id.setting_view;

  public static final int share_count_view = R.id.share_count_view;

  public static final int share_scroll_bar = R.id.share_scroll_bar;

  public static final int share_scroll_bar_container = R.id.share_scroll_bar_container;

  public static final int shortcut = R.id.shortcut;

  public static final int showCustom = R.id.showCustom;

  public static final int showHome = R.id.showHome;

  public static final int showTitle = R.id.showTitle;

  public static final int size_layout = R.id.size_layout;

  public static final int small = R.id.small;

  public static final int smallLabel = R.id.smallLabel;

  public static final int snackbar_action = R.id.snackbar_action;

  public static final int snackbar_text = R.id.snackbar_text;

  public static final int space = R.id.space;

  public static final int space_around = R.id.space_around;

  public static final int space_between = R.id.space_between;

  public static final int space_evenly = R.id.space_evenly;

  public static final int spacer = R.id.spacer;

  public static final int split_action_bar = R.id.split_action_bar;

  public static final int spread = R.id.spread;

  public static final int spread_inside = R.id.spread_inside;

  /**
   * src_atop, src_in and src_over are three separate ints. Because each is final, none of them can
   * be reassigned to another.
   */
  public static final int src_atop = R.id.src_atop;

  public static final int src_in = R.id.src_in;

  public static final int src_over = R.id.src_over;

  public static final int standard = R.id.standard;

  public static final int start = R.id.start;

  public static final int start_btn = R.id.start_btn;

  public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

  public static final int status_bar_offset_key = R.id.status_bar_offset_key;

  public static final int status_bar_translucent_view = R.id.status_bar_translucent_view;

  public static final int status_space = R.id.status_space;

  public static final int stretch = R.id.stretch;

  public static final int stub_content = R.id.stub_content;

  public static final int submenuarrow = R.id.submenuarrow;

  public static final int submit_area = R.id.submit_area;

  public static final int surface_view = R.id.surface_view;

  public static final int system_share_btn = R.id.system_share_btn;

  public static final int tab = R.id.tab;

  public static final int tabMode = R.id.tabMode;

  /**
   * Nine tab_btn_ fields follow: seven without a _live suffix and two with it. Each live name is a
   * separate R.id lookup, not a flag on the unsuffixed name.
   */
  public static final int tab_btn_basic = R.id.tab_btn_basic;

  public static final int tab_btn_basic_live = R.id.tab_btn_basic_live;

  public static final int tab_btn_config_detail = R.id.tab_btn_config_detail;

  public static final int tab_btn_config_panel = R.id.tab_btn_config_panel;

  public static final int tab_btn_debugger = R.id.tab_btn_debugger;

  public static final int tab_btn_debugger_live = R.id.tab_btn_debugger_live;

  public static final int tab_btn_inner_status = R.id.tab_btn_inner_status;

  public static final int tab_btn_net = R.id.tab_btn_net;

  public static final int tab_btn_vod_adaptive = R.id.tab_btn_vod_adaptive;

  public static final int tab_layout = R.id.tab_layout;

  public static final int tabs = R.id.tabs;

  /**
   * Ten tag_ fields follow, from tag_accessibility_actions to tag_unhandled_key_listeners.
   * tag_first and tag_second sort in among them by spelling.
   */
  public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

  public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

  public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

  public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

  public static final int tag_first = R.id.tag_first;

  public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

  public static final int tag_second = R.id.tag_second;

  public static final int tag_transition_group = R.id.tag_transition_group;

  public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

  public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

  /**
   * text and text2, like icon and icon2, have no text1. text_more and textinput_counter sort after
   * them.
   */
  public static final int text = R.id.text;

  public static final int text2 = R.id.text2;

  public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

  public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

  public static final int text_input_password_toggle = R.id.text_input_password_toggle;

  public static final int text_more = R.id.text_more;

  public static final int textinput_counter = R.id.textinput_counter;

  public static final int textinput_error = R.id.textinput_error;

  public static final int textinput_helper_text = R.id.textinput_helper_text;

  public static final int third_app_dl_progress_text = R.id.third_app_dl_progress_text;

  public static final int third_app_dl_progressbar = R.id.third_app_dl_progressbar;

  public static final int third_app_warn_text = R.id.third_app_warn_text;

  public static final int tiktok_share_btn = R.id.tiktok_share_btn;

  public static final int time = R.id.time;

  public static final int tip_content = R.id.tip_content;

  public static final int tip_title = R.id.tip_title;

  public static final int tips_arrow_down = R.id.tips_arrow_down;

  public static final int tips_content = R.id.tips_content;

  public static final int title = R.id.title;

  public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

  public static final int title_bar = R.id.title_bar;

  public static final int title_barrier = R.id.title_barrier;

  public static final int title_container = R.id.title_container;

  public static final int title_layout = R.id.title_layout;

  public static final int title_template = R.id.title_template;

  public static final int title_view = R.id.title_view;

  public static final int toolbar = R.id.toolbar;

  public static final int toolbar_container = R.id.toolbar_container;

  public static final int top = R.id.top;

  public static final int topPanel = R.id.topPanel;

  public static final int top_area = R.id.top_area;

  public static final int touch_outside = R.id.touch_outside;

  public static final int transition_current_scene = R.id.transition_current_scene;

  public static final int transition_layout_save = R.id.transition_layout_save;

  public static final int transition_position = R.id.transition_position;

  public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

  public static final int transition_transform = R.id.transition_transform;

  /**
   * The tv_ run starts here. It holds 132 fields, from tv_action to tv_venc_init_live, and is the
   * longest run sharing one prefix in the class.
   */
  public static final int tv_action = R.id.tv_action;

  public static final int tv_ad_social_context = R.id.tv_ad_social_context;

  public static final int tv_ad_tag = R.id.tv_ad_tag;

  /**
   * tv_add_hodor_tcp_max_connects sits near the top of the tv_ run. Its tv_current_ and tv_reduce_
   * counterparts appear far below, so each of the three must be named on its own.
   */
  public static final int tv_add_hodor_tcp_max_connects = R.id.tv_add_hodor_tcp_max_connects;

  public static final int tv_add_thread_worker = R.id.tv_add_thread_worker;

  public static final int tv_advertiser = R.id.tv_advertiser;

  public static final int tv_aenc_init_live = R.id.tv_aenc_init_live;

  public static final int tv_bio = R.id.tv_bio;

  public static final int tv_bio_content = R.id.tv_bio_content;

  public static final int tv_birthday = R.id.tv_birthday;

  public static final int tv_birthday_content = R.id.tv_birthday_content;

  public static final int tv_cache_v2_info = R.id.tv_cache_v2_info;

  public static final int tv_change = R.id.tv_change;

  public static final int tv_checked_desc = R.id.tv_checked_desc;

  public static final int tv_choose_effect = R.id.tv_choose_effect;

  public static final int tv_choose_music = R.id.tv_choose_music;

  public static final int tv_choose_music_effect = R.id.tv_choose_music_effect;

  public static final int tv_choose_quote = R.id.tv_choose_quote;

  public static final int tv_clear_cache = R.id.tv_clear_cache;

  public static final int tv_comment_count = R.id.tv_comment_count;

  public static final int tv_comment_live = R.id.tv_comment_live;

  public static final int tv_crop_music = R.id.tv_crop_music;

  /**
   * tv_current_hodor_tcp_max_connects and tv_current_thread_worker_cnt sit together here. The
   * matching add and reduce fields are placed elsewhere by the ordering.
   */
  public static final int tv_current_hodor_tcp_max_connects = R.id.tv_current_hodor_tcp_max_connects;

  public static final int tv_current_thread_worker_cnt = R.id.tv_current_thread_worker_cnt;

  public static final int tv_delay_live = R.id.tv_delay_live;

  public static final int tv_desc = R.id.tv_desc;

  public static final int tv_empty_btn = R.id.tv_empty_btn;

  public static final int tv_empty_text = R.id.tv_empty_text;

  public static final int tv_end = R.id.tv_end;

  public static final int tv_gender = R.id.tv_gender;

  public static final int tv_gender_content = R.id.tv_gender_content;

  public static final int tv_hodor_switch = R.id.tv_hodor_switch;

  public static final int tv_host_info_live = R.id.tv_host_info_live;

  public static final int tv_img_count = R.id.tv_img_count;

  public static final int tv_index = R.id.tv_index;

  public static final int tv_key_cache_total_space_info = R.id.tv_key_cache_total_space_info;

  public static final int tv_key_caching_info = R.id.tv_key_caching_info;

  public static final int tv_key_position_duration = R.id.tv_key_position_duration;

  public static final int tv_label = R.id.tv_label;

  public static final int tv_like_number = R.id.tv_like_number;

  public static final int tv_location = R.id.tv_location;

  public static final int tv_location_content = R.id.tv_location_content;

  public static final int tv_media_dir_status = R.id.tv_media_dir_status;

  public static final int tv_music = R.id.tv_music;

  public static final int tv_name = R.id.tv_name;

  public static final int tv_network_monitor_status = R.id.tv_network_monitor_status;

  public static final int tv_new = R.id.tv_new;

  public static final int tv_nick = R.id.tv_nick;

  public static final int tv_queue_status = R.id.tv_queue_status;

  /**
   * tv_reduce_hodor_tcp_max_connects and tv_reduce_thread_worker are the third members of their
   * add, current and reduce sets. The last word differs between the sets: connects in one, worker
   * in the other.
   */
  public static final int tv_reduce_hodor_tcp_max_connects = R.id.tv_reduce_hodor_tcp_max_connects;

  public static final int tv_reduce_thread_worker = R.id.tv_reduce_thread_worker;

  public static final int tv_scope_down = R.id.tv_scope_down;

  public static final int tv_scope_up = R.id.tv_scope_up;

  /**
   * The fourteen tv_section_ fields run to tv_section_vod_adaptive. Some of them end in _live, and
   * each of those is a separate field.
   */
  public static final int tv_section_av_buffer = R.id.tv_section_av_buffer;

  public static final int tv_section_av_state_live = R.id.tv_section_av_state_live;

  public static final int tv_section_media_dir_status = R.id.tv_section_media_dir_status;

  public static final int tv_section_native_cache = R.id.tv_section_native_cache;

  public static final int tv_section_network_monitor_status = R.id.tv_section_network_monitor_status;

  public static final int tv_section_opt_strategies = R.id.tv_section_opt_strategies;

  public static final int tv_section_other_param_live = R.id.tv_section_other_param_live;

  public static final int tv_section_player_config = R.id.tv_section_player_config;

  public static final int tv_section_player_config_live = R.id.tv_section_player_config_live;

  public static final int tv_section_queue_status = R.id.tv_section_queue_status;

  public static final int tv_section_traffic_coordinator_status = R.id.tv_section_traffic_coordinator_status;

  public static final int tv_section_video_basic_meta = R.id.tv_section_video_basic_meta;

  public static final int tv_section_video_basic_meta_live = R.id.tv_section_video_basic_meta_live;

  public static final int tv_section_vod_adaptive = R.id.tv_section_vod_adaptive;

  public static final int tv_start = R.id.tv_start;

  public static final int tv_switch_mode = R.id.tv_switch_mode;

  public static final int tv_tab = R.id.tv_tab;

  public static final int tv_text = R.id.tv_text;

  public static final int tv_text_count = R.id.tv_text_count;

  public static final int tv_text_limit = R.id.tv_text_limit;

  public static final int tv_time = R.id.tv_time;

  public static final int tv_tips = R.id.tv_tips;

  public static final int tv_title = R.id.tv_title;

  public static final int tv_title_desc = R.id.tv_title_desc;

  public static final int tv_total_data_status_live = R.id.tv_total_data_status_live;

  public static final int tv_traffic_coordinator_status = R.id.tv_traffic_coordinator_status;

  /**
   * Fifty-one tv_val_ fields follow. Many come in pairs where the second name adds _live, such as
   * tv_val_cpu_info and tv_val_cpu_info_live. The two members of a pair sit next to each other
   * because the suffix only extends the shorter name.
   */
  public static final int tv_val_auto_test_tags = R.id.tv_val_auto_test_tags;

  public static final int tv_val_av_queue_status = R.id.tv_val_av_queue_status;

  public static final int tv_val_av_queue_status_live = R.id.tv_val_av_queue_status_live;

  public static final int tv_val_basic_live = R.id.tv_val_basic_live;

  public static final int tv_val_block_info = R.id.tv_val_block_info;

  public static final int tv_val_block_info_live = R.id.tv_val_block_info_live;

  public static final int tv_val_cache_total_space_info = R.id.tv_val_cache_total_space_info;

  public static final int tv_val_caching_info = R.id.tv_val_caching_info;

  public static final int tv_val_cpu_info = R.id.tv_val_cpu_info;

  public static final int tv_val_cpu_info_live = R.id.tv_val_cpu_info_live;

  public static final int tv_val_dcc_alg_status = R.id.tv_val_dcc_alg_status;

  public static final int tv_val_dcc_status = R.id.tv_val_dcc_status;

  public static final int tv_val_device_type_live = R.id.tv_val_device_type_live;

  public static final int tv_val_download_status = R.id.tv_val_download_status;

  public static final int tv_val_drop_frame = R.id.tv_val_drop_frame;

  public static final int tv_val_extra_info_of_app = R.id.tv_val_extra_info_of_app;

  public static final int tv_val_extra_info_of_app_live = R.id.tv_val_extra_info_of_app_live;

  public static final int tv_val_first_render = R.id.tv_val_first_render;

  public static final int tv_val_first_render_live = R.id.tv_val_first_render_live;

  public static final int tv_val_first_screen = R.id.tv_val_first_screen;

  public static final int tv_val_first_screen_detail = R.id.tv_val_first_screen_detail;

  /**
   * tv_val_first_screen_detail_live sorts before tv_val_first_screen_drop_live and
   * tv_val_first_screen_live. The word after first_screen_ decides the order, not the suffix.
   */
  public static final int tv_val_first_screen_detail_live = R.id.tv_val_first_screen_detail_live;

  public static final int tv_val_first_screen_drop_live = R.id.tv_val_first_screen_drop_live;

  public static final int tv_val_first_screen_live = R.id.tv_val_first_screen_live;

  public static final int tv_val_host_ip = R.id.tv_val_host_ip;

  public static final int tv_val_input_url = R.id.tv_val_input_url;

  public static final int tv_val_input_url_live = R.id.tv_val_input_url_live;

  public static final int tv_val_media_type = R.id.tv_val_media_type;

  public static final int tv_val_media_type_live = R.id.tv_val_media_type_live;

  public static final int tv_val_memory_info = R.id.tv_val_memory_info;

  public static final int tv_val_memory_info_live = R.id.tv_val_memory_info_live;

  public static final int tv_val_meta_audio_codec = R.id.tv_val_meta_audio_codec;

  public static final int tv_val_meta_audio_codec_live = R.id.tv_val_meta_audio_codec_live;

  public static final int tv_val_meta_comment = R.id.tv_val_meta_comment;

  public static final int tv_val_meta_dimen_fps_kps = R.id.tv_val_meta_dimen_fps_kps;

  public static final int tv_val_meta_video_codec = R.id.tv_val_meta_video_codec;

  public static final int tv_val_meta_video_codec_live = R.id.tv_val_meta_video_codec_live;

  public static final int tv_val_p2sp_live = R.id.tv_val_p2sp_live;

  public static final int tv_val_player_configs = R.id.tv_val_player_configs;

  public static final int tv_val_player_status = R.id.tv_val_player_status;

  public static final int tv_val_playing_uri = R.id.tv_val_playing_uri;

  public static final int tv_val_position_duration = R.id.tv_val_position_duration;

  public static final int tv_val_preload = R.id.tv_val_preload;

  public static final int tv_val_retry_info = R.id.tv_val_retry_info;

  public static final int tv_val_sdk_version = R.id.tv_val_sdk_version;

  public static final int tv_val_sdk_version_live = R.id.tv_val_sdk_version_live;

  public static final int tv_val_speedup_threshold_live = R.id.tv_val_speedup_threshold_live;

  public static final int tv_val_start_play_block_status = R.id.tv_val_start_play_block_status;

  public static final int tv_val_total_drop_live = R.id.tv_val_total_drop_live;

  public static final int tv_val_vod_adaptive_info = R.id.tv_val_vod_adaptive_info;

  public static final int tv_val_vod_p2sp_status = R.id.tv_val_vod_p2sp_status;

  public static final int tv_venc_dynamic_live = R.id.tv_venc_dynamic_live;

  public static final int tv_venc_init_live = R.id.tv_venc_init_live;

  /**
   * After the tv_ run the ordering resumes with single words. uniform, unknown and unlabeled are
   * separate fields like any other.
   */
  public static final int uniform = R.id.uniform;

  public static final int unknown = R.id.unknown;

  public static final int unlabeled = R.id.unlabeled;

  public static final int up = R.id.up;

  public static final int useLogo = R.id.useLogo;

  public static final int use_view = R.id.use_view;

  public static final int user_avatar_view = R.id.user_avatar_view;

  public static final int user_head = R.id.user_head;

  public static final int user_layout = R.id.user_layout;

  public static final int user_name = R.id.user_name;

  public static final int user_name_view = R.id.user_name_view;

  public static final int uvideo_share_btn = R.id.uvideo_share_btn;

  public static final int v_video_debug = R.id.v_video_debug;

  public static final int version_layout = R.id.version_layout;

  public static final int version_textview = R.id.version_textview;

  public static final int video_debug_container = R.id.video_debug_container;

  public static final int video_edit = R.id.video_edit;

  public static final int video_edit_back = R.id.video_edit_back;

  public static final int video_edit_done = R.id.video_edit_done;

  public static final int video_edit_layout = R.id.video_edit_layout;

  public static final int video_edit_left_text = R.id.video_edit_left_text;

  /**
   * video_list_cover, video_list_selector_view and video_list_time share a prefix with the
   * water_mark_list_ fields below only in form. Each of them reads its own R.id entry.
   */
  public static final int video_list_cover = R.id.video_list_cover;

  public static final int video_list_selector_view = R.id.video_list_selector_view;

  public static final int video_list_time = R.id.video_list_time;

  public static final int view_bottom_fill = R.id.view_bottom_fill;

  public static final int view_offset_helper = R.id.view_offset_helper;

  public static final int view_pager = R.id.view_pager;

  public static final int visible = R.id.visible;

  public static final int vmate_share_btn = R.id.vmate_share_btn;

  public static final int vstatus_share_btn = R.id.vstatus_share_btn;

  /**
   * Four water_mark_ fields follow. water_mark_cover and water_mark_list_cover are distinct, even
   * though one name contains the other's words.
   */
  public static final int water_mark_cover = R.id.water_mark_cover;

  public static final int water_mark_list_cover = R.id.water_mark_list_cover;

  public static final int water_mark_list_selector_view = R.id.water_mark_list_selector_view;

  public static final int water_mark_view = R.id.water_mark_view;

  public static final int whatsapp_share_btn = R.id.whatsapp_share_btn;

  public static final int wide = R.id.wide;

  public static final int withText = R.id.withText;

  public static final int wrap = R.id.wrap;

  public static final int wrap_content = R.id.wrap_content;

  public static final int wrap_reverse = R.id.wrap_reverse;

  /**
   * x_across and y_across are separate from across near the top of the class. The prefix letter is
   * part of the identifier.
   */
  public static final int x_across = R.id.x_across;

  public static final int y_across = R.id.y_across;

  public static final int yoda_root = R.id.yoda_root;

  /**
   * yoda_web_view is the last field. Non-constant static fields are initialized in textual order,
   * so where a new field is placed affects only when it is set during class initialization, not
   * its value.
   */
  public static final int yoda_web_view = R.id.yoda_web_view;
}
