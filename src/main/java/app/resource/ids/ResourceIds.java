/*
 * Defines a fixed table of named int constants that other code reads by name; it has no methods
 * and holds no state beyond these values. Most values are written inline, so Java treats them as
 * compile-time constants and copies them into every class that reads them. Five of them
 * (refresh_layout, retry_view, recycler_view, tabs and view_pager) are blank finals filled in by
 * the static initializer at the end of the class. Their values are therefore read from this class
 * at run time, and only after it has been initialized.
 */
package app.resource.ids;

/**
 * Declared final with only static members, so it works purely as a namespace. Editing an inline
 * value here does not reach callers that are already compiled until they are recompiled, because
 * the constant was copied into them.
 */
public final class ResourceIds {

    /**
     * Each inline value is a constant expression, so it can be used as a case label in a switch.
     * For example, a switch on azeroth_lv_upgrade_info compiles to a direct comparison with
     * 2131361924.
     */
    public static final int azeroth_lv_upgrade_info = 2131361924;
    public static final int azeroth_tv_known = 2131361925;
    public static final int empty_icon_view = 2131362113;
    public static final int empty_tip_view = 2131362117;
    public static final int error_tip_view = 2131362130;
    public static final int item_azeroth_tv_upgrade_alert = 2131362308;
    public static final int item_azeroth_tv_upgrade_info = 2131362309;
    public static final int kanas_debug_layout_page_info = 2131362351;
    public static final int kanas_debug_tv_copy_page_info = 2131362352;
    public static final int kanas_debug_tv_page_info = 2131362353;
    /**
     * Blank final: it is declared without a value and assigned exactly once in the static
     * initializer. The compiler rejects the class if that assignment is removed or repeated.
     * Because it is not a constant expression, it cannot be a switch case label.
     */
    public static final int refresh_layout;
    /**
     * Blank final assigned in the static initializer, like refresh_layout above, so it is not
     * inlined into callers.
     */
    public static final int retry_view;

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

	public static final int activity_chooser_view_content = 2131361860;

	public static final int add = 2131361863;

	public static final int alertTitle = 2131361899;

	public static final int async = 2131361917;

	public static final int blocking = 2131361943;

	public static final int bottom = 2131361948;

	public static final int buttonPanel = 2131361977;

	public static final int checkbox = 2131362001;

	public static final int chronometer = 2131362002;

	public static final int content = 2131362047;

	public static final int contentPanel = 2131362049;

	public static final int custom = 2131362062;

	public static final int customPanel = 2131362063;

	public static final int decor_content_parent = 2131362068;

	public static final int default_activity_button = 2131362070;

	public static final int edit_query = 2131362103;

	public static final int end = 2131362120;

	public static final int expand_activities_button = 2131362137;

	public static final int expanded_menu = 2131362138;

	public static final int forever = 2131362211;

	public static final int group_divider = 2131362235;

	public static final int home = 2131362259;

	public static final int icon = 2131362266;

	public static final int icon_group = 2131362270;

	public static final int image = 2131362280;

	public static final int info = 2131362298;

	public static final int italic = 2131362307;

	public static final int item_touch_helper_previous_elevation = 2131362311;

	public static final int left = 2131362375;

	public static final int line1 = 2131362402;

	public static final int line3 = 2131362403;

	public static final int listMode = 2131362404;

	public static final int list_item = 2131362406;

	public static final int loading = 2131362416;

	public static final int message = 2131362498;

	public static final int multiply = 2131362513;

	public static final int none = 2131362546;

	public static final int normal = 2131362548;

	public static final int notification_background = 2131362551;

	public static final int notification_main_column = 2131362552;

	public static final int notification_main_column_container = 2131362553;

	public static final int parentPanel = 2131362566;

	public static final int progress_circular = 2131362613;

	public static final int progress_horizontal = 2131362614;

	public static final int radio = 2131362622;

	/**
	 * Another blank final, set to 2131362637 during class initialization. Reading it makes this
	 * class initialize first, unlike the inline constants around it.
	 */
	public static final int recycler_view;

	public static final int right = 2131362649;

	public static final int right_icon = 2131362654;

	public static final int right_side = 2131362655;

	public static final int screen = 2131362678;

	public static final int scrollIndicatorDown = 2131362680;

	public static final int scrollIndicatorUp = 2131362681;

	public static final int scrollView = 2131362682;

	public static final int search_badge = 2131362689;

	public static final int search_bar = 2131362690;

	public static final int search_button = 2131362691;

	public static final int search_close_btn = 2131362693;

	public static final int search_edit_frame = 2131362694;

	public static final int search_go_btn = 2131362696;

	public static final int search_mag_icon = 2131362699;

	public static final int search_plate = 2131362700;

	public static final int search_src_text = 2131362702;

	public static final int search_voice_btn = 2131362705;

	public static final int select_dialog_listview = 2131362706;

	public static final int shortcut = 2131362737;

	public static final int spacer = 2131362758;

	public static final int split_action_bar = 2131362759;

	public static final int src_atop = 2131362762;

	public static final int src_in = 2131362763;

	public static final int src_over = 2131362764;

	public static final int start = 2131362770;

	public static final int status_bar_offset_key = 2131362776;

	public static final int status_bar_translucent_view = 2131362777;

	public static final int submenuarrow = 2131362784;

	public static final int submit_area = 2131362785;

	public static final int tabMode = 2131362790;

	/**
	 * Blank final assigned in the static initializer; it cannot appear as a case label, unlike its
	 * inline neighbours.
	 */
	public static final int tabs;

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

	public static final int title_template = 2131362853;

	public static final int top = 2131362860;

	public static final int topPanel = 2131362861;

	public static final int uniform = 2131363020;

	public static final int up = 2131363024;

	/**
	 * Blank final assigned in the static initializer, the last of the five.
	 */
	public static final int view_pager;

	public static final int wrap_content = 2131363084;

	static {
		// Assigns the five blank finals in one place. Their order does not matter, since none
		// reads another, and the static initializer runs once per loaded class, which satisfies
		// the assign-exactly-once rule for finals.
		recycler_view = 2131362637;
		refresh_layout = 2131362640;
		retry_view = 2131362647;
		tabs = 2131362801;
		view_pager = 2131363070;
	}

}
