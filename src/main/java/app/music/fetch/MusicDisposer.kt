/*
 * RxJava action disposing the download manager's music and lyric subscriptions; a null one is
 * skipped.
 */
package app.music.fetch

import app.lyric.MusicDownloadManager
import io.reactivex.functions.Action

internal object MusicDisposer : Action {

  override fun run() {
    MusicDownloadManager.getInstance()
      .apply {
        musicSubscription?.dispose()
        lyricSubscription?.dispose()
      }
  }
}
