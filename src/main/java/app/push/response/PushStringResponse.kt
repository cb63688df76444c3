/*
 * Response type for feedback calls: an XPushResponse whose payload is a nullable String.
 */
package app.push.response

import com.kwai.xyz.push.core.network.response.XPushResponse

class PushStringResponse : XPushResponse<String?>()
