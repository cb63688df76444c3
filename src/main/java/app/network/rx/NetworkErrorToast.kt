/*
 * Shows the generic network-error string resource as a toast for any error except ApiException2,
 * which this runnable ignores.
 */
package app.network.rx

import com.app.main.R
import app.mv.util.ApiException2
import app.profile.album.MiscUtils

class NetworkErrorToast(
    private val throwable: Throwable
) : Runnable {
    override fun run() {
        if (throwable !is ApiException2) {
            MiscUtils.showResToast(R.string.network_error_remind)
        }
    }
}
