/*
 * Plays the selected track through the panel's shared player and keeps it in step with recording.
 * playMusic either resumes a track that pausePlayback paused, as tracked by wasPaused, or prepares
 * a looping source from the track's path. playerListener then starts that source and seeks to
 * musicState.startTime. Recording, preview and REMOVE events pause playback, while onStop and an
 * export with a positive cutOffset resume it. onBind2 registers for segment and bus events, and
 * onDestroy removes them and releases the player.
 */
package app.music.panel

import app.music.event2.MusicChangeEvent
import app.music.event2.MusicChangeType
import app.player.DataSource
import app.player.control.PlayerListener
import app.shot.controls.PanelContext
import app.shot.controls.ShotBaseFragment
import app.shot.controls.ShotHolder
import app.ui.state.RecordSegment
import app.ui.state.SegmentListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicPlayPresenter : ShotBaseFragment(), SegmentListener {
    /**
     * Set only when pausePlayback paused a playing track. It makes playMusic resume instead of
     * preparing again, and is cleared on resume and by several events.
     */
    private var wasPaused: Boolean = false
    private val playerListener = object : PlayerListener {
        override fun onComplete() {
            // On completion, playback jumps back to startTime if it is positive; a startTime of 0
            // leaves the position to the player.
            if (callerContext!!.musicState.startTime > 0) {
                callerContext!!.player.seekTo(
                    callerContext!!.musicState.startTime
                )
            }
        }

        override fun onPrepared() {
            // The context may be gone by the time preparation finishes.
            callerContext ?: return

            callerContext!!.player.start()
            if (callerContext!!.musicState.startTime > 0) {
                callerContext!!.player.seekTo(
                    callerContext!!.musicState.startTime
                )
            }
        }
    }

    private fun playMusic() {
        // Returns with no context, no track, or an empty path.
        if (callerContext?.musicState?.music?.mPath.isNullOrEmpty()) {
            return
        }
        val player = callerContext!!.player
        val music = callerContext!!.musicState.music!!
        try {
            // Resuming keeps the current source and position instead of preparing again.
            if (wasPaused) {
                player.start()
                wasPaused = false
                return
            }
            if (player.isPlaying()) {
                player.pause()
            }

            // The source is keyed by the track id, and the path serves both as its location and as
            // its cache key.
            val builder = DataSource.Builder(
                music.mId.toString(), music.mPath
            )
            builder.cacheKey = music.mPath
            val dataSource = builder.build()

            player.setLooping(true)
            player.prepare(dataSource)
            // The listener is added on every fresh preparation, not only the first.
            player.playerListeners.add(playerListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun pausePlayback() {
        callerContext ?: return
        // Only a playing track is paused, so wasPaused is never set for a player that is not
        // playing.
        if (!callerContext!!.player.isPlaying()) {
            return
        }
        try {
            callerContext!!.player.pause()
            wasPaused = true
        } catch (t: IllegalStateException) {
            t.printStackTrace()
        }
    }

    override fun onRecordStart() {
        pausePlayback()
    }

    override fun onRecordPause() {
        pausePlayback()
    }

    override fun onSegmentFinished(segment: RecordSegment) {
    }

    override fun onSegmentRemoved(segment: RecordSegment) {
        if (callerContext!!.musicState.music == null) {
            return
        }
        // Removing the segment that began at 0 ms moves startTime to a positive endTime such as
        // 12000 ms, and clears wasPaused so the next play prepares afresh. Removing a later
        // segment, such as one starting at 4000 ms, sets startTime to 4000 and seeks there.
        if (segment.startTimeMs.toInt() == 0) {
            if (callerContext!!.musicState.endTime > 0) {
                callerContext!!.musicState.startTime = callerContext!!.musicState.endTime
                callerContext!!.player.seekTo(callerContext!!.musicState.startTime)
            }
            wasPaused = false
        } else {
            callerContext!!.musicState.startTime = segment.startTimeMs
            callerContext!!.player.seekTo(segment.startTimeMs)
        }
    }

    override fun onSegmentAdded(segment: RecordSegment) {
    }

    override fun onPreviewStart() {
        pausePlayback()
    }

    override fun onSegmentProgress(segment: RecordSegment, progress: Long) {
    }

    override fun onExportStart() {
        // Export restarts the music only when cutOffset is positive.
        if (callerContext!!.musicState.cutOffset > 0) {
            playMusic()
        }
    }

    override fun onStop() {
        playMusic()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicChangeEvent) {
        val eventType = event.type
        if (eventType == MusicChangeType.REMOVE) {
            // When a REMOVE event still carries music, wasPaused is cleared so the next playMusic
            // prepares a new source instead of resuming.
            pausePlayback()
            if (event.music != null) {
                wasPaused = false
            }
            return
        }

        // Only a REPLACE with autoPlay starts playback at once. Every other event clears
        // wasPaused, including the picker's REPLACE, which posts autoPlay false.
        if (eventType == MusicChangeType.REPLACE && event.autoPlay) {
            playMusic()
        } else {
            wasPaused = false
        }
    }

    override fun onDestroy() {
        // Removes both registrations made in onBind2, then detaches the player listener and
        // releases the shared player.
        shotManager?.recordManager?.segments?.listeners?.remove(this)
        callerContext!!.eventBus.unregister(this)
        callerContext!!.player.playerListeners.remove(playerListener)
        callerContext!!.player.release()
    }

    override fun onBind2(holder: ShotHolder, ctx: PanelContext) {
        super.onBind2(holder, ctx)
        // When isDataBound is already true, no listeners are added here.
        if (isDataBound) {
            return
        }
        shotManager!!.recordManager.segments.listeners.add(this)
        ctx.eventBus.register(this)
    }
}
