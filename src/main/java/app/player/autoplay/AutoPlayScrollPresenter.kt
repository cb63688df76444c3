/*
 * Releases the shared player once this item is no longer shown, which happens when its view
 * detaches from the recycler view or when the holder is rebound while the player still plays the
 * old model. It registers as an attach listener on the first bind and unregisters in onDestroy.
 */
package app.player.autoplay

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.player.VideoPlayer
import app.player.controller.BasePlayerController
import app.recycler.ItemViewHolder.HolderContext
import com.kwai.mv.player.controller.PlayAutoPauseCallback

class AutoPlayScrollPresenter <MODEL> : BasePlayerPresenter<MODEL>(),RecyclerView.OnChildAttachStateChangeListener {
    /**
     * The model from the previous bind, compared with the player's data to detect a recycled
     * holder.
     */
    var mModel: MODEL? = null

    override fun onChildViewDetachedFromWindow(view: View) {
        // Detach events arrive for every child, so the view check stops other items from releasing
        // this item's playback.
        if (isCurrentPlayer() && view == this.view) {
            (createTarget() as VideoPlayer).release()
        }
    }

    override fun onChildViewAttachedToWindow(view: View) {

    }

    override fun onBind2(t: MODEL & Any, callerContext: HolderContext) {
        super.onBind2(t, callerContext)
        // Copied to a local so the null check holds for the comparison.
        val currentModel =  mModel
        if (currentModel != null && (createTarget() as VideoPlayer).data == currentModel) {
            (createTarget() as VideoPlayer).release()
        }
        mModel = t

        // The holder is registered with the recycler view only while dataBound is false. onDestroy
        // removes it.
        if (!dataBound) {
            callerContext.recyclerView?.addOnChildAttachStateChangeListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val context = callerContext
        context?.recyclerView?.removeOnChildAttachStateChangeListener(this)

    }

    override fun createListener(): BasePlayerController {
        return object : PlayAutoPauseCallback() {
            override fun getActivity(): FragmentActivity {
                // Throws ClassCastException if the holder's context is not a FragmentActivity.
                return androidContext as FragmentActivity
            }

            override fun isActive(): Boolean {
                return true
            }
        }
    }



}
