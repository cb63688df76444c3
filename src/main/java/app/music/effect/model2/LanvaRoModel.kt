/*
 * Holds the effect id that ListPresenter passes to the list fragment to select.
 */
package app.music.effect.model2

class LanvaRoModel {
    @JvmField
    var id: Long = 0
}
