/*
 * Resolves the shared player from the holder context and tells whether it is playing this
 * presenter's model.
 */
package app.player.autoplay

import app.player.PlayerModule
import app.player.VideoPlayer
import app.player.presenter.BasePlayPresenter
import app.recycler.ItemViewHolder.HolderContext

open class BasePlayerPresenter<MODEL> : BasePlayPresenter<MODEL, HolderContext>() {
    //当前播放器
    override fun createTarget(): PlayerModule {
        // 100: holder context 中共享播放器的 extra key
        return callerContext!!.getExtra(100)
    }
    fun isCurrentPlayer ():Boolean {
        // A player with no data never counts as current, even when the model is also null.
        val data = (createTarget() as VideoPlayer).data
        return data != null && data == model
    }
}
