/*
 * Response envelope whose "data" payload is a plain string.
 */
package app.net.response

class StringResponse : BaseResponse<String>()
