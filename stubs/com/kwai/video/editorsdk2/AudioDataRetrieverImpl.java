// Stand-in for the native editor engine's audio decoder, done with the platform's MediaExtractor
// and MediaCodec: decodes the first audio track of a file and reports each PCM unit. A sampling rate of 0 keeps
// the file's own rate; the platform decoder does not resample, so other rates are only recorded.
package com.kwai.video.editorsdk2;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class AudioDataRetrieverImpl implements AudioDataRetriever {
    private final String path;
    private final double samplingRate;
    private volatile EventListener listener;
    private volatile boolean cancelled;
    private Thread worker;

    public AudioDataRetrieverImpl(String path, double samplingRate) {
        this.path = path;
        this.samplingRate = samplingRate;
    }

    @Override
    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void start(int mode) {
        if (worker != null) {
            return;
        }
        worker = new Thread(this::decode, "AudioDataRetriever");
        worker.start();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    private void decode() {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            int track = -1;
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    format = f;
                    break;
                }
            }
            if (track < 0) {
                throw new AudioDataRetrieverException("no audio track in " + path);
            }
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            extractor.selectTrack(track);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (!cancelled) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int n = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        if (n < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, n, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    if (info.size > 0) {
                        ByteBuffer src = codec.getOutputBuffer(out);
                        ByteBuffer copy = ByteBuffer.allocateDirect(info.size);
                        src.position(info.offset);
                        src.limit(info.offset + info.size);
                        copy.put(src).flip();
                        final double ts = info.presentationTimeUs / 1e6;
                        EventListener l = listener;
                        if (l != null) {
                            l.onProgress(new Unit(copy, ts), durationUs > 0 ? (float) (info.presentationTimeUs / (double) durationUs) : 0f);
                        }
                    }
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            EventListener l = listener;
            if (l != null) {
                if (cancelled) l.onCancel(); else l.onFinish();
            }
        } catch (AudioDataRetrieverException e) {
            report(e);
        } catch (Exception e) {
            report(new AudioDataRetrieverException("decoding " + path + " failed", e));
        } finally {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
            }
            extractor.release();
        }
    }

    private void report(AudioDataRetrieverException e) {
        EventListener l = listener;
        if (l != null) {
            l.onError(e);
        }
    }

    private static final class Unit implements AudioUnitInfo {
        private final ByteBuffer pcm;
        private final double timestampSec;

        Unit(ByteBuffer pcm, double timestampSec) {
            this.pcm = pcm;
            this.timestampSec = timestampSec;
        }

        @Override
        public ByteBuffer getPcmData() {
            return pcm;
        }

        @Override
        public double getTimestampSec() {
            return timestampSec;
        }
    }
}
