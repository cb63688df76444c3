/*
 * Holds the shared helpers for detail child presenters. They reach the hosting VideoStreamFragment
 * and its adapter through callerContext, and the tips presenters use them to gate and claim their
 * one-time hints.
 */
package app.detail.stream.presenter.base

import app.video.stream.VideoStreamFragment
import app.detail.stream.VideoStreamContext
import app.detail.stream.VideoStreamPresenter
import app.model2.VideoModel
import app.recycler.RecyclerPresenter
import app.util2.MvPrefs

abstract class BaseDetailPresenter : RecyclerPresenter<VideoModel>() {

    fun getVideoStreamPresenter(): VideoStreamPresenter? {
        return (callerContext?.fragment as VideoStreamFragment?)?.dataStore as? VideoStreamPresenter
    }

    fun getStreamContext(): VideoStreamContext? {
        return callerContext as? VideoStreamContext
    }

    /**
     * Returns the fragment's initialized flag; with no fragment it returns true, so tips stay
     * hidden.
     */
    fun isPlayerInactive(): Boolean {
        return (callerContext?.fragment as VideoStreamFragment?)?.initialized ?: true
    }

    fun isOwnerPlayer(): Boolean {
        // Throws if callerContext is null or createTarget is not a VideoStreamFragment.
        return callerContext!!.itemCount == (createTarget() as VideoStreamFragment).recommendPosition
    }

    fun isOwnVideo(): Boolean {
        return model?.user?.id == MvPrefs.getUserId()
    }

    /**
     * Requires both the adapter lookup and model to be non-null, otherwise it throws.
     */
    fun isCurrentVideo(): Boolean {
        return getVideoStreamPresenter()!!.isCurrentModel(model!!)
    }

    /**
     * Sets the flag that isPlayerInactive reads, so after this every presenter on the same
     * fragment sees the player as inactive.
     */
    fun pausePlayer() {
        (callerContext?.fragment as VideoStreamFragment?)?.initialized = true
    }
}
