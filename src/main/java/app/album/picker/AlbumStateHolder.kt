package app.album.picker

import app.AppConfig
import app.render.face.FaceDetector
import app.vision.head.HeadSegmenter
import app.vision.matting.MattingProcessor

/**
 * The detectors are JvmField, so Java reads them without getters.
 */
class AlbumStateHolder {
    @JvmField
    val faceDetector = FaceDetector()

    @JvmField
    val headSegmenter = HeadSegmenter()

    @JvmField
    val mattingProcessor = MattingProcessor()

    @JvmField
    var prepared: Boolean = false

    // Fails when debug checks are enabled and the holder is already prepared.
    fun checkPrepared() {
        if (AppConfig.debug && prepared) {
            throw IllegalStateException("Check failed.")
        }
    }

    /**
     * Runs checkPrepared first, which direct reads of faceDetector skip.
     */
    fun getFaceDetector(): FaceDetector {
        checkPrepared()
        return faceDetector
    }
}
