// Stand-in for the native editor engine's audio decoder that hands out PCM units of a file.
package com.kwai.video.editorsdk2;

import java.nio.ByteBuffer;

public interface AudioDataRetriever {
    void setEventListener(EventListener listener);

    /** Starts decoding on a worker thread; mode is the engine's channel count wish (1 or 2). */
    void start(int mode);

    void cancel();

    /** One decoded unit: its PCM bytes and where it sits in the file, in seconds. */
    interface AudioUnitInfo {
        ByteBuffer getPcmData();

        double getTimestampSec();
    }

    interface EventListener {
        void onProgress(AudioUnitInfo audioUnitInfo, float progress);

        void onFinish();

        void onError(AudioDataRetrieverException e);

        void onCancel();
    }
}
