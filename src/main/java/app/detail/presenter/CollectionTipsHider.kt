/*
 * Runnable that hides the owner's collection-tips arrow and content views when executed.
 */
package app.detail.presenter

import android.view.View
import app.SafeRunnable

class CollectionTipsHider(private val owner: CollectionTipsView) : SafeRunnable() {

    override fun execute() {
        owner.mCollectionTipsArrowDown.visibility = View.GONE
        owner.mCollectionTipsContent.visibility = View.GONE
    }

}
