/*
 * Wraps a native processor that extracts raw frame data of a chosen type and hands it to
 * subclasses through onReceiveRawData. The constructor creates the native object, so
 * createNativeResource returns 0. setTriggerMode and extractOneFrame pass their requests to that
 * same handle.
 */
package com.kwai.camerasdk.preprocess;

import app.camera.proto.TriggerMode;
import app.camera.proto.DataExtractType;
import camera.preprocess.AbstractPreProcessor;

import androidx.annotation.Keep;

import com.kwai.camerasdk.video.VideoFrame;

@Keep
public abstract class DataExtractProcessor extends AbstractPreProcessor {
  public final static String TAG = "DataExtractProcessor";

  public DataExtractProcessor(DataExtractType dataExtractType) {
    // dataExtractType must be non-null, and its numeric value selects what the native side
    // extracts.
    nativeProcessor = nativeCreateDataExtractProcessor(dataExtractType.getNumber());
  }

  public void setTriggerMode(TriggerMode triggerMode) {
    nativeSetTriggerMode(nativeProcessor, triggerMode.getNumber());
  }

  public void extractOneFrame() {
    nativeExtractOneFrame(nativeProcessor);
  }

  @Override
  public long createNativeResource() {
    return 0;
  }

  @Override
  public void releaseNativeResource() {
    nativeReleaseDataExtractProcessor(nativeProcessor);
  }

  public abstract void onReceiveRawData(VideoFrame videoFrame);

  private native long nativeCreateDataExtractProcessor(int type);

  private native void nativeSetTriggerMode(long processor, int type);

  private native void nativeExtractOneFrame(long processor);

  private native void nativeReleaseDataExtractProcessor(long processor);

}
