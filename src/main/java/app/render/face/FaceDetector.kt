/*
 * Finds faces and landmarks with the shared render object and uses them to test for faces, locate
 * them and crop them. Each entry point first calls loadLandmarkModel, which extracts the landmark
 * assets and loads the model once. detectLandmarks then runs the model on a bitmap and reads the
 * landmarks back from the render object. cropFaceRegion turns the face upright, detects again on
 * the rotated image and crops a box sized from the eye spacing. hasFace, getFaces, getKeyPoints
 * and cropFaceFromPath are synchronized because they share one render object.
 */
package app.render.face

import android.graphics.Bitmap
import app.render.BaseRenderer
import app.util4.BitmapUtils
import app.vision.image.ImageUtils
import com.kwai.kscnnrenderlib.YCNNModelInfo

class FaceDetector : BaseRenderer() {

  @Synchronized
  override fun hasFace(
    path: String,
    maxWidth: Int,
    maxHeight: Int,
  ): Boolean {
    loadLandmarkModel()

    // Returns false when the bitmap cannot be loaded or no face is found; the loaded bitmap is
    // recycled after detection in both cases.
    return ImageUtils.helper
      .loadBitmap(
        path,
        maxWidth,
        maxHeight
      )
      ?.let {
        val out = detectLandmarks(it)

        if (out == null || out.faces.isNullOrEmpty()) {
          false
        } else {
          true
        }.also { _ ->
          it.recycle()
        }
      }
      ?: false
  }

  @Synchronized
  fun loadLandmarkModel() {
    // The model loads only once; later calls return here while renderObj is set.
    if (renderObj != null) {
      return
    }

    LandmarkModelFiles.copyAssets()

    // If extraction left no model file, renderObj stays null and every later detection returns
    // null.
    if (!LandmarkModelFiles.landmarkModelFile.exists()) {
      return
    }

    loadModels(
      LandmarkModelFiles.landmarkModelFile,
      5
    )

    renderObj?.setLandmarksParam(
      YCNNModelInfo.KSLandmarksParam().also {
        it.detectMode = 2
      }
    )
  }

  @Synchronized
  fun getKeyPoints(bitmap: Bitmap): List<Pair<Float, Float>>? {
    // Only the first face is used, and its points come back as x,y pairs in the order left eye,
    // right eye, nose.
    val faces = getFaces(bitmap)

    return if (faces.isNullOrEmpty()) {
      null
    } else {
      val leftEye = faces[0].pos[0]
      val rightEye = faces[0].pos[18]
      val nose = faces[0].pos[9]

      listOf(
        Pair(leftEye.xPos, leftEye.yPos),
        Pair(rightEye.xPos, rightEye.yPos),
        Pair(nose.xPos, nose.yPos)
      )
    }
  }

  @Synchronized
  fun getFaces(bitmap: Bitmap): List<YCNNModelInfo.KSFaceInfo>? {
    loadLandmarkModel()

    val out = detectLandmarks(bitmap)

    return out?.faces
  }

  fun detectLandmarks(
    bitmap: Bitmap,
  ): YCNNModelInfo.KSFaceDetectOut? {
    // runModel returns null when no model is loaded or the bitmap is not ARGB_8888. Its buffer is
    // not used here, because the landmarks are read from renderObj.
    val byteBuffer = runModel(bitmap) ?: return null

    val out = YCNNModelInfo.KSFaceDetectOut()
    renderObj!!.getLandmarks(out)

    return out
  }

  /**
   * Returns the input unchanged when no face is found. Otherwise it returns the result of
   * rotateUpright and does not recycle the input.
   */
  fun alignFace(bitmap: Bitmap): Bitmap {
    val faces = getFaces(bitmap)
    val faceInfo = faces?.getOrNull(0)

    return if (faceInfo == null) {
      // 找不到人脸 不用裁
      bitmap
    } else {
      val faceNoWarpBitmap = ImageUtils.helper.rotateUpright(
        bitmap,
        faceInfo,
      )

      faceNoWarpBitmap
    }
  }

  fun cropFaceRegion(bitmap: Bitmap, out: YCNNModelInfo.KSFaceDetectOut): Bitmap {
    var faceNoWarpBitmap = ImageUtils.helper.rotateUpright(
      bitmap,
      out.faces[0],
    )

    // When rotation made a new bitmap, the input is recycled and the landmarks are detected again,
    // because the earlier points belong to the unrotated image.
    val newOut = if (faceNoWarpBitmap !== bitmap) {
      bitmap.recycle()
      detectLandmarks(faceNoWarpBitmap)
    } else {
      out
    }

    // If detection fails on the rotated image, the rotated bitmap is returned without cropping.
    if (newOut == null || newOut.faces.isNullOrEmpty()) {
      return faceNoWarpBitmap
    }

    val out = newOut

    val leftEye = out.faces[0].pos[0]
    val rightEye = out.faces[0].pos[18]

    // The eye distance is scaled by 5.7/4. For example, eyes at x 100 and 200 give a distance of
    // 100, and 100*5.7/4 = 142.5, truncated to 142. The crop then starts 142 pixels above the nose
    // tip.
    val headHeight = ((rightEye.xPos - leftEye.xPos).toInt() * 5.7f / 4).toInt()

    val noseTip = out.faces[0].pos[9]

    return BitmapUtils
      .cropBitmap(
        faceNoWarpBitmap,
        leftEye.xPos.toInt(),
        (noseTip.yPos - headHeight).toInt(),
        (rightEye.xPos - leftEye.xPos).toInt(),
        headHeight,
      )
      .also {
        // cropBitmap may return the same bitmap, so the source is recycled only when a new one
        // came back.
        if (it !== faceNoWarpBitmap) {
          faceNoWarpBitmap.recycle()
        }
      }
  }

  @Synchronized
  fun cropFaceFromPath(
    path: String,
    maxWidth: Int,
    maxHeight: Int,
  ): Bitmap? {
    loadLandmarkModel()

    val bitmap = ImageUtils.helper
      .loadBitmap(
        path,
        maxWidth,
        maxHeight
      )
      ?: return null


    // When there is no detection result or no face, the loaded bitmap is returned uncropped.
    return detectLandmarks(bitmap)?.let {
      if (it.faces.isNullOrEmpty()) {
        return@let bitmap
      }

      return@let cropFaceRegion(bitmap, it)
    } ?: bitmap

  }
}
