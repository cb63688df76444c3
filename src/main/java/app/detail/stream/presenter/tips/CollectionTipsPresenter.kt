/*
 * Shows the collection tip on someone else's video once, when every gate passes. It clears its
 * preference, shows the arrow and text, and posts HideCollectionTipsTask to hide them five seconds
 * later.
 */
package app.detail.stream.presenter.tips

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.detail.ViewIds
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder.HolderContext
import app.util2.MvPrefs
import app.util4.MainHandler

class CollectionTipsPresenter : BaseDetailPresenter() {

    val collectionTipsArrowDown: ImageView by MiscUtils.lazyView(this, ViewIds.collection_tips_arrow_down)
    val collectionTipsContent: TextView by MiscUtils.lazyView(this, ViewIds.collection_tips_content)

    override fun onBind2(model: VideoModel, context: HolderContext) {
        // The tip is skipped if this presenter is already bound, the item is not the owner player,
        // another tip already paused the player, the video is the user's own, or the preference is
        // already off.
        if (dataBound || !isOwnerPlayer() || isPlayerInactive() ||
            isOwnVideo() || !MvPrefs.isShowCollectionTips()
        ) {
            return
        }
        // Claiming the player first makes the other tips presenters skip this fragment.
        pausePlayer()
        MvPrefs.setShowCollectionTips(false)
        collectionTipsArrowDown.visibility = View.VISIBLE
        collectionTipsContent.visibility = View.VISIBLE
        // The delay is 5000 ms. The task holds this presenter and hides the same two views.
        MainHandler.handler.postDelayed(HideCollectionTipsTask(this), 5000L)
    }
}
