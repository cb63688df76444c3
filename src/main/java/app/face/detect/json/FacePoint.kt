package app.face.detect.json

import a.m.f.d0.c

/**
 * One landmark point; x and y may be pixels or 0..1 values.
 */
class FacePoint {
    @c("px")
    var x: Float = 0f
    @c("py")
    var y: Float = 0f
}
