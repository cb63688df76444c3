/*
 * Filters each preview frame by first copying it into a cached offscreen texture and letting every
 * sub-filter draw on that copy. It then either renders a folder-based effect through
 * FMImageProcess into the request's target framebuffer, or blends the offscreen texture onto that
 * target. init must run before frames arrive: it creates the drawer and the EffectHolder and sets
 * enabled, and nothing is drawn while either is missing. releaseFilter frees the processor, GL
 * texture and surface, drops the holder and clears enabled, so a later init starts from scratch.
 */
package app.preview.filter

import android.opengl.GLES20.GL_BLEND
import android.opengl.GLES20.GL_FRAMEBUFFER
import android.opengl.GLES20.GL_ONE
import android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA
import android.opengl.GLES20.glBindFramebuffer
import android.opengl.GLES20.glBlendFunc
import android.opengl.GLES20.glDeleteTextures
import android.opengl.GLES20.glDisable
import android.opengl.GLES20.glEnable
import android.opengl.GLES20.glViewport
import com.kwai.FaceMagic.nativePort.FMImageProcess
import com.kwai.video.editorsdk2.ExternalFilterFrameData
import com.kwai.video.editorsdk2.ExternalFilterInitParams
import com.kwai.video.editorsdk2.ExternalFilterReleaseParams
import com.kwai.video.editorsdk2.ExternalFilterRequest
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2
import com.kwai.video.editorsdk2.ExternalFilterResult
import org.wysaid.common.Common
import org.wysaid.common.TextureDrawer
import java.io.File
import java.io.IOException
import java.nio.IntBuffer
import java.util.concurrent.CopyOnWriteArrayList

internal class ElreRixFilter : ExternalFilterRequestListenerV2() {

    /**
     * Sub-filters run in list order on every frame; copy-on-write lets the list change while a
     * frame is iterating it, and that frame finishes over its snapshot.
     */
    val subFilters = CopyOnWriteArrayList<FrameFilter>()

    /**
     * Set only by init and releaseFilter here; while false, frames pass through with the base
     * result and nothing is drawn.
     */
    var enabled: Boolean = false
    /**
     * Read by this class only in init, when a new EffectHolder is created; assigning it afterwards
     * does not reach an existing holder.
     */
    var effectPath: String = ""

    var renderer: TextureDrawer? = null
    var effectState: EffectHolder? = null

