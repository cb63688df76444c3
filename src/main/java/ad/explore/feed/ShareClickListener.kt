/*
 * Forwards a share-view click to SharePresenter.onShareClick with its owner.
 */
package ad.explore.feed

import android.view.View

class ShareClickListener(private val owner: SharePresenter) : View.OnClickListener {
    override fun onClick(view: View) {
        SharePresenter.onShareClick(owner)
    }

}
