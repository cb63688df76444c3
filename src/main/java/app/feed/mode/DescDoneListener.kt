/*
 * Handles the Done tap of the full-screen description editor by sending the new text for the
 * current video to the server and logging an analytics click. The request result is observed on
 * the main scheduler and handed to EventPoster, with errors going to ErrorLogConsumer.
 */
package app.feed.mode

import android.text.TextUtils
import androidx.collection.ArrayMap
import app.analytics.Analytics
import app.feed.event.EventPoster
import app.feed.event.EventSource
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import app.network.rx.ErrorLogConsumer
import app.video.detail.VideoDetailViewModel
import com.kwai.mv.videodetail.widget.FullScreenEditLayout

class DescDoneListener(private val model: VideoDetailViewModel) : FullScreenEditLayout.OnDoneClickListener {
    override fun onDone(layout: FullScreenEditLayout, text: String) {
        val eventSource = EventSource()
        // currentItem must already be set, since the !! throws otherwise.
        val id = model.currentItem!!.videoId
        ApiServices.masterApiService.updateVideoDesc(id, text).observeOn(RxSchedulers.mainScheduler).subscribe(
                EventPoster(eventSource, id, text), ErrorLogConsumer())
        // Empty text yields 0, which also logs Description as false; text "hello" yields 5 and
        // true.
        val descLength = if (TextUtils.isEmpty(text)) 0 else text.length
        Analytics.logClick("DescriptionEditDone", ArrayMap<String, Any>().apply {
            put("DescriptionNum", descLength)
            put("Description", descLength != 0)
        })
    }
}
