/*
 * Recycler adapter that inflates item_share for every row and binds each SharePlatform through a
 * fresh ShareItemHolder, whatever the view type.
 */
package app.share.adapter

import android.view.ViewGroup
import app.profile.album.inflateChild
import app.recycler.PresenterAdapter
import app.share.R
import a.a.a.share.action.SharePlatform
import app.share.adapter.item.ShareItemHolder

class ShareAdapter : PresenterAdapter<SharePlatform>() {
    override fun createView(parent: ViewGroup, viewType: Int) = parent.inflateChild(R.layout.item_share)

    override fun createPresenter(viewType: Int) = ShareItemHolder()
}
