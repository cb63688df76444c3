// Stands in for the camera engine's (libdaenerys) frame extractors: each one gets a handle, and
// while it is attached to the engine (ShadowDaenerys) it receives the frames the engine extracts.
package com.kwai.camerasdk.preprocess;

import com.kwai.camerasdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DataExtractProcessor.class)
public class ShadowDataExtractProcessor {
    private static final Map<Long, DataExtractProcessor> MADE = new ConcurrentHashMap<>();
    private static final Set<Long> ATTACHED = ConcurrentHashMap.newKeySet();

    @RealObject
    private DataExtractProcessor realProcessor;

    @Implementation
    protected long nativeCreateDataExtractProcessor(int type) {
        long handle = MADE.size() + 1;
        MADE.put(handle, realProcessor);
        return handle;
    }

    /** The engine adds (or removes) the processor of this handle to its pipeline. */
    public static void setAttached(long handle, boolean attached) {
        if (attached && MADE.containsKey(handle)) {
            ATTACHED.add(handle);
        } else {
            ATTACHED.remove(handle);
        }
    }

    /** Hands each attached extractor a frame of its own, as the engine extracts one frame. */
    public static void extract(Supplier<VideoFrame> frame) {
        for (Long handle : ATTACHED) {
            MADE.get(handle).onReceiveRawData(frame.get());
        }
    }

    /** Forgets the processors of the last screen; tests call it when they end. */
    public static void reset() {
        ATTACHED.clear();
        MADE.clear();
    }
}
