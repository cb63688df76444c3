package com.kwai.camerasdk;

import androidx.annotation.Keep;

/**
 * Told by the engine when it lowers or raises the frame rate to keep up with the device.
 */
@Keep
public interface FrameRateAdapterCallback {
    void onFrameRateChanged(int frameRate);
}
