/*
 * One ranking list page per music category, driven by EventBus events while its view exists.
 * ItemProgressEvent for this category prepares the music through the shared download manager. Once
 * the music is ready and a row is still LOADING, playMusic posts MusicActionEvent, and its
 * callback switches the matching row to PLAYING. ItemPositionEvent and ResetEvent return busy rows
 * to IDLE. MusicFlagEvent updates a row's favourite relation. Registration happens in
 * onViewCreated and is undone in onDestroyView.
 */
package app.music.ranking

import android.os.Bundle
import android.view.View
import app.list.recycler.BaseListFragment
import app.list.state.EmptyState
import app.lyric.MusicDownloadManager
import app.media.cache.CacheUtils
import app.music.error.MusicErrorPresenter
import app.music.event.ItemPositionEvent
import app.music.event.ItemProgressEvent
import app.music.event.MusicActionEvent
import app.music.event.MusicFlagEvent
import app.music.event.PositionEvent
import app.music.event.ResetEvent
import app.music.model.StatefulMusic
import app.music.popular.MusicPageRequester
import app.music.popular.MusicPopularAdapter
import app.music.LayoutIds
import app.recycler.PresenterAdapter
import app.ui.paging.PagedDataSource
import com.braderia.drabelia.bean.Music
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RankingMusicFragment : BaseListFragment<StatefulMusic>() {
    /**
     * Read from the "key_category" argument in onCreate; the data source, the adapter and the
     * event filters all use it.
     */
    private var categoryId = 0L
    // set when a favourite change forces a refresh, so that refresh posts no PositionEvent
    private var skipNextRefresh = false

    fun playMusic(music: Music) {
        EventBus.getDefault().post(MusicActionEvent(music) {
            // The callback does nothing once the activity is finishing or destroyed or the
            // fragment is detached. Otherwise it stops at the first row with the same mId and
            // promotes it only if it is LOADING.
            if (!addListener()) {
                return@MusicActionEvent
            }
            val data = dataStore.items
            for (index in data.indices) {
                val statefulMusic = data[index]
                if (music.mId == statefulMusic.music.mId) {
                    if (statefulMusic.playState == StatefulMusic.PlayState.LOADING) {
                        statefulMusic.playState = StatefulMusic.PlayState.PLAYING
                        dataStore.notifyItemChanged(index)
                    }
                    break
                }
            }
        })
    }

    // true while the fragment is added to a live activity
    private fun addListener() =
            activity != null && !activity!!.isFinishing && !activity!!.isDestroyed && this@RankingMusicFragment.isAdded


    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_base_recycler_view_with_swipe_refresh
    }

    override fun useDefaultPolicy(): Boolean {
        return true
    }

    override fun createDataSource(): PagedDataSource<*, StatefulMusic> {
        return MusicPageRequester(categoryId)
    }

    override fun createStateView(): EmptyState {
        return MusicErrorPresenter(this)
    }

    /**
     * Posts PositionEvent after each data change except the one refresh started by MusicFlagEvent.
     * The flag is cleared each time, so only one change is skipped: a favourite toggle on the
     * collect tab sets it, the refresh completes silently, and it resets.
     */
    override fun onDataChanged(isFirst: Boolean, isCache: Boolean) {
        super.onDataChanged(isFirst, isCache)
        if (!skipNextRefresh) {
            EventBus.getDefault().post(PositionEvent(categoryId))
        }
        skipNextRefresh = false
    }

    override fun createDataStore(): PresenterAdapter<StatefulMusic> {
        return MusicPopularAdapter(categoryId, "music")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no argument the id stays 0, and getLong also yields 0 for a missing key.
        categoryId = arguments?.getLong("key_category") ?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The download manager is shared through getInstance, so this removes listeners added by
        // any page.
        MusicDownloadManager.getInstance().listeners.clear()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ItemPositionEvent) {
        // Only the page whose category id equals the event's position value reacts.
        if (event.position != categoryId) {
            return
        }
        // Resets the first non-IDLE row whose music differs from the event's and stops; later rows
        // keep their state.
        kotlin.run outside@{
            val data = dataStore.items
            for (index in data.indices) {
                val statefulMusic = data[index]
                if (statefulMusic.music.mId != event.statefulMusic.music.mId) {
                    if (statefulMusic.playState != StatefulMusic.PlayState.IDLE) {
                        statefulMusic.playState = StatefulMusic.PlayState.IDLE
                        dataStore.notifyItemChanged(index)
                        return@outside
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ItemProgressEvent) {
        // Only the page whose category id equals the event's progress value prepares music.
        if (event.progress != categoryId) {
            return
        }
        val manager = MusicDownloadManager.getInstance()
        // Clearing first leaves only this latest request able to start playback.
        manager.listeners.clear()
        val listener = object : MusicDownloadManager.MusicReadyListener {
            override fun onReady(music: Music) {
                val data = dataStore.items
                // Playback starts only if some row is still LOADING, so a reset in the meantime,
                // such as from ResetEvent, cancels it.
                val hasLoading = data.any { it.playState == StatefulMusic.PlayState.LOADING }
                if (hasLoading) {
                    onMusicSelectedStatic(this@RankingMusicFragment, music)
                }
            }
        }
        manager.listeners.add(listener)
        manager.prepare(event.statefulMusic.music, CacheUtils.getMvMusicDir())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicFlagEvent) {
        // Only the collect tab (id -1) reloads on a favourite change, and it marks that reload so
        // it posts no PositionEvent.
        if (categoryId == -1L) {
            skipNextRefresh = true
            tryRefresh()
        }
        val data = dataStore.items
        for (index in data.indices) {
            val statefulMusic = data[index]
            if (statefulMusic.music.mId == event.music.mId) {
                // Relation becomes 2 when enabled and 0 otherwise; only the first row with a
                // matching mId changes.
                statefulMusic.music.mRelation = if (event.enabled) 2 else 0
                dataStore.notifyItemChanged(index)
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResetEvent) {
        // Resets only the first non-IDLE row and ignores the event's position, so every registered
        // page does this.
        kotlin.run outside@{
            val data = dataStore.items
            for (index in data.indices) {
                val statefulMusic = data[index]
                if (statefulMusic.playState != StatefulMusic.PlayState.IDLE) {
                    statefulMusic.playState = StatefulMusic.PlayState.IDLE
                    dataStore.notifyItemChanged(index)
                    return@outside
                }
            }
        }
    }

    companion object {
        fun onMusicSelectedStatic(fragment: RankingMusicFragment, music: Music) {
            fragment.playMusic(music)
        }
    }
}
