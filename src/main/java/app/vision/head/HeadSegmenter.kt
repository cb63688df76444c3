package app.vision.head

import app.render.BaseRenderer
import app.render.face.FaceDetector
import app.util4.BitmapUtils
import app.vision.image.ImageUtils
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Matrix
import com.kwai.kscnnrenderlib.YCNNComm.KSImage
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSFaceInfo
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSHeadSegOut
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSHeadSegParam
import java.util.LinkedList

class HeadSegmenter : BaseRenderer() {
    class CroppedHead(val bitmap: Bitmap, val faceInfo: KSFaceInfo?)

    val detector = FaceDetector()

    @Synchronized
    override fun hasFace(imagePath: String, maxWidth: Int, maxHeight: Int): Boolean {
        loadModel()
        val bitmap = ImageUtils.helper.loadBitmap(imagePath, maxWidth, maxHeight) ?: return false
        val heads = segmentHeads(bitmap)
        /**
         * Covers both a failed run (null) and a run with no head region (empty list).
         */
        if (heads.isNullOrEmpty()) return false /* no head found */
        for (head in heads) {
            // convert head to bitmap
            val headBitmap = Bitmap.createBitmap(head.width, head.height, ARGB_8888)
            // The buffer must hold at least width * height * 4 bytes, read from its current
            // position.
            headBitmap.copyPixelsFromBuffer(head.buffer)
            // check if head has faces
            val faces = detector.getFaces(headBitmap)
            if (!faces.isNullOrEmpty()) return true
        }
        return false /* no appropriate head found */
    }

    @Synchronized
    fun loadModel() {
        // Loading happens once per instance; later calls return here while renderObj is set.
        if (renderObj != null) return

        HeadModelStore.Paths.unpackAssets()
        val modelFile = HeadModelStore.Paths.getModelFile()
        // With no model file, renderObj stays null and the next call tries unpacking again.
        if (!modelFile.exists()) return

        loadModels(modelFile, 28)

        val renderObj = renderObj ?: return
        renderObj.setHeadSegParam(KSHeadSegParam().also { param ->
            param.chooseMax = 0
            param.getHeadSegOut = 1
            param.outAlphaMultiply = 1
            param.outCutValid = 1
            param.outGetValidRange = 1
        })
    }

    /**
     * Head segmentation: returns the first head with an upright face,
     * else the last head found without face info.
     */
    fun findFace(bitmap: Bitmap): CroppedHead? {
        var last: Bitmap? = null
        // A null result returns null; an empty list leaves last unset, so null is also returned
        // below.
        for (head in segmentHeads(bitmap) ?: return null) {
            val headBitmap = Bitmap.createBitmap(head.width, head.height, ARGB_8888)
            headBitmap.copyPixelsFromBuffer(head.buffer)
            // Keeps the most recent head, so a head with no upright face can still be returned
            // without face info.
            last = headBitmap
            // check if headBitmap has appropriate faces
            val faces = detector.getFaces(headBitmap) ?: continue
            for (face in faces) {
                // The angle is converted from radians, since isUpright compares degrees.
                val angle = Math.toDegrees(face.roll.toDouble()).toFloat()
                if (ImageUtils.helper.isUpright(angle)) return CroppedHead(headBitmap, face)
            }
        }
        if (last != null) return CroppedHead(last, null)
        return null
    }

    /**
     * Draws the head bitmap horizontally centred on a dstWidth x dstHeight template,
     * scaled so that face point 9 (or the bitmap's bottom) lies at half the template height.
     */
    fun renderTemplate(
        bitmap: Bitmap,
        face: KSFaceInfo?,
        dstWidth: Int,
        dstHeight: Int
    ): Bitmap {
        val dstBitmap = Bitmap.createBitmap(dstWidth, dstHeight, ARGB_8888)
        val canvas = Canvas(dstBitmap)
        val srcWidth = bitmap.width
        // Falls back to the bitmap's bottom if there is no face, no positions, or fewer than ten
        // points.
        val y = face?.pos?.getOrNull(9)?.yPos ?: bitmap.height.toFloat()
        // dstHeight / 2 is integer division. E.g. dstHeight 401 and y 100 give ratio 2.0, so point
        // 9 lands at y 200.
        val ratio = dstHeight / 2 / y
        val matrix = Matrix()
        matrix.setScale(ratio, ratio)
        // Centres horizontally, e.g. dstWidth 300 and srcWidth 80 at ratio 2 give an offset of
        // (300 - 160) / 2 = 70.
        matrix.postTranslate((dstWidth - srcWidth * ratio) / 2, 0f)
        canvas.drawBitmap(bitmap, matrix, BitmapUtils.paint)
        return dstBitmap
    }

    /**
     * Creates a head bitmap of the given size from the image at imagePath.
     */
    @Synchronized
    fun createHeadBitmap(imagePath: String, width: Int, height: Int): Bitmap? {
        loadModel()
        val bitmap = ImageUtils.helper.loadBitmap(imagePath, width, height) ?: return null
        val cropped = findFace(detector.alignFace(bitmap)) ?: return null
        return renderTemplate(cropped.bitmap, cropped.faceInfo, width, height)
    }

    /**
     * Segment the heads in the image.
     */
    fun segmentHeads(bitmap: Bitmap): List<KSImage>? {
        // Only success matters here; the segmentation output is read back from renderObj
        // afterwards, so it must follow this run.
        runModel(bitmap) ?: return null

        val headSegOut = KSHeadSegOut()
        renderObj!!.getHeadSegOut(headSegOut)
        // A non-positive width means the run produced no segmentation mask.
        if (headSegOut.seg.width <= 0) return null

        val list = LinkedList<KSImage>()
        renderObj!!.getImageConnectedRange(headSegOut.seg, list, 20, 1, 20, 1)
        return list
    }
}
