/*
 * Produces a cover image file for an edit from the mask file of the first element model that has
 * no text and is not visible. A video is first turned into a PNG of its first frame, and the image
 * is then scaled to the template size. When the filter intensity is nonzero and the filter's
 * resource folder has files, the scaled image is run through FMImageProcess with that effect and
 * saved to a new temp PNG. Otherwise the scaled file is returned as is.
 */
package app.export

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.AppContext
import app.effect.editor.filter.FilterManager
import app.mv.edit.EditConfig
import app.profile.album.MiscUtils
import app.tempcache.TempCacheDir
import app.util2.ImageUtils
import app.util4.BitmapUtils
import com.kwai.FaceMagic.nativePort.FMImageProcess
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ThumbnailGenerator
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

object CoverFileExtractor {
    @Throws(EditorSdk2InternalErrorException::class, IOException::class)
    fun extractCoverFile(editConfig: EditConfig): File? {
        var mediaFile: File
        val elementModels = editConfig.elementModels ?: return null
        val keyModel = elementModels.firstOrNull { !it.hasText() && !it.visible }
        if (keyModel != null) {
            mediaFile = keyModel.maskFile
            if (MiscUtils.isVideoFile(mediaFile.absolutePath)) {
                val path = mediaFile.absolutePath
                val project = EditorSdk2Utils.createProjectWithFile(path)
                val generator = ThumbnailGenerator(AppContext.app)
                val bitmap = try {
                    generator.project = project
                    val w = EditorSdk2Utils.getComputedWidth(project)
                    val h = EditorSdk2Utils.getComputedHeight(project)
                    val req = generator.newRequestBuilder()
                        .setPositionByRenderPositionSec(0.0)
                        .setThumbnailSize(w, h)
                        .build()
                    val resp = generator.getThumbnailSync(req)
                    resp?.getThumbnailBitmap()
                } finally {
                    // Released in finally so the generator is freed even if the request throws; a
                    // null response or bitmap then makes the method return null.
                    generator.release()
                } ?: return null
                // mediaFile is reassigned so the steps below read the saved frame instead of the
                // video.
                mediaFile = TempCacheDir.createTempPng()
                BitmapUtils.saveBitmap(bitmap, mediaFile.absolutePath)
            }
            val templateInfo = editConfig.templateInfo
            val thumbFile = File(ImageUtils.compressImage(mediaFile.absolutePath, templateInfo.width, templateInfo.height))
            // toInt truncates, so a fractional intensity such as 0.7 becomes 0 and the unfiltered
            // scaled file is returned.
            val intensity = editConfig.filterIntensity.toInt()
            if (intensity == 0) {
                return thumbFile
            } else {
                val bitmap = BitmapFactory.decodeFile(thumbFile.absolutePath)
                if (bitmap == null) return null
                val resPath = FilterManager.getResourceDir(editConfig.filterPath)
                val fileList = resPath.listFiles()
                val newBitmap = if (fileList == null || fileList.isEmpty()) {
                    bitmap
                } else {
                    var fmImageProcess: FMImageProcess? = null
                    try {
                        // calculate with fmlib
                        fmImageProcess = FMImageProcess.initWithSize(bitmap.width, bitmap.height, false)
                        fmImageProcess.setEffectWithPath(resPath.absolutePath)
                        fmImageProcess.setPreMultiplyState(true)
                        val inBuffer = ByteBuffer.allocateDirect(bitmap.byteCount)
                        bitmap.copyPixelsToBuffer(inBuffer)
                        // Output goes into an ARGB_8888 copy so the decoded bitmap stays untouched
                        // as the fallback.
                        var destBitmap =
                            bitmap.copy(Bitmap.Config.ARGB_8888, true)
                        val outBuffer = ByteBuffer.allocateDirect(destBitmap.byteCount)
                        fmImageProcess.renderWithBuffer(
                            inBuffer, outBuffer,
                            bitmap.width, bitmap.height
                        )
                        //将outBuffer转换为bitmap
                        destBitmap.copyPixelsFromBuffer(outBuffer)
                        destBitmap
                    } catch (e: Exception) {
                        e.printStackTrace()
                        bitmap
                    } finally {
                        fmImageProcess?.release()
                    }
                }
                // Both fallbacks return the decoded bitmap itself, so a match here means nothing
                // was rendered and the already written scaled file is reused.
                if (newBitmap == bitmap) {
                    return thumbFile
                }
                return TempCacheDir.createTempPng().also {
                    BitmapUtils.saveBitmap(newBitmap, it.absolutePath)
                }
            }
        }
        return null
    }
}
