/*
 * Parses the lyric file of the given music and builds subtitle effect configs for the startTime to
 * endTime window at the session width. It returns both as a pair, which LyricResultHandler then
 * consumes.
 */
package app.editor.preview

import app.subtitle.SubtitleBuilder
import app.mv.lyric.LyricParser
import com.kwai.mv.lyric.Lyric
import com.braderia.drabelia.bean.Music
import java.util.concurrent.Callable

class LyricLoadTask(
  private val presenter: BackgroundMusicPresenter,
  private val music: Music,
  private val startTime: Long,
  private val endTime: Long
) : Callable<Pair<Lyric?, List<*>?>> {

  override fun call(): Pair<Lyric?, List<*>?> {
    val lyric = LyricParser.parse(music.mLyricPath)
    val effectConfigs =
        SubtitleBuilder.buildEffectConfigs(lyric, startTime, endTime,
            presenter.contextObject!!.width
        )
    return Pair(lyric, effectConfigs)
  }
}
