/*
 * Holds the navigator activity, the current fragment, a selected index starting at 0, and
 * index-change listeners; nothing here calls the listeners.
 */
package app.util2

import androidx.fragment.app.Fragment
import app.BaseActivity

open class FragmentHolder(val navigator: BaseActivity) {
    var fragment: Fragment? = null
    var selectedIndex = 0
    val listeners = ArrayList<OnIndexChangedListener>()

    interface OnIndexChangedListener {
        fun onIndexChanged(index: Int)
    }
}
