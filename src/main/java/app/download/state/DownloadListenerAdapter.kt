/*
 * Gives every DownloadListener1 callback an empty body so subclasses override only the events they
 * need; DownloadStatsListener extends it, and the controller's anonymous listener extends that.
 */
package app.download.state

open class DownloadListenerAdapter : com.liulishuo.okdownload.core.listener.DownloadListener1() {
    override fun taskEnd(task: com.liulishuo.okdownload.DownloadTask, cause: com.liulishuo.okdownload.core.cause.EndCause, realCause: Exception?, model: com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model) {

    }

    override fun progress(task: com.liulishuo.okdownload.DownloadTask, currentOffset: Long, totalLength: Long) {
    }

    override fun taskStart(task: com.liulishuo.okdownload.DownloadTask, model: com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model) {
    }

    override fun connected(task: com.liulishuo.okdownload.DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
    }

    /**
     * Neither DownloadStatsListener nor the controller's listener overrides retry, so a retry does
     * nothing here.
     */
    override fun retry(task: com.liulishuo.okdownload.DownloadTask, cause: com.liulishuo.okdownload.core.cause.ResumeFailedCause) {
    }
}
