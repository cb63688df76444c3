/*
 * Passes the size dialog's choice to startExport, marked as coming from the dialog so that the
 * export is logged.
 */
package app.editor.export

import com.kwai.mv.dialog.ChooseExportSizeDialog

class ExportSizeSelectListener(private val presenter: ExportPresenter) : ChooseExportSizeDialog.OnSizeSelectedListener {
    override fun onSizeSelected(
        sizeIndex: Int,
        isUpload: Boolean
    ) {
        presenter.startExport(sizeIndex, isUpload, true)
    }
}
