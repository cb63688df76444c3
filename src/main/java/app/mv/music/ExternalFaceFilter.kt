/*
 * Hands each video frame's texture to a LanvaRo renderer taken from the service locator, which
 * draws into the destination texture at the frame's time. A FilterListener set through setListener
 * gets the renderer as a sink on init, each frame's time before rendering, and a release call when
 * the filter is released. init and clone flag the renderer to reload, and releaseFilter drops its
 * inner renderer and texture cache.
 */
package app.mv.music

import app.lanvaro.LanvaRoBridge
import app.lanvaro.LanvaRoMarker
import app.lanvaro.LanvaRoRenderer
import app.lanvaro.LanvaRoServiceImpl
import app.preview.filter.FrameFilter

import com.kwai.video.editorsdk2.ExternalFilterInitParams
import com.kwai.video.editorsdk2.ExternalFilterReleaseParams
import com.kwai.video.editorsdk2.ExternalFilterRequest

import app.service.ServiceLocator

import org.wysaid.common.TextureDrawer

class ExternalFaceFilter : FrameFilter() {
    /**
     * Resolved through getMusicPath on every frame to find the renderer's project directory; clone
     * copies it.
     */
    var resourcePath = ""
    /**
     * Every instance, clones included, creates its own renderer.
     */
    val renderer = (ServiceLocator.get(LanvaRoBridge::class.java) as LanvaRoServiceImpl).createRenderer()

    private var listener: FilterListener? = null

    override fun processFrame(
        request: ExternalFilterRequest,
        glRenderer: TextureDrawer,
        dstTextureId: Int,
    ) {
        if (glRenderer == null) return

        // The request is asserted non-null, and only the first frameData entry supplies size and
        // time.
        val width = request!!.frameData[0].textureWidth
        val height = request.frameData[0].textureHeight

        val timeSec = request.frameData[0].textureOriginalPts

        // This runs before rendering, so a listener such as ProjectAudioBridge can dispatch PCM up
        // to this time first.
        listener?.onTimeUpdate2(timeSec)

        (ServiceLocator.get(LanvaRoBridge::class.java) as LanvaRoServiceImpl)
            .run {
                // updateProject is called on every frame. render gets the time scaled by 1000, so
                // 1.5 becomes 1500.
                val filterDir = getMusicPath(resourcePath)
                (renderer as LanvaRoRenderer).updateProject(filterDir, "", width, height)
                (renderer as LanvaRoRenderer).render(
                    glRenderer,
                    width, height, dstTextureId,
                    timeSec * 1000
                )
            }
    }

    /**
     * The listener is not copied, so a clone reports to nobody until setListener is called on it.
     */
    override fun clone(): FrameFilter {
        val clone = ExternalFaceFilter()
        clone.resourcePath = resourcePath
        (clone.renderer as LanvaRoRenderer).needsLoad = true
        return clone
    }

    override fun init(externalFilterInitParams: ExternalFilterInitParams?) {
        super.init(externalFilterInitParams)
        // The listener receives the renderer before it is flagged to reload.
        listener?.onSinkReady(renderer)
        (renderer as LanvaRoRenderer).needsLoad = true
    }

    override fun releaseFilter(externalFilterReleaseParams: ExternalFilterReleaseParams?) {
        super.releaseFilter(externalFilterReleaseParams)
        val effectRenderer = renderer as LanvaRoRenderer
        effectRenderer.renderer?.release()
        // Nulling the inner renderer after releasing it leaves the wrapper reusable once needsLoad
        // triggers a reload.
        effectRenderer.renderer = null
        effectRenderer.textureCache.clear()
        listener?.release()
    }


    interface FilterListener {
        fun onSinkReady(sink: LanvaRoMarker?)
        fun release()

        fun onTimeUpdate2(timeSec: Double)
    }

    fun setListener(initListener: FilterListener) {
        this.listener = initListener
    }
}
