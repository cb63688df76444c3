// Stand-in for the native editor engine's request to an external filter: the frames to draw, the
// animated assets, the render position and stage, and the framebuffer to draw into.
package com.kwai.video.editorsdk2;

import java.util.List;

public interface ExternalFilterRequest {
    List<ExternalAnimatedSubAssetData> getAnimatedSubAssetData();

    List<ExternalFilterFrameData> getFrameData();

    double getRenderPos();

    ExternalRequestRenderStage getRenderStage();

    ExternalFilterRequestType getRendererId();

    int getTargetFbo();

    boolean isFirstRequestAfterSeek();
}
