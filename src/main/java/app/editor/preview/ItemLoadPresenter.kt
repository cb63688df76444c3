package app.editor.preview

import app.mv.api2.ApiServices
import app.model2.MvTemplate
import app.mvp.presenter.Presenter

class ItemLoadPresenter : Presenter<MvTemplate, EditState>() {

    override fun onBind(model: MvTemplate, viewModel: EditState) {
        // Reports the bound template's id on every bind and ignores the response.
        ApiServices.masterApiService
                .addUsingTemplate(model.id)
                .subscribe()
    }
}
