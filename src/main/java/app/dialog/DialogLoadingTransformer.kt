/*
 * Wraps an Observable or a Single so that a loading dialog is shown while it runs and dismissed
 * when it ends. Each apply installs a cancel listener on the shared builder, builds the dialog,
 * shows it if the activity is still alive, and ties its dismissal to activity destruction.
 * Canceling the dialog fires a subject, which takeUntil uses to stop the upstream. doFinally then
 * schedules the dismissal on the main thread.
 */
package app.dialog

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import app.AppContext
import app.BaseActivity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import java.lang.ref.WeakReference

class DialogLoadingTransformer<T>(val activity: BaseActivity, builder: LoadingDialog.Builder) :
    ObservableTransformer<T, T>, SingleTransformer<T, T> {
    val dialogProvider: LoadingDialog.Builder = builder

    /**
     * Captured from the builder before any apply replaces its listener, so the wrapper calls the
     * caller's listener rather than itself.
     */
    val cancelListener: DialogInterface.OnCancelListener?  = builder.params.cancelListener

    override fun apply(upstream:Observable<T>): ObservableSource<T> {
        val cancelSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
        dialogProvider.setCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface) {
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog)
                }
                // Completing the subject makes a second cancel a no-op, because a completed
                // PublishSubject ignores further onNext calls.
                cancelSubject.onNext(true)
                cancelSubject.onComplete()
            }
        })
        // The dialog is shown here at assembly time, not on subscription; if the activity is
        // finishing it is built but never shown, yet doFinally still tries to dismiss it.
        val dialog: LoadingDialog = dialogProvider.build()
        if (!activity.isFinishing && !activity.isDestroyed) {
            var tempDialog : DialogFragment? = activity.supportFragmentManager
                .findFragmentByTag("RxLoadingDialog") as? DialogFragment
            tempDialog = dialog as DialogFragment
            tempDialog?.let { fragment ->
                val shownDialog = fragment.dialog
                if (shownDialog == null || !shownDialog.isShowing) {
                    if (!fragment.isAdded) fragment.show(activity.supportFragmentManager, "RxLoadingDialog")
                }
                val reference = WeakReference<DialogFragment>(fragment)
                AppContext.app!!.registerActivityLifecycleCallbacks(
                    DialogDismissCallback(
                        activity,
                        reference
                    )
                )
            }
        }
        // On cancel, takeUntil disposes the upstream and completes downstream; doFinally then runs
        // on completion, error or disposal.
        return upstream.takeUntil(cancelSubject).doFinally(DismissOnCompleteAction(dialog))
    }

    override fun apply(upstream:Single<T>): SingleSource<T> {
        val cancelSubject: SingleSubject<Boolean> = SingleSubject.create<Boolean>()
        dialogProvider.setCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface) {
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog)
                }
                // For a Single, takeUntil turns this success into a CancellationException error
                // downstream rather than a value.
                cancelSubject.onSuccess(true)
            }
        })
        val dialog: LoadingDialog = dialogProvider.build()
        if (!activity.isFinishing && !activity.isDestroyed) {
            var tempDialog : DialogFragment? = activity.supportFragmentManager
                .findFragmentByTag("RxLoadingDialog") as? DialogFragment
            tempDialog = dialog as DialogFragment
            tempDialog?.let { fragment ->
                val shownDialog = fragment.dialog
                if (shownDialog == null || !shownDialog.isShowing) {
                    if (!fragment.isAdded) fragment.show(activity.supportFragmentManager, "RxLoadingDialog")
                }
                val reference = WeakReference<DialogFragment>(fragment)
                AppContext.app!!.registerActivityLifecycleCallbacks(
                    DialogDismissCallback(
                        activity,
                        reference
                    )
                )
            }
        }
        // The cast selects the SingleSource overload of takeUntil; doFinally dismisses on success,
        // error or disposal.
        return upstream.takeUntil(cancelSubject as SingleSource<Boolean>)
            .doFinally(DismissOnSuccessAction(dialog))
    }

}
