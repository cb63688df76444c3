// Stand-in for the native editor engine's skin-smoothing factory. Without the native smoother the
// filter keeps the face data it was given and leaves frames as they are.
package com.kwai.video.editorsdk2.facesmooth;

import com.kwai.video.editorsdk2.ExternalAnimatedSubAssetData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FaceSmoothFactory {
    private FaceSmoothFactory() {
    }

    public static FaceSmooth create() {
        return new PlainFaceSmooth();
    }

    /** Holds the face data by asset id; frames pass through unchanged. */
    static final class PlainFaceSmooth implements FaceSmooth {
        final Map<Long, List<?>> faceData = new HashMap<>();
        Object assetsManager;
        long processedFrames;

        @Override
        public void init(Object assetsManager) {
            init(assetsManager, Collections.<Long, List<?>>emptyMap());
        }

        @Override
        public void init(Object assetsManager, Map<Long, ? extends List<?>> faces) {
            this.assetsManager = assetsManager;
            faceData.clear();
            faceData.putAll(faces);
        }

        @Override
        public void process(Object assetsManager, List<ExternalAnimatedSubAssetData> subAssetData) {
            processedFrames++;
        }
    }
}
