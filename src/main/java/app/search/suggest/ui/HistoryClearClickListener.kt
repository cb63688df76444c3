/*
 * Forwards clicks on the history clear button to its HistoryView.
 */
package app.search.suggest.ui

import android.view.View

class HistoryClearClickListener(private val owner: HistoryView) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.onClearClick()
    }
}
