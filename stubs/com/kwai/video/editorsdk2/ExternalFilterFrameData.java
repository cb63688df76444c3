// Stand-in for the native editor engine's description of one source frame in an external filter
// request: its texture, size, target framebuffer, timing and CPU copy.
package com.kwai.video.editorsdk2;

public interface ExternalFilterFrameData {
    FrameCpuData getFrameCpuData();

    int getTargetFbo();

    int getTexture();

    int getTextureHeight();

    double getTextureOriginalPts();

    int getTextureWidth();

    int getTrackIndex();

    double getTrackRenderPosDuration();

    double getTrackStartRenderPos();
}
