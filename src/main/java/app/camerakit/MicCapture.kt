/*
 * Captures microphone PCM on a background thread and hands it to the capture sinks as AudioFrames.
 * startCapture sets the shared running flag and starts readLoop. readLoop opens an AudioRecord
 * sized to the platform minimum buffer and reports an open failure through the state callback.
 * Each read chunk is copied and published until stopCapture clears the flag. dispose stops capture
 * and then empties the sinks.
 */
package app.camerakit

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import app.camera.capture.source.CaptureSource
import app.camera.proto.ErrorCode
import com.kwai.camerasdk.audio.AudioFrame
import java.nio.ByteBuffer

/**
 * Reads the microphone on its own thread while capturing and publishes the PCM as AudioFrames to
 * its sinks (the camera engine), so recordings get sound.
 */
class MicCapture(private val sampleRate: Int, private val channels: Int) : CaptureSource() {
    /**
     * Set by the caller's thread in start and stop, and read by the loop thread on each pass;
     * volatile lets the loop see the stop.
     */
    @Volatile
    private var running = false
    private var thread: Thread? = null
    private var stateCallback: StateCallback? = null

    override fun startCapture() {
        if (running) return
        running = true
        // A second startCapture while the flag is still set is ignored.
        thread = Thread({ readLoop() }, "MicCapture").also { it.start() }
    }

    private fun readLoop() {
        val channelConfig = if (channels == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO
        // A negative or zero result means these parameters are unsupported, and it is caught just
        // below.
        val bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT)
        // No microphone, no permission or an unsupported rate: the capture ends and says why.
        val record = try {
            if (bufferSize <= 0) null
            else AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        } catch (e: Exception) {
            null
        }
        // The flag is cleared so that a later startCapture can try again.
        if (record == null || record.state != AudioRecord.STATE_INITIALIZED) {
            record?.release()
            running = false
            stateCallback?.onResult(ErrorCode.AUDIO_MICROPHONE_OPEN_FAILED)
            return
        }
        record.startRecording()
        val buffer = ByteArray(bufferSize)
        while (running) {
            val read = record.read(buffer, 0, buffer.size)
            // Negative counts are AudioRecord error codes, and they end the loop.
            if (read < 0) {
                stateCallback?.onResult(ErrorCode.AUDIO_DEVICE_READ_ERROR)
                break
            }
            if (read > 0) {
                // The buffer is reused by the next read, so each frame gets its own copy of just
                // the bytes read. The timestamp is in microseconds: 2,000,000,000 ns gives
                // 2,000,000.
                publishMediaFrame(AudioFrame(ByteBuffer.wrap(buffer.copyOf(read)), sampleRate, channels, System.nanoTime() / 1000))
            }
        }
        running = false
        record.stop()
        record.release()
    }

    override fun stopCapture() {
        running = false
        // The wait is capped at 500 ms, so this returns even when the loop has not yet finished.
        thread?.join(500)
        thread = null
    }

    override fun dispose() {
        stopCapture()
        sinks.clear()
    }

    override fun setStateCallback(stateCallback: StateCallback) {
        this.stateCallback = stateCallback
    }
}
