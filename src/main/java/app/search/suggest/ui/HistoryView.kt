/*
 * Wires up the history clear button with the delete icon and a click listener. A click wipes the
 * stored history, then empties and hides the history section, which uses the same layout ids that
 * HistoryPanel fills.
 */
package app.search.suggest.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.profile.album.bindView
import app.mvp.presenter.Presenter
import app.search.R
import app.search.suggest.history.SearchHistoryStore
import app.util6.CommonUtils
import com.kwai.widget.FlexLayout

class HistoryView : Presenter<Any, SearchSuggestContext>() {

    private val clearButton by bindView<ImageView>(R.id.historyClearView)

    private val historyLayout by bindView<ViewGroup>(R.id.historyLayout)

    private val historyWordsLayout by bindView<FlexLayout>(R.id.historyWordsLayout)

    override fun onBind(model: Any, context: SearchSuggestContext) {
        val clearButtonDrawable = CommonUtils.getDrawable(R.drawable.ic_delete_normal)
        clearButton.setImageDrawable(clearButtonDrawable)
        clearButton.setOnClickListener(HistoryClearClickListener(this))
    }

    fun onClearClick() {
        // loadHistory reads the empty string back as an empty list. No event is posted, so the
        // views are cleared here directly.
        SearchHistoryStore.preferences.edit().putString("history", "").apply()
        historyWordsLayout.removeAllViews()
        historyLayout.visibility = View.GONE
    }
}
