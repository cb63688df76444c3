/*
 * Turns a music download into a Single: each subscription points the shared download manager at
 * this emitter, then starts preparing the music into the cache directory.
 */
package app.music.fetch

import app.lyric.MusicDownloadManager
import app.media.cache.CacheUtils
import com.braderia.drabelia.bean.Music
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class MusicFetcher(private val music: Music) : SingleOnSubscribe<Music> {

  override fun subscribe(emitter: SingleEmitter<Music>) {
    MusicDownloadManager.getInstance()
      .apply {
        // Clearing drops any earlier subscriber's listener, so only the latest one is notified.
        listeners.clear()
        listeners.add(MusicFetchListener(emitter))
      }
      .prepare(music, CacheUtils.getMvMusicDir())
  }

  private class MusicFetchListener(private val emitter: SingleEmitter<Music>) :
    MusicDownloadManager.MusicReadyListener {

    override fun onReady(musicReady: Music) {
      emitter.onSuccess(musicReady)
    }
  }
}
