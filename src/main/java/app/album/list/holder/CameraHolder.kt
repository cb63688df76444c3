/*
 * Lets the camera row capture a photo, crop it and hand the cropped path to the fragment as the
 * camera item's selection.
 */
package app.album.list.holder

import android.Manifest
import android.widget.ImageView
import app.album.list.AlbumFragment
import app.album.list.AlbumItem
import app.album.picker.ViewIdRes
import app.album.picker.media.CameraCaptureMapper
import app.album.picker.media.TrueFilter
import app.analytics.Analytics
import app.media.grid.BaseGridFragment
import app.profile.album.MiscUtils
import app.recycler.RecyclerPresenter
import com.kwai.mv.album.AlbumActivity
import com.tbruyelle.rxpermissions2.RxPermissions

class CameraHolder : RecyclerPresenter<AlbumItem>() {

    private val cameraView: ImageView by MiscUtils.bindView(this, ViewIdRes.camera_view)

    override fun onCreate() {
        cameraView.layoutParams.height = BaseGridFragment.cardHeight
        cameraView.setOnClickListener {
            onCameraClicked()
        }
    }

    private fun onCameraClicked() {
        // Returns quietly when the host is not an AlbumFragment inside an AlbumActivity.
        val fragment = context?.fragment as AlbumFragment? ?: return
        val clickActivity = (fragment.activity as? AlbumActivity) ?: return
        val item = model!!
        Analytics.logEvent("TakePhoto")

        // Crop settings are read at click time, so the current selection's size, rotation and
        // position shape the crop.
        val cropConfig = clickActivity.mAlbumSelectManager.selected

        // Permissions come first, and filter plus firstOrError turns a stream with no passing
        // value into an error. Any error ends the chain without a selection; otherwise the
        // captured File is cropped to a temp PNG, passed to startCrop, and the resulting path
        // reaches CameraPathConsumer.
        RxPermissions(clickActivity).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .filter(TrueFilter).firstOrError().flatMap(CameraCaptureMapper(clickActivity)).flatMap(FileCropMapper(clickActivity, cropConfig)).flatMap(CropPathMapper(clickActivity, cropConfig))
            .subscribe(CameraPathConsumer(fragment, item), { _ -> })
    }
}
