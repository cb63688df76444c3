/*
 * Extends the player's event listener with onStart and onStop, making one observer type that
 * PreviewEventDispatcher both implements and relays to.
 */
package app.preview.filter

import com.kwai.video.editorsdk2.PreviewEventListenerV2
import com.kwai.video.editorsdk2.PreviewPlayer

interface PreviewObserver: PreviewEventListenerV2 {
    /**
     * These two are added here rather than inherited.
     */
    fun onStart(previewPlayer: PreviewPlayer?)
    fun onStop(previewPlayer: PreviewPlayer?)

    /**
     * Redeclaring without a body makes each callback abstract here even if the parent interface
     * supplies a default, so every implementer must handle all of them.
     */
    override fun onEnd(previewPlayer: PreviewPlayer?)
    override fun onError(previewPlayer: PreviewPlayer?)
    override fun onFrameRender(previewPlayer: PreviewPlayer?, timeMs: Double, input: LongArray?)
    override fun onLoadedData(previewPlayer: PreviewPlayer?)
    override fun onPause(previewPlayer: PreviewPlayer?)
    override fun onPlay(previewPlayer: PreviewPlayer?)
    override fun onPlaying(previewPlayer: PreviewPlayer?)
    override fun onSeeked(previewPlayer: PreviewPlayer?)
    override fun onSeeking(previewPlayer: PreviewPlayer?)
    override fun onSlideShowReady(previewPlayer: PreviewPlayer?)
    override fun onTimeUpdate(previewPlayer: PreviewPlayer?, timeMs: Double)
    override fun onUpdatePCMData(bytes: ByteArray?, timeMs: Double, durationMs: Double)
    override fun onWaiting(previewPlayer: PreviewPlayer?)
}
