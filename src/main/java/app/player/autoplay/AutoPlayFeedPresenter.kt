/*
 * Texture-view presenter that plays on the player stored under extra 100 of the holder context,
 * and throws if no context is bound.
 */
package app.player.autoplay

import app.player.PlayerModule
import app.player.presenter.TextureViewPresenter
import app.recycler.ItemViewHolder.HolderContext

class AutoPlayFeedPresenter<MODEL> : TextureViewPresenter<MODEL, HolderContext>() {

    override fun createTarget(): PlayerModule {
        return callerContext!!.getExtra(100)
    }




}
