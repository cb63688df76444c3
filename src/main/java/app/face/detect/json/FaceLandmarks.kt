/*
 * Gson model for face_points.json, with a points array parsed into FacePoint items.
 */
package app.face.detect.json

import com.google.gson.annotations.SerializedName

class FaceLandmarks {
    @SerializedName("points")
    var points: List<FacePoint>? = null
}
