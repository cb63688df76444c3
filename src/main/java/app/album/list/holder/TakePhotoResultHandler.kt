/*
 * Handles an activity result for its request code by reading the crop output path from the intent
 * and selecting it for the given item.
 */
package app.album.list.holder

import android.content.Intent
import app.ActivityResultHandler
import app.BaseActivity
import app.album.list.AlbumFragment
import app.album.list.AlbumItem
import app.crop.api.CropFeature
import app.crop.ui.CropLauncherImpl
import com.kwai.mv.album.AlbumActivity

class TakePhotoResultHandler(private val fragment: AlbumFragment,
                             private val item: AlbumItem,
                             activity: AlbumActivity,
                             host: BaseActivity,
                             requestCode: Int
) : ActivityResultHandler(host, requestCode) {

    override fun onResult(intent: Intent?) {
        intent ?: return
        // The registered CropFeature is cast to CropLauncherImpl, so another implementation would
        // throw here.
        val cropFeature = (app.service.ServiceLocator.get(CropFeature::class.java) as CropLauncherImpl)
        val path = cropFeature.getOutputPath(intent)
        // Only an existing file at a non-empty path is selected; any other result is ignored.
        if (!path.isNullOrEmpty() && app.util6.CommonUtils.fileExists(path)) {
            fragment.onAlbumSelected(item, path)
        }
    }
}
