/*
 * Supplies starting builders filled with default values: one for the engine config that Daenerys
 * reads and one for camera capture settings. Each call builds from the default instance, so
 * changes a caller makes to one builder do not affect later calls.
 */
package com.kwai.camerasdk;

import app.camera.proto.AacImplementation;
import app.camera.proto.AacProfile;
import app.camera.proto.CameraMode;
import app.camera.proto.CameraMode2;
import app.camera.proto.CaptureSettings;
import app.camera.sdk.proto.DaenerysConfig;
import app.camera.proto.EdgeMode;
import app.camera.sdk.proto.GlSyncMode;
import app.camera.proto.StabilizationMode;
import app.camera.sdk.proto.VideoResolution;

import androidx.annotation.Keep;

@Keep
public class DaenerysConfigBuilder {
  public static final float MIN_FACE_SIZE_RATIO = 0.277f;

  /**
   * Video and recording run at 30 fps and preview at 20. Face detection, the frame monitor,
   * mirroring and dual camera start disabled.
   */
  public static DaenerysConfig.Builder defaultBuilder() {
    DaenerysConfig.Builder builder = DaenerysConfig.DEFAULT_INSTANCE.toBuilder();
    builder.setVideoEnabled(true);
    builder.setAudioEnabled(true);
    builder.setVideoQuality(0.5f);
    builder.setResolution(VideoResolution.k360P);
    builder.setVideoFrameRate(30);
    builder.setRecordFrameRate(30);
    builder.setPreviewFrameRate(20);
    builder.setAudioBitrate(10000);
    builder.setAudioSampleRate(44100);
    builder.setAudioChannels(1);
    builder.setAudioChannelCount(2);
    builder.setAudioBitrateKbps(192);
    builder.setAacProfile(AacProfile.kAacLow);
    builder.setAacImplementation(AacImplementation.kFdkAac);
    builder.setVideoBitrate(20000);
    builder.setHardwareEncoding(true);
    // The engine reads this value as the minimum face ratio in Daenerys.updateFaceDetectConfig.
    builder.setFrameQualityLevel(199);
    builder.setGlSyncMode(GlSyncMode.kGLSyncNotTested);
    builder.setDebugMode(false);
    builder.setLogEnabled(true);
    builder.setFaceDetectEnabled(false);
    // False means Daenerys.dispose posts native teardown to its handler thread instead of running
    // it inline.
    builder.setSynchronous(false);
    builder.setMaxRetryCount(16);
    builder.setMirrorEnabled(false);
    builder.setLowLatency(false);
    builder.setAutoFocusEnabled(false);
    builder.setStabilizationEnabled(false);
    builder.setDualCameraEnabled(false);
    // Read by the Daenerys constructor when it creates the FrameMonitor.
    builder.setFrameMonitorEnabled(false);
    builder.setEngineModeValue(0);
    builder.setDenoiseEnabled(false);
    builder.setHotPixelCorrection(false);
    return builder;
  }

  /**
   * Capture starts in auto camera mode with auto exposure on, frame rate and height at 0,
   * stabilization off, and the preview stream used for both preview and recording.
   */
  public static CaptureSettings.Builder defaultCaptureConfigBuilder() {
    CaptureSettings.Builder builder = CaptureSettings.DEFAULT_INSTANCE.toBuilder();
    builder.setCameraMode(CameraMode.kAndroidCameraAuto);
    builder.setAeLock(false);
    builder.setISO(30);
    builder.setJpegQuality(0);
    builder.setAutoExposure(true);
    builder.setFrameRate(0);
    builder.setFrameHeight(0);
    builder.setContrast(720);
    builder.setSaturation(1280);
    builder.setBrightness(1280);
    builder.setSharpness(360);
    builder.setShutterSpeed(44100);
    builder.setFocusDistance(1);
    builder.setWhiteBalance(2);
    builder.setFlashEnabled(true);
    builder.setLockExposure(false);
    builder.setLockWhiteBalance(false);
    builder.setFaceDetectionEnabled(false);
    builder.setVideoStabilization(false);
    builder.setStabilizationMode(StabilizationMode.kStabilizationModeOff);
    builder.setSecondaryStabilizationMode(StabilizationMode.kStabilizationModeOff);
    builder.setPreviewStreamType(CameraMode2.kCameraPreviewStream);
    builder.setRecordStreamType(CameraMode2.kCameraPreviewStream);
    builder.setLensShadingEnabled(false);
    builder.setEdgeMode(EdgeMode.kEdgeModeDefault);
    builder.setHotPixelCorrectionEnabled(false);
    builder.setNoiseLevel(5000);
    builder.setPriority(2000);
    builder.setDualCamera(false);
    return builder;
  }
}
