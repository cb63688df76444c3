/*
 * A settings row that signs the user out after a confirmation dialog. On bind it wires the click
 * to the dialog, and it shows the row and its divider only while a user is logged in. It re-checks
 * login state on login and session events from EventBus, which it registers in onCreate and
 * unregisters in onDestroy. mLogoutDividerView is lateinit and set in onCreate, so
 * updateDividerVisibility needs onCreate to have run first. Confirming logs out through
 * UserManager and finishes the host activity.
 */
package app.settings.items

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.AppContext
import app.analytics.Analytics
import app.dialog.CommonDialogFragment
import app.dialog.DialogDismissCallback
import a.a.a.launchdata.ImLoginEvent
import a.a.a.launchdata.SessionIdEvent
import app.factory.x2.StringIds
import app.factory.x2.ViewIds
import app.user.session.UserManager
import app.util2.ResourceUtils
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LogoutFragment : SettingsItem<SettingsPageHost>(StringIds.sign_out) {

    override fun onBind(model: Any, host: SettingsPageHost) {
        container.setOnClickListener {
            showLogoutDialog()
        }
        updateDividerVisibility()
    }

    /**
     * The divider lives in the container's parent, not inside the container.
     */
    lateinit var mLogoutDividerView: View

    override fun onCreate() {
        super.onCreate()
        val parent = container.parent as ViewGroup
        // The !! makes a missing divider fail here, at create time.
        mLogoutDividerView = parent.findViewById<View>(ViewIds.logout_divider_view)!!
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery keeps the visibility changes on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImLoginEvent) {
        updateDividerVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SessionIdEvent) {
        updateDividerVisibility()
    }

    private fun updateDividerVisibility() {
        // The row and its divider always share one visibility, tied to login state.
        if (UserManager.getInstance().isLogin) {
            container.visibility = View.VISIBLE
            mLogoutDividerView.visibility = View.VISIBLE
        } else {
            container.visibility = View.GONE
            mLogoutDividerView.visibility = View.GONE
        }
    }

    private fun showLogoutDialog() {
        Analytics.logClick("Click", "Logout", null)
        val params = CommonDialogFragment.DialogParams()
        params.title = ResourceUtils.getString(StringIds.log_out_sure)
        params.negativeText = ResourceUtils.getString(StringIds.cancel)
        params.negativeListener = null
        params.positiveText = ResourceUtils.getString(StringIds.confirm)
        params.positiveListener = View.OnClickListener {
            logout()
        }
        val dialog = CommonDialogFragment()
        dialog.params = params

        val page = context!!
        val activity = page.activity
        // If the activity is finishing or destroyed, nothing is shown and no dismiss callback is
        // registered.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val tag = "SettingsLogoutDialog"
        // A dialog already under this tag is reused, so repeated taps don't stack dialogs. The
        // dialog built above is used only when none is found.
        val oldDialog =
            activity.supportFragmentManager.findFragmentByTag(tag)
        var targetDialog = oldDialog as? DialogFragment
        if (targetDialog == null) {
            targetDialog = dialog
        }
        val shownDialog = targetDialog.dialog
        // Shown only when it is not already showing and not yet added to the fragment manager.
        if ((shownDialog == null || !shownDialog.isShowing) && !targetDialog.isAdded) {
            targetDialog.show(activity.supportFragmentManager, tag)
        }

        // The weak reference keeps the callback from holding the dialog alive.
        val weakDialog = WeakReference(targetDialog)
        AppContext.getApp()
            .registerActivityLifecycleCallbacks(
                DialogDismissCallback(activity, weakDialog)
            )
    }

    private fun logout() {
        // Logs out first, then records the confirm click, then closes the settings activity.
        UserManager.getInstance().logout()
        Analytics.logClick("Click", "LogoutSure", null)
        val page = context!!
        page.activity.finish()
    }

}
