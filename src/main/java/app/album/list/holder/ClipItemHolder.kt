/*
 * Turns a tap on an album item's clip button into a crop launch. It checks the host activity and
 * that the media file is still on disk. It then opens the crop screen with the selected clip's
 * width, height and ratio, and registers a result handler for it.
 */
package app.album.list.holder

import android.view.View
import app.service.ServiceLocator
import app.StringResources
import app.album.list.AlbumFragment
import app.album.list.AlbumItem
import app.album.picker.StringRes
import app.album.picker.ViewIdRes
import app.crop.api.CropFeature
import app.crop.ui.CropLauncherImpl
import app.profile.album.MiscUtils
import app.recycler.RecyclerPresenter
import app.util2.ResourceUtils
import com.kwai.mv.album.AlbumActivity
import java.io.File

/**
 * 裁剪按钮
 */
class ClipItemHolder : RecyclerPresenter<AlbumItem>() {

  private val mClipView: View by MiscUtils.bindView(this, ViewIdRes.clip_view)

  override fun onCreate() {
    mClipView.setOnClickListener { onClipClicked() }
  }

  private fun onClipClicked() {
    // Both lookups bail out silently, so a tap is ignored unless the holder's fragment is an
    // AlbumFragment hosted by an AlbumActivity.
    val fragment = callerContext?.fragment as AlbumFragment? ?: return
    val activity = fragment.activity as? AlbumActivity ?: return
    val album = model!!
    // Stops with a toast when hasMissingCaptions() returns false.
    if (!activity.hasMissingCaptions()) {
      MiscUtils.showResToast(StringRes.template_not_support_video)
      return
    }
    // A file deleted since the list was loaded is caught here rather than being handed to the crop
    // screen.
    if (!File(album.media.path).exists()) {
      MiscUtils.showCenterToast(ResourceUtils.getString(StringResources.photo_deleted_tip))
      return
    }

    val clipModel = activity.mAlbumSelectManager.selected

    // The cast fails unless the registered CropFeature is a CropLauncherImpl.
    val cropLauncher = ServiceLocator.get(CropFeature::class.java) as CropLauncherImpl
    cropLauncher.launch(activity, album.media.path, clipModel.width, clipModel.height, clipModel.ratio)
    activity.addActivityResultListener(TakePhotoResultHandler(fragment, album, activity, activity, 248))
  }
}
