/*
 * Wraps the fragment and its activity, which is cast to BaseActivity once at construction.
 */
package app.texteffect.ui

import app.BaseActivity
import app.texteffect.TextEffectFragment

class CallerContext(val fragment: TextEffectFragment) {
    private val activity: BaseActivity = fragment.activity as BaseActivity

    fun getActivity(): BaseActivity {
        return activity
    }
}
