/*
 * Consumes a back press by removing the picker while its fragment is visible; otherwise leaves the
 * press unhandled.
 */
package app.texteffect.ui

import app.BackPressListener
import app.texteffect.TextEffectFragment

class BackPressHandler(private val callerContext: CallerContext) : BackPressListener {
    override fun onBackPressed(): Boolean {
        if (callerContext.fragment.isVisible) {
            TextEffectFragment.hide(callerContext.getActivity())

            return true
        }

        return false
    }
}
