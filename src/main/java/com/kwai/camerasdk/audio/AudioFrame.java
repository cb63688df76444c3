package com.kwai.camerasdk.audio;

import app.camera.media.MediaFrame;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

/**
 * One block of PCM audio from the microphone: the samples, their format and when they were
 * captured.
 */
@Keep
public class AudioFrame extends MediaFrame {
    public ByteBuffer data;
    public int sampleRate;
    public int channels;
    public int bytesPerSample = 2;
    public long timestamp;

    public AudioFrame(ByteBuffer data, int sampleRate, int channels, long timestamp) {
        this.data = data;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.timestamp = timestamp;
    }

    /** Samples per channel in this frame. */
    public int sampleCount() {
        return data == null ? 0 : data.remaining() / (bytesPerSample * Math.max(1, channels));
    }

    @Override
    public int mediaType() {
        return kMediaDataTypeAudio;
    }
}
