/*
 * Hides the loading dialog when the copy stream ends, on success or error.
 */
package app.video.share

import io.reactivex.functions.Action

class DismissDialogAction(val helper: VideoShareHelper) : Action {
    override fun run() {
        helper.loadingDialog!!.dismiss()
    }
}
