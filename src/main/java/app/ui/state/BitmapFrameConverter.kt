/*
 * Turns a Bitmap into a CPU video frame for the camera pipeline, or refreshes an existing frame
 * from a new bitmap. convertBitmap allocates a fresh direct buffer on each call. updateFrame
 * reuses the frame's own buffer, so the new bitmap must fit in it or copyPixelsToBuffer throws.
 */
package app.ui.state

import android.graphics.Bitmap
import app.camera.proto.FrameTransform
import com.kwai.camerasdk.video.VideoFrame
import com.kwai.camerasdk.videoCapture.FrameBuffer
import java.nio.ByteBuffer

class BitmapFrameConverter {
    fun convertBitmap(bitmap: Bitmap?, ready: Boolean, rotation: Int, timestamp: Long, index: Int): VideoFrame? {
        return try {
            // A null bitmap throws here and lands in the catch, so the result is null rather than
            // a crash.
            val allocateDirect = ByteBuffer.allocateDirect(bitmap!!.byteCount)
            bitmap.copyPixelsToBuffer(allocateDirect)
            val fromCpuFrame = VideoFrame.fromCpuFrame(FrameBuffer(allocateDirect), bitmap.width, bitmap.height, 3, timestamp)
            fromCpuFrame.timestamp = timestamp
            fromCpuFrame.attributes.setFrameRate(60.0f)
            fromCpuFrame.attributes.ready = ready
            fromCpuFrame.attributes.setTransformed(false)
            fromCpuFrame.attributes.setTransform(
                FrameTransform.newBuilder().setMirror(false).setRotation(rotation).build()
            )
            fromCpuFrame.attributes.index = index
            fromCpuFrame
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun updateFrame(videoFrame: VideoFrame, bitmap: Bitmap?, timestamp: Long): VideoFrame {
        // Rewinds the buffer first, because copyPixelsToBuffer writes from the current position
        // and advances it. Without this, a second update would run past the end.
        videoFrame.data.byteBuffer.position(0)
        videoFrame.timestamp = timestamp
        bitmap!!.copyPixelsToBuffer(videoFrame.data.byteBuffer)
        return videoFrame
    }
}
