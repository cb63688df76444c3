package unnamed

import app.net.response.StringResponse
import io.reactivex.functions.Consumer

/**
 * The server's answer to a like / unlike request: an answer with an error code fails the request
 * (so its ErrorConsumer puts the flag back).
 */
class LikeSuccessConsumer private constructor(private val request: String) : Consumer<StringResponse> {
    override fun accept(response: StringResponse) {
        if (response.errCode != 0) {
            throw IllegalStateException("$request refused: ${response.errCode} ${response.errMsg}")
        }
    }

    companion object {
        @JvmField
        val like = LikeSuccessConsumer("like")

        @JvmField
        val unlike = LikeSuccessConsumer("unlike")
    }
}
