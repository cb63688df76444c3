// Stand-in for what the native editor engine hands an external filter when it stops.
package com.kwai.video.editorsdk2;

import javax.microedition.khronos.egl.EGLContext;

public interface ExternalFilterReleaseParams {
    EGLContext getEglContext();

    ExternalFilterRequestType getExternalFilterRequestType();
}
