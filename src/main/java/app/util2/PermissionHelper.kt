package app.util2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.R
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable

/**
 * Runtime permissions as an Observable: emits true once when every permission is granted, false
 * otherwise. When asked to, a refusal shows a tip that leads to the app's system settings.
 */
object PermissionHelper {

    @JvmStatic
    fun request(activity: FragmentActivity, permission: String): Observable<Boolean> =
        requestPermissions(activity, arrayOf(permission), false)

    @JvmStatic
    fun request(activity: FragmentActivity, permissions: Array<String>): Observable<Boolean> =
        requestPermissions(activity, permissions, false)

    @JvmStatic
    fun requestPermission(activity: FragmentActivity, permission: String): Observable<Boolean> =
        requestPermissions(activity, arrayOf(permission), false)

    @JvmStatic
    @JvmOverloads
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: Array<String>,
        showSettingsTip: Boolean = true
    ): Observable<Boolean> {
        return RxPermissions(activity).request(*permissions).doOnNext { granted ->
            if (!granted && showSettingsTip) {
                showPermissionSettingsTip(activity)
            }
        }
    }

    /** A dialog with the message and a button that opens this app's page in system settings. */
    @JvmStatic
    @JvmOverloads
    fun showPermissionSettingsTip(activity: Activity, messageRes: Int = R.string.permission_denied_tip) {
        if (activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(messageRes)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.permission_open_settings) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            }
            .show()
    }
}
