/*
 * A one-shot result listener for a host activity: it ignores other request codes, unregisters
 * itself on its first matching result, then calls onResult for RESULT_OK and onCanceled for any
 * other code.
 */
package app

import android.app.Activity
import android.content.Intent

abstract class ActivityResultHandler(val host: BaseActivity, val requestCode: Int) :
        OnActivityResultListener {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (this.requestCode != requestCode) {
            return
        }
        host.removeActivityResultListener(this)
        if (resultCode != Activity.RESULT_OK) {
            onCanceled()
            return
        }
        onResult(data)
    }

    abstract fun onResult(data: Intent?)

    open fun onCanceled() {}
}
