/*
 * Ends a preload when the player starts or reports an error. Both paths cancel every prefetch task
 * and detach the trigger and this listener.
 */
package app.player.log

import app.player.DataSource
import app.player.PlayerModule
import app.player.VideoPlayer
import app.player.control.PlayerListener

/**
 * 播放开始或者播放器释放时停止所有预缓存任务, 并移除缓存监听和自身
 */
class PreloadReleaseListener(
	private val cache: PreloadStartTrigger,
	private val player: VideoPlayer
) : PlayerListener {
	
	override fun onStart() {
		val message = "onStart cache = $cache"
		release()
	}
	
	
	/**
	 * Removing itself from playerListeners means later start events no longer cancel tasks.
	 */
	fun release() {
		PlayerPreloadManager.removeAllPreloadTasks()
		player.removeCacheListener(cache)
		player.playerListeners.remove(this)
	}
	
	override fun setError(marker: PlayerModule.ModuleMarker, dataSource: DataSource) {
		val message = "onRelease cache = $cache"
		release()
	}
	
	
}
