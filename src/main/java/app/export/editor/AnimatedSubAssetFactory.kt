/*
 * Builds an editor-SDK animated sub asset for entry i of an FMAE asset. It opens the file at path
 * and sets its display range from the visibleTime row. It picks the external id and clipped range
 * from clippedRanges when that entry exists, and falls back to refId when it does not. Video files
 * get a centered fit of the source aspect ratio through CropOptionsFactory. Other files get one
 * keyframe at 100 scale.
 */
package app.export.editor

import app.profile.album.MiscUtils
import com.kwai.FaceMagic.nativePort.FMAEAssetsManager
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import java.io.IOException

object AnimatedSubAssetFactory {
    @JvmStatic
    @Throws(IOException::class, EditorSdk2InternalErrorException::class)
    fun createAnimatedSubAsset(path : String, asset : FMAEAssetsManager.FMAEAssets, i : Int): EditorSdk2.AnimatedSubAsset {
        val start = asset.visibleTime[i][0]
        // visibleTime[i] holds a start and an end, so a row of [2, 5] gives a duration of 3.
        val duration = asset.visibleTime[i][1] - start
        val subAsset = EditorSdk2Utils.openAnimatedSubAsset(path)
        subAsset.renderType = 1
        // display one extra frame at 30 fps
        subAsset.displayRange = EditorSdk2Utils.createTimeRange(start.toDouble(), duration + 1/30.0)
        // getOrNull yields null both when clippedRanges is null and when i is past its end, so
        // either case uses the whole asset's refId and sets no clipped range.
        val crop = asset.clippedRanges?.getOrNull(i)
        if (crop == null) {
            subAsset.externalAssetId = asset.refId
        } else {
            subAsset.externalAssetId = crop.refId
            subAsset.clippedRange = EditorSdk2Utils.createTimeRange(crop.startTime, crop.duration)
        }
        val subW = EditorSdk2Utils.getAnimatedSubAssetWidth(subAsset)
        val subH = EditorSdk2Utils.getAnimatedSubAssetHeight(subAsset)
        if (MiscUtils.isVideoFile(path)) {
            val sw = asset.width
            val sh = asset.height
            var cropX : Int
            var cropY : Int
            var cropW : Int
            var cropH : Int
            // fit the source aspect ratio centered inside the sub asset
            if (sw / sh.toFloat() > subW /  subH.toFloat()) {
                cropX = 0
                cropW = subW
                cropH = (subW.toFloat() / ( sw.toFloat() / sh)).toInt()
                cropY = (subH - cropH) / 2
            } else {
                cropW = ((subH.toFloat() * (sw.toFloat() / sh.toFloat()))).toInt()
                cropY = 0
                cropH = subH
                cropX = (subW - cropW) / 2
            }
            subAsset.cropOptions = CropOptionsFactory.createCropOptions(subW, subH, cropW, cropH, cropX, cropY, cropX + cropW, cropY + cropH)
        } else {
            // A non-video asset gets a single keyframe spanning the visible duration with scale
            // 100 on both axes.
            val keyframe = EditorSdk2.SubAssetAnimationKeyFrame()
            keyframe.duration = duration.toDouble()
            keyframe.assetTransformation = EditorSdk2Utils.createIdentityTransform()
            keyframe.assetTransformation.scaleX = 100.0
            keyframe.assetTransformation.scaleY = 100.0
            subAsset.keyFrames = arrayOf(keyframe)
        }
        return subAsset
    }
}
