/*
 * Holds the latest notify config and builds the notify dialog from it. The config's action picks
 * the mode, and each button and the cancel path get a listener that logs the config as JSON.
 * Dismissing a non-cancelable dialog sets isShown, which blocks every later call in this process.
 */
package app.notify

import app.AppConfig
import app.AppContext
import app.StringResources
import app.dialog.CommonDialogFragment
import app.dialog.DialogDismissCallback
import com.braderia.drabelia.bean.NotifyConfig
import java.lang.ref.WeakReference

object NotifyDialogHelper {
    private val gson: com.google.gson.Gson = com.google.gson.Gson()
    private var notifyConfig: NotifyConfig? = null
    private var isShown: Boolean = false

    fun setNotifyShown(shown: Boolean) {
        isShown = shown
    }

    fun setNotifyConfig(config: NotifyConfig?) {
        notifyConfig = config
    }

    fun showNotifyDialog(activity: androidx.fragment.app.FragmentActivity) {
        val config = notifyConfig ?: return

        // isShown is set only by NotifyDismissListener, so a dialog still on screen does not block
        // this path; the tag check below does.
        if (isShown) {
            return
        }

        var cancelable = false
        var forceUpdate = false
        // action 1 asks for an update; action 2 also finishes the activity on dismiss
        when (config.action) {
            2 -> {
                forceUpdate = true
                cancelable = true
            }
            1 -> {
                forceUpdate = true
            }
        }

        // With action 1 or 2 the dialog appears only for an older app. For example, config
        // versionCode 120 and app 118 shows it with the update button, while app 120 shows
        // nothing. Any other action passes with an ok button.
        if (!forceUpdate || AppConfig.versionCode < config.versionCode) {
            val positiveRes = if (forceUpdate) StringResources.update else StringResources.ok
            val json = gson.toJson(config)
            val params = CommonDialogFragment.DialogParams()
            params.title = config.message

            val positiveListener = NotifyUpdateClickListener(json, forceUpdate)
            params.positiveRes = positiveRes
            params.positiveListener = positiveListener

            val negRes = StringResources.cancel
            val negListener = NotifyCancelClickListener(json)
            params.negativeRes = negRes
            params.negativeListener = negListener
            params.cancelListener = NotifySystemCancelListener(json)

            val dismissListener = NotifyDismissListener(cancelable, activity)
            params.dismissListener = dismissListener
            // Action 2 dialogs are not canceled by an outside touch; all others are.
            params.canceledOnTouchOutside = !cancelable
            val dialog = CommonDialogFragment()
            dialog.params = params
            if (activity.isFinishing || activity.isDestroyed) return
            // A dialog already under the "NotifyDialog" tag is reused. It is shown only if it is
            // neither showing nor added, so repeated calls do not stack dialogs.
            val fragment = activity.supportFragmentManager.findFragmentByTag("NotifyDialog")
            var oldDialog = fragment as? androidx.fragment.app.DialogFragment
            if (oldDialog == null) oldDialog = dialog
            var alreadyShown: Boolean
            val dialog1 = oldDialog.dialog
            alreadyShown = dialog1?.isShowing ?: false

            if (!alreadyShown && !oldDialog.isAdded) {
                oldDialog.show(activity.supportFragmentManager, "NotifyDialog")
            }

            val weakDialog = WeakReference(oldDialog)
            AppContext.app.registerActivityLifecycleCallbacks(DialogDismissCallback(activity, weakDialog))
        }
    }
}
