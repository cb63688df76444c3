/*
 * Reads PCM from the project's own audio and feeds it to the LanvaRo renderer, paced by the
 * filter's frame times. onSinkReady stores the sink and starts a PcmReader. Each onTimeUpdate2
 * then asks the reader to dispatch data up to that time, which returns through onPcmData, and
 * release stops the reader.
 */
package app.mv.music

import app.lanvaro.LanvaRoMarker
import app.lanvaro.LanvaRoRenderer
import app.editor.preview2.PcmReader

import com.kwai.video.editorsdk2.model.nano.EditorSdk2

import java.nio.ByteBuffer

class ProjectAudioBridge(val project: EditorSdk2.VideoEditorProject) :
    ExternalFaceFilter.FilterListener,
    PcmReader.PcmListener {

    private var sink: LanvaRoMarker? = null

    /**
     * Stays null when the project lacks audio or track assets, which makes time updates and
     * release no-ops.
     */
    private var processor: PcmReader? = null

    override fun onSinkReady(sink: LanvaRoMarker?) {
        this.sink = sink
        // PCM is only read when the project has both audio and track assets
        if (!project.audioAssets.isNullOrEmpty() && !project.trackAssets.isNullOrEmpty()) {
            val pcmReader = PcmReader(project, this, 30)
            pcmReader.start2()
            processor = pcmReader
        }
    }

    override fun release() {
        processor?.release()
    }

    override fun onTimeUpdate2(time: Double) {
        processor?.dispatchReady(time)
    }

    /**
     * array() takes the whole backing array regardless of position, and requires a heap-backed
     * buffer.
     */
    override fun onPcmData(buffer: ByteBuffer?, timeUs: Double) {
        (sink as LanvaRoRenderer?)?.appendPcm(buffer!!.array(), timeUs)
    }
}