    /**
     * The base result is returned on every path; all drawing is a side effect on the offscreen
     * surface and on request.targetFbo.
     */
    override fun filterOriginalFrame(request: ExternalFilterRequest?): ExternalFilterResult {
        val result = super.filterOriginalFrame(request)
        if (!enabled) {
            return result
        }
        effectState?.let {
            // Only the first frame-data entry is used; a null request or entry throws here.
            val frame = (request!!.frameData[0]!! as ExternalFilterFrameData)
            val width = frame.textureWidth
            val height = frame.textureHeight

            if (it.textureCache == null) {
                it.textureCache = RenderTarget()
            }
            // Recreate the offscreen texture when the frame size changed or none exists yet
            val cache = it.textureCache!!
            // Runs only when a surface exists. Example: cache at 1280x720 and a 720x1280 frame, so
            // the old texture is deleted and a blank 720x1280 one is generated and attached to the
            // surface.
            if (cache.surface != null && (width != cache.width || height != cache.height || cache.textureId <= 0)) {
                cache.width = width
                cache.height = height
                if (cache.textureId > 0) {
                    // Deleting before regenerating keeps the replaced GL texture from staying
                    // allocated.
                    glDeleteTextures(1, IntBuffer.wrap(intArrayOf(cache.textureId)))
                    cache.textureId = 0
                }
                cache.textureId = Common.genBlankTextureID(width, height)
                cache.surface!!.bindTexture(cache.textureId)
            }

            // Binding the offscreen surface makes the following draws land in the cached texture,
            // with the viewport matching its size.
            it.textureCache!!.surface?.also { surface ->
                surface.bind()
                glViewport(0, 0, it.textureCache!!.width, it.textureCache!!.height)
            }
            val fbo = it.textureCache!!.surface!!.id
            val r = renderer!!
            r.drawTexture(frame.texture)
            // Every sub-filter gets the same request, drawer and offscreen framebuffer id, so each
            // draws over what the previous ones left.
            for (filter in subFilters) {
                filter.processFrame(request, r, fbo)
            }
            // Stays false unless the effect processor exists and has rendered, which selects the
            // blend fallback below.
            var isDraw = false

            val targetFbo = request!!.targetFbo
            it.textureCache?.let { rc ->
                val isEffectEnable = it.effectPath.let { p->
                    val f = File(p)
                    p.isNotEmpty() && f.exists() && f.listFiles()?.isNotEmpty() == true
                }

                if (isEffectEnable) {
                    isDraw = true

                    val width = rc.width()
                    val height = rc.height()

                    // Created only when absent, sized to the render target at that moment.
                    if (it.imageProcess == null) {
                        it.imageProcess = try {
                            val effectFolder = File(it.effectPath)
                            if (effectFolder.exists() && effectFolder.listFiles()?.isNotEmpty() == true) {
                                FMImageProcess.initWithSize(width, height, false).apply {
                                    setEffectWithPath(effectFolder.absolutePath)
                                    setPreMultiplyState(false)
                                }
                            } else {
                                null
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        }
                    }

                    // dirty comes from EffectHolder.updateEffectPath; the existing processor
                    // reloads the current path once and the flag is cleared.
                    if (it.dirty) {
                        it.imageProcess?.setEffectWithPath(it.effectPath)
                        it.dirty = false
                    }

                    // The effect reads the offscreen texture and writes straight into the target
                    // framebuffer.
                    it.imageProcess?.render(rc.texture(), rc.width(), rc.height(), targetFbo)
                    isDraw = it.imageProcess != null
                }
            }

            // No effect applied: blend the offscreen texture onto the target framebuffer
            if (!isDraw) {
                // The blend uses premultiplied alpha: source colour is added as is and the
                // destination is scaled by one minus source alpha; blending is switched off again
                // after the draw.
                glBindFramebuffer(GL_FRAMEBUFFER, request.targetFbo)
                glViewport(0, 0, frame.textureWidth, frame.textureHeight)
                glEnable(GL_BLEND)
                glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
                r.drawTexture(it.textureCache!!.texture())
                glDisable(GL_BLEND)
            }
        }
        return result
    }

    override fun init(params: ExternalFilterInitParams?) {
        super.init(params)
        // A repeated init keeps the existing drawer and holder.
        if (renderer == null) {
            renderer = TextureDrawer.create()
        }

        if (effectState == null) {
            effectState = EffectHolder()
            // A fresh holder starts with an empty path, so a non-empty effectPath marks it dirty
            // while an empty one leaves dirty false.
            effectState!!.updateEffectPath(effectPath)
        }

        for (filter in subFilters) {
            filter.init(params)
        }

        enabled = true
    }

    override fun releaseFilter(params: ExternalFilterReleaseParams?) {
        super.releaseFilter(params)
        renderer?.release()
        renderer = null

        effectState?.also {
            // The processor is released before the GL texture and surface it rendered from.
            it.imageProcess?.release()
            it.imageProcess = null

            it.textureCache?.also { cache ->
                cache.surface?.also { surface ->
                    surface.release()
                    cache.surface = null
                }

                if (cache.textureId > 0) {
                    glDeleteTextures(1, IntBuffer.wrap(intArrayOf(cache.textureId)))
                    cache.textureId = 0
                }
            }
            // Clearing the holder means the next init creates a new one and rereads effectPath.
            it.textureCache = null
        }
        effectState = null

        for (filter in subFilters) {
            filter.releaseFilter(params)
        }
        enabled = false
    }
}
