package app.texteffect.ui

import app.mvp.presenter.Presenter

/**
 * Registers a back-press handler on the hosting activity when bound.
 */
class TextEffectBinder : Presenter<TextEffectModel, CallerContext>() {
    private var handler: BackPressHandler? = null

    override fun onBind(model: TextEffectModel, callerContext: CallerContext) {
        // Adds a handler on bind; onDestroy, run when the fragment's view goes, removes it.
        handler = BackPressHandler(callerContext).also { callerContext.getActivity().insertBackPressListener(it) }
    }

    override fun onDestroy() {
        handler?.let { callerContext.getActivity().removeBackPressListener(it) }
    }
}
