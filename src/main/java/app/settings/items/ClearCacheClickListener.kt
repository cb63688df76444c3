/*
 * Clears the cache when its row is tapped. It locks the row and shows the spinner on the main
 * thread, runs ClearCacheTask on the I/O scheduler, and lets ClearCacheDoneConsumer restore the
 * row.
 */
package app.settings.items

import android.view.View
import app.ai.data.AiPreferences
import app.analytics.Analytics
import app.net.client.RxSchedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ClearCacheClickListener(private val owner: ClearCacheItem) : View.OnClickListener {
    override fun onClick(v: View) {
        // Disabling the row blocks a second tap while a clear is still running;
        // ClearCacheDoneConsumer enables it again.
        owner.container.isEnabled = false
        owner.loadingView.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the summary's space, so the row layout does not shift
        // while the spinner shows.
        owner.cacheSizeView.visibility = View.INVISIBLE
        // The stored exported image paths are reset on the main thread before the background clear
        // starts.
        AiPreferences.instance.exportedImagePaths = ""
        // delay applies after the callable has run, so the spinner stays up at least one more
        // second after clearAll returns. The Disposable is kept so that onDestroy can cancel it.
        owner.loadDisposable = Observable.fromCallable(ClearCacheTask(owner))
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(ClearCacheDoneConsumer(owner))
        Analytics.logClick("Click", "ClearCache", null)
    }
}
