/*
 * Throws ApiException2 for any BaseResponse whose errCode is not 100200, with a null errMsg
 * becoming empty text; other values pass.
 */
package app.network.rx

import app.mv.util.ApiException2
import app.net.response.BaseResponse
import io.reactivex.functions.Consumer

class ResponseCheckConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        if (o is BaseResponse<*> && o.errCode != 100200) {
            throw ApiException2(o.errCode, o.errMsg ?: "")
        }
    }
}
