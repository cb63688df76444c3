// Stand-in for the native editor engine's skin-smoothing filter, which reads the face data of a
// template project and smooths faces in the animated assets each frame.
package com.kwai.video.editorsdk2.facesmooth;

import com.kwai.video.editorsdk2.ExternalAnimatedSubAssetData;

import java.util.List;
import java.util.Map;

public interface FaceSmooth {
    void init(Object assetsManager);

    void init(Object assetsManager, Map<Long, ? extends List<?>> faceData);

    void process(Object assetsManager, List<ExternalAnimatedSubAssetData> subAssetData);
}
