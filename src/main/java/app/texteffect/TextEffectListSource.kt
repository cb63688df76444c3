/*
 * Supplies the effect list as a single local page with no network call. getNetworkSource marks the
 * entry whose type equals selectedType and emits the fixed list once. parseHasMore returns false,
 * so paging stops after that page.
 */
package app.texteffect

import app.net.response.ListResponse
import app.res3.R
import app.ui.paging.AbstractPagedDataSource
import io.reactivex.Observable
import org.wysaid.nativePort.CGESubTitleEffect

class TextEffectListSource : AbstractPagedDataSource<ListResponse<TextEffectItem>, TextEffectItem>() {
    /**
     * Read only when getNetworkSource runs, so a change shows up on the next load.
     */
    var selectedType = CGESubTitleEffect.EffectType.NONE

    /**
     * Eighteen entries in display order, with ids 0 through 17 matching their positions. The
     * second argument is a drawable passed as titleRes.
     */
    private val effects = listOf(
        TextEffectItem(0, R.drawable.ic_none_edit_normal, CGESubTitleEffect.EffectType.NONE),
        TextEffectItem(1, R.drawable.text_effect_hyper_color, CGESubTitleEffect.EffectType.HYPER_COLOR),
        TextEffectItem(2, R.drawable.text_effect_neon_flash, CGESubTitleEffect.EffectType.NEON_FLASH),
        TextEffectItem(3, R.drawable.text_effect_filter_pop, CGESubTitleEffect.EffectType.FILTER_POP),
        TextEffectItem(4, R.drawable.text_effect_flash, CGESubTitleEffect.EffectType.FLASH),
        TextEffectItem(5, R.drawable.text_effect_shake, CGESubTitleEffect.EffectType.SHAKE),
        TextEffectItem(6, R.drawable.text_effect_jump, CGESubTitleEffect.EffectType.JUMP),
        TextEffectItem(7, R.drawable.text_effect_rolling, CGESubTitleEffect.EffectType.ROLLING),
        TextEffectItem(8, R.drawable.text_effect_fall, CGESubTitleEffect.EffectType.FALL),
        TextEffectItem(9, R.drawable.text_effect_shadow, CGESubTitleEffect.EffectType.SHADOW),
        TextEffectItem(10, R.drawable.text_effect_glowing, CGESubTitleEffect.EffectType.GLOWING),
        TextEffectItem(11, R.drawable.text_effect_heart_rush, CGESubTitleEffect.EffectType.HEAET_RUSH),
        TextEffectItem(12, R.drawable.text_effect_border_chase, CGESubTitleEffect.EffectType.BORDER_CHASE),
        TextEffectItem(13, R.drawable.text_effect_swing, CGESubTitleEffect.EffectType.SWING),
        TextEffectItem(14, R.drawable.text_effect_wiggle, CGESubTitleEffect.EffectType.WIGGLE),
        TextEffectItem(15, R.drawable.text_effect_boom_with_color, CGESubTitleEffect.EffectType.BOOM_WITH_COLOR),
        TextEffectItem(16, R.drawable.text_effect_butterfly, CGESubTitleEffect.EffectType.BUTTERFLY),
        TextEffectItem(17, R.drawable.text_effect_random, CGESubTitleEffect.EffectType.RANDOM)
    )

    override fun getNetworkSource(): Observable<ListResponse<TextEffectItem>> {
        // Only the first entry with a matching type gets selected = true, and the other flags are
        // not touched here. With the default NONE that is entry 0; with SHAKE it is entry 5.
        effects.firstOrNull { it.effectType == selectedType }?.selected = true

        // Emits the same list object, not a copy, wrapped in one ListResponse.
        return Observable.just(ListResponse<TextEffectItem>().apply {
            data = this@TextEffectListSource.effects
        })
    }

    /**
     * Always false: the one local page is the whole list.
     */
    override fun parseHasMore(source: ListResponse<TextEffectItem>?): Boolean {
        return false
    }
}
