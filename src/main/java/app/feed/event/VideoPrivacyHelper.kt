/*
 * Changes a video's privacy on the server. updatePrivacy sends the request and hands the result to
 * PrivacyUpdateResultHandler on the main thread. updatePrivacyWithConfirm shows a confirmation
 * dialog whose positive button performs the update when isPrivate is true and the
 * ShowPrivateDialog preference is still unset; otherwise it updates at once.
 */
package app.feed.event

import android.annotation.SuppressLint
import android.app.Activity
import app.R
import app.dialog.CommonDialogFragment
import app.dialog.DialogHelper
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import app.network.rx.ErrorLogConsumer
import app.util2.MvPrefs
import app.util6.CommonUtils

object VideoPrivacyHelper {
    @SuppressLint("CheckResult")
    fun updatePrivacy(videoId: Long, isPrivate: Boolean) {
        ApiServices.getMasterApiService2().updatePrivacy(videoId, isPrivate)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(PrivacyUpdateResultHandler(videoId, isPrivate), ErrorLogConsumer())
    }

    fun updatePrivacyWithConfirm(activity: Activity, videoID: Long, isPrivate: Boolean) {
        // The confirmation dialog is shown only once; afterwards the change is applied directly.
        if (!MvPrefs.prefs.getBoolean("ShowPrivateDialog", false) && isPrivate) {
            val dialogParams = CommonDialogFragment.DialogParams().also {
                it.title = activity.getString(R.string.sure_to_set_to_public)
                it.negativeText = activity.getString(R.string.cancel)
                // Cancel has no listener, so it sends no update.
                it.negativeListener = null
                it.positiveText = activity.getString(R.string.set_to_public)
                // The update runs only through PrivateUnlockClickListener, which is set as the
                // positive listener.
                it.positiveListener = PrivateUnlockClickListener(videoID, isPrivate)
            }
            DialogHelper.showDialog(activity, CommonDialogFragment().also {
                it.params = dialogParams
            }, "VideoPrivacySwitchDialog")
            // The flag is saved as soon as the dialog is shown, before the user answers, so even a
            // cancelled dialog is not shown again.
            CommonUtils.putBooleanPreference(MvPrefs.prefs, "ShowPrivateDialog", true)
        } else {
            updatePrivacy(videoID, isPrivate)
        }
    }
}
