/*
 * Wraps a native group of preprocessors, held in nativeGroup rather than nativeProcessor.
 * Processors join or leave the group by their native handles, and a group can be linked to or
 * unlinked from other groups. Release frees the group handle. The no-argument constructor leaves
 * nativeGroup at 0 and createNativeResource returns 0, so the long constructor is the only place a
 * group handle is set.
 */
package com.kwai.camerasdk.preprocess;

import camera.preprocess.AbstractPreProcessor;

import androidx.annotation.Keep;

import com.kwai.camerasdk.video.VideoFrame;

@Keep
public class GlPreProcessorGroup extends AbstractPreProcessor {
  public final static String TAG = "GlPreProcessorGroup";
  public long nativeGroup;

  public GlPreProcessorGroup(long group) {
    nativeGroup = group;
  }

  public GlPreProcessorGroup() {
  }

  public void addProcessor(AbstractPreProcessor processor) {
    addProcessor(processor, false);
  }

  /**
   * primary goes to the native group unchanged; the one-argument overload passes false.
   */
  public void addProcessor(AbstractPreProcessor processor, boolean primary) {
    nativeAddProcessor(nativeGroup, processor.getNativeProcessor(), primary);
  }

  public void removeProcessor(AbstractPreProcessor processor) {
    nativeRemoveProcessor(nativeGroup, processor.getNativeProcessor());
  }

  @Override
  public long createNativeResource() {
    return 0;
  }

  @Override
  public void releaseNativeResource() {
    nativeReleaseNativePreProcessorGroup(nativeGroup);
  }

  public void connectToGroup(GlPreProcessorGroup target) {
    // Links are made between native group handles, so target must be non-null.
    nativeConnectToGroup(nativeGroup, target.nativeGroup);
  }

  public void disconnetFromGroup(GlPreProcessorGroup target) {
    nativeDisconnetFromGroup(nativeGroup, target.nativeGroup);
  }

  public void disconnectFromAllGroups() {
    nativeDisconnectFromAllGroups(nativeGroup);
  }

  public void onVideoFrame(VideoFrame videoFrame) {
  }

  public long getNativeGroup() {
    return nativeGroup;
  }

  private native void nativeAddProcessor(long ptr, long process, boolean primary);

  private native void nativeRemoveProcessor(long ptr, long process);

  private native void nativeConnectToGroup(long ptr, long target);

  private native void nativeDisconnetFromGroup(long ptr, long target);

  private native void nativeDisconnectFromAllGroups(long ptr);

  private native void nativeReleaseNativePreProcessorGroup(long ptr);
}
