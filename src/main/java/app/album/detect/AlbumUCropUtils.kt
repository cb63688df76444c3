/*
 * Builds a cold Single that checks an album image and yields a path, running nothing until
 * subscribed. The item's selectedIndex picks a detector from the activity, whose check runs on the
 * IO scheduler; a failed check shows a toast and fails the stream, and success maps back to the
 * source path. A face crop and a loading dialog may then be added around that chain.
 */
package app.album.detect

import android.annotation.SuppressLint
import app.album.picker.StringRes
import app.album.select2.AlbumItem
import app.dialog.DialogLoadingTransformer
import app.dialog.LoadingDialog
import a.a.a.face.scan.FaceImageConfig
import app.net.client.RxSchedulers
import app.render.BaseRenderer
import com.kwai.mv.album.AlbumActivity
import io.reactivex.Single

object AlbumUCropUtils {
    
    /**检测图片，按需裁切人脸
     *
     * @param srcCropFilePath 要裁剪的源文件路径
     */
    @SuppressLint("CheckResult")
    fun startCrop(
        activity: AlbumActivity,
        srcCropFilePath: String,
        item: AlbumItem,
        isSingleMode: Boolean = false, // 单图模式不显示加载框
        isCropFaceImage: Boolean = false // 是否需要裁切人脸
    ):Single<String> {
        
        // Index 0 skips detection and emits the source path unchanged; indexes 1 to 3 pick a
        // detector, anything else fails.
        val needSpecialDetect = item.selectedIndex != 0
        // The dialog shows only outside single mode and only when a detector runs, so single mode
        // with index 2 shows none.
        val loading = !isSingleMode && needSpecialDetect
        // 检测人脸逻辑
        var rxImagePath: Single<String> = if (needSpecialDetect) {
            val pair = activity.detectors.let {
                when (item.selectedIndex) {
                    1 -> {
                        it.checkNotReleased()
                        Pair(it.faceDetector, StringRes.need_photo_with_face)
                    }
                    2 -> {
                        it.checkNotReleased()
                        Pair(it.headSegmenter, StringRes.need_photo_with_human)
                    }
                    3 -> {
                        it.checkNotReleased()
                        Pair(it.mattingProcessor, StringRes.need_photo_with_human)
                    }
                    else -> {
                        // An unknown index leaves the detector null, so the chain becomes the
                        // IllegalStateException below, which shows no toast.
                        Pair(null, 0)
                    }
                }
            }
            
            // 有特殊逻辑
            val detector:BaseRenderer? = pair.first
            val errorResId:Int  = pair.second
            // A false result is dropped by the filter, so toSingle fails with
            // NoSuchElementException; that and any check error reach doOnError on the main thread
            // to show errorResId.
            if (detector != null) {
                // 检测有无人脸
                Single.fromCallable(FaceCheckTask(detector, srcCropFilePath, item))
                    .subscribeOn(RxSchedulers.ioScheduler)
                    .filter(
                        BooleanPassFilter // 为true的通过
                    )
                    .toSingle()
                    .observeOn(RxSchedulers.mainScheduler)
                    .doOnError(
                        ShowErrorConsumer(errorResId)
                    )
                    .map(ReturnPathMapper(srcCropFilePath))
            } else {
                Single.error<String>(IllegalStateException("detection is wrong, ${item.selectedIndex}"))
            }
        } else {
            // 直接返回
            Single.just(srcCropFilePath)
        }
        
        // Runs only after detection succeeds, and crops the original srcCropFilePath, ignoring the
        // upstream value.
        if (FaceImageConfig.isFaceImageEnabled2() && isCropFaceImage) {
            rxImagePath =
                rxImagePath.flatMap {
                    // 裁切人脸
                    Single.fromCallable(CropImageTask(item, activity, srcCropFilePath))
                        .subscribeOn(RxSchedulers.ioScheduler)
                }
        }

        if (loading) {
            rxImagePath = rxImagePath.compose(
                DialogLoadingTransformer(
                    activity,
                    LoadingDialog.Builder().apply {
                        params.cancelable = true
                    })
            )
        }
        
        // The crop step ends on the IO scheduler, so this returns every outcome to the main
        // thread.
        rxImagePath = rxImagePath.observeOn(RxSchedulers.mainScheduler)
       return rxImagePath
        
        
    }
    
}
