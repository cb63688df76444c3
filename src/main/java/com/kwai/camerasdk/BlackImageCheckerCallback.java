package com.kwai.camerasdk;

import androidx.annotation.Keep;

/**
 * Told by the engine whether the camera keeps delivering black frames.
 */
@Keep
public interface BlackImageCheckerCallback {
    void onBlackImageChecked(boolean isBlack);
}
