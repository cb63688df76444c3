package com.kwai.camerasdk.render;

/**
 * Hears a video view report that the preview size or the view size changed, so the caller can
 * lay out overlays to match.
 */
public interface VideoViewListener {
    void onPreviewSizeChange(int previewWidth, int previewHeight, int viewWidth, int viewHeight);
}
