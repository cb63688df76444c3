package app.face.detect.json

import a.m.f.d0.c

/**
 * A file with null or empty points adds no face.
 */
class FaceLandmarks {
    @c("points")
    var points: List<FacePoint>? = null
}
