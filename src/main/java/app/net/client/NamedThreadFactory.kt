/*
 * Creates non-daemon, normal-priority threads named prefix-pool-thread, placed in the security
 * manager's thread group when one is installed, otherwise in the caller's group.
 */
package app.net.client

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class NamedThreadFactory(namePrefix: String) : ThreadFactory {
    private val group: ThreadGroup
    private val threadNumber = AtomicInteger(1)
    private val namePrefix: String

    init {
        val s = System.getSecurityManager()
        group = if (s != null)
            s.threadGroup
        else
            Thread.currentThread().threadGroup
        // POOL_NUMBER is shared by all instances, so the second factory made with prefix "x" names
        // its threads "x-2-1", "x-2-2".
        this.namePrefix = namePrefix + "-" + POOL_NUMBER.getAndIncrement() + "-"
    }

    override fun newThread(r: Runnable): Thread {
        val thread = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
        // New threads inherit daemon status and priority from the creating thread, hence the
        // resets.
        if (thread.isDaemon)
            thread.setDaemon(false)
        if (thread.priority != Thread.NORM_PRIORITY)
            thread.setPriority(Thread.NORM_PRIORITY)
        return thread
    }

    companion object {
        private val POOL_NUMBER = AtomicInteger(1)
    }
}
