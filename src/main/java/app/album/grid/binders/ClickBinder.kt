/*
 * Handles a tap on an album cell. Only when the tapped album differs from the fragment's selected
 * id does it record the new id and post an AlbumSelectedEvent, which lets each registered
 * SelectBinder redraw its marker. If the fragment has a listener, it also passes the id to the
 * AlbumFragment in the media container and posts a SelectTip with the album name.
 */
package app.album.grid.binders

import android.view.View
import app.album.grid.events.AlbumSelectedEvent
import app.album.list.AlbumFragment
import app.album.model.AlbumDir
import app.album.picker.ViewIdRes
import app.album.picker.dir.AlbumDirFragment
import app.recycler.RecyclerPresenter
import album.tabs.AlbumDirListener
import app.select.page.model.SelectTip
import org.greenrobot.eventbus.EventBus

class ClickBinder : RecyclerPresenter<AlbumDir>() {

    override fun onCreate() {
        view.setOnClickListener(View.OnClickListener {
            val holderContext = context ?: return@OnClickListener
            // Returns without doing anything if there is no holder context or no fragment.
            val dirFragment = holderContext.fragment as AlbumDirFragment? ?: return@OnClickListener

            val albumId = model!!.id
            val albumName = model!!.name
            // Tapping the album that is already selected posts no events.
            if (dirFragment.selectedDirId != albumId) {
                dirFragment.selectedDirId = albumId
                EventBus.getDefault().post(AlbumSelectedEvent(albumId))

                val listener = dirFragment.listener
                if (listener != null) {
                    val activity = (listener as AlbumDirListener).activity

                    // findFragmentById gives null when the container is empty, and the safe cast
                    // then skips setLastId.
                    val mediaFragment = activity.supportFragmentManager.findFragmentById(ViewIdRes.local_image_media_container)
                    (mediaFragment as? AlbumFragment)?.setLastId(albumId)

                    EventBus.getDefault().post(SelectTip(albumName))
                }
            }
        })
    }
}
