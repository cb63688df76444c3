/*
 * Lists music search results through an adapter that shares the fragment's single MediaPlayer.
 * search cancels an earlier search that is still running, sets the keyword on the page list and
 * loads the first page; pull refresh, load-more and auto load are all off. Playback pauses in
 * onPause, resumes in onResume only if it was playing, and onDestroy releases both the adapter and
 * the player.
 */
package com.kwai.mv.music

import app.media.mv.adapter.PopularMusicAdapter
import app.media.mv.musicsearch.MusicSearchPageList
import app.widget.kit.ui.list.BaseListAdapter
import app.widget.kit.ui.list.BaseListFragment
import android.media.MediaPlayer
import com.braderia.drabelia.bean.Music
import io.reactivex.disposables.Disposable

class MusicListFragment : BaseListFragment<Music, MusicSearchPageList>() {

    /**
     * Created on first use; createAdapter hands this same instance to the adapter.
     */
    val mMediaPlayer: MediaPlayer by lazy { MediaPlayer() }

    override fun onDestroy() {
        super.onDestroy()

        val kdAdapter = mRecyclerView.adapter as PopularMusicAdapter
        kdAdapter.release()

        mMediaPlayer.release()
    }

    private var mWasPlaying = false

    override fun onPause() {
        super.onPause()

        // Read before pausing, since isPlaying is false afterwards.
        mWasPlaying = mMediaPlayer.isPlaying
        mMediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()

        if (mWasPlaying) {
            mMediaPlayer.start()
        }
    }

    override fun getPageListClass(): Class<MusicSearchPageList> {
        return MusicSearchPageList::class.java
    }

    override fun isPullRefreshEnabled(): Boolean {
        return false
    }

    override fun createAdapter(): BaseListAdapter<Music> {
        return PopularMusicAdapter(activity, mMediaPlayer, -2, "music_search")
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun isAutoLoadEnabled(): Boolean {
        return false
    }

    var searchDisposable: Disposable? = null

    fun search(text: String) {

        searchDisposable?.let {
            if (!it.isDisposed) {
                searchDisposable?.dispose()
                searchDisposable = null
            }
        }

        mPageList.setKeyword(text)
        // The returned Disposable is kept so the next search can cancel this one.
        searchDisposable = load(true, false)
    }

    override fun onDataLoaded(list: List<Music>) {
        super.onDataLoaded(list)

        val listAdapter = mAdapter
        (listAdapter as PopularMusicAdapter).onListUpdated()
    }

}
