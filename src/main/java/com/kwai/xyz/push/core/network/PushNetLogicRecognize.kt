package com.kwai.xyz.push.core.network

import android.net.Uri
import com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize
import com.kwai.xyz.push.core.network.response.XPushResponse

/**
 * A push server reply succeeds only when the HTTP status is below 400 and the body's result is 1;
 * a missing body is a failure.
 */
class PushNetLogicRecognize : ILogicRecognize<XPushResponse<*>?> {
    override fun recognize(uri: Uri?, result: XPushResponse<*>?, statusCode: Int): Boolean {
        if (result == null) return false
        return statusCode < 400 && result.result == 1
    }
}
