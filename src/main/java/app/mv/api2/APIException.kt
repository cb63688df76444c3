/*
 * Exception carrying an integer error code, defaulting to zero, and optional message text; the
 * message is not passed to Exception(), so the inherited message stays null.
 */
package app.mv.api2

data class APIException(val errorCode: Int = 0, val errorMsg: String? = null): Exception()
