/*
 * Handles the clip button on image rows: it crops the row's existing file to a temp PNG, runs
 * startCrop on the result and reports the final path to the fragment.
 */
package app.album.list.holder

import android.view.View
import app.StringResources
import app.album.detect.UCropTask
import app.album.list.AlbumFragment
import app.album.list.AlbumItem
import app.album.picker.ViewIdRes
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.recycler.RecyclerPresenter
import app.tempcache.TempCacheDir
import app.util2.ResourceUtils
import com.kwai.mv.album.AlbumActivity
import io.reactivex.Single
import java.io.File

class ClipHolder : RecyclerPresenter<AlbumItem>() {

    private val clipView: View by MiscUtils.bindView(this, ViewIdRes.clip_view)

    override fun onCreate() {
        clipView.setOnClickListener {
            onClipClicked()
        }
    }

    private fun onClipClicked() {
        val fragment = context?.fragment as AlbumFragment? ?: return
        val clickActivity = (fragment.activity as? AlbumActivity) ?: return
        val item = model!!
        val sourceFile = File(item.media.path)
        // A file removed since the list loaded only shows a toast, and no crop starts.
        if (!sourceFile.exists()) {
            MiscUtils.showCenterToast(ResourceUtils.getString(StringResources.photo_deleted_tip))
        } else {
            val cropConfig = clickActivity.mAlbumSelectManager.selected

            val targetFile = TempCacheDir.createTempPng()
            // Unlike PhotoHolder, this crops without checking the crop size or any intent extra.
            val cropTask = UCropTask(clickActivity, sourceFile, targetFile, cropConfig.width,
                cropConfig.height, cropConfig.rotation, cropConfig.position)
            // The crop task is subscribed on the main scheduler. Errors from either step are
            // dropped, so the fragment hears only of a success.
            Single.create(cropTask).subscribeOn(RxSchedulers.mainScheduler)
                .flatMap(CropPathFunction(clickActivity, cropConfig))
                .subscribe(ClipPathConsumer(fragment, item), { _ -> })
        }
    }
}
