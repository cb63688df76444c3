package app.log.model

import a.m.f.d0.c

/**
 * errCode defaults to 0 and data to null until set.
 */
open class BaseResponse<T> {
    @c("err_code")
    var errCode: Int = 0

    @c("err_msg")
    var errMsg: String = ""

    @c("data")
    var data: T? = null
}
