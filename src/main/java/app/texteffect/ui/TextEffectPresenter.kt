/*
 * Root presenter that groups TextEffectBinder and TextEffectClickPresenter, both added with id 0.
 */
package app.texteffect.ui

import app.mvp.presenter.Presenter

class TextEffectPresenter : Presenter<TextEffectModel, CallerContext>() {
    init {
        addChild(0,TextEffectBinder())
        addChild(0,TextEffectClickPresenter())
    }
}
