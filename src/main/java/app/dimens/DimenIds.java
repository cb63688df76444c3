/*
 * Holds a flat table of int ids, one public static final field per name, with no methods and no
 * instance state. Names run in character-code order, so the uppercase DebugInfo names come before
 * the lowercase ones and text_size_8 follows text_size_30. The literal numbers climb with the
 * names, mostly in steps of one. Most fields have literal initializers and are therefore
 * compile-time constants. Five blank finals are instead set in the static block when the class is
 * initialized: two from literals that fill their slots in the sequence, and three copied from
 * R.dimen.
 */
package app.dimens;

/**
 * Final with no declared constructor, so Java supplies a public no-argument one; an instance would
 * hold nothing, and every value is read through the class name.
 */
public final class DimenIds {
    /**
     * Lowest number in the table. Each following literal in this run adds one, so
     * abc_action_bar_content_inset_material two lines below is 2131165186. The literals are
     * distinct because they strictly increase down the listing.
     */
    public static final int DebugInfoBodyTextViewPadding = 2131165184;
    public static final int DebugInfoSectionTextViewPadding = 2131165185;
    public static final int abc_action_bar_content_inset_material = 2131165186;
    public static final int abc_action_bar_content_inset_with_nav = 2131165187;
    public static final int abc_action_bar_default_height_material = 2131165188;
    public static final int abc_action_bar_default_padding_end_material = 2131165189;
    public static final int abc_action_bar_default_padding_start_material = 2131165190;
    public static final int abc_action_bar_elevation_material = 2131165191;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165192;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165193;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165194;
    public static final int abc_action_bar_stacked_max_height = 2131165195;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165196;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165197;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165198;
    public static final int abc_action_button_min_height_material = 2131165199;
    public static final int abc_action_button_min_width_material = 2131165200;
    public static final int abc_action_button_min_width_overflow_material = 2131165201;
    public static final int abc_alert_dialog_button_bar_height = 2131165202;
    public static final int abc_alert_dialog_button_dimen = 2131165203;
    public static final int abc_button_inset_horizontal_material = 2131165204;
    public static final int abc_button_inset_vertical_material = 2131165205;
    public static final int abc_button_padding_horizontal_material = 2131165206;
    public static final int abc_button_padding_vertical_material = 2131165207;
    public static final int abc_cascading_menus_min_smallest_width = 2131165208;
    public static final int abc_config_prefDialogWidth = 2131165209;
    public static final int abc_control_corner_material = 2131165210;
    public static final int abc_control_inset_material = 2131165211;
    public static final int abc_control_padding_material = 2131165212;
    public static final int abc_dialog_corner_radius_material = 2131165213;
    public static final int abc_dialog_fixed_height_major = 2131165214;
    public static final int abc_dialog_fixed_height_minor = 2131165215;
    public static final int abc_dialog_fixed_width_major = 2131165216;
    public static final int abc_dialog_fixed_width_minor = 2131165217;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165218;
    public static final int abc_dialog_list_padding_top_no_title = 2131165219;
    public static final int abc_dialog_min_width_major = 2131165220;
    public static final int abc_dialog_min_width_minor = 2131165221;
    public static final int abc_dialog_padding_material = 2131165222;
    public static final int abc_dialog_padding_top_material = 2131165223;
    public static final int abc_dialog_title_divider_material = 2131165224;
    /**
     * dark sorts before light, so each _material_dark field takes the lower number of its pair:
     * 2131165225 here against 2131165226 for the light one.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165225;
    public static final int abc_disabled_alpha_material_light = 2131165226;
    public static final int abc_dropdownitem_icon_width = 2131165227;
    public static final int abc_dropdownitem_text_padding_left = 2131165228;
    public static final int abc_dropdownitem_text_padding_right = 2131165229;
    public static final int abc_edit_text_inset_bottom_material = 2131165230;
    public static final int abc_edit_text_inset_horizontal_material = 2131165231;
    public static final int abc_edit_text_inset_top_material = 2131165232;
    public static final int abc_floating_window_z = 2131165233;
    public static final int abc_list_item_padding_horizontal_material = 2131165234;
    public static final int abc_panel_menu_list_width = 2131165235;
    public static final int abc_progress_bar_height_material = 2131165236;
    public static final int abc_search_view_preferred_height = 2131165237;
    public static final int abc_search_view_preferred_width = 2131165238;
    public static final int abc_seekbar_track_background_height_material = 2131165239;
    public static final int abc_seekbar_track_progress_height_material = 2131165240;
    public static final int abc_select_dialog_padding_start_material = 2131165241;
    public static final int abc_switch_padding = 2131165242;
    public static final int abc_text_size_body_1_material = 2131165243;
    public static final int abc_text_size_body_2_material = 2131165244;
    public static final int abc_text_size_button_material = 2131165245;
    public static final int abc_text_size_caption_material = 2131165246;
    public static final int abc_text_size_display_1_material = 2131165247;
    public static final int abc_text_size_display_2_material = 2131165248;
    public static final int abc_text_size_display_3_material = 2131165249;
    public static final int abc_text_size_display_4_material = 2131165250;
    public static final int abc_text_size_headline_material = 2131165251;
    public static final int abc_text_size_large_material = 2131165252;
    public static final int abc_text_size_medium_material = 2131165253;
    public static final int abc_text_size_menu_header_material = 2131165254;
    public static final int abc_text_size_menu_material = 2131165255;
    public static final int abc_text_size_small_material = 2131165256;
    public static final int abc_text_size_subhead_material = 2131165257;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165258;
    public static final int abc_text_size_title_material = 2131165259;
    public static final int abc_text_size_title_material_toolbar = 2131165260;
    /**
     * Blank final, so unlike its neighbours it is not a constant variable. Classes that read it
     * load the value from this class at run time instead of having the number compiled into them.
     * It also cannot serve as a switch case label or an annotation value.
     */
    public static final int ad_action_margin_bottom;
    public static final int ad_card_view_radius = 2131165262;
    /**
     * Handled the same way as ad_action_margin_bottom: no initializer, and a single assignment in
     * the static block.
     */
    public static final int ad_explore_card_view_radius;
    public static final int ad_item_padding_bottom = 2131165264;
    public static final int ad_item_padding_end = 2131165265;
    public static final int ad_item_padding_start = 2131165266;
    public static final int ad_item_padding_top = 2131165267;
    public static final int ad_native_layout_parent_padding = 2131165268;
    public static final int ad_tag_margin_start = 2131165269;
    public static final int ad_tag_margin_top = 2131165270;
    public static final int ad_tag_padding_end = 2131165271;
    public static final int ad_tag_padding_start = 2131165272;
    /**
     * The run skips 2131165273: ad_tag_padding_start ends at 2131165272, this field starts at
     * 2131165274, and no literal in the class is 2131165273.
     */
    public static final int borderLineHeight = 2131165274;
    public static final int browser_actions_context_menu_max_width = 2131165275;
    public static final int browser_actions_context_menu_min_padding = 2131165276;
    public static final int buttonTextSize = 2131165277;
    public static final int cardview_compat_inset_shadow = 2131165278;
    public static final int cardview_default_elevation = 2131165279;
    public static final int cardview_default_radius = 2131165280;
    public static final int com_facebook_auth_dialog_corner_radius = 2131165281;
    public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131165282;
    public static final int com_facebook_button_corner_radius = 2131165283;
    public static final int com_facebook_button_login_corner_radius = 2131165284;
    public static final int com_facebook_likeboxcountview_border_radius = 2131165285;
    public static final int com_facebook_likeboxcountview_border_width = 2131165286;
    public static final int com_facebook_likeboxcountview_caret_height = 2131165287;
    public static final int com_facebook_likeboxcountview_caret_width = 2131165288;
    public static final int com_facebook_likeboxcountview_text_padding = 2131165289;
    public static final int com_facebook_likeboxcountview_text_size = 2131165290;
    public static final int com_facebook_likeview_edge_padding = 2131165291;
    public static final int com_facebook_likeview_internal_padding = 2131165292;
    public static final int com_facebook_likeview_text_size = 2131165293;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131165294;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131165295;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131165296;
    public static final int compat_button_inset_horizontal_material = 2131165297;
    public static final int compat_button_inset_vertical_material = 2131165298;
    public static final int compat_button_padding_horizontal_material = 2131165299;
    public static final int compat_button_padding_vertical_material = 2131165300;
    public static final int compat_control_corner_material = 2131165301;
    public static final int compat_notification_large_icon_max_height = 2131165302;
    public static final int compat_notification_large_icon_max_width = 2131165303;
    /**
     * The design_ fields form an unbroken run of forty-four ids, 2131165304 through 2131165347, so
     * each sits at its offset from design_appbar_elevation.
     */
    public static final int design_appbar_elevation = 2131165304;
    public static final int design_bottom_navigation_active_item_max_width = 2131165305;
    public static final int design_bottom_navigation_active_item_min_width = 2131165306;
    public static final int design_bottom_navigation_active_text_size = 2131165307;
    public static final int design_bottom_navigation_elevation = 2131165308;
    public static final int design_bottom_navigation_height = 2131165309;
    public static final int design_bottom_navigation_icon_size = 2131165310;
    public static final int design_bottom_navigation_item_max_width = 2131165311;
    public static final int design_bottom_navigation_item_min_width = 2131165312;
    public static final int design_bottom_navigation_margin = 2131165313;
    public static final int design_bottom_navigation_shadow_height = 2131165314;
    public static final int design_bottom_navigation_text_size = 2131165315;
    public static final int design_bottom_sheet_modal_elevation = 2131165316;
    public static final int design_bottom_sheet_peek_height_min = 2131165317;
    public static final int design_fab_border_width = 2131165318;
    public static final int design_fab_elevation = 2131165319;
    public static final int design_fab_image_size = 2131165320;
    public static final int design_fab_size_mini = 2131165321;
    public static final int design_fab_size_normal = 2131165322;
    public static final int design_fab_translation_z_hovered_focused = 2131165323;
    public static final int design_fab_translation_z_pressed = 2131165324;
    public static final int design_navigation_elevation = 2131165325;
    public static final int design_navigation_icon_padding = 2131165326;
    public static final int design_navigation_icon_size = 2131165327;
    public static final int design_navigation_item_horizontal_padding = 2131165328;
    public static final int design_navigation_item_icon_padding = 2131165329;
    public static final int design_navigation_max_width = 2131165330;
    public static final int design_navigation_padding_bottom = 2131165331;
    public static final int design_navigation_separator_vertical_padding = 2131165332;
    public static final int design_snackbar_action_inline_max_width = 2131165333;
    public static final int design_snackbar_background_corner_radius = 2131165334;
    public static final int design_snackbar_elevation = 2131165335;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165336;
    public static final int design_snackbar_max_width = 2131165337;
    public static final int design_snackbar_min_width = 2131165338;
    public static final int design_snackbar_padding_horizontal = 2131165339;
    public static final int design_snackbar_padding_vertical = 2131165340;
    public static final int design_snackbar_padding_vertical_2lines = 2131165341;
    public static final int design_snackbar_text_size = 2131165342;
    public static final int design_tab_max_width = 2131165343;
    public static final int design_tab_scrollable_min_width = 2131165344;
    public static final int design_tab_text_size = 2131165345;
    public static final int design_tab_text_size_2line = 2131165346;
    public static final int design_textinput_caption_translate_y = 2131165347;
    public static final int disabled_alpha_material_dark = 2131165348;
    public static final int disabled_alpha_material_light = 2131165349;
    public static final int emui_master_body_2 = 2131165350;
    public static final int emui_master_subtitle = 2131165351;
    public static final int fastscroll_default_thickness = 2131165352;
    public static final int fastscroll_margin = 2131165353;
    public static final int fastscroll_minimum_range = 2131165354;
    public static final int highlight_alpha_material_colored = 2131165355;
    public static final int highlight_alpha_material_dark = 2131165356;
    public static final int highlight_alpha_material_light = 2131165357;
    public static final int hint_alpha_material_dark = 2131165358;
    public static final int hint_alpha_material_light = 2131165359;
    public static final int hint_pressed_alpha_material_dark = 2131165360;
    public static final int hint_pressed_alpha_material_light = 2131165361;
    /**
     * Declared without an initializer, so its value comes only from the static block, which copies
     * R.dimen.home_bottom_bar_height. Its neighbours by name hold 2131165361 and 2131165363, but
     * no literal ties this field to 2131165362. Being a blank final, it is read from this class at
     * run time rather than inlined into callers.
     */
    public static final int home_bottom_bar_height;
    public static final int home_bottom_bar_icon_margin_top = 2131165363;
    public static final int home_bottom_bar_text_margin_top = 2131165364;
    public static final int imageViewHeight = 2131165365;
    public static final int imageViewWidth = 2131165366;
    /**
     * This field and item_template_width are blank finals set from R.dimen (the home gallery's
     * card size and corner), since the numbers written here do not name dimens in this build.
     */
    public static final int item_template_cover_corner;
    /**
     * Also filled from R.dimen in the static block. The literal run jumps from imageViewWidth at
     * 2131165366 to item_touch_helper_max_drag_scroll_per_frame at 2131165372, and these two blank
     * finals are the only fields declared between them. Their values are whatever the same-named
     * R.dimen fields hold when this class initializes.
     */
    public static final int item_template_width;
    /**
     * Literal numbering resumes here at 2131165372, six above imageViewWidth's 2131165366.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165372;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165373;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165374;
    /**
     * The margin names sort l, m, xs by character code, and their numbers 2131165375, 2131165376
     * and 2131165377 follow that order.
     */
    public static final int margin_l = 2131165375;
    public static final int margin_m = 2131165376;
    public static final int margin_xs = 2131165377;
    public static final int max_panel_height = 2131165378;
    /**
     * The mdtp_ fields run from 2131165379 through 2131165435 with no skipped number, fifty-seven
     * ids in a row. A field's offset from this one therefore gives its id:
     * mdtp_date_picker_component_width, two below, is 2131165381.
     */
    public static final int mdtp_ampm_label_size = 2131165379;
    public static final int mdtp_ampm_left_padding = 2131165380;
    public static final int mdtp_date_picker_component_width = 2131165381;
    public static final int mdtp_date_picker_component_width_v2 = 2131165382;
    public static final int mdtp_date_picker_header_height = 2131165383;
    public static final int mdtp_date_picker_header_text_size = 2131165384;
    public static final int mdtp_date_picker_header_width = 2131165385;
    public static final int mdtp_date_picker_title_height = 2131165386;
    public static final int mdtp_date_picker_title_padding = 2131165387;
    public static final int mdtp_date_picker_view_animator_height = 2131165388;
    public static final int mdtp_date_picker_view_animator_height_v2 = 2131165389;
    public static final int mdtp_date_picker_view_animator_month_header_margin_v2 = 2131165390;
    public static final int mdtp_date_picker_view_animator_padding = 2131165391;
    public static final int mdtp_date_picker_view_animator_padding_bottom_v2 = 2131165392;
    public static final int mdtp_date_picker_view_animator_padding_v2 = 2131165393;
    public static final int mdtp_datepicker_selection_text_size = 2131165394;
    public static final int mdtp_datepicker_year_selection_text_size = 2131165395;
    public static final int mdtp_day_highlight_circle_margin = 2131165396;
    public static final int mdtp_day_highlight_circle_radius = 2131165397;
    public static final int mdtp_day_number_select_circle_radius = 2131165398;
    public static final int mdtp_day_number_select_circle_radius_v2 = 2131165399;
    public static final int mdtp_day_number_size = 2131165400;
    public static final int mdtp_dialog_height = 2131165401;
    public static final int mdtp_done_button_height = 2131165402;
    public static final int mdtp_done_label_size = 2131165403;
    public static final int mdtp_extra_time_label_margin = 2131165404;
    public static final int mdtp_footer_height = 2131165405;
    public static final int mdtp_header_height = 2131165406;
    public static final int mdtp_left_side_width = 2131165407;
    public static final int mdtp_material_button_height = 2131165408;
    public static final int mdtp_material_button_minwidth = 2131165409;
    public static final int mdtp_material_button_textpadding_horizontal = 2131165410;
    public static final int mdtp_material_button_textsize = 2131165411;
    public static final int mdtp_minimum_margin_sides = 2131165412;
    public static final int mdtp_minimum_margin_top_bottom = 2131165413;
    public static final int mdtp_month_day_label_text_size = 2131165414;
    public static final int mdtp_month_label_size = 2131165415;
    public static final int mdtp_month_list_item_header_height = 2131165416;
    public static final int mdtp_month_list_item_header_height_v2 = 2131165417;
    public static final int mdtp_month_list_item_padding = 2131165418;
    public static final int mdtp_month_list_item_size = 2131165419;
    public static final int mdtp_month_select_circle_radius = 2131165420;
    public static final int mdtp_picker_dimen = 2131165421;
    public static final int mdtp_selected_calendar_layout_height = 2131165422;
    public static final int mdtp_selected_date_day_size = 2131165423;
    public static final int mdtp_selected_date_height = 2131165424;
    public static final int mdtp_selected_date_month_size = 2131165425;
    public static final int mdtp_selected_date_year_size = 2131165426;
    public static final int mdtp_separator_padding = 2131165427;
    public static final int mdtp_time_label_right_padding = 2131165428;
    public static final int mdtp_time_label_shift = 2131165429;
    public static final int mdtp_time_label_size = 2131165430;
    public static final int mdtp_time_label_subscript_size = 2131165431;
    public static final int mdtp_time_picker_header_text_size = 2131165432;
    public static final int mdtp_time_picker_height = 2131165433;
    public static final int mdtp_year_label_height = 2131165434;
    public static final int mdtp_year_label_text_size = 2131165435;
    /**
     * The sequence skips five numbers here. mdtp_year_label_text_size ends at 2131165435 and this
     * field is 2131165441, so 2131165436 through 2131165440 belong to no literal in the class.
     */
    public static final int min_keyboard_height = 2131165441;
    public static final int min_panel_height = 2131165442;
    /**
     * Uppercase O sorts before underscore by character code, which is why fabOffsetEndMode
     * precedes the fab_cradle names and takes the lower number, 2131165443. From here the mtrl_
     * fields rise by one each, ending at mtrl_toolbar_default_height with 2131165490.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165443;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165444;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165445;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165446;
    public static final int mtrl_bottomappbar_height = 2131165447;
    public static final int mtrl_btn_corner_radius = 2131165448;
    public static final int mtrl_btn_dialog_btn_min_width = 2131165449;
    public static final int mtrl_btn_disabled_elevation = 2131165450;
    public static final int mtrl_btn_disabled_z = 2131165451;
    public static final int mtrl_btn_elevation = 2131165452;
    public static final int mtrl_btn_focused_z = 2131165453;
    public static final int mtrl_btn_hovered_z = 2131165454;
    public static final int mtrl_btn_icon_btn_padding_left = 2131165455;
    public static final int mtrl_btn_icon_padding = 2131165456;
    public static final int mtrl_btn_inset = 2131165457;
    public static final int mtrl_btn_letter_spacing = 2131165458;
    public static final int mtrl_btn_padding_bottom = 2131165459;
    public static final int mtrl_btn_padding_left = 2131165460;
    public static final int mtrl_btn_padding_right = 2131165461;
    public static final int mtrl_btn_padding_top = 2131165462;
    public static final int mtrl_btn_pressed_z = 2131165463;
    public static final int mtrl_btn_stroke_size = 2131165464;
    public static final int mtrl_btn_text_btn_icon_padding = 2131165465;
    public static final int mtrl_btn_text_btn_padding_left = 2131165466;
    public static final int mtrl_btn_text_btn_padding_right = 2131165467;
    public static final int mtrl_btn_text_size = 2131165468;
    public static final int mtrl_btn_z = 2131165469;
    public static final int mtrl_card_elevation = 2131165470;
    public static final int mtrl_card_spacing = 2131165471;
    public static final int mtrl_chip_pressed_translation_z = 2131165472;
    public static final int mtrl_chip_text_size = 2131165473;
    public static final int mtrl_fab_elevation = 2131165474;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131165475;
    public static final int mtrl_fab_translation_z_pressed = 2131165476;
    public static final int mtrl_navigation_elevation = 2131165477;
    public static final int mtrl_navigation_item_horizontal_padding = 2131165478;
    public static final int mtrl_navigation_item_icon_padding = 2131165479;
    public static final int mtrl_snackbar_background_corner_radius = 2131165480;
    public static final int mtrl_snackbar_margin = 2131165481;
    public static final int mtrl_textinput_box_bottom_offset = 2131165482;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131165483;
    public static final int mtrl_textinput_box_corner_radius_small = 2131165484;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131165485;
    public static final int mtrl_textinput_box_padding_end = 2131165486;
    public static final int mtrl_textinput_box_stroke_width_default = 2131165487;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131165488;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165489;
    public static final int mtrl_toolbar_default_height = 2131165490;
    public static final int mv_item_default_margin_H = 2131165491;
    public static final int mv_title_bar_height = 2131165492;
    /**
     * The notification_ fields form another unbroken run of fifteen ids, 2131165493 through
     * 2131165507.
     */
    public static final int notification_action_icon_size = 2131165493;
    public static final int notification_action_text_size = 2131165494;
    public static final int notification_big_circle_margin = 2131165495;
    public static final int notification_content_margin_start = 2131165496;
    public static final int notification_large_icon_height = 2131165497;
    public static final int notification_large_icon_width = 2131165498;
    public static final int notification_main_column_padding_top = 2131165499;
    public static final int notification_media_narrow_margin = 2131165500;
    public static final int notification_right_icon_size = 2131165501;
    public static final int notification_right_side_padding_top = 2131165502;
    public static final int notification_small_icon_background_padding = 2131165503;
    public static final int notification_small_icon_size_as_large = 2131165504;
    public static final int notification_subtext_size = 2131165505;
    public static final int notification_top_pad = 2131165506;
    public static final int notification_top_pad_large_text = 2131165507;
    public static final int padding_large = 2131165508;
    public static final int padding_medium = 2131165509;
    public static final int padding_small = 2131165510;
    /**
     * padding_small ends at 2131165510 and this field takes 2131165512, so no literal here uses
     * 2131165511.
     */
    public static final int rate_bg_radius = 2131165512;
    /**
     * Another jump: rate_bg_radius is 2131165512 and this field is 2131165519, so the six numbers
     * 2131165513 to 2131165518 belong to no literal in the class.
     */
    public static final int subtitle_corner_radius = 2131165519;
    public static final int subtitle_outline_width = 2131165520;
    public static final int subtitle_shadow_offset = 2131165521;
    public static final int subtitle_shadow_radius = 2131165522;
    public static final int tab_devider_margin = 2131165523;
    public static final int tab_devider_width = 2131165524;
    public static final int template_card_radius = 2131165525;
    /**
     * Uppercase P sorts before underscore, so textPadLeftRight precedes every text_size_ field and
     * takes 2131165526.
     */
    public static final int textPadLeftRight = 2131165526;
    /**
     * The suffixes sort as strings, not as numbers. text_size_10 at 2131165527 comes first and
     * text_size_20 follows text_size_18. text_size_8 sorts after text_size_30, so it holds the
     * highest number of the group, 2131165539.
     */
    public static final int text_size_10 = 2131165527;
    public static final int text_size_11 = 2131165528;
    public static final int text_size_12 = 2131165529;
    public static final int text_size_13 = 2131165530;
    public static final int text_size_14 = 2131165531;
    public static final int text_size_15 = 2131165532;
    public static final int text_size_16 = 2131165533;
    public static final int text_size_17 = 2131165534;
    public static final int text_size_18 = 2131165535;
    public static final int text_size_20 = 2131165536;
    public static final int text_size_24 = 2131165537;
    public static final int text_size_30 = 2131165538;
    public static final int text_size_8 = 2131165539;
    public static final int titleBarHeight = 2131165540;
    public static final int titleIconMinWidth = 2131165541;
    public static final int titleTextSize = 2131165542;
    public static final int toggle_btn_size = 2131165543;
    public static final int tooltip_corner_radius = 2131165544;
    public static final int tooltip_horizontal_padding = 2131165545;
    public static final int tooltip_margin = 2131165546;
    public static final int tooltip_precise_anchor_extra_offset = 2131165547;
    public static final int tooltip_precise_anchor_threshold = 2131165548;
    public static final int tooltip_vertical_padding = 2131165549;
    public static final int tooltip_y_offset_non_touch = 2131165550;
    public static final int tooltip_y_offset_touch = 2131165551;
    /**
     * Highest literal in the table. tooltip_y_offset_touch ends the previous run at 2131165551, so
     * the twenty-five numbers 2131165552 through 2131165576 belong to no literal here.
     */
    public static final int vod_debug_info_inner_layout_padding_top = 2131165577;

