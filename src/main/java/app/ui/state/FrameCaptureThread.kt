/*
 * Runs a handler thread that republishes a still bitmap as a stream of video frames into the
 * camera kit. start creates the handler and schedules the first tick. Each tick overwrites
 * lastFrame or builds it, creates the publisher on first use, publishes the frame and reschedules
 * itself. Setting paused ends the loop at the next tick, and restartCapture starts it again.
 */
package app.ui.state

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import app.camera.media.MediaFramePublisher
import com.kwai.camerasdk.Daenerys
import com.kwai.camerasdk.video.VideoFrame
import java.util.concurrent.atomic.AtomicBoolean

class FrameCaptureThread(val cameraKit: Daenerys, name: String) : HandlerThread(name) {
    var lastFrame: VideoFrame? = null
    private val converter = BitmapFrameConverter()
    var bitmap: Bitmap? = null
    var handler: Handler? = null
    var frameSink: MediaFramePublisher? = null
    /**
     * Written by callers outside this thread and read at the start of each tick.
     */
    val paused = AtomicBoolean(false)

    // Republishes the bitmap as a video frame every 20 ms until paused
    private val captureTask: Runnable = object : Runnable {
        override fun run() {
            if (paused.get()) return
            // With no bitmap, the tick ends without rescheduling, so the loop stays stopped until
            // something schedules it again.
            bitmap?.run {
                lastFrame = lastFrame?.apply {
                    converter.updateFrame(this, this@run, System.currentTimeMillis())
                } ?: converter.convertBitmap(this, false, 0, System.currentTimeMillis(), 1000)
                lastFrame?.run {
                    if (frameSink == null) {
                        frameSink = MediaFramePublisher()
                        frameSink?.addSink(cameraKit)
                    }
                    frameSink?.publishMediaFrame(this)
                }
                // 20 ms between ticks gives at most about 50 frames per second.
                handler?.postDelayed(this@FrameCaptureThread.captureTask, 20L)
            }
        }
    }

    fun restartCapture() {
        paused.set(false)
        // Runs on the looper so that no capture tick is mid-run; any pending tick is replaced.
        handler?.post {
            handler?.removeCallbacks(captureTask)
            scheduleCapture(0L)
        }
    }

    override fun start() {
        super.start()
        // looper waits until the thread has prepared it, so the handler is bound to this thread.
        handler = Handler(looper)
        scheduleCapture(0L)
    }

    fun scheduleCapture(delayMs: Long) {
        handler?.postDelayed(captureTask, delayMs)
    }
}
