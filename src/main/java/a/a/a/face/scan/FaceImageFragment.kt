/*
 * Shows the stored face images as an album list and reloads it when the scanner reports new faces.
 * It is registered on the default EventBus only between view creation and view destruction, so
 * FaceFoundEvent reaches it only while its view exists.
 */
package a.a.a.face.scan

import a.a.a.face.scan.event.FaceFoundEvent
import android.os.Bundle
import android.view.View
import app.album.list.AlbumFragment
import app.album.list.AlbumItem
import app.album.model2.PickParams
import app.album.select2.AlbumType
import app.ui.paging.PagedDataSource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaceImageFragment : AlbumFragment() {

    override fun createDataSource(): PagedDataSource<*, AlbumItem> = FaceImageDataSource()

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FaceFoundEvent) {
        // Delivered on the main thread, so the reload starts from the UI thread.
        tryRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * The tapped item is ignored. Only the title and the face-album type travel in the posted
     * PickParams.
     */
    override fun onAlbumSelected(item: AlbumItem, title: String) {
        EventBus.getDefault().post(
            PickParams(
                title,
                AlbumType.FACE_ALBUM
            )
        )
    }
}
