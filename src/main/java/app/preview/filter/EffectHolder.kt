/*
 * Keeps a filter's image processor, offscreen render target and effect path; changing the path
 * sets dirty so the processor reloads it.
 */
package app.preview.filter

import com.kwai.FaceMagic.nativePort.FMImageProcess

internal class EffectHolder {
    var imageProcess: FMImageProcess? = null
    var textureCache: RenderTarget? = null

    var dirty = false
    var effectPath = ""

    fun updateEffectPath(value: String) {
        if (value != effectPath) {
            dirty = true
            effectPath = value
        }
    }
}
