/*
 * Declares four public int compile-time constants; callers read them, and javac inlines each
 * value.
 */
package app.res;

public final class ThemeFlags {
	public static final int abc_action_bar_embed_tabs = 2131034112;
	public static final int abc_allow_stacked_button_bar = 2131034113;
	public static final int abc_config_actionMenuItemAllCaps = 2131034114;
	public static final int dialog_bottom_menu_dark = 2131034115;
}
