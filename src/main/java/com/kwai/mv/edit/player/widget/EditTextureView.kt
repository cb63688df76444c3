/*
 * A preview texture view whose player is set by an EditPlayer and then kept in step with the
 * owning activity's lifecycle. attachPlayer registers a preview listener, sets the player and
 * starts observing the activity. On pause the view pauses and drops its player. On resume it takes
 * the player from editPlayer back if it has none. Every assignment goes through
 * setPreviewPlayerInternal, because the public setter is closed off, and release undoes the
 * listener, the player and the observer.
 */
package com.kwai.mv.edit.player.widget

import android.content.Context
import android.util.AttributeSet
import app.BaseActivity
import app.preview.filter.PreviewObserver
import com.kwai.mv.edit.player.EditPlayer
import com.kwai.video.editorsdk2.PreviewPlayer
import com.kwai.video.editorsdk2.PreviewTextureView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class EditTextureView : PreviewTextureView {
    constructor(context: Context) :
            this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs)

    /**
     * Source of the player that onResume re-applies; while it is null, onResume applies a null
     * player.
     */
    var editPlayer: EditPlayer? = null

    /**
     * Kept only so release can remove lifecycleObserver from the same lifecycle it was added to.
     */
    var lifecycleOwner: BaseActivity? = null

    val playerListener = object : PreviewObserver {
        override fun onFrameRender(previewPlayer: PreviewPlayer?, timeMs: Double, input: LongArray?) {}

        override fun onUpdatePCMData(bytes: ByteArray?, timeMs: Double, durationMs: Double) {}
        override fun onSeeking(previewPlayer: PreviewPlayer?) {}
        override fun onWaiting(previewPlayer: PreviewPlayer?) {}

        override fun onLoadedData(previewPlayer: PreviewPlayer?) {}

        override fun onPause(previewPlayer: PreviewPlayer?) {}

        override fun onSlideShowReady(previewPlayer: PreviewPlayer?) {}

        override fun onStart(previewPlayer: PreviewPlayer?) {}

        override fun onEnd(previewPlayer: PreviewPlayer?) {}

        override fun onTimeUpdate(previewPlayer: PreviewPlayer?, timeMs: Double) {}

        override fun onError(previewPlayer: PreviewPlayer?) {}

        // The only callback here that acts: when playback stops, the view is bound again to the
        // player that reported the stop.
        override fun onStop(previewPlayer: PreviewPlayer?) {
            applyPlayer(this@EditTextureView, previewPlayer)
        }

        override fun onSeeked(previewPlayer: PreviewPlayer?) {}

        override fun onPlay(previewPlayer: PreviewPlayer?) {}

        override fun onPlaying(previewPlayer: PreviewPlayer?) {}
    }

    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // Re-binding is skipped while a player is still set, so a player applied by another
            // path is kept.
            if (getPlayer() == null)
                applyPlayer(this@EditTextureView, editPlayer?.player)
            this@EditTextureView.onResume()
        }

        override fun onPause(owner: LifecycleOwner) {
            // The view is paused before its player is cleared, the reverse of the order in
            // onResume.
            this@EditTextureView.onPause()
            applyPlayer(this@EditTextureView, null)
        }
    }


    companion object {
        /**
         * 对 public api [PreviewTextureView.setPreviewPlayer] 的封装
         */
        internal fun applyPlayer(view: EditTextureView, p: PreviewPlayer?) {
            view.setPreviewPlayerInternal(p)
        }
    }

    private fun setPreviewPlayerInternal(p: PreviewPlayer?) {
        super.setPreviewPlayer(p)
    }

    // The player is only set through attachPlayer
    override fun setPreviewPlayer(p: PreviewPlayer?) {
        // Any outside call fails with IllegalStateException.
        check(false)
    }

    fun attachPlayer(player: EditPlayer, owner: BaseActivity) {
        this.editPlayer = player
        player.addPreviewListener(playerListener)
        setPreviewPlayerInternal(player.player)

        lifecycleOwner = owner
        owner.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Without a prior attachPlayer, both let blocks do nothing and only the player is cleared.
     */
    fun release() {
        editPlayer?.let {
            it.previewListener.listeners.remove(playerListener)
        }
        setPreviewPlayerInternal(null)

        lifecycleOwner?.let {
            it.lifecycle?.let { lc -> lc.removeObserver(lifecycleObserver) }
        }
    }
}
