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
    var released: Boolean = false

    // Fails when debug checks are enabled and the holder is already released.
    fun checkNotReleased() {
        if (AppConfig.debug && released) {
            throw IllegalStateException("Check failed.")
        }
    }

    /**
     * Runs checkNotReleased first, which direct reads of faceDetector skip.
     */
    fun getFaceDetector(): FaceDetector {
        checkNotReleased()
        return faceDetector
    }
}
