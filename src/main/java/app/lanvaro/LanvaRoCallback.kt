/*
 * Receives scroll totals, selected music ids and dialog show and dismiss events from LanvaRoDialog
 * and its adapters.
 */
package app.lanvaro

import androidx.fragment.app.Fragment

interface LanvaRoCallback {
    fun onScrollOffset(x: Int, y: Int)
    fun onMusicSelected(id: String)
    fun onDialogDismissed(dialog: Fragment)
    fun onClose()
    fun onDialogShown(fragment: Fragment)
}
