package app.factory

import android.app.Activity
import app.album.picker.AlbumCallback
import app.album.picker.AlbumNavigator
import app.service.ServiceLocator
import com.kwai.mv.album.MediaInfo
import io.reactivex.functions.Consumer

/**
 * Once permission is granted, opens the album picker for the given media slots (request 2424);
 * the picked paths come back to the activity's result listeners. Nothing opens for a finishing
 * activity.
 */
class StartActivityConsumer(
    private val activity: Activity,
    private val mediaInfos: List<MediaInfo>,
    private val defaultSelectPosition: Int,
    private val needCropAfterSelect: Boolean
) : Consumer<Any> {

    override fun accept(granted: Any) {
        if (activity.isFinishing || activity.isDestroyed) return
        val intent = (ServiceLocator.get(AlbumCallback::class.java) as AlbumNavigator)
            .createIntent(activity, ArrayList(mediaInfos), defaultSelectPosition, needCropAfterSelect, null)
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    companion object {
        /** Request code of the album picker's result. */
        const val REQUEST_CODE = 2424
    }
}
