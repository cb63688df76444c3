/*
 * Copies a beat's fields into a subclass that adds mutable selected and loading flags. The list
 * fragment changes these flags and then redraws the row.
 */
package app.music.effect.list

import app.music.effect.model.LanvaRoBeat

class LanvaRoItem(
    effect: LanvaRoBeat,
    private var selected: Boolean = false,
    private var loading: Boolean = false
) : LanvaRoBeat(
    effect.beatId, effect.name, effect.coverUrl, effect.resourceUrl, effect.resourceMd5,
    effect.score, effect.showTag, effect.status
) {
    fun isSelected() = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun isLoading() = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

}
