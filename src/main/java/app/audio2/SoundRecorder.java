/*
 * Records microphone audio on a background thread and writes it as WAV files. The constructor
 * builds an AudioRecord and starts the thread only if that worked. run idles in 100 ms sleeps
 * until setOutputFile supplies a stream; it then writes a header and copies recorded buffers into
 * the stream, scaled by the gain from setGainDb. A new output, a failed open, a read error or
 * close ends the current file, after which the recorder is stopped, the stream closed and the
 * header sizes patched. close and setOutputFile interrupt the thread to cut its idle sleep short.
 */
package app.audio2;

import app.util.LayoutDirectionUtils;

import android.media.AudioRecord;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SoundRecorder extends Thread implements Closeable {
    public AudioRecord recorder;
    public File outputFile;
    public FileOutputStream output;
    /**
     * Linear multiplier applied to each 16-bit sample; exactly 1.0 skips the scaling loop
     * altogether.
     */
    public float volumeScale;
    public boolean outputFailed;
    public boolean stopRequested;

    public SoundRecorder() {
        super("sound-recorder");
        this.output = null;
        this.volumeScale = 1.0f;
        try {
            // The buffer is four times the minimum size, and the channel and encoding values given
            // here are ones writeWavHeader maps to one channel of 16-bit samples; if construction
            // throws, recorder stays null and the thread is never started.
            this.recorder = new AudioRecord(1, 44100, 16, 2, AudioRecord.getMinBufferSize(44100, 16, 2) * 4);
        } catch (Exception e) {
            e.printStackTrace();
            this.recorder = null;
        }
        if (this.recorder != null) {
            start();
        }
    }

    /**
     * Channel count and bit depth come from the recorder settings, and byte rate and block align
     * follow from them: mono 16-bit at 44100 Hz gives 1*44100*2 = 88200 bytes per second and a
     * block align of 2. Any other mask or encoding throws IllegalArgumentException before a byte
     * is written.
     */
    public static void writeWavHeader(OutputStream outputStream, int channelMask, int sampleRate, int encoding) throws IOException {
        byte channels;
        byte bitsPerSample;
        if (channelMask == 12) {
            channels = 2;
        } else if (channelMask == 16) {
            channels = 1;
        } else {
            throw new IllegalArgumentException("Unacceptable channel mask");
        }
        if (encoding == 2) {
            bitsPerSample = 16;
        } else if (encoding == 3) {
            bitsPerSample = 8;
        } else if (encoding == 4) {
            bitsPerSample = 32;
        } else {
            throw new IllegalArgumentException("Unacceptable encoding");
        }
        byte[] fmt = ByteBuffer.allocate(14)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) channels)
                .putInt(sampleRate)
                .putInt(channels * sampleRate * (bitsPerSample / 8))
                .putShort((short) (channels * (bitsPerSample / 8))).putShort((short) bitsPerSample).array();
        // RIFF/WAVE header with placeholder sizes, patched by patchWavSizes
        outputStream.write(new byte[]{82, 73, 70, 70, 0, 0, 0, 0, 87, 65, 86, 69, 102, 109, 116, 32, 16, 0, 0, 0, 1, 0, fmt[0], fmt[1], fmt[2], fmt[3], fmt[4], fmt[5], fmt[6], fmt[7], fmt[8], fmt[9], fmt[10], fmt[11], fmt[12], fmt[13], 100, 97, 116, 97, 0, 0, 0, 0});
    }

    /**
     * Fills in the two size fields writeWavHeader left as zero, from the final file length: a
     * 1044-byte file gets 1036 at offset 4 and 1000 data bytes at offset 40. It must run after the
     * stream is closed so the length counts all audio.
     */
    public static void patchWavSizes(File file) throws IOException {
        byte[] sizes = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int) (file.length() - 8))
                .putInt((int) (file.length() - 44)).array();
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            randomAccessFile.seek(4);
            randomAccessFile.write(sizes, 0, 4);
            randomAccessFile.seek(40);
            randomAccessFile.write(sizes, 4, 4);
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        if (!this.stopRequested) {
            this.stopRequested = true;
            interrupt();
        }
        try {
            join(2000L);
        } catch (InterruptedException ignored) {
        }
        if (isAlive()) {
            throw new IOException("Sound recorder is not closed properly");
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void run() {
        // A stop requested before the thread gets here skips both recording and the release at the
        // end.
        if (!this.stopRequested && this.recorder != null) {
            try {
                byte[] buffer = new byte[(AudioRecord.getMinBufferSize(this.recorder.getSampleRate(),
                        this.recorder.getChannelConfiguration(),
                        this.recorder.getAudioFormat()) * 4)];
                while (!this.stopRequested) {
                    if (this.output != null) {
                        // Snapshots of the stream and file let the loop notice a concurrent
                        // setOutputFile by comparing this.output to current, while the old stream
                        // is still the one closed and patched.
                        FileOutputStream current = this.output;
                        File currentFile = this.outputFile;
                        writeWavHeader(current,
                                this.recorder.getChannelConfiguration(),
                                this.recorder.getSampleRate(),
                                this.recorder.getAudioFormat());
                        this.recorder.startRecording();
                        long written = 0;
                        while (!this.stopRequested && !this.outputFailed && this.output == current) {
                            int read = this.recorder.read(buffer, 0, buffer.length);
                            // Any negative AudioRecord error code ends this file and moves on to
                            // the stop and patch step.
                            if (read < 0) {
                                break;
                            }
                            // Example: 6 dB gives a scale of about 1.995, so sample 20000 becomes
                            // 39905 and is clamped to 32767. Bytes reading 65535 are taken as
                            // magnitude 1 with a negative sign; the scaled magnitude is then
                            // re-encoded as two's complement.
                            if (this.volumeScale != 1.0f) {
                                // scale 16-bit little-endian samples, clamping the magnitude
                                for (int i = 0; i < buffer.length; i += 2) {
                                    int sample = (buffer[i] & 255) + ((buffer[i + 1] & 255) << 8);
                                    boolean positive = true;
                                    if (sample > 32767) {
                                        sample = (65535 - sample) + 1;
                                        positive = false;
                                    }
                                    int scaled = (int) (((float) sample) * this.volumeScale);
                                    if (scaled > 32767) {
                                        scaled = 32767;
                                    }
                                    byte high = (byte) ((short) (positive ? scaled : (65535 - scaled) + 1) >> 8);
                                    buffer[i + 1] = (byte) (high & 255);
                                    buffer[i] = (byte) ((positive ? scaled : -scaled) & 255);
                                }
                            }
                            // WAV sizes are 32-bit, so stop once the data would exceed that
                            if (((long) read) + written > 4294967295L) {
                                for (int index = 0; index < read && written <= 4294967295L; index++) {
                                    current.write((int) buffer[index]);
                                    written++;
                                }
                                // Setting the stop flag here ends both loops, so the whole thread
                                // finishes instead of waiting for another file.
                                this.stopRequested = true;
                            } else {
                                current.write(buffer, 0, read);
                                written += (long) read;
                            }
                        }
                        // Stop, close, then patch, in that order, because patching reads the file
                        // length. output is cleared only if no new file was set meanwhile, so a
                        // pending stream is picked up on the next pass of the outer loop.
                        // Exceptions here are swallowed so the thread keeps running.
                        try {
                            this.recorder.stop();
                            current.close();
                            patchWavSizes(currentFile);
                            if (this.output == current) {
                                this.output = null;
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            // Reached when the outer loop ends or any Throwable escapes it; the recorder is then
            // passed to LayoutDirectionUtils.release.
            LayoutDirectionUtils.release(this.recorder);
        }
    }

    /**
     * An existing file is deleted so recording starts from empty. If the open fails, outputFailed
     * ends a running recording loop. The interrupt wakes an idle thread so it takes the new stream
     * without waiting out its 100 ms sleep.
     */
    public void setOutputFile(File file) {
        if (file.exists()) {
            file.delete();
        }
        try {
            this.outputFile = file;
            this.output = new FileOutputStream(file);
            this.outputFailed = false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            this.outputFailed = true;
        }
        interrupt();
    }

    public void setGainDb(int gainDb) {
        // Converts decibels to linear amplitude as 10^(dB/20): 0 dB gives 1.0 and turns scaling
        // off, 20 dB gives 10.0, and -6 dB gives about 0.5.
        this.volumeScale = (float) Math.pow(10.0d, (double) (((float) gainDb) / 20.0f));
    }
}
