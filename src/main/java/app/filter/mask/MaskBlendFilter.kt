/*
 * Draws a mask video's texture over each frame with a chosen GL blend mode. init creates the
 * drawer and sets needsSetup. The next processFrame then finds the sub-asset tagged with
 * maskSource's id, sizes a viewport that covers the frame at the mask's aspect ratio and places it
 * by the mask's align value. Later frames reuse the cached viewport and blend mode. maskSource and
 * needsSetup are volatile, so writes from other threads are visible to the render thread.
 */
package app.filter.mask

import android.opengl.GLES20
import app.mv.mask.model.Mask
import app.preview.filter.FrameFilter
import com.kwai.video.editorsdk2.ExternalAnimatedSubAssetData
import com.kwai.video.editorsdk2.ExternalFilterInitParams
import com.kwai.video.editorsdk2.ExternalFilterReleaseParams
import com.kwai.video.editorsdk2.ExternalFilterRequest
import org.wysaid.common.TextureDrawer

class MaskBlendFilter : FrameFilter() {

    private val viewportState = ViewportState()
    var blendState = BlendState()

    private var renderer: TextureDrawer? = null

    /**
     * Cached setup result: the matched mask asset, its viewport rectangle in pixels and the blend
     * mode copied from the mask's config.
     */
    class ViewportState(
        var asset: ExternalAnimatedSubAssetData? = null,
        var viewportX: Int = 0,
        var viewportY: Int = 0,
        var viewportWidth: Int = 0,
        var viewportHeight: Int = 0,
        var blendMode: String = ""
    )

    /**
     * 加载 align 后的视口
     */
    @Volatile
    var needsSetup: Boolean = false

    @Volatile
    var maskSource: Mask? = null

    override fun processFrame(request: ExternalFilterRequest, outputTexture: TextureDrawer, outputWidth: Int) {
        val texture = request.frameData[0]
        val animatedSubAssetData = request.animatedSubAssetData

        if (needsSetup) {
            val maskSource = maskSource
            // A missing mask or an id of 0 clears the cached asset and ends setup, so nothing is
            // drawn.
            if (maskSource != null && maskSource.id != 0L) {
                val res = animatedSubAssetData.firstOrNull {
                    val maskName = "mask_video_id_" + maskSource.id
                    it.externalAssetId == maskName
                }
                viewportState.asset = res
                viewportState.blendMode = maskSource.config ?: ""
                // If no sub-asset matches yet, needsSetup stays true and the search runs again on
                // the next frame.
                if (res != null) {
                    needsSetup = false
                    var align = maskSource.align
                    val videoRatio = texture.textureWidth.toFloat() / texture.textureHeight
                    val resRatio = res.textureWidth.toFloat() / res.textureHeight
                    val width: Int
                    val height: Int
                    
                    // Scale the mask to cover the frame, then place it by its alignment
                    if (videoRatio > resRatio) {
                        // The frame is wider than the mask, so the widths are matched and the mask
                        // overflows vertically. For example, a 1920x1080 frame with a 1:1 mask
                        // gives 1920x1920. Aligns 1 and 3 only shift x, so they are reset to 0
                        // (centered).
                        width = texture.textureWidth
                        height = (width / resRatio).toInt()
                        if (align == 1 || align == 3) align = 0
                    } else {
                        // Equal or narrower frame: the heights are matched and the mask overflows
                        // horizontally. For example, a 1080x1920 frame gives 1920x1920. Aligns 2
                        // and 4 only shift y, so they are reset to 0.
                        height = texture.textureHeight
                        width = (height * resRatio).toInt()
                        if (align == 2 || align == 4) align = 0
                    }
                    
                    val x: Int
                    val y: Int
                    // Aligns 1 and 2 put the viewport origin at 0,0. Align 3 lines up its far x
                    // edge with the frame's and align 4 its far y edge. Any other value centers
                    // it. For example, a 1920x1920 mask centered on a 1920x1080 frame gives y =
                    // -420.
                    when (align) {
                        1, 2 -> {
                            x = 0
                            y = 0
                        }
                        3 -> {
                            x = texture.textureWidth - width
                            y = 0
                        }
                        4 -> {
                            x = 0
                            y = texture.textureHeight - height
                        }
                        else -> {
                            x = (texture.textureWidth - width) / 2
                            y = (texture.textureHeight - height) / 2
                        }
                    }
                    viewportState.viewportX = x
                    viewportState.viewportY = y
                    viewportState.viewportWidth = width
                    viewportState.viewportHeight = height
                }
            } else {
                viewportState.asset = null
                needsSetup = false
            }
        }

        val asset = viewportState.asset
        if (asset != null) {
            GLES20.glViewport(viewportState.viewportX, viewportState.viewportY, viewportState.viewportWidth, viewportState.viewportHeight)
            val blendMode = viewportState.blendMode
            GLES20.glEnable(GLES20.GL_BLEND)
            // screen and multiply get their own blend functions. Any other config value, including
            // empty, uses premultiplied-alpha over blending for color.
            when (blendMode) {
                "screen" -> GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                "multiply" -> GLES20.glBlendFuncSeparate(GLES20.GL_DST_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_DST_ALPHA, GLES20.GL_ONE)
                else -> GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE)
            }
            // Nothing is drawn until init has created the drawer.
            renderer?.drawTexture(asset.texture)
            GLES20.glDisable(GLES20.GL_BLEND)
        }
    }

    override fun clone(): FrameFilter {
        val filter = MaskBlendFilter()
        // Only maskSource is copied. The copy has needsSetup false and no viewport until its own
        // init runs.
        filter.maskSource = maskSource
        return filter
    }

    override fun init(params: ExternalFilterInitParams) {
        super.init(params)
        renderer = TextureDrawer.create()
        // Makes the next frame recompute the viewport.
        needsSetup = true
    }

    override fun releaseFilter(params: ExternalFilterReleaseParams) {
        super.releaseFilter(params)
        renderer?.release()
    }
}
