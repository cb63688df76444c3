/*
 * Flips the dialog's upload check box on each click of the bound view by reading its current state
 * and setting the opposite.
 */
package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

public class ExportSizeCheckBoxClickListener implements View.OnClickListener {

    public final ChooseExportSizeDialog dialog;

    public ExportSizeCheckBoxClickListener(ChooseExportSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.mvUploadCheckBox.setChecked(!dialog.mvUploadCheckBox.isChecked());
    }
}
