/*
 * Gson-mapped envelope holding a "data" payload plus "err_code" and "err_msg" fields.
 */
package app.net.response

import com.google.gson.annotations.SerializedName

open class BaseResponse<T>  {
    @SerializedName("data")
    var data: T? = null

    @SerializedName("err_code")
    var errCode: Int = 0

    @SerializedName("err_msg")
    var errMsg: String? = ""

}
