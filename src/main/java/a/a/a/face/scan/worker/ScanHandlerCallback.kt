/*
 * Runs on the scanner's HandlerThread and processes one chunk per message, holding the scanner's
 * lock around each poll. MSG_SCAN_POLL reschedules itself every two seconds until the queue is
 * empty. MSG_SCAN handles one chunk, and MSG_STOP clears pending messages.
 */
package a.a.a.face.scan.worker

import android.os.Handler
import android.os.Message
import kotlin.concurrent.withLock

class ScanHandlerCallback(private val scanner: FaceImageScanner) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            FaceImageScanner.MSG_SCAN -> {
                scanner.lock.withLock {
                    val chunkInfo = scanner.chunkQueue.poll()
                    if (chunkInfo != null) {
                        scanner.processChunk(chunkInfo)
                    }
                }
                return true
            }
            FaceImageScanner.MSG_SCAN_POLL -> {
                // Returns without rescheduling, so low memory ends the poll loop until another
                // MSG_SCAN_POLL arrives.
                if (scanner.isLowMemory()) {
                    return true
                }
                scanner.lock.withLock {
                    val chunkInfo = scanner.chunkQueue.poll()
                    if (chunkInfo != null) {
                        scanner.processChunk(chunkInfo)
                        msg.target?.sendEmptyMessageDelayed(FaceImageScanner.MSG_SCAN_POLL, 2000L)
                    } else {
                        // An empty queue clears every pending message and stops polling.
                        msg.target?.removeCallbacksAndMessages(null)
                    }
                }
                return true
            }
            FaceImageScanner.MSG_STOP -> {
                msg.target?.removeCallbacksAndMessages(null)
                return true
            }
        }

        return true
    }

}
