package app.factory

import a.a.a.contract.Contract
import android.content.Context
import app.ad.AdPlacement
import app.model2.MvTemplate
import com.kwai.mv.export.log.EditContext

/** The make starter served by DebugObjectFactory for Contract: starts a make through BrileDexHelper. */
class BrileDexStarter : Contract {

    fun startEdit(context: Context?, template: MvTemplate?, editContext: EditContext, placement: AdPlacement?, params: Map<String, Any?>?) {
        BrileDexHelper.startMakeWithParams(context, template, editContext, null, placement, params)
    }
}
