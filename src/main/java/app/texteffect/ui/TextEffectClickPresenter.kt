package app.texteffect.ui

import app.mvp.presenter.Presenter
import app.texteffect.TextEffectFragment

/**
 * Hides the text effect panel when its view is clicked.
 */
class TextEffectClickPresenter : Presenter<TextEffectModel, CallerContext>() {
    override fun onCreate() {
        view.setOnClickListener {
            // If any link in this chain is null, such as a detached fragment, the click does
            // nothing.
            context?.fragment?.activity?.let { activity ->
                TextEffectFragment.hide(activity)
            }
        }
    }
}
