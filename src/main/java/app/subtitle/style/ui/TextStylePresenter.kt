/*
 * Handles clicks on a text style item. Each click logs an analytics event. If the host fragment's
 * current effect type differs from the clicked one, the fragment switches to the new type, and
 * each matching item is selected.
 */
package app.subtitle.style.ui

import app.analytics.Analytics
import app.recycler.RecyclerPresenter
import app.texteffect.TextEffectFragment
import app.texteffect.TextEffectItem

class TextStylePresenter : RecyclerPresenter<TextEffectItem>() {

    override fun onCreate() {
        view.setOnClickListener {
            model?.let { item ->
                Analytics.logEvent("Click", "SwitchTextStyle", mapOf("TextStyleId" to item.effectId))
                (context?.fragment as TextEffectFragment?)
                    ?.let {
                        val effectType = item.effectType
                        // Clicking the already active type changes nothing beyond the logged
                        // event.
                        if (effectType != it.effectType) {
                            it.effectType = effectType
                            val adapter = it.dataStore
                            // Any selected item is deselected and any item of the new type is
                            // selected, each with its own notify. An item that was selected and
                            // also matches is notified twice.
                            adapter.items.forEachIndexed { index, old ->
                                if (old.isSelected()) {
                                    old.selected = false
                                    adapter.notifyItemChanged(index)
                                }
                                if (old.effectType == effectType) {
                                    old.selected = true
                                    adapter.notifyItemChanged(index)
                                }
                            }
                            // The listener is notified only after the items are updated.
                            it.listener?.onEffectSelected(effectType)
                        }
                    }
            }
        }
    }
}
