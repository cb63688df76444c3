/*
 * Settings row for the cache. On bind it reads the cache size in the background and shows it. A
 * tap clears the cache through ClearCacheClickListener. The listener, consumers and tasks all
 * reach this item's views, CacheManager and Disposable through their owner reference.
 */
package app.settings.items

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.factory.x2.ViewIds
import app.mvp.presenter.Presenter
import app.misc.CacheManager
import app.net.client.RxSchedulers
import app.profile.album.lazyView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class ClearCacheItem : Presenter<Any, SettingsPageHost>() {
    /**
     * Shared by ClearCacheSizeTask and ClearCacheTask, which both call it on the I/O scheduler.
     */
    val cacheManager = CacheManager()
    /**
     * Assigned in onCreate. It must run before onBind or any listener touches this field.
     */
    lateinit var container: View
    val cacheSizeView by lazyView<TextView>(ViewIds.summary_view)
    val loadingView by lazyView<ProgressBar>(ViewIds.clean_loading)
    /**
     * Holds whichever subscription was started last, by onBind or by a click, and only that one is
     * disposed in onDestroy.
     */
    var loadDisposable: Disposable? = null

    override fun onCreate() {
        container = view
    }

    override fun onDestroy() {
        // Disposing stops a pending size read or clear from updating views after destruction.
        loadDisposable?.dispose()
    }

    override fun onBind(model: Any, owner: SettingsPageHost) {
        container.setOnClickListener(RateClickListener(owner))
        // The row stays disabled until ClearCacheSizeConsumer has shown the size.
        container.isEnabled = false
        loadingView.visibility = View.VISIBLE
        loadDisposable = Observable.fromCallable(ClearCacheSizeTask(this))
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(ClearCacheSizeConsumer(this))
        // replaces the listener set above
        container.setOnClickListener(ClearCacheClickListener(this))
    }
}
