package app.editor.preview

import com.kwai.mv.lyric.Lyric
import io.reactivex.functions.Consumer

class LyricResultHandler(private val presenter: LyricPresenter) : Consumer<Pair<Lyric?, List<*>?>> {

  /**
   * The lyric is stored even when model is null; configs are dropped.
   */
  override fun accept(result: Pair<Lyric?, List<*>?>) {
    presenter.lyric = result.first
    val model = presenter.model
    model?.effectState?.setEffectConfigs(result.second)
  }
}
