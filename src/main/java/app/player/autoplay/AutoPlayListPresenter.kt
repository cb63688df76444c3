/*
 * Cover-view presenter that reads the same shared player from extra 100 of the holder context, so
 * it throws before binding.
 */
package app.player.autoplay

import app.player.PlayerModule
import app.player.presenter.CoverViewPresenter
import app.recycler.ItemViewHolder.HolderContext

class AutoPlayListPresenter<MODEL> : CoverViewPresenter<MODEL, HolderContext>() {
    //当前播放器
    override fun createTarget(): PlayerModule {
        return callerContext!!.getExtra(100)
    }

}
