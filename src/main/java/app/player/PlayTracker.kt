/*
 * Runs one shared, looping video player and reports its playback to analytics. track(dataSource)
 * either resumes the source already loaded or plays the new one, and onPageSwitched pauses it. A
 * listener registered in init reads the PlayContext from each new data source. It times playback
 * by summing the intervals between start, pause and resize, and logs start, first completion and
 * stop events through PlayEventLogger. setDataSource has to run before the info and error
 * callbacks, because they read the context it stores.
 */
package app.player

import android.os.SystemClock
import app.analytics.Analytics
import app.player.control.PlayerListener
import tv.danmaku.ijk.media.player.IMediaPlayer

object PlayTracker : VideoPlayer() {
    /** Plays the given source, or only resumes it when it is the one already loaded and paused. */
    @JvmStatic
    fun track(dataSource: DataSource) {
        val current = this.dataSource
        // Resuming needs the same url, a non-null data equal to the new source's data param, and
        // an active state; anything else goes through play.
        if (current != null && current.url == dataSource.url && data != null
            && data == dataSource.params["data"] && isActiveState) {
            track()
        } else {
            play(dataSource)
        }
    }

    /** The page showing the shared player is shown again: a paused source goes on playing. */
    @JvmStatic
    fun track() {
        if (getState() == 4) {
            start()
        }
    }

    /** The page showing the shared player was left: playback pauses. */
    @JvmStatic
    fun onPageSwitched() {
        startOnPrepared = false
        pause()
    }

    init {
        setLooping(true)

        playerListeners.add(object : PlayerListener {

            private var playContext: PlayContext? = null
            // startTime opens the current timing interval, and playedTime holds the sum of the
            // intervals already closed.
            private var startTime = 0L
            private var playedTime = 0L
            // Reset for each data source, because looping repeats the completion info for every
            // loop.
            private var completed = false

            override fun setDataSource(dataSource: DataSource?) {
                // Every new source resets the timers, so this startTime is also the base for the
                // time-to-first-frame measured when rendering starts.
                startTime = SystemClock.elapsedRealtime()
                completed = false
                playedTime = 0
                playContext = dataSource!!.params["key_player_context"] as PlayContext
                if (playContext!!.shouldReportShow) {
                    val params = PlayEventLogger.buildEventParams(playContext!!)
                    Analytics.logEvent("Click", "LibraryItemShowClick", "${params}")
                }
            }

            override fun setInfo(what: Int, extra: Int) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { // playback started
                    // Measured from the last time startTime was set; for example, set at 1000 ms
                    // and rendered at 1350 ms reports 350.
                    val duration = SystemClock.elapsedRealtime() - startTime
                    PlayEventLogger.reportStartPlay(playContext!!, duration)
                } else if (what == 10101) { // playback completed
                    if (!completed) {
                        val params = PlayEventLogger.buildEventParams(playContext!!)
                        val name = if (playContext!!.isTemplate) {
                            "TemplatePlayComplete"
                        } else if (playContext!!.libraryItem != null) {
                            "LibraryItemPlayComplete"
                        } else {
                            "VideoPreviewFirstPlayComplete"
                        }
                        Analytics.logEvent("Click", name, "${params}")
                    }
                    completed = true // only the first completed loop is reported
                }
            }

            override fun setSize(width: Int, height: Int) {
                val now = SystemClock.elapsedRealtime()
                // Closes the running interval and opens a new one, so a later pause or error
                // counts only the time after this point.
                playedTime += now - startTime
                startTime = now
            }

            override fun onStart() {
                startTime = SystemClock.elapsedRealtime()
            }

            override fun onPause() {
                val now = SystemClock.elapsedRealtime()
                playedTime += now - startTime
                startTime = now
            }

            override fun setError(marker: PlayerModule.ModuleMarker?, dataSource: DataSource?) {
                // Adds the interval still open before reporting; for example, 4000 ms already
                // summed plus 1500 ms since the last start gives a playedTime of 5500.
                playedTime += SystemClock.elapsedRealtime() - startTime

                val player = mediaPlayer
                // The media player's duration is read only while the state is active; otherwise
                // the duration is reported as 0.
                val duration = if (isActiveState && player != null) {
                    player.duration
                } else {
                    0L
                }

                val params = PlayEventLogger.buildEventParams(playContext!!)
                params.put("playedTime", playedTime)
                params.put("duration", duration)
                val name = if (playContext!!.isTemplate) {
                    "TemplateStopPlay"
                } else if (playContext!!.libraryItem != null) {
                    "LibraryItemStopPlay"
                } else {
                    "VideoPreviewStopPlay"
                }
                Analytics.logEvent("Click", name, "${params}")
                // Dropping the context ends reporting for this source; the next setDataSource
                // supplies a new one.
                playContext = null
            }
        })
    }
}
