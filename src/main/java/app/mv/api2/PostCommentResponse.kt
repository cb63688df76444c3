package app.mv.api2

import app.net.response.BaseResponse
import com.google.gson.annotations.SerializedName

/** Answer to a posted comment: the id the server gave it. */
class PostCommentResponse : BaseResponse<Any>() {

    @SerializedName("commentId")
    var commentId: Long = 0
}
