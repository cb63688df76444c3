/*
 * Prepares sticker mask images by cutting out a face, head or human figure according to the
 * style's matting flag, optionally stylizes the result, and caches the output path. processAll
 * turns each sticker with a mask file into a CacheKey. It runs processFile for uncached keys on
 * the IO scheduler, then sets each sticker's alphaFile on the main scheduler. Failures fall back
 * to the source path. Empty or video paths pass through unchanged. pathCache is shared across
 * calls.
 */
package app.matting

import app.analytics.PhotoUtils
import app.model2.MvTemplate
import app.model.sticker.StickerConfig
import app.model.sticker.TextStyle
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.tempcache.TempCacheDir
import app.util2.ImageUtils
import app.util4.BitmapUtils
import app.render.face.FaceDetector
import app.vision.head.HeadSegmenter
import app.vision.matting.MattingProcessor
import app.render.style.StyleTransferRenderer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix

import io.reactivex.Observable
import io.reactivex.Single

import java.io.File
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

class ImageProcessor {

    /**
     * Equality and hash use the path plus the style's width, height, matting flag, stylization
     * text and face fraction. The sticker item is ignored, so stickers with the same source and
     * style share one cached result.
     */
    class CacheKey(
        val path: String,
        val asset: TextStyle,
        val item: StickerConfig
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CacheKey) return false

