/*
 * Adapter factory for the picture grid: every view type inflates the same item layout and gets a
 * presenter with a photo child and a clip child.
 */
package app.album.media

import android.view.View
import android.view.ViewGroup
import app.album.R
import app.album.select.SelectClipPresenter
import app.album.select.SelectPhotoPresenter
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class NetAlbumMediaPresenterFactory: PresenterAdapter<NetAlbumMedia>() {

    override fun createView(parent: ViewGroup, type: Int): View {
        // The type argument is ignored, so every row uses item_album_media.
        return MiscUtils.inflateChild(parent, R.layout.item_album_media)
    }

    override fun createPresenter(type: Int): RecyclerPresenter<NetAlbumMedia> {
        return RecyclerPresenter<NetAlbumMedia>().apply {
            // The photo presenter is registered under id 0, and the clip presenter is bound to
            // clip_view within the item layout.
            addChild(0, SelectPhotoPresenter())
            addChild(R.id.clip_view, SelectClipPresenter())
        }
    }
}
