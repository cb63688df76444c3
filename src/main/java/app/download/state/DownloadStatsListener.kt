/*
 * Tracks the bytes received and the time elapsed for one task, then reports them with an outcome
 * code through EventReporter when the task ends. Subclasses call super in each callback so these
 * figures stay current.
 */
package app.download.state

import app.tracking.EventReporter
import com.liulishuo.okdownload.core.cause.EndCause

abstract class DownloadStatsListener(private val taskTag: String) : DownloadListenerAdapter() {
    /**
     * -1 means no progress has arrived yet; the first progress offset becomes the baseline, so
     * bytes already present from a resume are not counted.
     */
    private var startOffset: Long = -1
    private var currentOffset: Long = 0
    private var lastUpdateTime: Long = 0

    override fun progress(task: com.liulishuo.okdownload.DownloadTask, currentOffset: Long, totalLength: Long) {
        if (startOffset < 0) {
            startOffset = currentOffset
        }
        this.currentOffset = currentOffset
    }

    override fun connected(task: com.liulishuo.okdownload.DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
        super.connected(task, blockCount, currentOffset, totalLength)
        lastUpdateTime = System.currentTimeMillis()
    }

    override fun taskEnd(task: com.liulishuo.okdownload.DownloadTask, cause: com.liulishuo.okdownload.core.cause.EndCause, realCause: Exception?, model: com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model) {
        // First progress at 1000 and last at 5000 reports 4000 bytes; with no progress it reports
        // 0, and the time is 0 if the task never connected.
        val receivedBytes = if (startOffset < 0) 0L else currentOffset - startOffset
        val status = when (cause) {
            EndCause.COMPLETED -> 1
            EndCause.CANCELED -> 2
            EndCause.ERROR -> 3
            else -> 0
        }
        EventReporter.report(taskTag, task.url,
                status,
                receivedBytes,
                if (lastUpdateTime > 0) System.currentTimeMillis() - lastUpdateTime else 0L)
    }
}
