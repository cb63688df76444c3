/*
 * Same as DismissOnCompleteAction, used for Single streams: dismisses the loading dialog on the
 * main scheduler.
 */
package app.dialog

import app.net.client.RxSchedulers
import io.reactivex.functions.Action

class DismissOnSuccessAction(val loadingDialog: LoadingDialog) : Action {
    override fun run() {
        RxSchedulers.mainScheduler.scheduleDirect {
            loadingDialog.dismissSafely()
        }
    }
}
