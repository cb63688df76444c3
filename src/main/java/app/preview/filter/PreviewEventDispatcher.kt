/*
 * Relays every preview player callback to each registered observer, in list order and with the
 * same arguments.
 */
package app.preview.filter

import com.kwai.video.editorsdk2.PreviewPlayer
import java.util.concurrent.CopyOnWriteArrayList

class PreviewEventDispatcher: PreviewObserver {
    /**
     * Copy-on-write lets observers be added or removed during dispatch, even from inside a
     * callback; the running loop keeps its snapshot, so a change applies from the next event. With
     * no observers, events are dropped. An exception from one observer propagates and skips those
     * after it.
     */
    val listeners = CopyOnWriteArrayList<PreviewObserver>()

    override fun onSeeking(previewPlayer: PreviewPlayer?) {
        for (l in listeners) {
            l.onSeeking(previewPlayer)
        }
    }

    override fun onSlideShowReady(previewPlayer: PreviewPlayer?) {
        for (l in listeners) {
            l.onSlideShowReady(previewPlayer)
        }
    }

    override fun onStop(previewPlayer: PreviewPlayer?) {
        for (l in listeners) {
            l.onStop(previewPlayer)
        }
    }

    /**
     * The same byte array instance goes to every observer, so a change one observer makes is seen
     * by the ones after it.
     */
    override fun onUpdatePCMData(bytes: ByteArray?, timeMs: Double, durationMs: Double) {
        for (l in listeners) {
            l.onUpdatePCMData(bytes, timeMs, durationMs)
        }
    }

    override fun onWaiting(previewPlayer: PreviewPlayer?) {
        for (l in listeners) {
            l.onWaiting(previewPlayer)
        }
    }

    override fun onEnd(previewPlayer: PreviewPlayer?) {
        for (l in listeners) {
            l.onEnd(previewPlayer)
        }
    }

    override fun onError(previewPlayer: PreviewPlayer?) {
        for (l in listeners) {
            l.onError(previewPlayer)
        }
    }

    /**
     * The input array is passed by reference to each observer in turn, as with the PCM bytes.
     */
    override fun onFrameRender(previewPlayer: PreviewPlayer?, timeMs: Double, input: LongArray?) {
        for (l in listeners) {
            l.onFrameRender(previewPlayer, timeMs, input)
        }
    }

    override fun onLoadedData(previewPlayer: PreviewPlayer?) {
        for (l in listeners) {
            l.onLoadedData(previewPlayer)
        }
    }

    override fun onPlaying(previewPlayer: PreviewPlayer?) {
        for (l in listeners) {
            l.onPlaying(previewPlayer)
        }
    }

    override fun onSeeked(previewPlayer: PreviewPlayer?) {
        for (l in listeners) {
            l.onSeeked(previewPlayer)
        }
    }

    /**
     * onStart and onStop are declared by PreviewObserver itself and are relayed the same way as
     * the player callbacks.
     */
    override fun onStart(previewPlayer: PreviewPlayer?) {
        for (l in listeners) {
            l.onStart(previewPlayer)
        }
    }

    override fun onPause(previewPlayer: PreviewPlayer?) {
        for (l in listeners) {
            l.onPause(previewPlayer)
        }
    }

    override fun onTimeUpdate(previewPlayer: PreviewPlayer?, timeMs: Double) {
        for (l in listeners) {
            l.onTimeUpdate(previewPlayer, timeMs)
        }
    }

    override fun onPlay(previewPlayer: PreviewPlayer?) {
        for (l in listeners) {
            l.onPlay(previewPlayer)
        }
    }
}
