/*
 * Waits until the preloaded video's cache begins, completes or passes a size threshold, then
 * replaces the prefetcher's tasks with the next videos in the feed. Every cache callback goes
 * through startPrefetchIfVisible, and the started flag limits it to one run per instance.
 */
package app.player.log

import androidx.fragment.app.Fragment
import app.cache.listener.CacheListenerAdapter
import app.detail.stream.VideoStreamPresenter
import app.cache.core.CacheReceipt
import app.player.VideoPlayer
import app.prefetch.Prefetcher.PrefetcherHolder
import app.prefetch.source.DataSource
import app.prefetch.source.ProgressiveSource

/**
 * 在缓存开始、缓存就绪或缓存进度满足条件, 且页面处于resumed状态时,
 * 触发后续视频的预缓存任务
 */
class PreloadStartTrigger(
	private val adapter: VideoStreamPresenter,
	private val player: VideoPlayer,
	private val adapterPosition: Int
) : CacheListenerAdapter() {
	
	@Volatile
	private var started = false
	
	fun startPrefetchIfVisible() {
		if (started) return
		val fragment: Fragment = adapter.eventListener
		// When the hosting fragment is not resumed, started stays false, so a later cache event
		// can try again.
		if (!fragment.isResumed) {
			return
		}
		started = true
		player.removeCacheListener(this)
		PlayerPreloadManager.removeAllPreloadTasks()
		PrefetcherHolder.instance.addDataSources(
			createPrefetcherModel(
				adapter,
				adapterPosition
			)
		)
		PrefetcherHolder.instance.refreshIfNeeded()
	}
	
	override fun onStart(receipt: CacheReceipt) {
		startPrefetchIfVisible()
	}
	
	override fun onCompleted(receipt: CacheReceipt) {
		startPrefetchIfVisible()
	}
	
	override fun onProgress(receipt: CacheReceipt) {
		super.onProgress(receipt)
		val cachedSize = receipt.current
		val contentSize = receipt.total
		// 已经缓存完整
		if (cachedSize > 0 && cachedSize == contentSize) {
			startPrefetchIfVisible()
		}
		// 或者已缓存大小超过阈值
		else if (cachedSize > PlayerPreloadManager.preloadConfig.playerLoadThreshold) {
			startPrefetchIfVisible()
		}
	}
	
	private fun createPrefetcherModel(
		adapter: VideoStreamPresenter,
		adapterPosition: Int
	): List<DataSource> {
		val message =
			"createPrefetcherModel() called with: adapter = [ $adapter ], adapterPosition = [ $adapterPosition ]"
		
		// For example, with preloadCount 3, position 5 and 10 items, sources come from the first
		// three non-null items among 6 to 9. Null items do not use up the count.
		var size = PlayerPreloadManager.preloadConfig.preloadCount
		val dataSources: MutableList<DataSource> = ArrayList()
		
		// 后面的视频（除正在播放的）最多缓存x个
		var i = adapterPosition + 1
		val itemCount = adapter.itemCount
		while (i < itemCount && size > 0) {
			val model = adapter.getItem(i)
			if (model != null) {
				size--
				dataSources.add(
					ProgressiveSource(
						model.exposureId,
						model.videoUrl,
						1
					)
				)
			}
			i++
		}
		
		return dataSources
	}
}
