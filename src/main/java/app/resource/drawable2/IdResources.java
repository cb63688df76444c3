/*
 * Each constant takes the R.id value of the same name when the class loads, for findViewById
 * lookups; the private constructor allows no instances.
 */
package app.resource.drawable2;

import app.R;

/**
 * View ids of the list dialog.
 */
public final class IdResources {
    public static final int alert_dialog_cancel_tv = R.id.alert_dialog_cancel_tv;
    public static final int alert_dialog_list = R.id.alert_dialog_list;
    public static final int alert_dialog_title_tv = R.id.alert_dialog_title_tv;
    public static final int qlist_alert_dialog_item_text = R.id.qlist_alert_dialog_item_text;

    private IdResources() {
    }
}
