/*
 * Fixed aspect ratios, each a width-over-height value (9:16 gives 0.5625) with a label and icon.
 */
package app.aspect

import app.res.drawable2.DrawableIds

enum class AspectRatio(val ratio: Float, val layoutRatio: String, val resId: Int) {
    ASPECT_9TO16(0.5625f, "9:16", DrawableIds.ic_aspect_9to16),
    ASPECT_3TO4(0.75f, "3:4", DrawableIds.ic_aspect_3to4),
    ASPECT_1TO1(1.0f, "1:1", DrawableIds.ic_aspect_1to1)
}
