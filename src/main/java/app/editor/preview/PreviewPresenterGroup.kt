/*
 * Bundles the preview layout, item update and interstitial ad presenters under one parent, each
 * added with 0.
 */
package app.editor.preview

import app.mvp.presenter.Presenter

class PreviewPresenterGroup : Presenter<PreviewContract, PreviewCallerContext>() {
    init {
        addChild(0, PreviewLayoutPresenter())
        addChild(0, ItemUpdatePresenter())
        addChild(0, InterstitialAdPresenter())
    }
}
