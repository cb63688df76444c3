/*
 * When the application is created, it registers a NetworkStateReceiver for the connectivity-change
 * broadcast.
 */
package app.network.connectivity

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.init.LifecycleCallback
import app.net.receiver.NetworkStateReceiver

class ConnectivityInitTask : LifecycleCallback() {
  override fun onApplicationCreate2(application: Application) {
    // The receiver is registered on the Application, not on an activity, so it is not tied to any
    // screen's lifecycle.
    application.registerReceiver(
        NetworkStateReceiver(),
        IntentFilter()
            .apply {
              addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
    )
  }
}
