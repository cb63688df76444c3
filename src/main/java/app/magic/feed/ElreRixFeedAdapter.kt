/*
 * Grid adapter for template cards: every row is inflated from item_face_magic and bound by a
 * CardPresenterGroup.
 */
package app.magic.feed

import android.view.View
import android.view.ViewGroup
import app.profile.album.MiscUtils
import app.magic.R
import app.model.VideoCardModel
import app.velrorel.card.CardPresenterGroup
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class ElreRixFeedAdapter : PresenterAdapter<VideoCardModel>() {

    override fun createPresenter(viewType: Int): RecyclerPresenter<VideoCardModel> {
        // A new group is made for each call, and viewType plays no part in choosing it.
        return CardPresenterGroup()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View = MiscUtils.inflateChild(parent, R.layout.item_face_magic)

}
