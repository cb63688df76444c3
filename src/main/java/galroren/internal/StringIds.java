/*
 * Holds a flat table of named int identifiers for strings, each a compile-time constant with no
 * behavior, shared state or required call order. All values share the upper half 0x7f11 and rise
 * strictly down the list. Each name therefore maps to a distinct value, and none matches a value
 * in ViewIds or AppResources. The compiler inlines these constants into the classes that read
 * them, so a changed value needs those classes recompiled.
 */
package galroren.internal;

/**
 * 字符串资源 ID 常量类
 *
 */
public final class StringIds {
  /**
   * 0x7f110003 is 2131820547 in decimal. From here through abc_toolbar_collapse_description at
   * 0x0029, the low half rises by exactly one per line.
   */
  public static final int abc_action_bar_home_description = 0x7f110003;
  public static final int abc_action_bar_up_description = 0x7f110004;
  public static final int abc_action_menu_overflow_description = 0x7f110005;
  public static final int abc_action_mode_done = 0x7f110006;
  public static final int abc_activity_chooser_view_see_all = 0x7f110007;
  public static final int abc_activitychooserview_choose_application = 0x7f110008;
  public static final int abc_capital_off = 0x7f110009;
  public static final int abc_capital_on = 0x7f11000a;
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
   * app_name jumps to 0x005e. After it, values are no longer consecutive, except for the three
   * azeroth_upgrade_ entries at 0x0064 to 0x0066.
   */
  public static final int app_name = 0x7f11005e;
  public static final int azeroth_upgrade_forced = 0x7f110064;
  public static final int azeroth_upgrade_info = 0x7f110065;
  public static final int azeroth_upgrade_recommended = 0x7f110066;
  /**
   * The last three values are 0x02a9, 0x02ad and 0x0300. The table ends at 0x7f110300, which is
   * 2131821312 in decimal and still a positive int.
   */
  public static final int scheme_debug_logger_activity = 0x7f1102a9;
  public static final int search_menu_title = 0x7f1102ad;
  public static final int status_bar_notification_info_overflow = 0x7f110300;
}
