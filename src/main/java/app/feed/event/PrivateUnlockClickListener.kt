/*
 * Positive-button handler for the privacy confirmation dialog that logs the click, sends the
 * privacy update and handles the result on the main thread, with errors going to ErrorLogConsumer.
 */
package app.feed.event

import android.view.View
import app.analytics.Analytics
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import app.network.rx.ErrorLogConsumer

class PrivateUnlockClickListener(private val videoId: Long, private val isPrivate: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.logClick("Click", "PrivateUnlockConfirm", null)
        ApiServices.getMasterApiService2().updatePrivacy(videoId, isPrivate)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(PrivacyUpdateResultHandler(videoId, isPrivate), ErrorLogConsumer())
    }

}
