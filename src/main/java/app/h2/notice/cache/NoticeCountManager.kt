/*
 * Caches the count of new notices in preferences and refreshes it from the server. A TextUtils2
 * event starts or restarts a repeating fetch, and a TextFormatter event stops it. Each result is
 * stored, and then an EmptyMarker is posted so listeners can re-read the value through
 * getNewCount. register must be called before either event can arrive.
 */
package app.h2.notice.cache

import android.annotation.SuppressLint
import android.os.SystemClock
import app.notice.api.NoticeApiProvider
import app.h2.notice.cache.NoticePreferences.mPreference
import app.net.client.RxSchedulers
import app.placeholder2.EmptyMarker
import app.util.TextFormatter
import app.util.TextUtils2
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

object NoticeCountManager {
    // 10 minutes
    private val REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(10)

    /**
     * elapsedRealtime at the start of the last fetch; 0 means no fetch has run yet.
     */
    private var lastRefreshTime = 0L
    private var timerDisposable: Disposable? = null

    init {
        // The result is discarded; the call only makes the lazy preferences load on first use.
        getNewCount()
    }

    fun getNewCount(): Int {
        return mPreference.getInt("newCount", 0)
    }

    fun register() {
        EventBus.getDefault().register(this)
    }

    @SuppressLint("CheckResult")
    fun startRefresh() {
        // This is set before the request, so a failed fetch still counts as a refresh for the skip
        // check.
        lastRefreshTime = SystemClock.elapsedRealtime()
        // A null count is stored as 0. Errors are ignored, with no retry until the next timer
        // tick.
        NoticeApiProvider.noticeApi.fetchNewsCount().subscribe({
            setNewCount(it.data ?: 0)
        }, {})
    }

    private fun cancelTimer() {
        timerDisposable?.dispose()
    }

    fun setNewCount(count: Int) {
        "set new notice count: $count"
        mPreference.edit().putInt("newCount", count).apply()
        EventBus.getDefault().post(EmptyMarker())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextUtils2) {
        // Disposing first keeps a repeated start event from leaving two timers running.
        cancelTimer()

        // The first tick fires after 1 ms, then once every 10 minutes on the IO scheduler.
        timerDisposable = Observable.interval(
            1L, REFRESH_INTERVAL_MS,
            TimeUnit.MILLISECONDS, RxSchedulers.ioScheduler
        )
            .subscribe {
                // Only the first tick can be skipped. If the last fetch was 4 minutes ago, tick 0
                // returns and the next fetch comes at tick 1, 14 minutes after that fetch.
                if (it == 0L && lastRefreshTime != 0L) {
                    val elapsed = SystemClock.elapsedRealtime() - lastRefreshTime
                    if (elapsed < REFRESH_INTERVAL_MS) {
                        return@subscribe
                    }
                }
                startRefresh()
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextFormatter) {
        cancelTimer()
    }
}
