/*
 * Converts a crop rectangle inside an sw by sh canvas into SDK crop options sized cropW by cropH,
 * with scale and position given in percent.
 */
package app.export.editor

import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2

object CropOptionsFactory {
    @Throws(EditorSdk2InternalErrorException::class)
    fun createCropOptions(sw : Int, sh : Int, cropW : Int, cropH : Int, cropX : Int, cropY : Int, cropX2 : Int, cropY2 : Int): EditorSdk2.CropOptions {
        val options = EditorSdk2.CropOptions()
        options.width = cropW
        options.height = cropH
        options.transform = EditorSdk2Utils.createIdentityTransform()
        options.transform.scaleX = 100.0 * (cropX2 - cropX) / cropW
        options.transform.scaleY = 100.0 * ( cropY2 - cropY) / cropH
        // The rectangle's left edge is measured from the canvas center and divided by the
        // rectangle's width. For sw 1000, cropX 0 and cropX2 1000 this gives 50, and the Y example
        // (219 to 781 of 1000) also gives 50.
        options.transform.positionX = -100.0 * (cropX - sw / 2.0) / (cropX2 - cropX)
        options.transform.positionY = -100.0 * (cropY - sh / 2.0) / (cropY2 - cropY)
        return options
    }
}
