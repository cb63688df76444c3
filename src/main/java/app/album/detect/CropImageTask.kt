/*
 * Crops an album image around a detected face to the ratio of the item's rotation over its
 * position, and returns the path of a temporary PNG. The bitmap is loaded with those two values,
 * key points come from the activity's face detector, and the first three points set a face centre
 * and size. If loading, detection or sizing fails, the source path is returned.
 */
package app.album.detect

import android.graphics.Bitmap
import app.album.select2.AlbumItem
import app.tempcache.TempCacheDir
import app.util4.BitmapUtils
import app.vision.image.ImageUtils
import com.kwai.mv.album.AlbumActivity
import java.util.concurrent.Callable
import kotlin.math.min

class CropImageTask(
    private val item: AlbumItem,
    private val activity: AlbumActivity,
    private val path: String
) : Callable<String> {
    override fun call(): String {
        val orientation = item.rotation
        val scale = item.position
        var resultPath: String
        
        val bitmap = ImageUtils.helper.loadBitmap(path, orientation, scale)
        var result: Bitmap? = null
        if (bitmap != null) {
            // 人脸检测
            val listPoint = activity.detectors.getFaceDetector().getKeyPoints(bitmap)
            
            // 如果包含人脸则开始裁切
            if (!listPoint.isNullOrEmpty()) {
                // 人脸截图
                val bitmapW = bitmap.width
                val bitmapH = bitmap.height
                // 方向和放大比例
                val sclOr = (orientation * 1F) / scale
                
                // 根据人脸定位获取大概的人脸中心
                
                val ltFirst = listPoint[0]
                val lbFirst = listPoint[1]
                val lbSecond = listPoint[2]
                // Needs at least three points. The horizontal span of points 0 and 1 is widened by
                // 5.7/4, so a span of 40 gives 57, and the height is that width capped by point
                // 2's y.
                val faceWidth =
                    (lbFirst.first - ltFirst.first).toInt() * 5.7F / 4 // 根据人脸在画面的位置，系数为5.7，估算下额左处宽度 ,取框宽度
                val faceHeight = min(faceWidth, lbSecond.second)
                val faceCenterX = (ltFirst.first + lbFirst.first) / 2
                val faceCenterY = (lbSecond.second - faceHeight / 2)
                
                // 人脸偏移范围，取得最小的偏离距离,
                var offsetW = faceCenterX * 2F
                // Twice the distance to the nearer edge keeps a crop centred on the face inside
                // the bitmap; width 1000 and centre x 700 give 600.
                if (faceCenterX >= (bitmap.width / 2)) {
                    offsetW = (bitmap.width - faceCenterX) * 2F
                }
                var offsetH = faceCenterY * 2F
                if (faceCenterY >= bitmap.height / 2) {
                    offsetH = (bitmap.height - faceCenterY) * 2F
                }
                
                if (offsetH > 0 && offsetW > 0) {
                    // 计算图片宽高依据方向
                    var offWidth: Float
                    var offHeight: Float
                    // A ratio below 1 starts from the width limit, otherwise from the height;
                    // ratio 3/4 with offsetW 600 gives height 800, which a 700-high bitmap clamps
                    // to 700 by 525.
                    if (orientation < scale) {
                        // 高拉大
                        offWidth = offsetW
                        offHeight = (offWidth / sclOr)
                        if (offHeight > bitmapH) {
                            offHeight = bitmapH.toFloat()
                            offWidth = (offHeight * sclOr)
                        }
                    } else {
                        // 宽拉大
                        offHeight = offsetH
                        offWidth = (offHeight * sclOr)
                        if (offWidth > bitmapW) {
                            offWidth = bitmapW.toFloat()
                            offHeight = (offWidth / sclOr)
                        }
                    }
                    
                    // 取偶数
                    offWidth = (offWidth - offWidth % 2)
                    // Width is rounded down to even, so 525 becomes 524, without recomputing
                    // height; a size that reaches zero keeps the source path.
                    if (offWidth <= 0 || offHeight <= 0) {
                        return path
                    }
                    
                    // 计算左上角坐标
                    var left = faceCenterX - offWidth / 2
                    // If centring would cross an edge, the box is shifted to touch that edge
                    // instead of shrinking.
                    if (left < 0) {
                        left = 0F
                    } else if (faceCenterX + offWidth / 2 > bitmapW) {
                        left = bitmapW - offWidth
                    }
                    var top = faceCenterY - offHeight / 2
                    if (top < 0) {
                        top = 0F
                    } else if (faceCenterY + offHeight / 2 > bitmapH) {
                        top = bitmapH - offHeight
                    }
                    
                    result = BitmapUtils.cropBitmap(
                        bitmap, left.toInt(), top.toInt(), offWidth.toInt(), offHeight.toInt()
                    )
                }
                
            }
            
        }
        // The cropped bitmap is recycled after saving; if the PNG file is missing afterwards, the
        // source path is returned.
        if (result != null) {
            val bitmapFile = TempCacheDir.createTempPng()
            BitmapUtils.saveBitmap(result!!, bitmapFile.absolutePath)
            result!!.recycle()
            resultPath = if (bitmapFile.exists()) bitmapFile.absolutePath else path
        } else {
            resultPath = path
        }
        return resultPath
    }
    
}
