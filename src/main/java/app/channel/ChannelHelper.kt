/*
 * Reads the build's channel name once from a bundled asset and answers channel and build-type
 * checks from it.
 */
package app.channel

import app.AppConfig
import app.media.file.AssetUtils

object ChannelHelper {

    /** The helper itself, for callers that reach it as ChannelHelper.instance. */
    @JvmField
    val instance: ChannelHelper = this

    val channel: String = try {
        AssetUtils.readAsset("channel.mf")
    } catch (e: Exception) {
        // A missing or unreadable asset falls back to the Google Play channel.
        e.printStackTrace()
        "GOOGLE_PLAY"
    }

    @JvmStatic
    fun isInternalBuild(): Boolean {
        return AppConfig.debug || AppConfig.buildType == "alpha" || channel == "TEST"
    }

    fun isGooglePlay(): Boolean {
        return channel == "GOOGLE_PLAY"
    }
}
