package app.net.client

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
    val networkScheduler = ThreadPoolExecutor(4, // 核心线程数
        4, // 最大线程数
        60L, // 线程空闲超时时间
        TimeUnit.SECONDS, // 时间单位
        LinkedBlockingQueue(), // 任务队列
        NamedThreadFactory("retrofit-api-thread") // 线程工厂
    ).let { Schedulers.from(it) }

    val mainScheduler = AndroidSchedulers.mainThread()

    val ioScheduler = Schedulers.io()
}
