/*
 * Plays track previews through one MediaPlayer, driven by EventBus events on the main thread. The
 * bus is registered in onCreate and unregistered in onDestroy, which also detaches the lifecycle
 * observer and releases the player. The play, switch and track handlers return early unless
 * enabled is true, and enabled starts false. The switch and track handlers log how long the
 * preview ran. Reset, position and empty events only pause.
 */
package app.music.tabs

import org.greenrobot.eventbus.ThreadMode

class MusicPlayerPresenter : app.mvp.presenter.Presenter<Any, app.music.model.SourceHolder>() {
    /**
     * Created on first use. If nothing touched it before onDestroy, release() creates one just to
     * release it.
     */
    val mediaPlayer by lazy {
        android.media.MediaPlayer()
    }
    private val lifecycleObserver by lazy {
        com.kwai.mv.music.presenter.MusicPlayerLifecycleObserver(this)
    }

    override fun onBind(model: Any, holderContext: app.music.model.SourceHolder) {
        // Removing before adding keeps a single registration when bind runs more than once.
        holderContext.item.lifecycle.removeObserver(lifecycleObserver)
        holderContext.item.lifecycle.addObserver(lifecycleObserver)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: app.music.event.MusicActionEvent) {
        if (!enabled) return

        // Only local files are played; a track with a null or empty path is ignored.
        if (event.music.mPath.isNullOrEmpty()) return
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            // reset() puts the player back in the idle state, the only state in which
            // setDataSource is allowed. The stop() before it ends any current sound.
            mediaPlayer.reset()
            mediaPlayer.isLooping = true
            mediaPlayer.setDataSource(event.music.mPath)
            // Each event replaces the listener. The event's action runs just before playback
            // starts, once asynchronous preparation is done.
            mediaPlayer.setOnPreparedListener { player ->
                event.action.invoke()
                player?.start()
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)

        contextObject?.item?.lifecycle?.removeObserver(lifecycleObserver)
        mediaPlayer.release()
    }

    /**
     * Shared by the reset, position and empty handlers. It returns at once when nothing is
     * playing, and a pause in a wrong player state is only printed.
     */
    fun pausePlayback() {
        if (!mediaPlayer.isPlaying) {
            return
        }
        try {
            mediaPlayer.pause()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: app.music.event.MusicSwitchEvent) {
        if (!enabled) return
        // MusicPlayButtonPresenter posts this on every row click. So any click while a preview
        // plays logs that preview and stops it, and with nothing playing nothing is logged.
        if (!mediaPlayer.isPlaying) return
        val music = event.music
        // The event's duration and trackKey fields are read as the category id and the page name.
        val categoryId = event.duration
        val pageName = event.trackKey

        // Both values are in milliseconds from MediaPlayer; for example, duration 30000 and
        // playedTime 12000 means stopped 12 s into a 30 s track.
        val duration = mediaPlayer.duration.toLong()
        val playedTime = mediaPlayer.currentPosition.toLong()
        val params = androidx.collection.ArrayMap<kotlin.String, Any?>()
        if (music.mId != -1L) {
            params["musicId"] = music.mId
        }
        params["musicName"] = music.mName
        params["categoryId"] = categoryId
        params["page"] = pageName
        params["stopType"] = "stop_btn"
        params["duration"] = duration
        params["playedTime"] = playedTime
        app.analytics.Analytics.logForMusicExport(
            "Click",
            "MusicPreviewStopPlay",
            params
        )
        try {
            mediaPlayer.stop()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: app.music.event.MusicTrackEvent) {
        if (!enabled) return
        val music = event.music
        val categoryId = event.position
        val pageName = event.trackId

        // Logs the same metrics as the switch handler with stopType use_btn. It does not check
        // isPlaying and does not stop the player.
        val duration = mediaPlayer.duration.toLong()
        val playedTime = mediaPlayer.currentPosition.toLong()
        val params = androidx.collection.ArrayMap<kotlin.String, Any?>()
        if (music.mId != -1L) {
            params["musicId"] = music.mId
        }
        params["musicName"] = music.mName
        params["categoryId"] = categoryId
        params["page"] = pageName
        params["stopType"] = "use_btn"
        params["duration"] = duration
        params["playedTime"] = playedTime
        app.analytics.Analytics.logForMusicExport(
            "Click",
            "MusicPreviewStopPlay",
            params
        )
    }

    /**
     * PageChangeListener posts ResetEvent on every tab change, so switching tabs pauses the
     * preview.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: app.music.event.ResetEvent) {
        pausePlayback()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: app.music.event.PositionEvent) {
        pausePlayback()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: app.music.event.EmptyEvent) {
        pausePlayback()
    }

    var prepared: Boolean = false
    /**
     * Gate for the play, switch and track handlers; the pause handlers ignore it.
     */
    var enabled: Boolean = false
}
