/*
 * Base for sub-filters driven by ElreRixFilter: they draw through processFrame into the offscreen
 * framebuffer instead of taking frames directly.
 */
package app.preview.filter

import com.kwai.video.editorsdk2.ExternalFilterRequest
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2
import com.kwai.video.editorsdk2.ExternalFilterResult
import org.wysaid.common.TextureDrawer

abstract class FrameFilter : ExternalFilterRequestListenerV2() {
    override fun filterOriginalFrame(request: ExternalFilterRequest?): ExternalFilterResult {
        // This entry point always throws; frames arrive only through processFrame.
        throw IllegalStateException("do not use filterOriginalFrame(ExternalFilterRequest)");
    }

    open fun processFrame(request: ExternalFilterRequest, renderer: TextureDrawer, fbo: Int) { }
    abstract fun clone(): FrameFilter
}
