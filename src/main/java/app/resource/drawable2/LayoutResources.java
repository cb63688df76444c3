/*
 * Each constant takes the R.layout value of the same name, ready to pass to
 * LayoutInflater.inflate.
 */
package app.resource.drawable2;

import app.R;

/**
 * Layouts of the list dialog.
 */
public final class LayoutResources {
    public static final int qlist_alert_dialog = R.layout.qlist_alert_dialog;
    public static final int qlist_alert_dialog_item = R.layout.qlist_alert_dialog_item;

    private LayoutResources() {
    }
}
