/*
 * Ties the shared player's lifetime to the bound list item by releasing it when this item's view
 * detaches or when the holder is rebound while the player still holds the previous model. It also
 * supplies an auto-pause controller that counts as active only while this activity is on top and
 * the stream marks this model current.
 */
package app.video.stream.preload

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import app.detail.stream.VideoStreamPresenter
import app.model2.VideoModel
import app.player.VideoPlayer
import app.player.controller.BasePlayerController
import app.recycler.ItemViewHolder
import app.video.stream.VideoStreamFragment
import com.kwai.mv.player.controller.PlayAutoPauseCallback

class VideoAutoPausePresenter : VideoStreamBasePresenter(), RecyclerView.OnChildAttachStateChangeListener {

    var lastModel: VideoModel? = null

    // Releases the player once this item's view leaves the list
    override fun onChildViewDetachedFromWindow(v: View) {
        // Release needs both isCurrentPlayer() and the detached view being this presenter's own
        // view, so other items detaching leave the player alone.
        if (isCurrentPlayer() && v == view) {
            (createTarget() as VideoPlayer).release()
        }
    }

    override fun onBind(model: VideoModel, context: ItemViewHolder.HolderContext) {
        super.onBind(model, context)
        if (lastModel != null) {
            val lastPlayer = (createTarget() as VideoPlayer).data
            // Releases only if the player still carries the previously bound model, so a player
            // already moved on to another item keeps playing.
            if (lastPlayer == lastModel) {
                (createTarget() as VideoPlayer).release()
            }
        }
        lastModel = model
        // The attach listener is added only while dataBound is false, and onDestroy removes it.
        if (!dataBound) {
            context.recyclerView?.addOnChildAttachStateChangeListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.recyclerView?.removeOnChildAttachStateChangeListener(this)
    }

    override fun createListener(): BasePlayerController = object : PlayAutoPauseCallback() {
        override fun getActivity(): FragmentActivity = androidContext as FragmentActivity

        override fun isActive(): Boolean {
            val fragment = context?.fragment as VideoStreamFragment?
            val dataStore = fragment?.dataStore as? VideoStreamPresenter
            // Active requires a VideoStreamPresenter data store, this activity on top, and the
            // model marked current; model!! throws if nothing is bound.
            return dataStore != null && AppContext.getTopActivity() == androidContext && dataStore.isCurrentModel(model!!)
        }
    }

    override fun onChildViewAttachedToWindow(v: View) {}
}
