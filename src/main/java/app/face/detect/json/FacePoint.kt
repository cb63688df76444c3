/*
 * Gson model of one landmark point, read from the JSON keys px and py.
 */
package app.face.detect.json

import com.google.gson.annotations.SerializedName

class FacePoint {
    @SerializedName("px")
    var x: Float = 0f
    @SerializedName("py")
    var y: Float = 0f
}
