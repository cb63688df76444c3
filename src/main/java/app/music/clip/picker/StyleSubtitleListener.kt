/*
 * Forwards each effect type picked in the text effect screen to the presenter's callback, ignoring
 * it when context or callback is null.
 */
package app.music.clip.picker

import app.texteffect.TextEffectFragment.TextEffectListener
import org.wysaid.nativePort.CGESubTitleEffect

class StyleSubtitleListener(private val stylePresenter: StylePresenter) : TextEffectListener {
    override fun onEffectSelected(type: CGESubTitleEffect.EffectType) {
        stylePresenter.context?.callback?.onEffectType(type)
    }
}
