/*
 * On bind, sends the template id from the context's edit config to addUsingTemplate, ignoring the
 * bound model. The context must be set before binding, because the !! throws otherwise.
 */
package app.editor.preview

import app.mv.api2.ApiServices
import app.mvp.presenter.Presenter

class ItemUpdatePresenter : Presenter<PreviewContract, PreviewCallerContext>() {
    override fun onBind(model: PreviewContract, callerContext: PreviewCallerContext) {
        ApiServices.masterApiService
                .addUsingTemplate(context!!.editConfig.templateInfo.id)
                .subscribe({}, {})
    }
}
