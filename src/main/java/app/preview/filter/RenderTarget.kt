package app.preview.filter

import org.wysaid.common.FrameBufferObject

/**
 * The offscreen texture a preview frame is drawn into: the framebuffer surface (made with the
 * target, on the GL thread), the texture attached to it and its size.
 */
internal class RenderTarget {
    var surface: FrameBufferObject? = FrameBufferObject()
    var width = 0
    var height = 0
    var textureId = 0

    fun width(): Int = width

    fun height(): Int = height

    fun texture(): Int = textureId
}
