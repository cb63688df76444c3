/*
 * Builds watermark overlays for a video editor project and appends them to the project's animated
 * sub-assets. applyWatermark is the entry point: for the logo it may first remove the previous
 * logo asset, then get a sub-asset either from a file prepared off the main thread or from the
 * cached dynamicState path, and append it together with the model's static asset.
 * buildAnimatedAsset asks computePositions for one or two points in percent of the screen, and
 * createKeyFrame turns each point into a key frame. Set screenWidth and screenHeight before
 * positions are computed, because both are divisors there. lastPositionY in the companion object
 * is shared by every instance and feeds the vertical shift for dynamic sources.
 */
package app.watermark.layout

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import app.misc.ApiTestConfig
import app.net.client.RxSchedulers
import app.callback.TaskListener
import app.watermark.view.WatermarkHelper2
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.braderia.drabelia.bean.WatermarkInfoModel
import io.reactivex.Observable

//该类计算视频水印位置信息
class WatermarkAnimator(val anchorView: View,
                        val project: EditorSdk2.VideoEditorProject?,
                        val duration: Float,
                        val callback: TaskListener) {

    /**
     * Pixel width that divides the horizontal margin in computePositions; at 0 the x fractions
     * become infinite or NaN.
     */
    var screenWidth = 0

    /**
     * Pixel height that divides the vertical margin in computePositions, with the same effect at
     * 0.
     */
    var screenHeight = 0

    //动态水印文件路径
    var dynamicState: String? = null

    /**
     * Runs prepareWatermarkFile on the IO scheduler, then switches to the main scheduler and
     * caches the path in dynamicState so later calls can skip preparation. When the build returns
     * null, the stream completes without emitting, so nothing downstream is added.
     */
    fun createDynamicAssetStream(watermarkInfo: WatermarkInfoModel, watermarkType: Int, subAssetId: Int): Observable<EditorSdk2.AnimatedSubAsset?> {
        return Observable
            .fromCallable { WatermarkHelper2.prepareWatermarkFile() }
            .subscribeOn(RxSchedulers.ioScheduler)
            .observeOn(RxSchedulers.mainScheduler)
            .flatMap { path ->
                dynamicState = path
                // Source type 1001 selects the dynamic handling in buildAnimatedAsset and
                // computePositions: alphaInfo, a halved width and the Y shift.
                val asset = buildAnimatedAsset(watermarkInfo, path, 1001, watermarkType, subAssetId)
                if (asset == null) Observable.empty<EditorSdk2.AnimatedSubAsset?>() else Observable.just<EditorSdk2.AnimatedSubAsset?>(asset)
            }
    }

    //下面给asset赋值
    fun buildAnimatedAsset(watermarkInfo: WatermarkInfoModel, watermarkPath: String, sourceType: Int, watermarkType: Int, subAssetId: Int): EditorSdk2.AnimatedSubAsset? {
        // An empty path returns null with no work done; any exception from the editor utilities is
        // printed and also gives null.
        if (watermarkPath.isNotEmpty()) {
            try {
                val subAsset = EditorSdk2Utils.openAnimatedSubAsset(watermarkPath)
                // Only IDs 1005 and 1006 get an external ID; applyWatermark matches the logo ID to
                // remove an earlier logo asset.
                when(subAssetId) {
                    1005 -> {
                        subAsset.externalAssetId = "WATERMARK_ASSET_MV_ID"
                    }
                    1006 -> {
                        subAsset.externalAssetId = "WATERMARK_ASSET_LOGO_ID"
                    }
                }
                // Project output width, the numerator of the scale factor below.
                val albumWidth = EditorSdk2Utils.getComputedWidth(project).toDouble()
                //先获取原始大小再乘倍率
                var assetWidth = EditorSdk2Utils.getAnimatedSubAssetWidth(subAsset).toDouble()
                val assetHeight = EditorSdk2Utils.getAnimatedSubAssetHeight(subAsset).toDouble()
                // The asset is shown from 0 for the whole duration passed to the constructor.
                subAsset.displayRange = EditorSdk2Utils.createTimeRange(0.0, duration.toDouble())
                //动态
                if (sourceType == 1001) {
                    subAsset.alphaInfo = 1
                    //动态水印只取一半宽度
                    assetWidth /= 2.0
                }
                // The logo is placed using the model's mWidth and mHeight, but the scale below
                // still divides by the asset's own width.
                val points = if (subAssetId == 1006) {
                    computePositions(watermarkInfo, sourceType, subAssetId, watermarkType, watermarkInfo.mWidth.toDouble(), watermarkInfo.mHeight.toDouble())
                } else {
                    computePositions(watermarkInfo, sourceType, subAssetId, watermarkType, assetWidth, assetHeight)
                }
                val ratioMul = if (subAssetId == 1006) watermarkInfo.widthRatio.toDouble() else watermarkInfo.mvIdWidthRatio.toDouble()
                // Example: album width 720, ratio 0.2 and asset width 360 give 720 × 100 × 0.2 /
                // 360 = 40, and createKeyFrame applies it to both axes.
                val scaleFactor = albumWidth * 100.0 * ratioMul / assetWidth
                // With one point, a single cycle spans the whole duration; with two points, each
                // cycle lasts 6.32 before moving to the other point.
                val animationEndTime = if (points.size == 1) duration.toDouble() else 6.32

                // The three durations add up to animationEndTime. The matching opacities are 100,
                // then 0, then 0.
                val keyFrameDurations = arrayOf(0.3, animationEndTime - 0.3, 0.0)
                val keyFrameOpacities = arrayOf(100.0, 0.0, 0.0)
                val transform = arrayListOf<EditorSdk2.SubAssetAnimationKeyFrame>()
                //根据不同的时间给创建不同的key帧序列
                if (watermarkType == 1004 && !ApiTestConfig.isDynamicWatermarkDisabled()) {
                    // Cycles needed to cover the duration, rounded up. With a duration of 15 this
                    // is ceil(15 / 6.32) = 3, so 9 key frames spanning 18.96 are added.
                    val replies = Math.ceil(duration.toDouble() / animationEndTime)
                    //这个时候，我们是先传入两个位置，然后再循环的。其循环起来的顺序为：0,1,0,1,0。。。
                    var i = 0
                    // Each cycle adds three frames at the same point, and the cycle index picks
                    // which point.
                    while (i < replies) {
                        for (it in keyFrameDurations.indices) {
                            val pos = points[i % points.size]!!
                            transform.add(createKeyFrame(scaleFactor, pos, keyFrameDurations[it], keyFrameOpacities[it]))
                        }
                        i++
                    }
                } else {
                    // Otherwise a single frame at the first point lasts the whole duration with
                    // opacity 0.
                    val pos = points[0]!!
                    transform.add(createKeyFrame(scaleFactor, pos, duration.toDouble(), 0.0))
                }
                // Replaces the sub-asset's key frames with the sequence built here.
                subAsset.keyFrames = transform.toTypedArray()
                return subAsset
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Scale is applied equally on both axes.
     */
    fun createKeyFrame(scaleFactor: Double, pos: ScreenPoint, duration: Double, opacity: Double): EditorSdk2.SubAssetAnimationKeyFrame {
        // Starts from an identity transform, so any transform field not set here keeps its
        // identity value; timing is always 1.
        val subScene = EditorSdk2.SubAssetAnimationKeyFrame()
        subScene.assetTransformation = EditorSdk2Utils.createIdentityTransform()
        val assetTransformation = subScene.assetTransformation
        assetTransformation.scaleX = scaleFactor
        assetTransformation.scaleY = scaleFactor
        assetTransformation.positionX = pos.x
        assetTransformation.positionY = pos.y
        subScene.duration = duration
        assetTransformation.opacity = opacity
        subScene.timing = 1
        return subScene
    }

    /**
     * Bottom margin plus bottom padding of the anchor view in pixels. The cast throws if its
     * layout params are not MarginLayoutParams.
     */
    val bottomSpace: Double get() {
        val params = anchorView.layoutParams as ViewGroup.MarginLayoutParams
        return (params.bottomMargin + anchorView.paddingBottom).toDouble()
    }

    /**
     * Returns points as percentages of the screen, measured from the end margin and the bottom
     * space of the anchor view. Entries stay null for subAssetId values other than 1005 and 1006.
     */
    fun computePositions(watermarkInfo: WatermarkInfoModel, sourceType: Int, subAssetId: Int, watermarkType: Int, wmWidth: Double, wmHeight: Double): Array<ScreenPoint?> {
        //这个不能使用right，建议使用end，left对应start，right对应end
        val wmWidthHalf = wmWidth / 2
        val marginParams = anchorView.layoutParams as ViewGroup.MarginLayoutParams
        val xOffset = anchorView.paddingEnd + marginParams.marginEnd
        //左边是左移，1-x即为右
        val xMiddle = (wmWidthHalf + xOffset) / screenWidth
        val wmHeightHalf = wmHeight / 2
        val bottomY = bottomSpace + wmHeightHalf
        // Example: bottom space 60, height 80 and screen height 1920 give 100 / 1920 ≈ 0.052, so y
        // is about 94.8 for the bottom-right point and about 5.2 for the top-left.
        val yMiddle = bottomY / screenHeight
        val rightBottomPos: ScreenPoint
        val leftTopPos: ScreenPoint
        // For dynamic sources, both y values rise by lastPositionY × widthChangeRatio /
        // screenHeight × 100. The default of -10 moves them up.
        if (sourceType == 1001) {
            //动态水印按组件的Y坐标和宽度变化比例修正纵向位置
            val ratio = watermarkInfo.widthChangeRatio.toDouble()
            rightBottomPos = ScreenPoint((1 - xMiddle) * 100.0, (1 - (bottomSpace + wmHeightHalf - lastPositionY * ratio) / screenHeight) * 100.0)
            leftTopPos = ScreenPoint(xMiddle * 100.0, (lastPositionY * ratio + (bottomSpace + wmHeightHalf)) / screenHeight * 100.0)
        } else {
            rightBottomPos = ScreenPoint((1 - xMiddle) * 100.0, (1 - yMiddle) * 100.0)
            leftTopPos = ScreenPoint(xMiddle * 100.0, 100.0 * yMiddle)
        }
        // The array length drives the animation: one slot gives a static frame, two slots give
        // alternation. 1005 starts top-left and 1006 starts bottom-right.
        var positions = arrayOfNulls<ScreenPoint>(2)
        if (!ApiTestConfig.isDynamicWatermarkDisabled()) {
            if (watermarkType == 1003) {
                positions = arrayOfNulls(1)
                if (subAssetId == 1005) {
                    positions[0] = leftTopPos
                } else if (subAssetId == 1006) {
                    positions[0] = rightBottomPos
                }
            } else if (watermarkType == 1004) {
                if (subAssetId == 1005) {
                    positions[0] = leftTopPos
                    positions[1] = rightBottomPos
                }
                if (subAssetId == 1006) {
                    positions[0] = rightBottomPos
                    positions[1] = leftTopPos
                }
            }
        } else {
            //如果禁用了动态水印，就只用一个点位
            positions = arrayOfNulls(1)
            if (subAssetId == 1005) {
                positions[0] = leftTopPos
            } else if (subAssetId == 1006) {
                positions[0] = rightBottomPos
            }
        }
        return positions
    }

    /**
     * Appends by copying into a new array. Returns false and changes nothing when the asset, the
     * project or its sub-asset array is null.
     */
    fun addAsset(subAsset: EditorSdk2.AnimatedSubAsset?): Boolean {
        if (subAsset != null) {
            val editorProject = project ?: return false
            val subAssets = editorProject.animatedSubAssets ?: return false
            val list = subAssets.toMutableList()
            list.add(subAsset)
            editorProject.animatedSubAssets = list.toTypedArray()
            return true
        }
        return false
    }

    /**
     * Uses mvIdPath for 1005 and path for any other ID. Source type 1002 skips the dynamic alpha,
     * the width halving and the Y shift.
     */
    fun loadModelAsset(watermarkInfo: WatermarkInfoModel, watermarkType: Int, subAssetId: Int): EditorSdk2.AnimatedSubAsset? {
        val watermarkPath = if (subAssetId == 1005) watermarkInfo.mvIdPath else watermarkInfo.path
        if (watermarkPath.isNullOrEmpty()) return null
        return buildAnimatedAsset(watermarkInfo, watermarkPath, 1002, watermarkType, subAssetId)
    }

    @SuppressLint("CheckResult")
    fun applyWatermark(watermarkInfo: WatermarkInfoModel, watermarkType: Int, subAssetId: Int) {
        // For the logo with type 1003, existing logo assets are removed first, so applying again
        // replaces the logo rather than stacking another.
        if (subAssetId == 1006 && watermarkType == 1003) {
            val editorProject = project
            if (editorProject != null) {
                val subAssets = editorProject.animatedSubAssets
                if (subAssets != null) {
                    val list = subAssets.toMutableList()
                    //这里过滤掉logo的asset
                    val result = list.filter { asset ->
                        asset.externalAssetId != "WATERMARK_ASSET_LOGO_ID"
                    }
                    editorProject.animatedSubAssets = result.toTypedArray()
                }
            }
        }
        // Only the logo of a model with mId 0 takes the dynamic path; every other case adds just
        // the model's static asset.
        if (watermarkInfo.mId == 0 && subAssetId == 1006) {
            //动态水印如果禁用了就必须不拉取
            if (!ApiTestConfig.isDynamicWatermarkDisabled()) {
                // Stored before building so computePositions can read it; mComponents needs at
                // least two entries.
                lastPositionY = watermarkInfo.mComponents[1].mPositionY
                //没有动态水印就异步线程加载
                val disposable: Observable<EditorSdk2.AnimatedSubAsset?> = if (dynamicState?.isNotEmpty() != true) {
                    createDynamicAssetStream(watermarkInfo, watermarkType, subAssetId)
                } else {
                    val asset =
                        buildAnimatedAsset(watermarkInfo, dynamicState!!, 1001, watermarkType, subAssetId)
                    if (asset == null) {
                        createDynamicAssetStream(watermarkInfo, watermarkType, subAssetId)
                    } else {
                        Observable.just(asset)
                    }
                }
                // The short-circuit adds the model asset only after the dynamic one was added, and
                // the callback is cleared only if both were added.
                disposable.map { subAsset ->
                    addAsset(subAsset) && addAsset(loadModelAsset(watermarkInfo, watermarkType, subAssetId))
                }.subscribe({ added ->
                    if (added && subAssetId == 1006) {
                        callback.clear()
                    }
                }, { e ->
                    e.printStackTrace()
                })
            } else if (addAsset(loadModelAsset(watermarkInfo, watermarkType, subAssetId))) {
                // With the dynamic watermark disabled, only the static model asset is added before
                // clearing.
                callback.clear()
            }
        } else if (addAsset(loadModelAsset(watermarkInfo, watermarkType, subAssetId)) && subAssetId == 1006) {
            // Outside the dynamic path, the callback is cleared only for the logo.
            callback.clear()
        }
    }

    companion object {
        //动态水印第二个组件的Y坐标，计算动态水印位置时使用
        @JvmField
        var lastPositionY = -10
    }
}
