/*
 * Shows the network-error toast when run.
 */
package app.garmedor.ui

import app.StringResources
import app.profile.album.MiscUtils

object ShowNetworkErrorRunnable : Runnable {
    override fun run() {
        MiscUtils.showResToast(StringResources.network_error_remind)
    }
}
