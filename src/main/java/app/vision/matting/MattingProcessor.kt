/*
 * Cuts a person out of a photo using a model run through the base renderer. Each public entry
 * point first calls loadModel. Once renderObj is set, loadModel does nothing; otherwise it unpacks
 * and loads the model and sets the matting parameters. The entry point then loads the photo with
 * ImageHelper.loadBitmap and passes it to runMatting. runMatting reads the mask back and rejects
 * one whose valid range is empty.
 */
package app.vision.matting

import app.render.BaseRenderer
import app.vision.image.ImageUtils
import android.graphics.Bitmap
import android.util.Log
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSHumanMattingParam
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSMattingOut

class MattingProcessor : BaseRenderer() {

    @Synchronized
    override fun hasFace(imagePath: String, maxWidth: Int, maxHeight: Int): Boolean {
        loadModel()
        val bitmap = ImageUtils.helper.loadBitmap(imagePath, maxWidth, maxHeight) ?: return false
        val matteObj = runMatting(bitmap)
        bitmap.recycle()
        // True only when matting found a mask with a non-empty valid range.
        return matteObj != null
    }

    @Synchronized
    fun createHumanBitmap(imagePath: String, maxWidth: Int, maxHeight: Int): Bitmap? {
        loadModel()
        val bitmap = ImageUtils.helper.loadBitmap(imagePath, maxWidth, maxHeight) ?: return null
        // With no person found, the loaded photo is returned unchanged rather than null.
        val matteObj = runMatting(bitmap) ?: return bitmap
        val mask = matteObj.mask
        val dstBitmap = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
        dstBitmap.copyPixelsFromBuffer(matteObj.mask.buffer)
        return dstBitmap
    }

    @Synchronized
    fun loadModel() {
        if (renderObj != null) return

        MattingModelStore.Paths.unpackAssets()
        val modelFile = MattingModelStore.Paths.getModelFile()
        // A missing model file leaves renderObj null, so the next call tries loading again.
        if (!modelFile.exists()) return

        loadModels(modelFile, 0)

        val renderObj = renderObj ?: return
        renderObj.setHumanMattingParam(KSHumanMattingParam().also { param ->
            param.getMatting = 1
            param.outCutValid = 1
            param.outAlphaMultiply = 1
        })
    }

    /**
     * Matting the human entity from the image.
     */
    fun runMatting(bitmap: Bitmap): KSMattingOut? {
        runModel(bitmap) ?: return null
        val mattingOut = KSMattingOut()
        renderObj!!.getHumanMattingOut(mattingOut)
        val rect = renderObj!!.getImageValidRange(mattingOut.mask, 3, 80)
        if (rect.width == 0 || rect.height == 0) {
            Log.w("HumanMatting", "There is no human in photo")
            return null
        }
        return mattingOut
    }
}
