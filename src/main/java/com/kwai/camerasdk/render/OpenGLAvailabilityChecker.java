/*
 * Checks GL sync support. It creates a temporary EGL context with the default config, asks native
 * code to test that context, and releases the context before returning the result.
 */
package com.kwai.camerasdk.render;

import app.camera.support.NativeLibLoader;

import com.kwai.camerasdk.render.OpengGL.EglBase;

public class OpenGLAvailabilityChecker {
  static {
    NativeLibLoader.loadNativeLibs();
  }

  public static boolean isGlSyncAvailable() {
    EglBase eglBase = EglBase.create(null, EglBase.DEFAULT_CONFIG);
    boolean hasGlSync = nativeTestGlSyncAvailable(eglBase.getEglContext());
    eglBase.release();
    return hasGlSync;
  }

  public static native boolean nativeTestGlSyncAvailable(Object surface);
}
