package app.download.state

import app.tracking.EventReporter

abstract class DownloadStatsListener(private val taskTag: String) : DownloadListenerAdapter() {
    /**
     * -1 means unset; the first progress offset becomes the start, so receivedBytes counts only
     * bytes after the first report.
     */
    private var startOffset: Long = -1
    private var currentOffset: Long = 0
    private var lastUpdateTime: Long = 0

    override fun a(task: a.r.b.b, currentOffset: Long, totalLength: Long) {
        if (startOffset < 0) {
            startOffset = currentOffset
        }
        this.currentOffset = currentOffset
    }

    override fun a(task: a.r.b.b, blockCount: Int, currentOffset: Long, totalLength: Long) {
        super.a(task, blockCount, currentOffset, totalLength)
        lastUpdateTime = System.currentTimeMillis()
    }

    override fun a(task: a.r.b.b, cause: a.r.b.f.e.a_2, realCause: Exception?, model: a.r.b.f.l.b.a_2.b?) {
        val receivedBytes = currentOffset - startOffset
        val status = when (cause) {
            a.r.b.f.e.a_2.COMPLETED -> 1
            a.r.b.f.e.a_2.CANCELED -> 2
            a.r.b.f.e.a_2.ERROR -> 3
            else -> 0
        }
        // The last value is time since the last four-argument callback, not since the task began.
        EventReporter.report(taskTag, task.c_3,
                status,
                receivedBytes,
                System.currentTimeMillis() - lastUpdateTime)
    }
}
