package com.kwai.kanas;

public final class R {
  public static final class attr {
    public static final int font = 0x7f040130;
    public static final int fontProviderAuthority = 0x7f040132;
    public static final int fontProviderCerts = 0x7f040133;
    public static final int fontProviderFetchStrategy = 0x7f040134;
    public static final int fontProviderFetchTimeout = 0x7f040135;
    public static final int fontProviderPackage = 0x7f040136;
    public static final int fontProviderQuery = 0x7f040137;
    public static final int fontStyle = 0x7f040138;
    public static final int fontWeight = 0x7f04013a;
    public static final int max_height_list_view = 0x7f040201;
  }
  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }
  public static final class color {
    public static final int azeroth_upgrade_blue = 0x7f06001b;
    public static final int azeroth_upgrade_green = 0x7f06001c;
    public static final int azeroth_upgrade_orange = 0x7f06001d;
    public static final int azeroth_upgrade_red = 0x7f06001e;
    public static final int notification_action_color_filter = 0x7f060100;
    public static final int notification_icon_bg_color = 0x7f060101;
    public static final int ripple_material_light = 0x7f06011d;
    public static final int secondary_text_default_material_light = 0x7f060120;
  }
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f07006b;
    public static final int compat_button_inset_vertical_material = 0x7f07006c;
    public static final int compat_button_padding_horizontal_material = 0x7f07006d;
    public static final int compat_button_padding_vertical_material = 0x7f07006e;
    public static final int compat_control_corner_material = 0x7f07006f;
    public static final int notification_action_icon_size = 0x7f070121;
    public static final int notification_action_text_size = 0x7f070122;
    public static final int notification_big_circle_margin = 0x7f070123;
    public static final int notification_content_margin_start = 0x7f070124;
    public static final int notification_large_icon_height = 0x7f070125;
    public static final int notification_large_icon_width = 0x7f070126;
    public static final int notification_main_column_padding_top = 0x7f070127;
    public static final int notification_media_narrow_margin = 0x7f070128;
    public static final int notification_right_icon_size = 0x7f070129;
    public static final int notification_right_side_padding_top = 0x7f07012a;
    public static final int notification_small_icon_background_padding = 0x7f07012b;
    public static final int notification_small_icon_size_as_large = 0x7f07012c;
    public static final int notification_subtext_size = 0x7f07012d;
    public static final int notification_top_pad = 0x7f07012e;
    public static final int notification_top_pad_large_text = 0x7f07012f;
  }
  public static final class drawable {
    public static final int notification_action_background = 0x7f0803dc;
    public static final int notification_bg = 0x7f0803dd;
    public static final int notification_bg_low = 0x7f0803de;
    public static final int notification_bg_low_normal = 0x7f0803df;
    public static final int notification_bg_low_pressed = 0x7f0803e0;
    public static final int notification_bg_normal = 0x7f0803e1;
    public static final int notification_bg_normal_pressed = 0x7f0803e2;
    public static final int notification_icon_background = 0x7f0803e3;
    public static final int notification_template_icon_bg = 0x7f0803e6;
    public static final int notification_template_icon_low_bg = 0x7f0803e7;
    public static final int notification_tile_bg = 0x7f0803e8;
    public static final int notify_panel_notification_icon_bg = 0x7f0803e9;
    public static final int shape_dialog_azeroth_sdk_upgrade = 0x7f0804af;
  }
  public static final class id {
    public static final int action_container = 0x7f090037;
    public static final int action_divider = 0x7f090039;
    public static final int action_image = 0x7f09003a;
    public static final int action_text = 0x7f090040;
    public static final int actions = 0x7f090041;
    public static final int async = 0x7f09006e;
    public static final int azeroth_lv_upgrade_info = 0x7f090073;
    public static final int azeroth_tv_known = 0x7f090074;
    public static final int blocking = 0x7f090086;
    public static final int chronometer = 0x7f0900ad;
    public static final int forever = 0x7f090158;
    public static final int icon = 0x7f09017f;
    public static final int icon_group = 0x7f090183;
    public static final int info = 0x7f090199;
    public static final int italic = 0x7f0901a1;
    public static final int item_azeroth_tv_upgrade_alert = 0x7f0901a2;
    public static final int item_azeroth_tv_upgrade_info = 0x7f0901a3;
    public static final int kanas_debug_layout_page_info = 0x7f0901d3;
    public static final int kanas_debug_tv_copy_page_info = 0x7f0901d4;
    public static final int kanas_debug_tv_page_info = 0x7f0901d5;
    public static final int line1 = 0x7f0901fb;
    public static final int line3 = 0x7f0901fc;
    public static final int normal = 0x7f090266;
    public static final int notification_background = 0x7f090268;
    public static final int notification_main_column = 0x7f090269;
    public static final int notification_main_column_container = 0x7f09026a;
    public static final int right_icon = 0x7f0902c3;
    public static final int right_side = 0x7f0902c4;
    public static final int tag_transition_group = 0x7f09034b;
    public static final int text = 0x7f090350;
    public static final int text2 = 0x7f090351;
    public static final int time = 0x7f09035f;
    public static final int title = 0x7f090369;
  }
  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 0x7f0a0010;
  }
  public static final class layout {
    public static final int act_dialog_azeroth_sdk_upgrade = 0x7f0c001c;
    public static final int item_azeroth_sdk_upgarde = 0x7f0c00af;
    public static final int notification_action = 0x7f0c0112;
    public static final int notification_action_tombstone = 0x7f0c0113;
    public static final int notification_template_custom_big = 0x7f0c011a;
    public static final int notification_template_icon_group = 0x7f0c011b;
    public static final int notification_template_part_chronometer = 0x7f0c011f;
    public static final int notification_template_part_time = 0x7f0c0120;
    public static final int view_page_info = 0x7f0c014d;
  }
  public static final class raw {
    public static final int in_ca = 0x7f0f000c;
    public static final int out_ca = 0x7f0f000d;
    public static final int root_ca = 0x7f0f000e;
  }
  public static final class string {
    public static final int app_name = 0x7f100036;
    public static final int azeroth_upgrade_forced = 0x7f10003c;
    public static final int azeroth_upgrade_info = 0x7f10003d;
    public static final int azeroth_upgrade_recommended = 0x7f10003e;
    public static final int scheme_debug_logger_activity = 0x7f100247;
    public static final int status_bar_notification_info_overflow = 0x7f100294;
  }
  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f11014f;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f110150;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f110152;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f110155;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f110157;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f11020a;
    public static final int Widget_Compat_NotificationActionText = 0x7f11020b;
  }
  public static final class styleable {
    public static final int[] AzerothMaxHeightListView = { 0x7f040201 };
    public static final int AzerothMaxHeightListView_max_height_list_view = 0;
    public static final int[] FontFamily = { 0x7f040132, 0x7f040133, 0x7f040134, 0x7f040135, 0x7f040136, 0x7f040137 };
    public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040130, 0x7f040138, 0x7f040139, 0x7f04013a, 0x7f040363 };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
  }
}
