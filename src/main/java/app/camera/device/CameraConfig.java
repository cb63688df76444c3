/*
 * Holds camera settings in a nested Settings2 object whose fields carry Gson serialized names, so
 * a JSON object under the key "config" fills them. The getters read straight from that shared
 * Settings2 instance. Clone builds a fresh Settings2 and copies every field into it, so a copy and
 * its source can be changed independently.
 */
package app.camera.device;

import app.camera.proto.CameraMode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CameraConfig implements Serializable, Cloneable {
  /**
   * Starts as a Settings2 with its field defaults; every getter reads through this reference, so
   * replacing it replaces all values at once.
   */
  @SerializedName("config")
  public Settings2 mConfig = new Settings2();

  /**
   * Maps the stored number to a mode: 1, 2 and 3 give the three explicit modes, and any other
   * value falls through to auto. For example, the default 100 gives kAndroidCameraAuto.
   */
  public CameraMode getCameraApiVersion() {
    if (this.mConfig.mCameraApiVersion == 1)
      return CameraMode.kAndroidCamera1;
    if (this.mConfig.mCameraApiVersion == 2)
      return CameraMode.kAndroidCamera2;
    if (this.mConfig.mCameraApiVersion == 3)
      return CameraMode.kAndroidCameraKit;
    return CameraMode.kAndroidCameraAuto;
  }

  public int getPreviewWidth() {
    return this.mConfig.mPreviewWidth;
  }

  public int getPreviewHeight() {
    return this.mConfig.mPreviewHeight;
  }

  public int getPreviewMaxEdgeSize() {
    return this.mConfig.mPreviewMaxEdgeSize;
  }

  public int getPictureWidth() {
    return this.mConfig.mPictureWidth;
  }

  public int getPictureHeight() {
    return this.mConfig.mPictureHeight;
  }

  /**
   * Like the other getters, this returns the raw stored value with no range check, so a zero or
   * negative value from JSON reaches the caller unchanged.
   */
  public int getHardwareRecordMaxSize() {
    return this.mConfig.mHardwareRecordMaxSize;
  }

  public int getSoftwareRecordMaxSize() {
    return this.mConfig.mSoftwareRecordMaxSize;
  }

  public int getHardwareRecordFps() {
    return this.mConfig.mHardwareRecordFps;
  }

  public int getSoftwareRecordFps() {
    return this.mConfig.mSoftwareRecordFps;
  }

  public boolean isEnableZsl() {
    return this.mConfig.mEnableZSL;
  }

  public boolean isAllowHardwareEncodeTest() {
    return this.mConfig.mAllowHardwareEncodeTest;
  }

  public boolean isDisableOpenglSync() {
    return this.mConfig.mDisableOpenglSync;
  }

  public boolean isDisableAdaptedCameraFps() {
    return this.mConfig.mDisableAdaptedCameraFps;
  }

  /**
   * Object.clone alone would leave the copy sharing the same Settings2, so a change through one
   * object would show in the other. A field added to Settings2 must also be copied here, or the
   * clone gets that field's default instead.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    try {
      CameraConfig cameraConfig = (CameraConfig) super.clone();
      // The copy gets its own Settings2 before any field is copied, so the writes below never
      // touch this object's settings.
      cameraConfig.mConfig = new Settings2();
      cameraConfig.mConfig.mCameraApiVersion = this.mConfig.mCameraApiVersion;
      cameraConfig.mConfig.mPreviewWidth = this.mConfig.mPreviewWidth;
      cameraConfig.mConfig.mPreviewHeight = this.mConfig.mPreviewHeight;
      cameraConfig.mConfig.mPreviewMaxEdgeSize = this.mConfig.mPreviewMaxEdgeSize;
      cameraConfig.mConfig.mPictureWidth = this.mConfig.mPictureWidth;
      cameraConfig.mConfig.mPictureHeight = this.mConfig.mPictureHeight;
      cameraConfig.mConfig.mHardwareRecordMaxSize = this.mConfig.mHardwareRecordMaxSize;
      cameraConfig.mConfig.mSoftwareRecordMaxSize = this.mConfig.mSoftwareRecordMaxSize;
      cameraConfig.mConfig.mImageMaxWidth = this.mConfig.mImageMaxWidth;
      cameraConfig.mConfig.mImageMaxHeight = this.mConfig.mImageMaxHeight;
      cameraConfig.mConfig.mHardwareRecordFps = this.mConfig.mHardwareRecordFps;
      cameraConfig.mConfig.mSoftwareRecordFps = this.mConfig.mSoftwareRecordFps;
      cameraConfig.mConfig.mHwEncode = this.mConfig.mHwEncode;
      cameraConfig.mConfig.mEnableTakePicture = this.mConfig.mEnableTakePicture;
      cameraConfig.mConfig.mEnableZSL = this.mConfig.mEnableZSL;
      cameraConfig.mConfig.mEnableMediaRecorder = this.mConfig.mEnableMediaRecorder;
      cameraConfig.mConfig.mAllowHardwareEncodeTest = this.mConfig.mAllowHardwareEncodeTest;
      cameraConfig.mConfig.mEnableRecordingHint = this.mConfig.mEnableRecordingHint;
      cameraConfig.mConfig.mDisableAdaptiveResolution = this.mConfig.mDisableAdaptiveResolution;
      cameraConfig.mConfig.mDisableOpenglSync = this.mConfig.mDisableOpenglSync;
      cameraConfig.mConfig.mDisableAdaptedCameraFps = this.mConfig.mDisableAdaptedCameraFps;
      return cameraConfig;
    } catch (CloneNotSupportedException cloneNotSupportedException) {
      cloneNotSupportedException.printStackTrace();
      return null;
    }
  }

  /**
   * Plain value holder whose field names map to JSON keys through SerializedName. Gson builds it
   * through the public no-arg constructor, so a key missing from the JSON keeps the default set
   * here.
   */
  public static class Settings2 implements Serializable, Cloneable {
    @SerializedName("cameraApiVersion")
    public int mCameraApiVersion = 100;

    @SerializedName("previewWidth")
    public int mPreviewWidth = 720;

    @SerializedName("previewHeight")
    public int mPreviewHeight = 1280;

    @SerializedName("previewMaxEdgeSize")
    public int mPreviewMaxEdgeSize = 1280;

    @SerializedName("pictureWidth")
    public int mPictureWidth = 1440;

    @SerializedName("pictureHeight")
    public int mPictureHeight = 2560;

    @SerializedName("hardwareRecordMaxSize")
    public int mHardwareRecordMaxSize = 921600;

    @SerializedName("softwareRecordMaxSize")
    public int mSoftwareRecordMaxSize = 921600;

    /**
     * No getter in CameraConfig reads these two values; clone carries them over.
     */
    @SerializedName("imageMaxWidth")
    public int mImageMaxWidth = 0;

    @SerializedName("imageMaxHeight")
    public int mImageMaxHeight = 0;

    @SerializedName("hardwareRecordFps")
    public int mHardwareRecordFps = 30;

    @SerializedName("softwareRecordFps")
    public int mSoftwareRecordFps = 20;

    @SerializedName("hwEncode")
    public boolean mHwEncode = false;

    @SerializedName("enableTakePicture")
    public boolean mEnableTakePicture = false;

    @SerializedName("enableZsl")
    public boolean mEnableZSL = false;

    @SerializedName("enableMediaRecorder")
    public boolean mEnableMediaRecorder = false;

    @SerializedName("allowHardwareEncodeTest")
    public boolean mAllowHardwareEncodeTest = true;

    @SerializedName("enableRecordingHint")
    public boolean mEnableRecordingHint = false;

    @SerializedName("disableAdaptiveResolution")
    public boolean mDisableAdaptiveResolution = false;

    @SerializedName("disableOpenglSync")
    public boolean mDisableOpenglSync = false;

    @SerializedName("disableAdaptedCameraFps")
    public boolean mDisableAdaptedCameraFps = false;

    public Settings2() {}
  }
}
