/*
 * Finds the export view once in onCreate and attaches a new ExportClickListener on each bind, so
 * onCreate must run before onBind2 uses the lateinit view.
 */
package app.music.effect

import app.music.effect.model2.LanvaRoModel
import app.music.effect.context.PresenterContext
import app.lanvaro.Id
import android.view.View

class ExportPresenter : LanvaRoPresenter() {
    private lateinit var mExportView: View

    override fun onCreate() {
        mExportView = findView(Id.export_fake_view)
    }

    override fun onBind2(model: LanvaRoModel, context: PresenterContext) {
        mExportView.setOnClickListener(ExportClickListener(this))
    }
}
