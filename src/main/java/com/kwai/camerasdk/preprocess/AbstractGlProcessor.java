/*
 * Base class for processors whose native object is freed by the GL-processor release call. The
 * static block loads the native libraries when the class is initialized.
 */
package com.kwai.camerasdk.preprocess;

import camera.preprocess.AbstractPreProcessor;

import app.camera.support.NativeLibLoader;

import androidx.annotation.Keep;

@Keep
public abstract class AbstractGlProcessor extends AbstractPreProcessor {
  static {
    NativeLibLoader.loadNativeLibs();
  }

  @Override
  public void releaseNativeResource() {
    nativeReleaseGlProcessor(nativeProcessor);
  }

  private native void nativeReleaseGlProcessor(long processor);
}
