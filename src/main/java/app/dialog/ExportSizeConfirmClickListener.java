/*
 * Hides the export-size dialog's tips on click, the same single step the cancel listener takes.
 */
package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

public class ExportSizeConfirmClickListener implements View.OnClickListener {

    public final ChooseExportSizeDialog dialog;

    public ExportSizeConfirmClickListener(ChooseExportSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideTips();
    }
}
