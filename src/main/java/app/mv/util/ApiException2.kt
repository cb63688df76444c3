/*
 * IOException that carries a numeric error code and an error message.
 */
package app.mv.util

import java.io.IOException

class ApiException2(
    @JvmField val code: Int,
    val errorMessage: String
) : IOException()
