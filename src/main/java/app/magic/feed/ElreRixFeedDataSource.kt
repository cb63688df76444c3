/*
 * Loads one tab's templates from the network as a single page and wraps each one in a card whose
 * selected, downloading and downloaded flags are set during mapping.
 */
package app.magic.feed

import app.model.VideoCardModel
import app.magic.model.FileCacheManager
import app.magic.network.ElreRixApi
import app.net.response.ListResponse
import app.model2.MvTemplate
import app.ui.paging.AbstractPagedDataSource
import io.reactivex.Observable

/**
 * @desc: DataSource for the face magic page.
 */
class ElreRixFeedDataSource(private val tabId: Long, var selectedTemplateId: Long) : AbstractPagedDataSource<ListResponse<VideoCardModel>, VideoCardModel>() {
	override fun getNetworkSource(): Observable<ListResponse<VideoCardModel>> = ElreRixApi
			.getTemplatesByCategory(tabId)
			.map { obj: ListResponse<MvTemplate> ->
				ListResponse<VideoCardModel>().apply {
					// A null data list becomes an empty one. Selection compares template ids
					// against selectedTemplateId as it reads when the response is mapped, so a
					// later change to that id takes effect on the next load.
					this.data = (obj.data ?: emptyList()).map { template: MvTemplate -> VideoCardModel(template).also { card ->
						card.selected = template.id == selectedTemplateId
						card.downloading = false // 默认下载状态为 false
						card.downloaded = FileCacheManager.isCacheReady(template)
					} }
				}
			}

	override fun parseHasMore(response: ListResponse<VideoCardModel>): Boolean {
		// No further pages are ever reported, so one request fills the whole list.
		return false
	}

}
