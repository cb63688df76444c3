package app.music.fetch

import app.lyric.MusicDownloadManager
import app.media.cache.CacheUtils
import com.braderia.drabelia.bean.Music
import d0.a.v_2
import d0.a.x_2

class MusicFetcher(private val music: Music) : x_2<Music> {

  override fun a(emitter: v_2<Music>) {
    MusicDownloadManager.getInstance()
      .apply {
        // Clears every listener on the shared manager, so only this emitter gets the ready
        // callback.
        listeners.clear()
        listeners.add(MusicFetchListener(emitter))
      }
      .prepare(music, CacheUtils.getMusicDir())
  }

  private class MusicFetchListener(private val emitter: v_2<Music>) :
    MusicDownloadManager.MusicReadyListener {

    override fun onReady(musicReady: Music?) {
      // The ready music is passed on as given, even when it is null.
      emitter.a(musicReady)
    }
  }
}
