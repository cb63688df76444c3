/*
 * Applies a style transfer model to images loaded from paths. stylize first calls
 * ensureModelLoaded, which refreshes the assets and loads the models from the model directory
 * once. It then loads the bitmap, and when parameters are given and a model exists, applyStyle
 * runs the model and writes the result back into that same bitmap. hasFace always returns false.
 */
package app.render.style

import android.graphics.Bitmap
import app.model.sticker.StyleExtension
import app.render.BaseRenderer
import app.vision.image.ImageUtils
import com.google.gson.Gson
import com.kwai.kscnnrenderlib.YCNNModelInfo

class StyleTransferRenderer : BaseRenderer() {

  fun applyStyle(
    bitmap: Bitmap,
    paramJson: String,
  ) {
    // applyStyle needs a loaded model; stylize checks renderObj before it calls this method.
    val renderObj = renderObj!!

    val param = YCNNModelInfo.KSStyleTransferParam()
    param.param_json = paramJson

    // If parsing fails, no style images are added, but the raw JSON still reaches the model
    // through param_json.
    try {
      val stylizationObject =
        Gson().fromJson<StyleExtension.Stylization>(paramJson, StyleParamTypeToken().type)
      param.tex_paths.addAll(StyleTransferAssets.getStylePaths(stylizationObject.styleMeta.type))
    } catch (e: Exception) {
      e.printStackTrace()
    }

    renderObj.setStyleTransferParam(param)

    val byteBuffer = runModel(bitmap)
    if (byteBuffer != null) {
      // Rewinds because copying the pixels into the buffer left its position at the end.
      byteBuffer.rewind()
      bitmap.copyPixelsFromBuffer(byteBuffer)
    }
  }

  @Synchronized
  fun ensureModelLoaded() {
    if (renderObj != null) {
      return
    }

    StyleTransferAssets.updateAssets()

    if (!StyleTransferAssets.styleModelDir.exists()) {
      return
    }

    loadModels(
      StyleTransferAssets.styleModelDir,
      19
    )
  }

  @Synchronized
  fun stylize(
    path: String,
    maxWidth: Int,
    maxHeight: Int,
    paramJson: String?,
  ): Bitmap? {
    ensureModelLoaded()

    val originBitmap = ImageUtils.helper.loadBitmap(
      path,
      maxWidth,
      maxHeight
    )

    if (originBitmap != null) {
      if (!paramJson.isNullOrEmpty() && renderObj != null) {
        applyStyle(originBitmap, paramJson)
      }
    }
    // Returns the unstyled bitmap when parameters are empty or no model is loaded, and null only
    // when loading the image fails.
    return originBitmap
  }

  override fun hasFace(path: String, maxWidth: Int, maxHeight: Int): Boolean {
    return false
  }
}
