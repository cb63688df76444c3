/*
 * Gives R.layout ids under the names their callers use, so screens, dialogs and list items inflate
 * layouts through this class. Each int is an id passed to setContentView or
 * LayoutInflater.inflate, not a view. Resource ids can differ between builds, so none should be
 * stored across app updates.
 */
package app;

/**
 * The layout resource ids that its callers name; each field is the R.layout id of the same name.
 */
public final class LayoutRes {

    /**
     * Entries follow the layout file names exactly, typos included, and stay in alphabetical
     * order. Adding a layout in its sorted place makes duplicates easy to spot. A layout renamed
     * or deleted removes its R.layout field and breaks compilation on its line here.
     */
    public static final int acticity_splash = R.layout.acticity_splash;
    public static final int activity_choose_quote = R.layout.activity_choose_quote;
    public static final int activity_export_completed = R.layout.activity_export_completed;
    public static final int activity_mv_edit = R.layout.activity_mv_edit;
    public static final int activity_mv_shot = R.layout.activity_mv_shot;
    public static final int activity_quote_recorder = R.layout.activity_quote_recorder;
    public static final int bottom_menu_layout = R.layout.bottom_menu_layout;
    public static final int bottom_option_item = R.layout.bottom_option_item;
    public static final int clip_function_item = R.layout.clip_function_item;
    /**
     * The dialog_ entries are separate layouts with separate ids, so changing one dialog's file
     * leaves the others untouched.
     */
    public static final int dialog_base_function = R.layout.dialog_base_function;
    public static final int dialog_choose_export_size = R.layout.dialog_choose_export_size;
    public static final int dialog_edit_loading = R.layout.dialog_edit_loading;
    public static final int dialog_enter_phone_with_thirdplatform = R.layout.dialog_enter_phone_with_thirdplatform;
    public static final int dialog_feature_me = R.layout.dialog_feature_me;
    public static final int dialog_fragment_edit_effect = R.layout.dialog_fragment_edit_effect;
    /**
     * dialog_fragment_rate and dialog_rate below are two different layouts; editing one does not
     * change what the other inflates.
     */
    public static final int dialog_fragment_rate = R.layout.dialog_fragment_rate;
    public static final int dialog_music_clip = R.layout.dialog_music_clip;
    public static final int dialog_rate = R.layout.dialog_rate;
    public static final int dialog_recycler_function = R.layout.dialog_recycler_function;
    public static final int dialog_verify_phone = R.layout.dialog_verify_phone;
    public static final int dialog_video_upload_failed = R.layout.dialog_video_upload_failed;
    public static final int fragment_edit_effect_tab = R.layout.fragment_edit_effect_tab;
    public static final int function_item = R.layout.function_item;
    public static final int history_quote_item = R.layout.history_quote_item;
    public static final int item_function_more = R.layout.item_function_more;
    /**
     * item_mv_template_element and item_mv_template_text_element are distinct ids, so an adapter
     * that picks between them needs both.
     */
    public static final int item_mv_template_element = R.layout.item_mv_template_element;
    public static final int item_mv_template_text_element = R.layout.item_mv_template_text_element;
    public static final int item_quote_style = R.layout.item_quote_style;
    public static final int layout_default_error_tip = R.layout.layout_default_error_tip;
    public static final int layout_drag_pendant_container = R.layout.layout_drag_pendant_container;
    public static final int layout_mv_edit_menu_bar = R.layout.layout_mv_edit_menu_bar;
    public static final int layout_mv_edit_top_menu_bar = R.layout.layout_mv_edit_top_menu_bar;
    public static final int layout_pendant_view = R.layout.layout_pendant_view;
    public static final int music_clip_item = R.layout.music_clip_item;
    public static final int music_error = R.layout.music_error;
    public static final int mv_id_textview = R.layout.mv_id_textview;
    public static final int parent_four_below = R.layout.parent_four_below;
    public static final int quote_item = R.layout.quote_item;
    public static final int quote_recorder_item = R.layout.quote_recorder_item;
    /**
     * Last entry in sorted order; new names that sort after it go below.
     */
    public static final int water_mark_dialog = R.layout.water_mark_dialog;

    /**
     * The class only holds constants read statically, so no instance is needed.
     */
    private LayoutRes() {
    }
}
