/*
 * Holds one selectable effect row: its id, drawable, effect type and a mutable selection flag.
 */
package app.texteffect

import org.wysaid.nativePort.CGESubTitleEffect

class TextEffectItem(
    val effectId: Long = 0,
    val titleRes: Int = 0, // 用于存放封面图
    val effectType: CGESubTitleEffect.EffectType = CGESubTitleEffect.EffectType.NONE,
    var selected: Boolean = false
) {
    fun isSelected() = selected == true
}
