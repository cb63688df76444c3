/*
 * Base class for audio processors. Subclasses transform frames in onAudioFrame, and the native
 * audio processor behind them is made in createNativeResource and freed in releaseNativeResource.
 * The static block loads the native libraries first.
 */
package com.kwai.camerasdk.preprocess;

import camera.preprocess.AbstractPreProcessor;

import app.camera.support.NativeLibLoader;

import androidx.annotation.Keep;

import com.kwai.camerasdk.audio.AudioFrame;

@Keep
public abstract class AudioProcessor extends AbstractPreProcessor {
  static {
    NativeLibLoader.loadNativeLibs();
  }

  public static final String TAG = "AudioProcessor";

  public abstract AudioFrame onAudioFrame(AudioFrame frame);

  @Override
  public long createNativeResource() {
    return nativeCreateAudioProcessor();
  }

  @Override
  public void releaseNativeResource() {
    nativeReleaseAudioProcessor(nativeProcessor);

  }

  private native long nativeCreateAudioProcessor();

  private native void nativeReleaseAudioProcessor(long processor);
}
