/*
 * Bundles the settings for opening a camera in one mutable value object. The constructor fills a
 * first set of fields from its arguments and then copies the same arguments again into a second
 * set of fields under other names. useYuvOutputForCamera2TakePicture is the only field the
 * constructor leaves alone.
 */
package app.camera.core;

import app.camera.proto.CameraMode2;
import app.camera.proto.EdgeMode;
import app.camera.proto.StabilizationMode;

public class CameraParams {
  public boolean fastMode;
  public int zoom;
  public int fps;
  public boolean mirror;
  public boolean torch;
  public boolean lowLight;
  public CameraMode2 focusConfig;
  public StabilizationMode exposureConfig;
  public boolean zeroShutterLag;
  public boolean hdr;
  public boolean stabilization;
  public boolean sharpen;
  public boolean flip;
  public EdgeMode cropConfig;
  public boolean recording;

  /*
   * The Camera2 and CameraKit sessions read the same constructor arguments under these names.
   */
  public boolean frontCamera;
  public boolean useFrontCamera;
  public int maxFps;
  public int minFps;
  public boolean videoStabilizationEnabled;
  public boolean stabilizationEnabled;
  public boolean recordingHint;
  public CameraMode2 streamType;
  public CameraMode2 cameraMode;
  public StabilizationMode stabilizationMode;
  public boolean supportCustomFpsRange;
  public EdgeMode edgeMode;
  /**
   * Camera2 takes pictures from a YUV reader instead of JPEG when set; off unless a caller sets it.
   */
  public boolean useYuvOutputForCamera2TakePicture = false;

  public CameraParams(boolean fastMode, int zoom, int fps, boolean mirror, boolean torch,
                      boolean lowLight, CameraMode2 focusMode,
                      StabilizationMode stabilizationMode, boolean zeroShutterLag,
                      boolean hdr, boolean stabilization, boolean sharpen, boolean flip,
                      EdgeMode cropMode, boolean recording) {
    this.fastMode = fastMode;
    this.zoom = zoom;
    this.fps = fps;
    this.mirror = mirror;
    this.torch = torch;
    this.lowLight = lowLight;
    this.focusConfig = focusMode;
    // exposureConfig and stabilizationMode both receive the stabilizationMode argument, while
    // focusConfig, streamType and cameraMode all receive focusMode.
    this.exposureConfig = stabilizationMode;
    this.zeroShutterLag = zeroShutterLag;
    this.hdr = hdr;
    this.stabilization = stabilization;
    this.sharpen = sharpen;
    this.flip = flip;
    this.cropConfig = cropMode;
    this.recording = recording;
    // The copies go by argument position. frontCamera and useFrontCamera take fastMode, maxFps
    // takes zoom, minFps takes fps, both stabilization flags take mirror, recordingHint takes
    // torch and supportCustomFpsRange takes zeroShutterLag. For example, passing true, 30 and 15
    // as the first three arguments gives frontCamera true, maxFps 30 and minFps 15.
    this.frontCamera = fastMode;
    this.useFrontCamera = fastMode;
    this.maxFps = zoom;
    this.minFps = fps;
    this.videoStabilizationEnabled = mirror;
    this.stabilizationEnabled = mirror;
    this.recordingHint = torch;
    this.streamType = focusMode;
    this.cameraMode = focusMode;
    this.stabilizationMode = stabilizationMode;
    this.supportCustomFpsRange = zeroShutterLag;
    this.edgeMode = cropMode;
  }
}
