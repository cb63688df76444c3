/*
 * Checking the medium-quality box unchecks the high and low boxes. Unchecking it does nothing, so
 * the other two are left as they are.
 */
package app.dialog;

import android.widget.CompoundButton;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

public class ExportSizeSecondCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ChooseExportSizeDialog dialog;

    public ExportSizeSecondCheckListener(ChooseExportSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a true value acts, so the setChecked(false) calls below cannot set off another
        // round of unchecking.
        if (isChecked) {
            dialog.highQualityCheckBox.setChecked(false);
            dialog.lowQualityCheckBox.setChecked(false);
        }
    }
}
