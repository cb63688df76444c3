/*
 * Forwards decoded PCM from the preview player to the LanvaRo renderer that the face filter hands
 * over. All playback callbacks are no-ops. The only state is the sink stored by onSinkReady, which
 * onUpdatePCMData casts and appends to along with the sample time.
 */
package app.mv.music

import app.lanvaro.LanvaRoMarker
import app.lanvaro.LanvaRoRenderer
import app.preview.filter.PreviewObserver

import com.kwai.video.editorsdk2.PreviewPlayer

// PCM 解码后的音频推送到滤镜
class PcmForwardListener : PreviewObserver, ExternalFaceFilter.FilterListener {
    /**
     * Player state changes need no handling; only the PCM callback acts.
     */
    override fun onStart(player: PreviewPlayer?) {
    }

    override fun onPlay(player: PreviewPlayer?) {
    }

    override fun onPlaying(player: PreviewPlayer?) {
    }

    override fun onSeeking(player: PreviewPlayer?) {
    }

    override fun onSeeked(player: PreviewPlayer?) {
    }

    override fun onWaiting(player: PreviewPlayer?) {
    }

    override fun onPause(player: PreviewPlayer?) {
    }

    override fun onStop(player: PreviewPlayer?) {
    }

    override fun onEnd(player: PreviewPlayer?) {
    }

    override fun onLoadedData(player: PreviewPlayer?) {
    }

    override fun onError(player: PreviewPlayer?) {
    }

    override fun onTimeUpdate(player: PreviewPlayer?, time: Double) {
    }

    override fun onFrameRender(player: PreviewPlayer?, time: Double, ids: LongArray?) {
    }

    override fun onSlideShowReady(player: PreviewPlayer?) {
    }

    /**
     * Stays null until the filter initializes, so PCM arriving earlier is dropped.
     */
    private var sink: LanvaRoMarker? = null

    override fun onSinkReady(sink: LanvaRoMarker?) {
        this.sink = sink
    }

    /**
     * The sink is kept on release, so PCM still arriving afterward is still appended.
     */
    override fun release() {
    }

    /**
     * Frame times are ignored because PCM here is pushed by the player rather than pulled on time
     * updates.
     */
    override fun onTimeUpdate2(timeSec: Double) {

    }


    /**
     * A sink that is not a LanvaRoRenderer throws ClassCastException here. A null sink is
     * skipped.
     */
    override fun onUpdatePCMData(pcmData: ByteArray?, timeUs: Double, durationUs: Double) {
        (sink as LanvaRoRenderer?)?.appendPcm(pcmData!!, timeUs)
    }
}
