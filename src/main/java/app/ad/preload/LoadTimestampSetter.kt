/*
 * Callback that takes an optional throwable, ignores it, and stamps the task's last access time
 * with elapsedRealtime, which keeps counting during deep sleep.
 */
package app.ad.preload

import android.os.SystemClock
import xyz.fenverio.ad.internal.preload.AdPreLoader

internal class LoadTimestampSetter(
    private val loadTask: AdPreLoader.AdLoadTask
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        loadTask.lastAccessTime = SystemClock.elapsedRealtime()
    }
}
