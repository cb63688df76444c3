/*
 * Recycler adapter for music rows: each view is inflated from item_music and each row gets a
 * MusicItemBinder carrying the adapter's categoryId and pageTag, so every child presenter sees the
 * same category context.
 */
package app.music.popular

import android.view.View
import android.view.ViewGroup
import app.profile.album.MiscUtils
import app.music.R
import app.music.model.StatefulMusic
import app.music.popular.item.MusicItemBinder
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class MusicPopularAdapter(val categoryId: Long, val pageTag: String) :
        PresenterAdapter<StatefulMusic>() {

    override fun createView(parent: ViewGroup?, viewType: Int): View =
            MiscUtils.inflateChild(parent, R.layout.item_music)

    override fun createPresenter(viewType: Int): RecyclerPresenter<StatefulMusic> =
            MusicItemBinder(categoryId, pageTag)
}
