/*
 * Hides the export-size dialog's tips when the bound view is clicked; it does not dismiss the
 * dialog.
 */
package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

public class ExportSizeCancelClickListener implements View.OnClickListener {

    public final ChooseExportSizeDialog dialog;

    public ExportSizeCancelClickListener(ChooseExportSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideTips();
    }
}
