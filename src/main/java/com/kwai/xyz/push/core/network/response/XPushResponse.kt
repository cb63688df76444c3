package com.kwai.xyz.push.core.network.response

import com.google.gson.annotations.SerializedName

/**
 * Reply of the push server: result code 1 means success, error_msg explains a failure, data holds
 * the payload.
 */
open class XPushResponse<T> {
    @SerializedName("result")
    var result: Int = 0

    @SerializedName("error_msg")
    var errorMessage: String? = null

    @SerializedName("data")
    var data: T? = null

    override fun toString(): String = "XPushResponse(result=$result, errorMessage=$errorMessage, data=$data)"
}
