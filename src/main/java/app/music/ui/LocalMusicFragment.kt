/*
 * Shows the device's local music as a list and keeps each row's play state in step with events
 * from the default EventBus. Data comes from LocalMusicPageList, and rows are drawn by a
 * MusicPopularAdapter tagged with -2 and "music_local". The three onEvent handlers run on the main
 * thread, change the playState of StatefulMusic items in originAdapter.data and refresh only the
 * changed row. The subscription starts in onViewCreated and ends in onDestroy, so events arrive
 * only between those calls.
 */
package app.music.ui

import android.os.Bundle
import android.view.View
import app.list.recycler.BaseListFragment
import app.list.state.EmptyState
import app.music.R
import app.music.error.MusicErrorPresenter
import app.music.event.ItemPositionEvent
import app.music.event.MusicActionEvent
import app.music.event.ResetEvent
import app.music.event.StatefulMusicEvent
import app.music.model.StatefulMusic
import app.music.popular.MusicPopularAdapter
import app.recycler.PresenterAdapter
import app.ui.paging.PagedDataSource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The Fragment to show local music(s);
 */
class LocalMusicFragment : BaseListFragment<StatefulMusic>() {
    companion object {
        /**
         * True only when the host activity exists, is neither finishing nor destroyed, and the
         * fragment is added.
         */
        fun isPageAlive(fragment: LocalMusicFragment): Boolean {
            val activity = fragment.getActivity()
            return activity != null && !activity.isFinishing && !activity.isDestroyed && fragment.isAdded
        }
    }

    override fun createDataSource(): PagedDataSource<*, StatefulMusic> {
        return LocalMusicPageList()
    }

    override fun createDataStore(): PresenterAdapter<StatefulMusic> {
        // The -2 here matches the position value that onEvent(ItemPositionEvent) accepts; events
        // with any other position are ignored.
        return MusicPopularAdapter(-2, "music_local")
    }

    override fun createStateView(): EmptyState {
        return MusicErrorPresenter(this) // customize state view
    }


    override fun getLayoutResId(): Int {
            return R.layout.fragment_base_recycler_view
        }

    override fun useDefaultPolicy(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // if music state changed, turn back to default state (with pause icon)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ItemPositionEvent) {
        // Only events with position -2 are handled; for those, the first row with a different path
        // that is not IDLE is reset and the loop stops.
        if (event.position != -2L) {
            return
        }
        var position = 0
        for (item in originAdapter.data) {
            // position counts up from 0, so it turns negative only on Int overflow, which raises
            // ArithmeticException.
            if (position < 0) {
                throw ArithmeticException()
            }
            val music: StatefulMusic = item
            if (music.music.mPath != event.statefulMusic.music.mPath) {
                if (music.playState != StatefulMusic.PlayState.IDLE) {
                    music.playState = StatefulMusic.PlayState.IDLE
                    originAdapter.notifyItemChanged(position)
                    return
                }
            }
            position++
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResetEvent?) {
        val data = originAdapter.data
        if (data != null) {
            var position = 0
            for (item in data) {
                if (position < 0) {
                    throw ArithmeticException()
                }
                val music: StatefulMusic = item
                // Resets just the first non-IDLE row; later rows keep their state.
                if (music.playState != StatefulMusic.PlayState.IDLE) {
                    music.playState = StatefulMusic.PlayState.IDLE
                    originAdapter.notifyItemChanged(position)
                    return
                }
                position++
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StatefulMusicEvent) {
        // The posted callback, when invoked, finds the first row with the same path and changes it
        // to PLAYING only if it is LOADING.
        EventBus.getDefault().post(MusicActionEvent(event.statefulMusic.music, {
            // Skips the update unless the activity and fragment are still live when the callback
            // runs.
            if (isPageAlive(this@LocalMusicFragment)) {
                var position = 0
                for (item in originAdapter.data) {
                    if (position < 0) {
                        throw ArithmeticException()
                    }
                    val it: StatefulMusic = item
                    if (event.statefulMusic.music.mPath == it.music.mPath) {
                        if (it.playState == StatefulMusic.PlayState.LOADING) {
                            it.playState = StatefulMusic.PlayState.PLAYING
                            originAdapter.notifyItemChanged(position)
                        }
                        break
                    }
                    position++
                }
            }
        }))
    }


}
