/*
 * Generic Gson envelope for err_code, err_msg and data; absent keys keep the field defaults.
 */
package app.log.model

import com.google.gson.annotations.SerializedName

open class BaseResponse<T> {
    @SerializedName("err_code")
    var errCode: Int = 0

    @SerializedName("err_msg")
    var errMsg: String = ""

    @SerializedName("data")
    var data: T? = null
}
