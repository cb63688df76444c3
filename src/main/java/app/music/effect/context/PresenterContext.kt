package app.music.effect.context

import app.lanvaro.LanvaRoDialog

/**
 * Shared state handed to presenters: the hosting dialog and an optional tab listener.
 */
public class PresenterContext {
    @JvmField
    var listener: LanvaRoDialog.TabProvider? = null
    lateinit var mFragment: LanvaRoDialog

}
