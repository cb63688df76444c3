// Stand-in for what the native editor engine hands an external filter when it starts: the GL
// context frames will come on and which renderer asks.
package com.kwai.video.editorsdk2;

import javax.microedition.khronos.egl.EGLContext;

public interface ExternalFilterInitParams {
    EGLContext getEglContext();

    ExternalFilterRequestType getExternalFilterRequestType();
}
