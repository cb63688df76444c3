/*
 * Click listener that passes clicks on the hot view to HotHolder.onHotClick.
 */
package app.home.tab

import android.view.View

class HotClickListener(val holder: HotHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        HotHolder.onHotClick(holder)
    }
}
