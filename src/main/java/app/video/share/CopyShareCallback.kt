/*
 * When the copy is ready, shares the helper's copiedFile using the stored channel settings; a
 * failure only cancels the listener.
 */
package app.video.share

class CopyShareCallback(val helper: VideoShareHelper, val callback: ShareListener?, val channel: String, val packageName: String?, val caption: String?) : VideoShareHelper.PrepareCallback {
    override fun onPrepared() {
        helper.shareFile(helper.copiedFile!!, callback, channel, packageName, caption)
    }

    override fun onFailed() {
        callback?.onCancel()
    }
}
