/*
 * Manages the private temp_cache directory. A startup job deletes the directory on the io
 * scheduler and then releases a latch, and getTempCacheDir waits on that latch before handing out
 * the directory. createTempFile and createTempPng build unused file names in it. If the cleanup
 * has not finished within the timeout, callers go on anyway and a caught exception is reported
 * through CrashReport.
 */
package app.tempcache

import android.content.Context
import android.os.SystemClock
import app.AppContext
import app.net.client.RxSchedulers
import app.util.FileUtils2
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.random.Random

class TempCacheDir {
    companion object {

        private val instance = TempCacheDir()
        /**
         * This is 3000 ms, and any wait that reaches it is reported even if the latch opened right
         * at the limit.
         */
        private val WAIT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(3)
        private val tempDirReady = CountDownLatch(1)

        // Waits for the startup cleanup of the temp dir and reports if it took too long.
        @JvmStatic
        fun getTempCacheDir() : File {
            val start = SystemClock.elapsedRealtime()
            try {
                tempDirReady.await(WAIT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (SystemClock.elapsedRealtime() - start >= WAIT_TIMEOUT_MS) {
                val t = IllegalStateException("get temp cache dir timeout")
                try {
                    CrashReport.postCatchedException(t)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }

            return instance.getTempDir()
        }

        @JvmStatic
        fun createTempPng() = instance.createTempFile(".png")

        fun getInstance() : TempCacheDir {
            return instance
        }
    }

    fun scheduleCleanup() {
        RxSchedulers.ioScheduler.scheduleDirect(TempDirCleaner.instance)
    }

    private class TempDirCleaner private constructor() : Runnable {
        override fun run() {
            synchronized(getInstance()) {
                FileUtils2.deleteFile(getInstance().getTempDir())
                // Counted down only after deletion, so a caller released by the latch gets the
                // directory after its old contents are gone.
                tempDirReady.countDown()
            }
        }

        companion object {
            val instance = TempDirCleaner()
        }
    }

    fun getTempDir() : File {
        return AppContext.getApp().getDir("temp_cache", Context.MODE_PRIVATE)
    }

    fun createTempFile(suffix: String) : File {
        val prefix = "tmp_${System.currentTimeMillis()}_"
        val dir = getTempCacheDir()
        val random = Random.nextLong()
        // abs of Long.MIN_VALUE stays negative, so that one value is mapped to 0; a resulting name
        // looks like tmp_<millis>_<n>.png.
        val n = if (random == Long.MIN_VALUE) 0L else abs(random)

        while (true) {
            val file = File(dir, prefix + n + suffix)
            if (!file.exists()) {
                return file
            }
        }
    }

}
