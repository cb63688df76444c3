package app.factory

import android.content.Context
import app.ad.AdPlacement
import app.model2.MvTemplate
import com.kwai.mv.export.log.EditContext

/** The make starter served by DebugObjectFactory: starts a make through BrileDexHelper. */
class BrileDexStarter {

    fun startEdit(context: Context?, template: MvTemplate?, editContext: EditContext, placement: AdPlacement?, params: Map<String, Any?>?) {
        BrileDexHelper.startMakeWithParams(context, template, editContext, null, placement, params)
    }
}
