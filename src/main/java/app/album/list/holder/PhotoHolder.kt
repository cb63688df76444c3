/*
 * Shows a row's image thumbnail and, on tap, turns the image into a selected path for the
 * fragment. The path comes from one of three Singles chosen at click time; PhotoPathConsumer
 * reports a success, and every failure is dropped.
 */
package app.album.list.holder

import android.widget.ImageView
import app.album.detect.AlbumUCropUtils
import app.album.detect.UCropTask
import app.album.list.AlbumFragment
import app.album.list.AlbumItem
import app.album.picker.DrawableIds
import app.album.picker.StringRes
import app.album.picker.ViewIdRes
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.tempcache.TempCacheDir
import app.util2.ResourceUtils
import com.bumptech.glide.Glide
import com.kwai.mv.album.AlbumActivity
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.io.File

class PhotoHolder : RecyclerPresenter<AlbumItem>() {
    private val photoView: ImageView by MiscUtils.bindView(this, ViewIdRes.photo_view)

    override fun onCreate() {
        photoView.setOnClickListener {
            onPhotoClicked()
        }
    }

    override fun onBind2(model: AlbumItem, callerContext: ItemViewHolder.HolderContext) {
        val item = model as AlbumItem
        // Glide loads the file path, shows a placeholder while loading and center-crops the image
        // to the view.
        Glide.with(photoView).load(item.media.path).placeholder(DrawableIds.ic_album_media_placeholder).centerCrop().into(photoView)
    }

    private fun onPhotoClicked() {
        val fragment = context?.fragment as AlbumFragment? ?: return
        val clickActivity = (fragment.activity as? AlbumActivity) ?: return
        val item = model!!
        // Crop settings come from the activity's current selection at the moment of the tap.
        val cropConfig = clickActivity.mAlbumSelectManager.selected

        val sourcePath = item.media.path
        val deleted = !File(sourcePath).exists()
        // A missing file shows a toast and yields an error Single, which the empty error consumer
        // swallows, so nothing is selected.
        val path: Single<String> = if (deleted) {
            MiscUtils.showCenterToast(ResourceUtils.getString(StringRes.photo_deleted_tip))
            Single.error(IllegalStateException("file does not exist"))
        } else {
            // The two-step crop runs only when the launching intent asks for it and the crop size
            // is positive on both sides. For example, with the extra set but a width of 0, the tap
            // falls through to a direct startCrop.
            if (clickActivity.intent.getBooleanExtra("key_need_crop_after_select", false) && cropConfig.width > 0 && cropConfig.height > 0) {
                val sourceFile = File(sourcePath)
                val targetPath = TempCacheDir.createTempPng()
                val cropTask = UCropTask(clickActivity, sourceFile, targetPath, cropConfig.width,
                    cropConfig.height, cropConfig.rotation, cropConfig.position)
                Single.create(cropTask).subscribeOn(RxSchedulers.mainScheduler).flatMap(CropPathFunction(clickActivity, cropConfig))
            } else {
                AlbumUCropUtils.startCrop(clickActivity, item.media.path, cropConfig, false, true)
            }
        }
        path.subscribe(PhotoPathConsumer(fragment, item), Consumer<Throwable> { })
    }
}
