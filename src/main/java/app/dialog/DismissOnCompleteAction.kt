/*
 * A doFinally action that posts the loading dialog's dismissal to the main scheduler, whichever
 * thread the stream ends on.
 */
package app.dialog

import app.net.client.RxSchedulers
import io.reactivex.functions.Action

class DismissOnCompleteAction(val loadingDialog: LoadingDialog) : Action {
    override fun run() {
        RxSchedulers.mainScheduler.scheduleDirect {
            loadingDialog.dismissSafely()
        }
    }
}