    // Assigned here so these ids are not compile-time constants.
    static {
        // Java requires each blank final to be assigned exactly once by the end of static
        // initialization. Deleting one of these lines, or also giving the field an initializer, is
        // a compile error. This value lies between abc_text_size_title_material_toolbar's
        // 2131165260 and ad_card_view_radius's 2131165262, which keeps the rising order.
        ad_action_margin_bottom = 2131165261;
        // 2131165263 likewise lies between ad_card_view_radius at 2131165262 and
        // ad_item_padding_bottom at 2131165264. Neither literal set in this block matches any
        // initializer in the class.
        ad_explore_card_view_radius = 2131165263;
        // Takes whatever R.dimen.home_bottom_bar_height holds, so this number tracks R.dimen
        // rather than the listing above; no literal anywhere in the class is given to
        // home_bottom_bar_height.
        home_bottom_bar_height = R.dimen.home_bottom_bar_height;
        // The two item_template fields follow the same route, each copied from the R.dimen field
        // of the same name. No other static initializer in the class reads any of these five
        // fields, so the order of the assignments in this block does not change any value.
        item_template_cover_corner = R.dimen.item_template_cover_corner;
        // Last assignment. Once the block completes, all five blank finals hold their values for
        // the life of the class.
        item_template_width = R.dimen.item_template_width;
    }
}
