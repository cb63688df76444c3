/*
 * Buffer-view presenter that resolves the shared player from extra 100 of the holder context, like
 * the other auto-play presenters.
 */
package app.player.autoplay

import app.player.PlayerModule
import app.player.presenter.BufferViewPresenter
import app.recycler.ItemViewHolder.HolderContext

class AutoPlayPagePresenter<MODEL> : BufferViewPresenter<MODEL, HolderContext>() {
    override fun createTarget(): PlayerModule {
        return callerContext!!.getExtra(100)
    }
}
