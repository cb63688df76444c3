package app.net.client

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object RxSchedulers {

    /**
     * Four fixed threads. The unbounded queue makes extra tasks wait instead of adding threads or
     * being rejected.
     */
    @JvmField
    val networkScheduler: Scheduler = ThreadPoolExecutor(4, // 核心线程数
        4, // 最大线程数
        60L, // 线程空闲超时时间
        TimeUnit.SECONDS, // 时间单位
        LinkedBlockingQueue(), // 任务队列
        NamedThreadFactory("retrofit-api-thread") // 线程工厂
    ).let { Schedulers.from(it) }

    @JvmField
    val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    @JvmField
    val ioScheduler: Scheduler = Schedulers.io()

    /** The same schedulers under the names other callers use. */
    @JvmField val MAIN = mainScheduler
    @JvmField val main = mainScheduler
    @JvmField val mainThread = mainScheduler
    @JvmField val uiScheduler = mainScheduler
    @JvmField val IO = ioScheduler
    @JvmField val io = ioScheduler
    @JvmField val BACKGROUND = ioScheduler
    @JvmField val AppSchedulers = ioScheduler

    /** Posts to the main thread. */
    @JvmField
    val mainThreadExecutor = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getMainScheduler(): Scheduler = mainScheduler

    @JvmStatic
    fun getIoScheduler(): Scheduler = ioScheduler

    /** Runs task on the io scheduler. */
    @JvmStatic
    fun execute(task: Runnable) {
        ioScheduler.scheduleDirect(task)
    }

    /** Runs a save task on the io scheduler. */
    @JvmStatic
    fun save(task: Runnable) {
        ioScheduler.scheduleDirect(task)
    }
}
