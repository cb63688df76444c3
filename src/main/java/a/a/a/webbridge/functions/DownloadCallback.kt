/*
 * Relays a DownloadTask's events through task.owner.outer. Start sends the bridge result with the
 * owner's callback, event and request ids. Progress and success call reportProgress with 1 and the
 * progress, or 100. Failure and empty input call it with 999004 and 0.
 */
package a.a.a.webbridge.functions

import android.util.Log
import app.download.DownloadListener
import java.io.File

private class DownloadCallback(private val task: DownloadTask) : DownloadListener {

  override fun onStart(overWrite: Boolean) {
    task.owner.outer.sendResult(task.owner.callbackId, task.owner.eventId, task.owner.requestId)
  }

  override fun onSucceeded(file: File) {
    task.owner.outer.reportProgress(1, task.owner.params.reqId, 100)
  }

  override fun onFailed(e: Throwable) {
    Log.e("FileDownloadFunction", "onFailed: ", e)
    task.owner.outer.reportProgress(999004, task.owner.params.reqId, 0)
  }

  override fun onProgress(progress: Int) {
    task.owner.outer.reportProgress(1, task.owner.params.reqId, progress)
  }

  override fun onEmpty() {
    task.owner.outer.reportProgress(999004, task.owner.params.reqId, 0)
  }
}
