/*
 * Lets callers learn whether a share was abandoned or handed to a channel.
 */
package app.video.share

interface ShareListener {
    fun onCancel()

    fun onShared(channel: String)
}
