/*
 * Chooses the action at tap time from the model's style. Style 1 calls useSameTemplate and any
 * other style calls requestFeatureMe, each with the model and context captured at construction.
 */
package app.detail.presenter

import android.view.View
import app.feed.event.UseTheSameHelper
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext

class VideoActionClickListener(
        private val item: VideoDetailViewModel,
        private val actionHandler: UseTheSameHelper,
        private val context: VideoDetailContext) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (item.style == 1) {
            actionHandler.useSameTemplate(item, context)
        } else {
            actionHandler.requestFeatureMe(item, context)
        }
    }
}
