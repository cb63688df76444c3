/*
 * Shows remote music search results in a list, with items loaded by MusicSearchLoader and drawn by
 * MusicPopularAdapter, and keeps each item's play state in step over EventBus. searchMusic sets
 * the keyword, shows the loading view and refreshes. onDataChanged and onError2 hide the loading
 * view again. Events tagged with ExcludeMusicId drive playback: ItemPositionEvent resets another
 * playing item to IDLE, and ItemProgressEvent starts a MusicDownloadManager prepare. Its ready
 * callback posts a MusicActionEvent whose completion turns the LOADING item into PLAYING. EventBus
 * registration and the download listener both end in onDestroyView.
 */
package com.kwai.mv.music.search.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.recycler.BaseListFragment
import app.lyric.MusicDownloadManager
import app.media.cache.CacheUtils
import app.music.error.MusicErrorPresenter
import app.music.event.EmptyEvent
import app.music.event.ItemPositionEvent
import app.music.event.ItemProgressEvent
import app.music.event.MusicActionEvent
import app.music.event.MusicFlagEvent
import app.music.event.PositionEvent
import app.music.model.StatefulMusic
import app.music.popular.MusicPopularAdapter
import app.music.search.remote.MusicSearchLoader
import app.playlist.LayoutIds
import app.playlist.ViewIds
import com.braderia.drabelia.bean.Music
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicSearchResultFragment : BaseListFragment<StatefulMusic>() {

    /**
     * Set in onViewCreated; the !! uses in onError2, onDataChanged and searchMusic assume the view
     * has been created.
     */
    private var loadingView: View? = null

    /**
     * Held so onDestroyView can remove exactly the listener this fragment added to the shared
     * download manager.
     */
    private var musicReadyListener: MusicDownloadManager.MusicReadyListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(LayoutIds.fragment_search_music, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingView = view.findViewById(ViewIds.loading_view)

        // Paired with unregister in onDestroyView, so subscriptions live only while the view
        // exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        musicReadyListener?.let { MusicDownloadManager.getInstance().listeners.remove(it) }
        musicReadyListener = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Posted only on becoming hidden; showing the fragment again posts nothing.
            EventBus.getDefault().post(EmptyEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicFlagEvent) {
        // The return inside the inline forEachIndexed leaves onEvent itself, so only the first
        // item with a matching id is updated.
        dataStore.data.forEachIndexed { index, statefulMusic ->
            val music = statefulMusic.music
            if (music.mId == event.music.mId) {
                music.mRelation = if (event.enabled) 2 else 0
                dataStore.notifyItemChanged(index)
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ItemPositionEvent) {
        // Only events whose position equals ExcludeMusicId are handled; all others are ignored.
        if (event.position != ExcludeMusicId) {
            return
        }

        // Resets at most one item: the first non-IDLE item with a different id is set to IDLE,
        // then the return leaves onEvent.
        dataStore.data.forEachIndexed { index, statefulMusic ->
            if (statefulMusic.music.mId != event.statefulMusic.music.mId && statefulMusic.playState != StatefulMusic.PlayState.IDLE) {
                statefulMusic.playState = StatefulMusic.PlayState.IDLE
                dataStore.notifyItemChanged(index)
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ItemProgressEvent) {
        if (event.progress != ExcludeMusicId) {
            return
        }

        val fragment = this
        // Clearing the shared list first leaves this fragment's listener as the only one
        // registered when prepare runs.
        MusicDownloadManager.getInstance().listeners.clear()
        val listener = MusicDownloadManager.MusicReadyListener { music ->
            dataStore.data.find { it.playState == StatefulMusic.PlayState.LOADING }?.let {
                fragment.postPlayEvent(music)
            }
        }
        musicReadyListener = listener
        MusicDownloadManager.getInstance().listeners.add(listener)
        // The listener is added before prepare, so the ready callback for this music reaches it.
        MusicDownloadManager.getInstance().prepare(event.statefulMusic.music, CacheUtils.getMvMusicDir())
    }

    override fun createDataSource() = MusicSearchLoader()

    override fun createDataStore() = MusicPopularAdapter(ExcludeMusicId, "music_search")

    override fun createStateView() = MusicErrorPresenter(this)

    override fun onError2(retry: Boolean, error: Throwable) {
        super.onError2(retry, error)
        loadingView!!.visibility = View.GONE
    }

    override fun onDataChanged(reset: Boolean, empty: Boolean) {
        super.onDataChanged(reset, empty)
        loadingView!!.visibility = View.GONE
    }

    override fun getLayoutResId() = LayoutIds.fragment_search_music

    fun searchMusic(keyword: String) {
        // Announces the new search with a PositionEvent carrying ExcludeMusicId before the keyword
        // changes.
        EventBus.getDefault().post(PositionEvent(ExcludeMusicId))
        (dataSource as MusicSearchLoader).keyword = keyword
        loadingView!!.visibility = View.VISIBLE
        tryRefresh()
    }

    private fun postPlayEvent(music: Music) {
        EventBus.getDefault().post(MusicActionEvent(music) {
            // Switch the matching item from loading to playing once playback starts
            if (isFragmentActive(this)) {
                run loop@{
                    dataStore.data.forEachIndexed { index, statefulMusic ->
                        if (music.mId == statefulMusic.music.mId) {
                            if (statefulMusic.playState == StatefulMusic.PlayState.LOADING) {
                                statefulMusic.playState = StatefulMusic.PlayState.PLAYING
                                dataStore.notifyItemChanged(index)
                            }
                            // Stops at the first id match, whether or not that item was LOADING.
                            return@loop
                        }
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Marker passed to the adapter and compared with event position and progress, so this
         * fragment handles only events tagged with it.
         */
        const val ExcludeMusicId: Long = -3

        private fun isFragmentActive(fragment: MusicSearchResultFragment): Boolean {
            // Check fragment status
            return fragment.activity != null && !fragment.activity!!.isFinishing && !fragment.activity!!.isDestroyed && fragment.isAdded
        }
    }
}
