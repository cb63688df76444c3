/*
 * Success consumer for a privacy update that posts a VideoStatusEvent with the video id and new
 * flag on the default EventBus, then shows a success toast chosen by isPrivate.
 */
package app.feed.event

import app.R
import app.net.response.StringResponse
import app.profile.album.MiscUtils
import app.social.like.VideoStatusEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class PrivacyUpdateResultHandler(private val videoId: Long, private val isPrivate: Boolean) : Consumer<StringResponse> {
    override fun accept(response: StringResponse) {
        EventBus.getDefault().post(VideoStatusEvent(videoId, isPrivate))
        MiscUtils.showResToast(if (isPrivate) R.string.set_to_public_success else R.string.set_to_private_success)
    }
}
