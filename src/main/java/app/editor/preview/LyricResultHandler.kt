/*
 * Consumes the lyric and config pair: it stores the lyric on the presenter and passes the configs
 * to the session's effect state when a session exists.
 */
package app.editor.preview

import com.kwai.mv.lyric.Lyric
import io.reactivex.functions.Consumer
import org.wysaid.nativePort.CGESubTitleEffect.EffectConfig

class LyricResultHandler(private val presenter: BackgroundMusicPresenter) : Consumer<Pair<Lyric?, List<*>?>> {

  override fun accept(result: Pair<Lyric?, List<*>?>) {
    presenter.lyric = result.first
    val model = presenter.contextObject
    @Suppress("UNCHECKED_CAST")
    model?.effectState?.setEffectConfigs(result.second as List<EffectConfig>)
  }
}
