/*
 * Stores the file emitted by the background copy as the helper's copiedFile, then signals success
 * to the callback.
 */
package app.video.share

import io.reactivex.functions.Consumer
import java.io.File

class CopyCompleteConsumer(val helper: VideoShareHelper, val callback: VideoShareHelper.PrepareCallback) : Consumer<Any> {
    override fun accept(t: Any) {
        val dstFile = t as File
        helper.copiedFile = dstFile
        callback.onPrepared()
    }
}
