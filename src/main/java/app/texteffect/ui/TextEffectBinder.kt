package app.texteffect.ui

import app.mvp.presenter.Presenter

/**
 * Registers a back-press handler on the hosting activity when bound.
 */
class TextEffectBinder : Presenter<TextEffectModel, CallerContext>() {
    override fun onBind(model: TextEffectModel, callerContext: CallerContext) {
        // Adds a new handler on each bind; none is removed here.
        callerContext.getActivity().insertBackPressListener(BackPressHandler(callerContext))
    }
}
