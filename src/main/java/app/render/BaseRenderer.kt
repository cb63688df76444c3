/*
 * Holds one native render object per renderer and shares its life cycle with subclasses:
 * loadModels builds it from the model files in a directory, runModel copies a bitmap's pixels into
 * a direct buffer and feeds them to it, and release frees it. Subclasses must call loadModels
 * before runModel, because runModel returns null while renderObj is null. Each subclass decides
 * how hasFace works.
 */
package app.render

import app.AppConfig
import android.graphics.Bitmap
import com.kwai.kscnnrenderlib.KSRenderObj
import com.kwai.kscnnrenderlib.YCNNModelInfo
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.nio.ByteBuffer

abstract class BaseRenderer {

  /**
   * Stays null until loadModels finds at least one model file; subclasses test it to skip
   * reloading.
   */
  var renderObj: KSRenderObj? = null

  fun release() {
    renderObj?.release()
  }

  fun loadModels(
    dir: File,
    modelType: Int
  ) {
    // listFiles gives null when dir is not a readable directory; a null list and an empty list
    // both leave renderObj null below.
    val modelFiles = dir.listFiles(ModelFileFilter)?.map { it.absolutePath }

    renderObj = if (modelFiles.isNullOrEmpty()) {
      null
    } else {
      KSRenderObj
        .createRender(YCNNModelInfo.YCNNModelConfig().apply {
          model_type = modelType
          model_files.addAll(modelFiles)
        })!!
        .also {
          it.createCPUModel()
        }
    }
  }

  fun runModel(bitmap: Bitmap): ByteBuffer? {
    if (renderObj == null) {
      return null
    }

    // 非 ARGB_8888：调试时抛出，否则上报后放弃
    if (bitmap.config != Bitmap.Config.ARGB_8888) {
      val e = IllegalArgumentException(
        "bitmap config is ${bitmap.config}, must be ${Bitmap.Config.ARGB_8888}"
      )
      if (AppConfig.debug) {
        throw e
      }
      try {
        CrashReport.postCatchedException(e)
      } catch (t: Throwable) {
        t.printStackTrace()
      }
      return null
    }

    // The buffer is sized to byteCount, so an ARGB_8888 bitmap of 100x50 pixels needs 100*50*4 =
    // 20000 bytes.
    val bitmapSize = bitmap.byteCount
    val bitmapData: ByteBuffer = ByteBuffer.allocateDirect(bitmapSize)
    bitmap.copyPixelsToBuffer(bitmapData)
    val rgbData = bitmapData.array()

    // 调用模型，直接将结果覆盖到原图
    val modelIn = YCNNModelInfo.YCNNModelIn()
    modelIn.colorType = 1
    modelIn.data_0 = rgbData
    modelIn.width = bitmap.width
    modelIn.height = bitmap.height
    modelIn.single_image = true
    renderObj!!.runModelBuffer(modelIn)

    // Copying the pixels moved the buffer's position to its end, so callers must rewind before
    // reading the buffer back.
    return bitmapData
  }


  abstract fun hasFace(
    path: String,
    maxWidth: Int,
    maxHeight: Int,
  ): Boolean
}
