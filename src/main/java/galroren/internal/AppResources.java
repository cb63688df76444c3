/*
 * Holds a flat table of named int identifiers, each a compile-time constant with no behavior,
 * shared state or required call order. Every value shares the upper half 0x7f08. That differs from
 * the 0x7f0a of ViewIds and the 0x7f11 of StringIds, so no value here equals one in those tables.
 * Values rise strictly down the list, in two contiguous runs followed by three scattered entries.
 * Callers receive these values inlined at compile time, so changing one requires recompiling every
 * class that reads it.
 */
package galroren.internal;

/**
 * 资源索引常量类
 *
 */
public final class AppResources {
  /**
   * 0x7f080016 is 2131230742 in decimal. Its top byte 0x7f keeps it positive, as it does for every
   * value in this table.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080016;
  /**
   * From here to abc_vector_test the low half rises by exactly one per line, covering 0x0016 to
   * 0x0069 across 84 constants in all. This adjacency holds only within the run and not across the
   * whole table.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080017;
  public static final int abc_btn_borderless_material = 0x7f080018;
  public static final int abc_btn_check_material = 0x7f080019;
  /**
   * The numeric suffixes 000 and 015 are part of the names only. The values stay consecutive,
   * 0x001a and 0x001b, whatever digits the suffixes carry.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08001a;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08001b;
  public static final int abc_btn_colored_material = 0x7f08001c;
  public static final int abc_btn_default_mtrl_shape = 0x7f08001d;
  public static final int abc_btn_radio_material = 0x7f08001e;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001f;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080020;
  /**
   * The suffixes 00001 and 00012 likewise leave the values one apart, 0x0021 and 0x0022. A suffix
   * cannot be used to work out a value.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080021;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080022;
  public static final int abc_cab_background_internal_bg = 0x7f080023;
  public static final int abc_cab_background_top_material = 0x7f080024;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080025;
  public static final int abc_control_background_material = 0x7f080026;
  public static final int abc_dialog_material_background = 0x7f080027;
  public static final int abc_edit_text_material = 0x7f080028;
  public static final int abc_ic_ab_back_material = 0x7f080029;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08002a;
  public static final int abc_ic_clear_material = 0x7f08002b;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08002c;
  public static final int abc_ic_go_search_api_material = 0x7f08002d;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002e;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08002f;
  public static final int abc_ic_menu_overflow_material = 0x7f080030;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080031;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080032;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080033;
  public static final int abc_ic_search_api_material = 0x7f080034;
  public static final int abc_ic_star_black_16dp = 0x7f080035;
  public static final int abc_ic_star_black_36dp = 0x7f080036;
  public static final int abc_ic_star_black_48dp = 0x7f080037;
  public static final int abc_ic_star_half_black_16dp = 0x7f080038;
  public static final int abc_ic_star_half_black_36dp = 0x7f080039;
  public static final int abc_ic_star_half_black_48dp = 0x7f08003a;
  public static final int abc_ic_voice_search_api_material = 0x7f08003b;
  public static final int abc_item_background_holo_dark = 0x7f08003c;
  public static final int abc_item_background_holo_light = 0x7f08003d;
  public static final int abc_list_divider_material = 0x7f08003e;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08003f;
  public static final int abc_list_focused_holo = 0x7f080040;
  public static final int abc_list_longpressed_holo = 0x7f080041;
  public static final int abc_list_pressed_holo_dark = 0x7f080042;
  public static final int abc_list_pressed_holo_light = 0x7f080043;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080044;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080045;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080046;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080047;
  public static final int abc_list_selector_holo_dark = 0x7f080048;
  public static final int abc_list_selector_holo_light = 0x7f080049;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08004a;
  public static final int abc_popup_background_mtrl_mult = 0x7f08004b;
  public static final int abc_ratingbar_indicator_material = 0x7f08004c;
  public static final int abc_ratingbar_material = 0x7f08004d;
  public static final int abc_ratingbar_small_material = 0x7f08004e;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004f;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080050;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080051;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080052;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080053;
  public static final int abc_seekbar_thumb_material = 0x7f080054;
  public static final int abc_seekbar_tick_mark_material = 0x7f080055;
  public static final int abc_seekbar_track_material = 0x7f080056;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080057;
  public static final int abc_spinner_textfield_background_material = 0x7f080058;
  public static final int abc_switch_thumb_material = 0x7f080059;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08005a;
  public static final int abc_tab_indicator_material = 0x7f08005b;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08005c;
  public static final int abc_text_cursor_material = 0x7f08005d;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08005e;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08005f;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080060;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080061;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080062;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080063;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080064;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080065;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080066;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080067;
  public static final int abc_textfield_search_material = 0x7f080068;
  public static final int abc_vector_test = 0x7f080069;
  /**
   * After abc_vector_test at 0x0069 the low half jumps to 0x0464. It then rises by one per line
   * through 0x0471, fourteen constants in all.
   */
  public static final int notification_action_background = 0x7f080464;
  public static final int notification_bg = 0x7f080465;
  public static final int notification_bg_low = 0x7f080466;
  public static final int notification_bg_low_normal = 0x7f080467;
  public static final int notification_bg_low_pressed = 0x7f080468;
  public static final int notification_bg_normal = 0x7f080469;
  public static final int notification_bg_normal_pressed = 0x7f08046a;
  public static final int notification_icon_background = 0x7f08046b;
  public static final int notification_icon_large = 0x7f08046c;
  public static final int notification_icon_small = 0x7f08046d;
  public static final int notification_template_icon_bg = 0x7f08046e;
  public static final int notification_template_icon_low_bg = 0x7f08046f;
  public static final int notification_tile_bg = 0x7f080470;
  /**
   * notify_panel_notification_icon_bg comes after every notification_ name because, after the
   * shared prefix notif, the letter y follows i. It takes the next slot, 0x0471.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f080471;
  /**
   * The step from 0x0471 to 0x0536 ends the second contiguous run. The three values that follow
   * are not evenly spaced.
   */
  public static final int shape_dialog_azeroth_sdk_upgrade = 0x7f080536;
  /**
   * tooltip_frame_dark and tooltip_frame_light sit in adjacent slots, 0x057f and 0x0580. The
   * latter, 0x7f080580, is 2131232128 in decimal and is the highest value here.
   */
  public static final int tooltip_frame_dark = 0x7f08057f;
  public static final int tooltip_frame_light = 0x7f080580;
}
