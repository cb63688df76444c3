package app.im.unread

import android.util.Log
import app.im.SuccessErrorCallback

/**
 * Result of marking a conversation read; only logged, the screens follow the unread counts
 * themselves.
 */
class MarkReadCallback : SuccessErrorCallback {
    override fun onSuccess() {
        Log.i("ImSdk", "conversation marked read")
    }

    override fun onError(errorCode: Int, msg: String?) {
        Log.w("ImSdk", "mark read failed: $errorCode, $msg")
    }
}
