/*
 * A looping player that records the time of its latest lifecycle event. When the first video frame
 * renders, it reports the time elapsed since that event together with the current play context.
 * The stats listener is added in init, so every session carries one from construction.
 */
package app.player.session

import android.os.SystemClock
import app.player.DataSource
import app.player.PlayContext
import app.player.PlayEventLogger
import app.player.PlayerModule
import app.player.VideoPlayer
import app.player.control.PlayerListener
import tv.danmaku.ijk.media.player.IMediaPlayer

class PlayerSession : VideoPlayer() {
	
	init {
		setLooping(true)
		playerListeners.add(PlayerStatsListener())
	}
	
	class PlayerStatsListener : PlayerListener {
		
		
		var playerContext: PlayContext? = null
		var lastEventTime: Long = 0
		
		override fun onPause() {
			lastEventTime = SystemClock.elapsedRealtime()
		}
		
		override fun onStart() {
			lastEventTime = SystemClock.elapsedRealtime()
		}
		
		override fun setDataSource(dataSource: DataSource?) {
			lastEventTime = SystemClock.elapsedRealtime()
			// The data source must be non-null and hold a PlayContext under "key_player_context",
			// which PlayerPreloadManager.preload sets.
			playerContext = dataSource!!.params["key_player_context"] as PlayContext
		}
		
		override fun onDataLoaded(dataSource: DataSource?) {
			lastEventTime = SystemClock.elapsedRealtime()
			playerContext = dataSource!!.params["key_player_context"] as PlayContext
		}
		
		override fun setSize(width: Int, height: Int) {
			lastEventTime = SystemClock.elapsedRealtime()
		}
		
		override fun setInfo(what: Int, extra: Int) {
			// 信息码为3时上报距最近一次播放器事件的耗时
			if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
				val playTime = SystemClock.elapsedRealtime() - lastEventTime
				// This needs playerContext to have been set by setDataSource or onDataLoaded since
				// the last setError cleared it.
				PlayEventLogger.reportStartPlay(playerContext!!, playTime)
			}
		}
		
		override fun setError(marker: PlayerModule.ModuleMarker, dataSource: DataSource) {
			playerContext = null
		}
	}
	
}
