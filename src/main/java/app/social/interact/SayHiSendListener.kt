/*
 * Callback for greeting messages: success is ignored, and a failure is logged as a warning with
 * its code and text.
 */
package app.social.interact

import android.util.Log
import app.im.ImMessageListener
import app.media.message.BaseMessage

class SayHiSendListener : ImMessageListener() {

    override fun onSuccess(message: BaseMessage) {

    }

    override fun onFailed(message: BaseMessage, errorCode: Int, errorString: String?) {
        Log.w("SocialHiUtils", "send fail: $errorCode, $errorString")
    }

}
