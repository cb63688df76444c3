/*
 * Shows the cover view on every bind and hands that same view to a ViewVisibilityController.
 */
package app.player.presenter

import android.view.View
import app.player.controller.BasePlayerController
import app.player.controller.ViewVisibilityController
import app.profile.album.lazyView
import app.resources.R

abstract class CoverViewPresenter<MODEL, CONTEXT>: BasePlayPresenter<MODEL, CONTEXT>() {

    private val mCoverView: View? by lazyView(R.id.cover_view)

    override fun onBind2(model: MODEL & Any, context: CONTEXT & Any) {
        super.onBind2(model, context)
        // Set after the base bind, so each rebind shows the cover again, even when the controller
        // is reused.
        mCoverView?.visibility = View.VISIBLE
    }

    /**
     * Hands ViewVisibilityController this presenter's cover view.
     */
    override fun createListener(): BasePlayerController = object : ViewVisibilityController() {
        override fun getCoverView(): View? = mCoverView
    }
}
