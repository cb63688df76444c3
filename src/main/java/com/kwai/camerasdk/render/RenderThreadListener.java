package com.kwai.camerasdk.render;

import androidx.annotation.Keep;

/**
 * Told by a render thread when the size of what it draws, or of the view it draws into, changes.
 */
@Keep
public interface RenderThreadListener {
    void onPreviewSizeChange(int previewWidth, int previewHeight, int viewWidth, int viewHeight);
}
