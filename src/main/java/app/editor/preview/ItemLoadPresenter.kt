/*
 * On bind, passes the bound template's id to addUsingTemplate and subscribes with empty success
 * and error callbacks, so nothing here reacts to the outcome.
 */
package app.editor.preview

import app.mv.api2.ApiServices
import app.model2.MvTemplate
import app.mvp.presenter.Presenter

class ItemLoadPresenter : Presenter<MvTemplate, EditSession>() {

    override fun onBind(model: MvTemplate, viewModel: EditSession) {
        ApiServices.masterApiService
                .addUsingTemplate(model.id)
                .subscribe({ }, { })
    }
}
