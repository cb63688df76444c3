/*
 * Delayed task from CollectionTipsPresenter that hides the tip's arrow and text.
 */
package app.detail.stream.presenter.tips

import android.view.View
import app.SafeRunnable

class HideCollectionTipsTask(private val presenter: CollectionTipsPresenter) : SafeRunnable() {
    override fun execute() {
        presenter.collectionTipsArrowDown.visibility = View.GONE
        presenter.collectionTipsContent.visibility = View.GONE
    }
}
