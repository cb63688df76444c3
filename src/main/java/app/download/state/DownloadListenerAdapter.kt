package app.download.state

/**
 * Every override is empty, so subclasses implement only the callbacks they need.
 */
open class DownloadListenerAdapter : a.r.b.f.l.a_2() {
    override fun a(task: a.r.b.b, cause: a.r.b.f.e.a_2, realCause: Exception?, model: a.r.b.f.l.b.a_2.b?) {

    }

    override fun a(task: a.r.b.b, currentOffset: Long, totalLength: Long) {
    }

    override fun a(task: a.r.b.b, model: a.r.b.f.l.b.a_2.b?) {
    }

    override fun a(task: a.r.b.b, blockCount: Int, currentOffset: Long, totalLength: Long) {
    }

    open fun onTaskStarted(task: a.r.b.b, cause: a.r.b.f.e.b) {
    }
}
