/*
 * Success consumer of the template lookup that starts making a video from the first returned
 * template, passing the current item as the source.
 */
package app.feed.event

import app.factory.BrileDexHelper
import app.model2.MvTemplate
import app.net.response.ListResponse
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext
import io.reactivex.functions.Consumer

class TemplateUseAction(private val context: VideoDetailContext, private val viewModel: VideoDetailViewModel) : Consumer<ListResponse<MvTemplate>> {

    override fun accept(response: ListResponse<MvTemplate>) {
        // items[0] exists because TemplateAvailableFilter lets through only non-empty lists.
        BrileDexHelper.startMakeFromSource(context.activity, response.items[0], "UseTheSame", null, null, viewModel.currentItem, 24)
    }

}