            return path == other.path
                && asset.width == other.asset.width
                && asset.height == other.asset.height
                && asset.mattingFlag == other.asset.mattingFlag
                && (asset.stylizationText == other.asset.stylizationText)
                && (asset.faceFraction == other.asset.faceFraction)
        }

        override fun hashCode(): Int {
            return Objects.hash(path, asset.width, asset.height, asset.mattingFlag, asset.stylizationText, asset.faceFraction)
        }

    }

    /**
     * Concurrent map, since it is written from the IO scheduler while other calls may read it.
     */
    val pathCache = ConcurrentHashMap<CacheKey, String>()

    val faceMatter = FaceDetector()

    val portraitMatter = HeadSegmenter()

    val bitmapMatter = MattingProcessor() // 抠图模型

    val mattingEngine = StyleTransferRenderer()

    /**
     * The size comes from the template and the style's aspect ratio. Flag 1 crops a face, 2 a head
     * and 3 a human cutout; any other value just compresses the source to the style size. A null
     * bitmap from a matter throws through !!, which processAll catches.
     */
    fun processFile(path: String, asset: TextStyle, mvconfig: MvTemplate): File {
        val (width, height) = PhotoUtils.getElementSize(mvconfig, asset.width.toFloat() / asset.height)
        var targetFile = TempCacheDir.createTempPng()
        if (asset.mattingFlag == 1) {
            val bitmap = faceMatter.cropFaceFromPath(path, width, height)
            BitmapUtils.saveBitmap(bitmap!!, targetFile.absolutePath)
        } else if (asset.mattingFlag == 2) {
            val bitmap = portraitMatter.createHeadBitmap(path, width, height)
            BitmapUtils.saveBitmap(bitmap!!, targetFile.absolutePath, Bitmap.CompressFormat.PNG)
        } else if (asset.mattingFlag == 3) {
            var bitmap = bitmapMatter.createHumanBitmap(path, width, height)
            val faceFraction = asset.faceFraction
            // 头身半身
            if (faceFraction != null && faceFraction.y != 0f) {
                // 头身半身纵向偏移
                val heightFraction = faceFraction.y
                val elementWidth = asset.width
                val elementHeight = asset.height
                val preparedBitmap = faceMatter.alignFace(bitmap!!)
                val retFaces = faceMatter.getFaces(preparedBitmap)
                // With no face found, the unaligned cutout is saved without padding.
                if (retFaces != null) {
                    // 取第一张脸
                    val faceinfo = retFaces.getOrNull(0)
                    if (faceinfo != null) {
                        val targetBitmap = Bitmap.createBitmap(elementWidth, elementHeight, Bitmap.Config.ARGB_8888)
                        val bitmapCanvas = Canvas(targetBitmap)
                        // This is the vertical distance between landmarks 9 and 31. faceT is the
                        // height that distance should take in the output, and scale maps one onto
                        // the other. For example, element height 400 and fraction 0.25 give faceT
                        // 100; a span of 50 then gives scale 2.
                        val faceSpan = faceinfo.pos[9].yPos - faceinfo.pos[31].yPos
                        val faceT = elementHeight * heightFraction
                        val scale = faceT / faceSpan
                        val mat = Matrix().apply {
                            setScale(scale, scale)
                            // After scaling, landmark 9 lands at the integer half of the width and
                            // landmark 31 at y = 1.2 × faceT. With faceT 100 that is y = 120.
                            postTranslate((elementWidth / 2) - (faceinfo.pos[9].xPos * scale), faceT * 1.2f - (faceinfo.pos[31].yPos * scale))
                        }
                        bitmapCanvas.drawBitmap(preparedBitmap, mat, BitmapUtils.paint)
                        bitmap = targetBitmap
                    }
                }
            } else { // 竖向全身，使用等比
                // Reached when the face fraction is null or its y is 0.
                bitmap = ImageUtils.padToSquare(bitmap!!)
            }
            BitmapUtils.saveBitmap(bitmap, targetFile.absolutePath, Bitmap.CompressFormat.PNG)
        } else {
            // Other flags skip matting, and the compressed image's returned path becomes the
            // target.
            targetFile = File(
                ImageUtils.compressImage(path, asset.width, asset.height, "")
            )
        }

        // The input is the file from the matting step, and a null result keeps that file. Flag 3
        // output is saved as PNG, which keeps the cutout's alpha. Other flags use saveBitmap's
        // default.
        if (!asset.stylizationText.isNullOrEmpty()) {
            // 如果是动漫化，在元素尺寸上生成一张图
            mattingEngine.stylize(targetFile.absolutePath, asset.width, asset.height, asset.stylizationText)
                ?.also {
                    targetFile = TempCacheDir.createTempPng().apply {
                        if (asset.mattingFlag == 3)
                            BitmapUtils.saveBitmap(it, absolutePath, Bitmap.CompressFormat.PNG)
                        else
                            BitmapUtils.saveBitmap(it, absolutePath)
                    }
                }

        }

        return targetFile
    }

    /**
     * Stickers without a mask file are dropped at once. The returned Single emits true after every
     * key is handled, and no processing runs until it is subscribed.
     */
    @SuppressLint("CheckResult")
    fun processAll(list: List<StickerConfig>, and: MvTemplate): Single<Boolean> {
        return list
            // 1. 应用过滤条件
            .filter { it.maskFile != null }
            // 2. Transform
            .map {
                CacheKey(it.maskFile.absolutePath, it.backupTextStyle, it)
            }
            .let {
                // Keys are mapped one at a time, in list order, on the IO scheduler.
                Observable.fromIterable(it)
                    .subscribeOn(RxSchedulers.ioScheduler)
                    .map { key ->
                        val assetPath = pathCache[key]
                        val path = key.path
                        // Order of checks: pass through empty or video paths, then reuse a cached
                        // file, then process and cache.
                        if (path.isNullOrEmpty() || MiscUtils.isVideoFile(path)) {
                            key to path
                        } else if (assetPath != null) {
                            key to assetPath
                        } else {
                            try {
                                val file = processFile(path, key.asset, and)
                                //缓存结果
                                pathCache[key] = file.absolutePath
                                key to file.absolutePath
                            } catch (e: Exception) {
                                e.printStackTrace()
                                key to path
                            }
                        }
                    }
                    .observeOn(RxSchedulers.mainScheduler)
                    .doOnNext { (key, path) ->
                        key.item.alphaFile = File(path)
                    }
                    .toList()
                    .map { true }
            }
    }
}
