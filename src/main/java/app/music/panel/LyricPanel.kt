/*
 * Shows the selected music's lyrics in a RecordLyricView and keeps the view in step with player
 * playback. A repeating task polls the player position and seeks the view only when that position
 * changes. Bus events drive the rest: a replace parses lyrics off the main thread into the shared
 * musicState, a clip re-seeks to the new start, and removal or a visibility toggle hides the lyric
 * area. The panel registers on the event bus in onBind2 and unregisters in onDestroy.
 */
package app.music.panel

import android.view.View
import app.mv.lyric.LyricParser
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.res.drawable2.ViewIds
import app.shot.controls.PanelContext
import app.shot.controls.ShotBaseFragment
import app.shot.controls.ShotHolder
import app.music.event2.LyricVisibilityEvent
import app.music.event2.MusicChangeEvent
import app.music.event2.MusicChangeType
import app.music.event2.MusicClipEvent
import com.kwai.mv.lyric.Lyric
import com.kwai.mv.lyric.widget.RecordLyricView
import io.reactivex.functions.Consumer
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.ui.base.RepeatingTaskHandler
import java.util.concurrent.Callable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LyricPanel : ShotBaseFragment() {

    val mLyricRootView: View by MiscUtils.lazyView(this, ViewIds.lyric_root)
    val mLyricView: RecordLyricView by MiscUtils.lazyView(this, ViewIds.lyric_view)
    /**
     * Runs syncPlaybackPosition repeatedly; onPreviewStart and onDestroy stop it, and onStop
     * resumes it by clearing stopped and sending a message.
     */
    private var lyricTimer: RepeatingTaskHandler? = RepeatingTaskHandler(50) { syncPlaybackPosition() }

    /**
     * Last position sent to the view; starting at 0 means an idle player, reported as 0, triggers
     * no seek.
     */
    private var lastPosition = 0L

    /**
     * Pending lyric parse; it is disposed before a new parse starts and in onDestroy, so a
     * superseded result is dropped.
     */
    private var lyricDisposable: Disposable? = null

    /**
     * False if any link of the context, musicState, lyric, lyricLines chain is null or the list is
     * empty.
     */
    fun hasLyrics(): Boolean {
        val lyricLines = callerContext?.musicState?.lyric?.lyricLines
        return lyricLines != null && !lyricLines.isEmpty()
    }

    fun refreshLyrics() {
        if (!hasLyrics()) {
            return
        }

        if (mLyricView.visibility == View.GONE) {
            mLyricView.visibility = View.VISIBLE
        }
        mLyricView.reset()
        // hasLyrics returned true only with a non-null callerContext, so these !! calls hold.
        mLyricView.setLyric(callerContext!!.musicState.lyric)
        // Seeks to the clip start, so after a crop the first shown line is the one covering
        // startTime.
        mLyricView.seekTo(callerContext!!.musicState.startTime, true)
    }

    override fun onCreate() {
        mLyricView.setEnableKara(false)
        mLyricView.setMaxLine(6)
        mLyricView.setLayoutType(0)
        mLyricView.setTopPaddingLine(0)
        mLyricView.setEnableGradient(false)
        mLyricView.setEnableFadingEdge(true)
        mLyricView.setEnableHighlight(true)
    }

    override fun onBind2(shotHolder: ShotHolder, panelContext: PanelContext) {
        super.onBind2(shotHolder, panelContext)

        refreshLyrics()

        // Skips registration once isDataBound is set, so a rebind does not register twice, which
        // EventBus rejects with an exception.
        if (!isDataBound) {
            panelContext.eventBus.register(this)
        }
    }

    override fun onPreviewStart() {
        lyricTimer?.stop()
    }

    override fun onStop() {
        if (hasLyrics()) {
            // Restart the position sync if it was stopped
            val timer = lyricTimer
            // Restarts only a stopped timer and only when lyrics exist; message 0 begins the next
            // polling round.
            if (timer != null && timer.stopped) {
                timer.stopped = false
                timer.sendEmptyMessage(0)
            }
        }
    }

    override fun onDestroy() {
        // Unregisters first so no further events reach the panel, then cancels any pending parse
        // and the polling.
        callerContext!!.eventBus.unregister(this)

        lyricDisposable?.dispose()
        lyricTimer?.stop()
    }

    private fun syncPlaybackPosition() {
        if (callerContext == null) {
            return
        }

        val position: Long
        val videoPlayerWrapper = callerContext!!.player
        val mediaPlayer = videoPlayerWrapper.mediaPlayer
        // When the player is inactive or has no media player, position falls back to 0, so the
        // view seeks to the start once.
        position = if (videoPlayerWrapper.isActiveState && mediaPlayer != null) {
            mediaPlayer.currentPosition
        } else {
            0
        }

        // Seeks only on change: a paused player reporting 4200 on every tick causes one seek, not
        // one per tick.
        if (lastPosition != position) {
            lastPosition = position
            if (hasLyrics()) {
                mLyricView.seekTo(position, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicChangeEvent) {
        // REMOVE hides the whole lyric area and halts polling.
        if (event.type == MusicChangeType.REMOVE) {
            mLyricRootView.visibility = View.GONE
            lyricTimer?.stop()
        } else if (callerContext != null) {
            // Parsing happens only when cutOffset is 0 or less and the music has a lyric path;
            // otherwise the area hides and selected is cleared.
            if (callerContext!!.musicState.cutOffset <= 0 &&
                    !(callerContext!!.musicState.music!!.mLyricPath).isNullOrEmpty()) {
                lyricDisposable?.dispose()
                // The parse runs on the io scheduler; the result is stored and rendered on the
                // main scheduler, and parse errors are ignored.
                lyricDisposable = Single.fromCallable(Callable { LyricParser.parse(callerContext!!.musicState.music!!.mLyricPath) })
                        .subscribeOn(RxSchedulers.ioScheduler)
                        .observeOn(RxSchedulers.mainScheduler)
                        .subscribe(Consumer<Lyric> { lyric ->
                            callerContext?.musicState?.lyric = lyric
                            refreshLyrics()
                        }, Consumer<Throwable> { })
            } else {
                mLyricRootView.visibility = View.GONE
                // Same flag LyricToggleListener flips, since both read panelContext.musicState.
                callerContext!!.musicState.selected = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicClipEvent) {
        // Clipping changes startTime, so the view is reloaded and re-seeked to it.
        refreshLyrics()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LyricVisibilityEvent) {
        // Affects only the root's visibility; polling keeps running either way.
        mLyricRootView.visibility = if (event.lyricVisible) View.VISIBLE else View.GONE
    }
}
