/*
 * Consumes a back press by calling MusicPickerFragment.hide while the fragment is visible, and
 * otherwise returns false, leaving the press unhandled.
 */
package app.music.clip.picker

import app.BackPressListener
import app.BaseActivity
import app.mv.music.MusicPickerFragment

class MusicBackHandler(private val activity: BaseActivity, private val fragment: MusicPickerFragment) : BackPressListener {
    override fun onBackPressed(): Boolean {
        if (fragment.isVisible) {
            MusicPickerFragment.hide(activity)
            return true
        }
        return false
    }
}
