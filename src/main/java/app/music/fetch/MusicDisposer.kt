package app.music.fetch

import app.lyric.MusicDownloadManager
import d0.a.d0.a_2

internal object MusicDisposer : a_2 {

  override fun run() {
    MusicDownloadManager.getInstance()
      .apply {
        // Either subscription may be null, and a null one is skipped.
        musicSubscription?.dispose()
        lyricSubscription?.dispose()
      }
  }
}
