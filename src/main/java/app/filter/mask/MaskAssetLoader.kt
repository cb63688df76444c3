/*
 * Turns a local mask video file into an editor sub-asset that spans the config's whole duration.
 * The asset is tagged with an id that MaskBlendFilter later uses to find its texture.
 */
package app.filter.mask

import app.mv.edit.EditConfig
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import java.io.File
import java.io.IOException

class MaskAssetLoader(@JvmField val config: EditConfig) {

    fun loadMaskAsset(maskId: Long, localPath: String?): EditorSdk2.AnimatedSubAsset? {
        // A null or empty path returns null without touching the file system.
        if (localPath.isNullOrEmpty()) return null
        
        val useMessage = "use mask $localPath"
        val file = File(localPath)
        try {
            val asset = EditorSdk2Utils.openAnimatedSubAsset(file.absolutePath)
            // This id format must match the name MaskBlendFilter builds from the mask id, or the
            // filter never finds the asset.
            asset.externalAssetId = "mask_video_id_$maskId"
            asset.renderType = 1
            asset.alphaInfo = 1
            asset.displayRange = EditorSdk2Utils.createTimeRange(0.0, config.duration.toDouble())
            val keyFrame = EditorSdk2.SubAssetAnimationKeyFrame()
            keyFrame.assetTransformation = EditorSdk2Utils.createIdentityTransform()
            keyFrame.duration = config.duration.toDouble()
            // A single identity keyframe that lasts the full duration leaves the mask
            // untransformed throughout.
            asset.keyFrames = arrayOf(keyFrame)
            val sizeMessage = "width=$asset.outputWidth height=$asset.outputHeight range=0-$config.videoTime"
            return asset
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: EditorSdk2InternalErrorException) {
            // Open and SDK errors are printed, and the method returns null.
            e.printStackTrace()
        }
        return null
    }
}
