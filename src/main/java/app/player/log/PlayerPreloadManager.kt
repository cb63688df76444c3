/*
 * Preloads the video at a feed position, then chains a background prefetch of the videos after it.
 * preload builds a DataSource for the item and takes the player already bound to that position, or
 * creates one from the pool. It attaches a PreloadStartTrigger as a cache listener and a
 * PreloadReleaseListener as a player listener, then prepares the player. The init block runs once,
 * on first access to the object: it wires the prefetch logger and starts the shared prefetcher
 * before any task is queued. removeAllPreloadTasks is the cancel step that both listeners share.
 */
package app.player.log

import android.os.SystemClock
import android.util.Log
import app.AppContext
import app.analytics.FeedJsonBuilder
import app.config2.LogManager
import app.detail.stream.VideoStreamContext
import app.detail.stream.VideoStreamPresenter
import app.mediacache.util.CacheKeyUtils
import app.player.DataSource
import app.player.PlayContext
import app.player.VideoPlayer
import app.prefetch.BasePrefetcher
import app.prefetch.LogListener
import app.prefetch.PrefetchConfig
import app.prefetch.PrefetchLog
import app.prefetch.Prefetcher.PrefetcherHolder
import app.util2.ConfigPreferences
import com.tencent.bugly.crashreport.CrashReport
import com.braderia.drabelia.bean.VideoPreloadConfig

object PlayerPreloadManager {
	
	val preloadConfig: VideoPreloadConfig = ConfigPreferences.videoPreloadConfig
	
	fun removeAllPreloadTasks() {
		// The clear is timed. If it takes longer than 300 ms, it is posted to the crash reporter
		// as a caught exception and is never thrown, so the caller carries on.
		val start = SystemClock.elapsedRealtime()
		PrefetcherHolder.instance.removeAllTasks(false)
		val cost = SystemClock.elapsedRealtime() - start
		if (cost > 300) {
			val e = Exception("removeAllPreloadTasks cost = $cost")
			try {
				// Reporting failures are caught here, so they never reach the caller.
				CrashReport.postCatchedException(e)
			} catch (e1: Throwable) {
				e1.printStackTrace()
			}
		}
	}
	
	
	fun preload(adapter: VideoStreamPresenter, adapterPosition: Int, selectedPosition: Int) {
		val preloadMessage =
			"preload() called with: adapter = [ $adapter ], adapterPosition = [ $adapterPosition ]"
		
		// A position at or past itemCount ends the call with only a warning.
		if (adapterPosition >= adapter.itemCount) {
			Log.w("PlayerPreloadManager", "preload position > itemCount")
			return
		}
		val videoModel = adapter.getItem(adapterPosition)
		// A null item means nothing is prepared and no listener is attached.
		if (videoModel != null) {
			val builder = DataSource.Builder(videoModel.exposureId, videoModel.videoUrl)
			builder.preload = true
			builder.cacheKey = videoModel.videoUrl
			builder.params["data"] = videoModel
			// PlayerSession's stats listener reads this entry back and casts it, so it must be
			// present and be a PlayContext.
			builder.params["key_player_context"] = PlayContext().apply { this.videoInfo = videoModel }
			// The second argument is true when the item is not the selected one, for example
			// preloading index 3 while index 2 is selected.
			builder.videoPackage = FeedJsonBuilder(videoModel, adapter.indexOf(videoModel) != selectedPosition)
			val dataSource = builder.build()
			
			val player = getPlayer(adapter, adapterPosition)
			val playerMessage = "preload: url ${videoModel.videoUrl} player $player"
			val readyMessage =
				"readyForPrefetcher() called with: player = [ $player ], adapter = [ $adapter ], adapterPosition = [ $adapterPosition ]"
			// Both listeners are attached before prepare, so cache and start events raised by the
			// prepare are not missed.
			val cache = PreloadStartTrigger(adapter, player, adapterPosition)
			player.addCacheListener(cache)
			val listener = PreloadReleaseListener(cache, player)
			player.playerListeners.add(listener)
			player.prepare(dataSource)
		}
	}
	
	/**
	 * 优先复用当前位置holder上的播放器, 没有时新建一个并放入播放器队列
	 */
	private fun getPlayer(adapter: VideoStreamPresenter, adapterPosition: Int): VideoPlayer {
		val message =
			"getPlayer() called with: adapter = [ $adapter ], adapterPosition = [ $adapterPosition ]"
		for (reference in adapter.holders) {
			val holder = reference.get() ?: continue
			// A holder at another position is skipped, and a lookup for position -1 never matches
			// any holder.
			if (holder.adapterPosition != adapterPosition || adapterPosition == -1) {
				continue
			}
			// This assumes each holder's context is a VideoStreamContext.
			val player = (holder.context as VideoStreamContext).player
			if (player != null) {
				return player
			}
		}
		// The fallback appends a fresh player to the pool's queue, so the queue grows by one each
		// time no holder supplies a player.
		Log.e("PlayerPreloadManager", "getPlayer: player is null")
		val playerQueue = adapter.playerPool
		val player = playerQueue.createPlayer()
		playerQueue.players.add(player)
		return player
	}
	
	
	private object NoopPrefetchCallback : BasePrefetcher.Callback {
		override fun log(message: String) {}
	}
	
	private object PrefetchKeyGenerator : PrefetchConfig.ConfigSource {
		/**
		 * Returns the cache key for the given url.
		 */
		override fun key(url: String): String {
			return CacheKeyUtils.getCacheKey(url)
		}
	}
	
	init {
		// 初始化
		PrefetchLog.listener = object : LogListener {
			
			private val tag = "KSPrefetcherLogger"
			
			override fun info(tag: String, message: String) {
				val text = "$tag: $message"
			}
			
			override fun error(tag: String, message: String, e: Throwable?) {
				val record =
					LogManager.createRecord(this.tag)
				record.level = 16
				record.message = message
				record.tag = tag
				record.args = arrayOf<Any>()
				LogManager.submit(record)
				Log.e(this.tag, "$tag: $message")
			}
		}
		
		// Passing PrefetchKeyGenerator makes prefetch cache keys come from
		// CacheKeyUtils.getCacheKey.
		PrefetcherHolder.instance.start(AppContext.app, PrefetchKeyGenerator)
		
		val prefetcher: BasePrefetcher = PrefetcherHolder.instance
		// The callback is assigned while holding the prefetcher's lock, so threads that read it
		// under the same lock see a consistent value.
		prefetcher.lock.lock()
		prefetcher.callback = NoopPrefetchCallback
		prefetcher.lock.unlock()
	}
	
}
