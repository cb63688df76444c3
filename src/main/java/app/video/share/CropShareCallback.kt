/*
 * When the square export is done, shares the helper's exportedFile using the stored channel
 * settings; a failure only cancels the listener.
 */
package app.video.share

class CropShareCallback(val helper: VideoShareHelper, val callback: ShareListener?, val channel: String, val packageName: String?, val caption: String?) : VideoShareHelper.PrepareCallback {
    override fun onPrepared() {
        helper.shareFile(helper.exportedFile!!, callback, channel, packageName, caption)
    }

    override fun onFailed() {
        callback?.onCancel()
    }
}
