package app.res;

import app.R;

/**
 * The layout ids of the app's shared dialogs (alert, loading and bottom menu); each field is the
 * R.layout id of the same name.
 */
public final class LayoutIds {
    public static final int dialog_design_alert = R.layout.dialog_design_alert;
    public static final int dialog_design_bottom_menu = R.layout.dialog_design_bottom_menu;
    public static final int dialog_design_loading = R.layout.dialog_design_loading;
    public static final int item_design_bottom_menu = R.layout.item_design_bottom_menu;
    public static final int item_design_bottom_menu_cancel = R.layout.item_design_bottom_menu_cancel;

    private LayoutIds() {
    }
}
