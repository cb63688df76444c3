package app.util2

import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable

/**
 * Runtime permission requests from screens: each emits true once when every permission asked
 * for is granted (at once if it already was), false when any is refused.
 */
object PermissionHelper {

  @JvmStatic
  fun request(activity: FragmentActivity, permissions: Array<String>): Observable<Boolean> =
    RxPermissions(activity).request(*permissions)

  @JvmStatic
  fun request(activity: FragmentActivity, permission: String): Observable<Boolean> =
    request(activity, arrayOf(permission))

  /** Same as [request] for one permission. */
  @JvmStatic
  fun requestPermission(activity: FragmentActivity, permission: String): Observable<Boolean> =
    request(activity, arrayOf(permission))

  /** Same as [request]. */
  @JvmStatic
  fun requestPermissions(activity: FragmentActivity, permissions: Array<String>): Observable<Boolean> =
    request(activity, permissions)
}
