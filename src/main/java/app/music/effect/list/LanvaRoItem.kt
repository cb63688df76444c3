package app.music.effect.list

import app.lanvaro.model.LanvaRo

/**
 * Copies the wrapped effect's fields so the list can add its own mutable selection and loading
 * flags.
 */
class LanvaRoItem(
    effect: LanvaRo,
    private var selected: Boolean = false,
    private var loading: Boolean = false
) : LanvaRo(
    effect.id, effect.name, effect.iconUrl, effect.resourceUrl, effect.md5, effect.localPath,
    effect.duration, effect.type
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
