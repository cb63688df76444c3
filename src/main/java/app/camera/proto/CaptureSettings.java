package app.camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Capture settings of the camera: exposure, colour, focus, flash, zoom, stabilization, streams and the requested resolution.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class CaptureSettings {
  public static final CaptureSettings DEFAULT_INSTANCE = new CaptureSettings();

  public boolean autoExposure = false;
  public int brightness = 0;
  public int contrast = 0;
  public int saturation = 0;
  public int sharpness = 0;
  public int iso = 0;
  public int shutterSpeed = 0;
  public int focusDistance = 0;
  public int whiteBalance = 0;
  public int cameraMode = 0;
  public boolean flashEnabled = false;
  public int zoomLevel = 0;
  public int exposureCompensation = 0;
  public boolean hdrEnabled = false;
  public boolean stabilizationEnabled = false;
  public int frameRate = 0;
  public int frameHeight = 0;
  public boolean lowLightEnabled = false;
  public boolean faceDetectionEnabled = false;
  public boolean lockExposure = false;
  public boolean lockWhiteBalance = false;
  public float digitalZoom = 0f;
  public boolean torchEnabled = false;
  public boolean videoStabilization = false;
  public int jpegQuality = 0;
  public int aspectRatio = 0;
  public int stabilizationMode = 0;
  public int secondaryStabilizationMode = 0;
  public int previewStreamType = 0;
  public int recordStreamType = 0;
  public int maxFrameDuration = 0;
  public int minFrameDuration = 0;
  public CaptureOptions captureOptions = null;
  public boolean aeLock = false;
  public boolean lensShadingEnabled = false;
  public boolean depthEnabled = false;
  public int primaryDeviceType = 0;
  public int secondaryDeviceType = 0;
  public float minZoom = 0f;
  public float maxZoom = 0f;
  public boolean colorCorrectionEnabled = false;
  public int edgeMode = 0;
  public boolean hotPixelCorrectionEnabled = false;
  public int noiseLevel = 0;
  public int priority = 0;
  public boolean dualCamera = false;
  public int resolutionWidth = 0;
  public int resolutionHeight = 0;
  public boolean frontCamera = false;
  public int previewFrameRate = 0;

  public static CaptureSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public boolean getAutoExposure() { return autoExposure; }
  public int getBrightness() { return brightness; }
  public int getContrast() { return contrast; }
  public int getSaturation() { return saturation; }
  public int getSharpness() { return sharpness; }
  public int getIso() { return iso; }
  public int getShutterSpeed() { return shutterSpeed; }
  public int getFocusDistance() { return focusDistance; }
  public int getWhiteBalance() { return whiteBalance; }
  public int getCameraModeValue() { return cameraMode; }
  public CameraMode getCameraMode() { CameraMode v = CameraMode.forNumber(cameraMode); return v == null ? CameraMode.UNRECOGNIZED : v; }
  public boolean getFlashEnabled() { return flashEnabled; }
  public int getZoomLevel() { return zoomLevel; }
  public int getExposureCompensation() { return exposureCompensation; }
  public boolean getHdrEnabled() { return hdrEnabled; }
  public boolean getStabilizationEnabled() { return stabilizationEnabled; }
  public int getFrameRate() { return frameRate; }
  public int getFrameHeight() { return frameHeight; }
  public boolean getLowLightEnabled() { return lowLightEnabled; }
  public boolean getFaceDetectionEnabled() { return faceDetectionEnabled; }
  public boolean getLockExposure() { return lockExposure; }
  public boolean getLockWhiteBalance() { return lockWhiteBalance; }
  public float getDigitalZoom() { return digitalZoom; }
  public boolean getTorchEnabled() { return torchEnabled; }
  public boolean getVideoStabilization() { return videoStabilization; }
  public int getJpegQuality() { return jpegQuality; }
  public int getAspectRatioValue() { return aspectRatio; }
  public AspectRatio getAspectRatio() { AspectRatio v = AspectRatio.forNumber(aspectRatio); return v == null ? AspectRatio.UNRECOGNIZED : v; }
  public int getStabilizationModeValue() { return stabilizationMode; }
  public StabilizationMode getStabilizationMode() { StabilizationMode v = StabilizationMode.forNumber(stabilizationMode); return v == null ? StabilizationMode.UNRECOGNIZED : v; }
  public int getSecondaryStabilizationModeValue() { return secondaryStabilizationMode; }
  public StabilizationMode getSecondaryStabilizationMode() { StabilizationMode v = StabilizationMode.forNumber(secondaryStabilizationMode); return v == null ? StabilizationMode.UNRECOGNIZED : v; }
  public int getPreviewStreamTypeValue() { return previewStreamType; }
  public CameraMode2 getPreviewStreamType() { CameraMode2 v = CameraMode2.forNumber(previewStreamType); return v == null ? CameraMode2.UNRECOGNIZED : v; }
  public int getRecordStreamTypeValue() { return recordStreamType; }
  public CameraMode2 getRecordStreamType() { CameraMode2 v = CameraMode2.forNumber(recordStreamType); return v == null ? CameraMode2.UNRECOGNIZED : v; }
  public int getMaxFrameDuration() { return maxFrameDuration; }
  public int getMinFrameDuration() { return minFrameDuration; }
  public CaptureOptions getCaptureOptions() { return captureOptions == null ? CaptureOptions.getDefaultInstance() : captureOptions; }
  public boolean hasCaptureOptions() { return captureOptions != null; }
  public boolean getAeLock() { return aeLock; }
  public boolean getLensShadingEnabled() { return lensShadingEnabled; }
  public boolean getDepthEnabled() { return depthEnabled; }
  public int getPrimaryDeviceTypeValue() { return primaryDeviceType; }
  public CaptureDeviceType getPrimaryDeviceType() { CaptureDeviceType v = CaptureDeviceType.forNumber(primaryDeviceType); return v == null ? CaptureDeviceType.UNRECOGNIZED : v; }
  public int getSecondaryDeviceTypeValue() { return secondaryDeviceType; }
  public CaptureDeviceType getSecondaryDeviceType() { CaptureDeviceType v = CaptureDeviceType.forNumber(secondaryDeviceType); return v == null ? CaptureDeviceType.UNRECOGNIZED : v; }
  public float getMinZoom() { return minZoom; }
  public float getMaxZoom() { return maxZoom; }
  public boolean getColorCorrectionEnabled() { return colorCorrectionEnabled; }
  public int getEdgeModeValue() { return edgeMode; }
  public EdgeMode getEdgeMode() { EdgeMode v = EdgeMode.forNumber(edgeMode); return v == null ? EdgeMode.UNRECOGNIZED : v; }
  public boolean getHotPixelCorrectionEnabled() { return hotPixelCorrectionEnabled; }
  public int getNoiseLevel() { return noiseLevel; }
  public int getPriority() { return priority; }
  public boolean getDualCamera() { return dualCamera; }
  public int getResolutionWidth() { return resolutionWidth; }
  public int getResolutionHeight() { return resolutionHeight; }
  public boolean getFrontCamera() { return frontCamera; }
  public int getPreviewFrameRate() { return previewFrameRate; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public CaptureSettings copy() {
    CaptureSettings c = new CaptureSettings();
    c.autoExposure = autoExposure;
    c.brightness = brightness;
    c.contrast = contrast;
    c.saturation = saturation;
    c.sharpness = sharpness;
    c.iso = iso;
    c.shutterSpeed = shutterSpeed;
    c.focusDistance = focusDistance;
    c.whiteBalance = whiteBalance;
    c.cameraMode = cameraMode;
    c.flashEnabled = flashEnabled;
    c.zoomLevel = zoomLevel;
    c.exposureCompensation = exposureCompensation;
    c.hdrEnabled = hdrEnabled;
    c.stabilizationEnabled = stabilizationEnabled;
    c.frameRate = frameRate;
    c.frameHeight = frameHeight;
    c.lowLightEnabled = lowLightEnabled;
    c.faceDetectionEnabled = faceDetectionEnabled;
    c.lockExposure = lockExposure;
    c.lockWhiteBalance = lockWhiteBalance;
    c.digitalZoom = digitalZoom;
    c.torchEnabled = torchEnabled;
    c.videoStabilization = videoStabilization;
    c.jpegQuality = jpegQuality;
    c.aspectRatio = aspectRatio;
    c.stabilizationMode = stabilizationMode;
    c.secondaryStabilizationMode = secondaryStabilizationMode;
    c.previewStreamType = previewStreamType;
    c.recordStreamType = recordStreamType;
    c.maxFrameDuration = maxFrameDuration;
    c.minFrameDuration = minFrameDuration;
    c.captureOptions = captureOptions;
    c.aeLock = aeLock;
    c.lensShadingEnabled = lensShadingEnabled;
    c.depthEnabled = depthEnabled;
    c.primaryDeviceType = primaryDeviceType;
    c.secondaryDeviceType = secondaryDeviceType;
    c.minZoom = minZoom;
    c.maxZoom = maxZoom;
    c.colorCorrectionEnabled = colorCorrectionEnabled;
    c.edgeMode = edgeMode;
    c.hotPixelCorrectionEnabled = hotPixelCorrectionEnabled;
    c.noiseLevel = noiseLevel;
    c.priority = priority;
    c.dualCamera = dualCamera;
    c.resolutionWidth = resolutionWidth;
    c.resolutionHeight = resolutionHeight;
    c.frontCamera = frontCamera;
    c.previewFrameRate = previewFrameRate;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (autoExposure) output.writeBool(1, autoExposure);
    if (brightness != 0) output.writeInt32(2, brightness);
    if (contrast != 0) output.writeInt32(3, contrast);
    if (saturation != 0) output.writeInt32(4, saturation);
    if (sharpness != 0) output.writeInt32(5, sharpness);
    if (iso != 0) output.writeInt32(6, iso);
    if (shutterSpeed != 0) output.writeInt32(7, shutterSpeed);
    if (focusDistance != 0) output.writeInt32(8, focusDistance);
    if (whiteBalance != 0) output.writeInt32(9, whiteBalance);
    if (cameraMode != 0) output.writeEnum(11, cameraMode);
    if (flashEnabled) output.writeBool(12, flashEnabled);
    if (zoomLevel != 0) output.writeInt32(13, zoomLevel);
    if (exposureCompensation != 0) output.writeInt32(14, exposureCompensation);
    if (hdrEnabled) output.writeBool(15, hdrEnabled);
    if (stabilizationEnabled) output.writeBool(16, stabilizationEnabled);
    if (frameRate != 0) output.writeInt32(18, frameRate);
    if (frameHeight != 0) output.writeInt32(19, frameHeight);
    if (lowLightEnabled) output.writeBool(21, lowLightEnabled);
    if (faceDetectionEnabled) output.writeBool(22, faceDetectionEnabled);
    if (lockExposure) output.writeBool(23, lockExposure);
    if (lockWhiteBalance) output.writeBool(24, lockWhiteBalance);
    if (digitalZoom != 0f) output.writeFloat(25, digitalZoom);
    if (torchEnabled) output.writeBool(26, torchEnabled);
    if (videoStabilization) output.writeBool(27, videoStabilization);
    if (jpegQuality != 0) output.writeInt32(28, jpegQuality);
    if (aspectRatio != 0) output.writeEnum(29, aspectRatio);
    if (stabilizationMode != 0) output.writeEnum(30, stabilizationMode);
    if (secondaryStabilizationMode != 0) output.writeEnum(31, secondaryStabilizationMode);
    if (previewStreamType != 0) output.writeEnum(32, previewStreamType);
    if (recordStreamType != 0) output.writeEnum(33, recordStreamType);
    if (maxFrameDuration != 0) output.writeInt32(34, maxFrameDuration);
    if (minFrameDuration != 0) output.writeInt32(35, minFrameDuration);
    if (captureOptions != null) output.writeByteArray(36, captureOptions.toByteArray());
    if (aeLock) output.writeBool(37, aeLock);
    if (lensShadingEnabled) output.writeBool(38, lensShadingEnabled);
    if (depthEnabled) output.writeBool(39, depthEnabled);
    if (primaryDeviceType != 0) output.writeEnum(40, primaryDeviceType);
    if (secondaryDeviceType != 0) output.writeEnum(41, secondaryDeviceType);
    if (minZoom != 0f) output.writeFloat(42, minZoom);
    if (maxZoom != 0f) output.writeFloat(43, maxZoom);
    if (colorCorrectionEnabled) output.writeBool(44, colorCorrectionEnabled);
    if (edgeMode != 0) output.writeEnum(45, edgeMode);
    if (hotPixelCorrectionEnabled) output.writeBool(46, hotPixelCorrectionEnabled);
    if (noiseLevel != 0) output.writeInt32(47, noiseLevel);
    if (priority != 0) output.writeInt32(48, priority);
    if (dualCamera) output.writeBool(49, dualCamera);
    if (resolutionWidth != 0) output.writeInt32(50, resolutionWidth);
    if (resolutionHeight != 0) output.writeInt32(51, resolutionHeight);
    if (frontCamera) output.writeBool(52, frontCamera);
    if (previewFrameRate != 0) output.writeInt32(53, previewFrameRate);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing CaptureSettings to a byte array threw an IOException", e);
    }
  }

  public static CaptureSettings parseFrom(byte[] data) throws InvalidProtocolBufferException {
    CaptureSettings m = new CaptureSettings();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        switch (tag) {
          case 8: m.autoExposure = input.readBool(); break;
          case 16: m.brightness = input.readInt32(); break;
          case 24: m.contrast = input.readInt32(); break;
          case 32: m.saturation = input.readInt32(); break;
          case 40: m.sharpness = input.readInt32(); break;
          case 48: m.iso = input.readInt32(); break;
          case 56: m.shutterSpeed = input.readInt32(); break;
          case 64: m.focusDistance = input.readInt32(); break;
          case 72: m.whiteBalance = input.readInt32(); break;
          case 88: m.cameraMode = input.readEnum(); break;
          case 96: m.flashEnabled = input.readBool(); break;
          case 104: m.zoomLevel = input.readInt32(); break;
          case 112: m.exposureCompensation = input.readInt32(); break;
          case 120: m.hdrEnabled = input.readBool(); break;
          case 128: m.stabilizationEnabled = input.readBool(); break;
          case 144: m.frameRate = input.readInt32(); break;
          case 152: m.frameHeight = input.readInt32(); break;
          case 168: m.lowLightEnabled = input.readBool(); break;
          case 176: m.faceDetectionEnabled = input.readBool(); break;
          case 184: m.lockExposure = input.readBool(); break;
          case 192: m.lockWhiteBalance = input.readBool(); break;
          case 205: m.digitalZoom = input.readFloat(); break;
          case 208: m.torchEnabled = input.readBool(); break;
          case 216: m.videoStabilization = input.readBool(); break;
          case 224: m.jpegQuality = input.readInt32(); break;
          case 232: m.aspectRatio = input.readEnum(); break;
          case 240: m.stabilizationMode = input.readEnum(); break;
          case 248: m.secondaryStabilizationMode = input.readEnum(); break;
          case 256: m.previewStreamType = input.readEnum(); break;
          case 264: m.recordStreamType = input.readEnum(); break;
          case 272: m.maxFrameDuration = input.readInt32(); break;
          case 280: m.minFrameDuration = input.readInt32(); break;
          case 290: m.captureOptions = CaptureOptions.parseFrom(input.readByteArray()); break;
          case 296: m.aeLock = input.readBool(); break;
          case 304: m.lensShadingEnabled = input.readBool(); break;
          case 312: m.depthEnabled = input.readBool(); break;
          case 320: m.primaryDeviceType = input.readEnum(); break;
          case 328: m.secondaryDeviceType = input.readEnum(); break;
          case 341: m.minZoom = input.readFloat(); break;
          case 349: m.maxZoom = input.readFloat(); break;
          case 352: m.colorCorrectionEnabled = input.readBool(); break;
          case 360: m.edgeMode = input.readEnum(); break;
          case 368: m.hotPixelCorrectionEnabled = input.readBool(); break;
          case 376: m.noiseLevel = input.readInt32(); break;
          case 384: m.priority = input.readInt32(); break;
          case 392: m.dualCamera = input.readBool(); break;
          case 400: m.resolutionWidth = input.readInt32(); break;
          case 408: m.resolutionHeight = input.readInt32(); break;
          case 416: m.frontCamera = input.readBool(); break;
          case 424: m.previewFrameRate = input.readInt32(); break;
          default:
            if (!input.skipField(tag)) {
              return m;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
    return m;
  }

  /** Only passes the call on to the instance setter, so a null mode throws there. */
  public static void setCameraMode(CaptureSettings settings, CameraMode mode) {
    settings.setCameraMode(mode);
  }

  /** Only the enum's number is stored; a null argument throws NullPointerException. */
  public final void setCameraMode(CameraMode value) {
    cameraMode = value.getNumber();
  }

  public final void setRecordStreamType(CameraMode2 value) {
    recordStreamType = value.getNumber();
  }

  public final void setPreviewStreamType(CameraMode2 value) {
    previewStreamType = value.getNumber();
  }

  public final void setStabilizationMode(StabilizationMode value) {
    stabilizationMode = value.getNumber();
  }

  public final void setSecondaryStabilizationMode(StabilizationMode value) {
    secondaryStabilizationMode = value.getNumber();
  }

  public final void setEdgeMode(EdgeMode value) {
    edgeMode = value.getNumber();
  }

  /** Builds a CaptureSettings; the message it starts from is copied before the first write. */
  public static final class Builder {
    public CaptureSettings instance;
    public boolean shared;

    Builder(CaptureSettings from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public CaptureSettings build() {
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setAutoExposure(boolean value) { copyOnWrite(); instance.autoExposure = value; return this; }
    public boolean getAutoExposure() { return instance.autoExposure; }
    public Builder setBrightness(int value) { copyOnWrite(); instance.brightness = value; return this; }
    public int getBrightness() { return instance.brightness; }
    public Builder setContrast(int value) { copyOnWrite(); instance.contrast = value; return this; }
    public int getContrast() { return instance.contrast; }
    public Builder setSaturation(int value) { copyOnWrite(); instance.saturation = value; return this; }
    public int getSaturation() { return instance.saturation; }
    public Builder setSharpness(int value) { copyOnWrite(); instance.sharpness = value; return this; }
    public int getSharpness() { return instance.sharpness; }
    public Builder setIso(int value) { copyOnWrite(); instance.iso = value; return this; }
    public int getIso() { return instance.iso; }
    public Builder setShutterSpeed(int value) { copyOnWrite(); instance.shutterSpeed = value; return this; }
    public int getShutterSpeed() { return instance.shutterSpeed; }
    public Builder setFocusDistance(int value) { copyOnWrite(); instance.focusDistance = value; return this; }
    public int getFocusDistance() { return instance.focusDistance; }
    public Builder setWhiteBalance(int value) { copyOnWrite(); instance.whiteBalance = value; return this; }
    public int getWhiteBalance() { return instance.whiteBalance; }
    public Builder setCameraMode(CameraMode value) { copyOnWrite(); instance.cameraMode = value.getNumber(); return this; }
    public Builder setCameraModeValue(int value) { copyOnWrite(); instance.cameraMode = value; return this; }
    public CameraMode getCameraMode() { return instance.getCameraMode(); }
    public Builder setFlashEnabled(boolean value) { copyOnWrite(); instance.flashEnabled = value; return this; }
    public boolean getFlashEnabled() { return instance.flashEnabled; }
    public Builder setZoomLevel(int value) { copyOnWrite(); instance.zoomLevel = value; return this; }
    public int getZoomLevel() { return instance.zoomLevel; }
    public Builder setExposureCompensation(int value) { copyOnWrite(); instance.exposureCompensation = value; return this; }
    public int getExposureCompensation() { return instance.exposureCompensation; }
    public Builder setHdrEnabled(boolean value) { copyOnWrite(); instance.hdrEnabled = value; return this; }
    public boolean getHdrEnabled() { return instance.hdrEnabled; }
    public Builder setStabilizationEnabled(boolean value) { copyOnWrite(); instance.stabilizationEnabled = value; return this; }
    public boolean getStabilizationEnabled() { return instance.stabilizationEnabled; }
    public Builder setFrameRate(int value) { copyOnWrite(); instance.frameRate = value; return this; }
    public int getFrameRate() { return instance.frameRate; }
    public Builder setFrameHeight(int value) { copyOnWrite(); instance.frameHeight = value; return this; }
    public int getFrameHeight() { return instance.frameHeight; }
    public Builder setLowLightEnabled(boolean value) { copyOnWrite(); instance.lowLightEnabled = value; return this; }
    public boolean getLowLightEnabled() { return instance.lowLightEnabled; }
    public Builder setFaceDetectionEnabled(boolean value) { copyOnWrite(); instance.faceDetectionEnabled = value; return this; }
    public boolean getFaceDetectionEnabled() { return instance.faceDetectionEnabled; }
    public Builder setLockExposure(boolean value) { copyOnWrite(); instance.lockExposure = value; return this; }
    public boolean getLockExposure() { return instance.lockExposure; }
    public Builder setLockWhiteBalance(boolean value) { copyOnWrite(); instance.lockWhiteBalance = value; return this; }
    public boolean getLockWhiteBalance() { return instance.lockWhiteBalance; }
    public Builder setDigitalZoom(float value) { copyOnWrite(); instance.digitalZoom = value; return this; }
    public float getDigitalZoom() { return instance.digitalZoom; }
    public Builder setTorchEnabled(boolean value) { copyOnWrite(); instance.torchEnabled = value; return this; }
    public boolean getTorchEnabled() { return instance.torchEnabled; }
    public Builder setVideoStabilization(boolean value) { copyOnWrite(); instance.videoStabilization = value; return this; }
    public boolean getVideoStabilization() { return instance.videoStabilization; }
    public Builder setJpegQuality(int value) { copyOnWrite(); instance.jpegQuality = value; return this; }
    public int getJpegQuality() { return instance.jpegQuality; }
    public Builder setAspectRatio(AspectRatio value) { copyOnWrite(); instance.aspectRatio = value.getNumber(); return this; }
    public Builder setAspectRatioValue(int value) { copyOnWrite(); instance.aspectRatio = value; return this; }
    public AspectRatio getAspectRatio() { return instance.getAspectRatio(); }
    public Builder setStabilizationMode(StabilizationMode value) { copyOnWrite(); instance.stabilizationMode = value.getNumber(); return this; }
    public Builder setStabilizationModeValue(int value) { copyOnWrite(); instance.stabilizationMode = value; return this; }
    public StabilizationMode getStabilizationMode() { return instance.getStabilizationMode(); }
    public Builder setSecondaryStabilizationMode(StabilizationMode value) { copyOnWrite(); instance.secondaryStabilizationMode = value.getNumber(); return this; }
    public Builder setSecondaryStabilizationModeValue(int value) { copyOnWrite(); instance.secondaryStabilizationMode = value; return this; }
    public StabilizationMode getSecondaryStabilizationMode() { return instance.getSecondaryStabilizationMode(); }
    public Builder setPreviewStreamType(CameraMode2 value) { copyOnWrite(); instance.previewStreamType = value.getNumber(); return this; }
    public Builder setPreviewStreamTypeValue(int value) { copyOnWrite(); instance.previewStreamType = value; return this; }
    public CameraMode2 getPreviewStreamType() { return instance.getPreviewStreamType(); }
    public Builder setRecordStreamType(CameraMode2 value) { copyOnWrite(); instance.recordStreamType = value.getNumber(); return this; }
    public Builder setRecordStreamTypeValue(int value) { copyOnWrite(); instance.recordStreamType = value; return this; }
    public CameraMode2 getRecordStreamType() { return instance.getRecordStreamType(); }
    public Builder setMaxFrameDuration(int value) { copyOnWrite(); instance.maxFrameDuration = value; return this; }
    public int getMaxFrameDuration() { return instance.maxFrameDuration; }
    public Builder setMinFrameDuration(int value) { copyOnWrite(); instance.minFrameDuration = value; return this; }
    public int getMinFrameDuration() { return instance.minFrameDuration; }
    public Builder setCaptureOptions(CaptureOptions value) { copyOnWrite(); instance.captureOptions = value; return this; }
    public CaptureOptions getCaptureOptions() { return instance.getCaptureOptions(); }
    public Builder setAeLock(boolean value) { copyOnWrite(); instance.aeLock = value; return this; }
    public boolean getAeLock() { return instance.aeLock; }
    public Builder setLensShadingEnabled(boolean value) { copyOnWrite(); instance.lensShadingEnabled = value; return this; }
    public boolean getLensShadingEnabled() { return instance.lensShadingEnabled; }
    public Builder setDepthEnabled(boolean value) { copyOnWrite(); instance.depthEnabled = value; return this; }
    public boolean getDepthEnabled() { return instance.depthEnabled; }
    public Builder setPrimaryDeviceType(CaptureDeviceType value) { copyOnWrite(); instance.primaryDeviceType = value.getNumber(); return this; }
    public Builder setPrimaryDeviceTypeValue(int value) { copyOnWrite(); instance.primaryDeviceType = value; return this; }
    public CaptureDeviceType getPrimaryDeviceType() { return instance.getPrimaryDeviceType(); }
    public Builder setSecondaryDeviceType(CaptureDeviceType value) { copyOnWrite(); instance.secondaryDeviceType = value.getNumber(); return this; }
    public Builder setSecondaryDeviceTypeValue(int value) { copyOnWrite(); instance.secondaryDeviceType = value; return this; }
    public CaptureDeviceType getSecondaryDeviceType() { return instance.getSecondaryDeviceType(); }
    public Builder setMinZoom(float value) { copyOnWrite(); instance.minZoom = value; return this; }
    public float getMinZoom() { return instance.minZoom; }
    public Builder setMaxZoom(float value) { copyOnWrite(); instance.maxZoom = value; return this; }
    public float getMaxZoom() { return instance.maxZoom; }
    public Builder setColorCorrectionEnabled(boolean value) { copyOnWrite(); instance.colorCorrectionEnabled = value; return this; }
    public boolean getColorCorrectionEnabled() { return instance.colorCorrectionEnabled; }
    public Builder setEdgeMode(EdgeMode value) { copyOnWrite(); instance.edgeMode = value.getNumber(); return this; }
    public Builder setEdgeModeValue(int value) { copyOnWrite(); instance.edgeMode = value; return this; }
    public EdgeMode getEdgeMode() { return instance.getEdgeMode(); }
    public Builder setHotPixelCorrectionEnabled(boolean value) { copyOnWrite(); instance.hotPixelCorrectionEnabled = value; return this; }
    public boolean getHotPixelCorrectionEnabled() { return instance.hotPixelCorrectionEnabled; }
    public Builder setNoiseLevel(int value) { copyOnWrite(); instance.noiseLevel = value; return this; }
    public int getNoiseLevel() { return instance.noiseLevel; }
    public Builder setPriority(int value) { copyOnWrite(); instance.priority = value; return this; }
    public int getPriority() { return instance.priority; }
    public Builder setDualCamera(boolean value) { copyOnWrite(); instance.dualCamera = value; return this; }
    public boolean getDualCamera() { return instance.dualCamera; }
    public Builder setResolutionWidth(int value) { copyOnWrite(); instance.resolutionWidth = value; return this; }
    public int getResolutionWidth() { return instance.resolutionWidth; }
    public Builder setResolutionHeight(int value) { copyOnWrite(); instance.resolutionHeight = value; return this; }
    public int getResolutionHeight() { return instance.resolutionHeight; }
    public Builder setFrontCamera(boolean value) { copyOnWrite(); instance.frontCamera = value; return this; }
    public boolean getFrontCamera() { return instance.frontCamera; }
    public Builder setPreviewFrameRate(int value) { copyOnWrite(); instance.previewFrameRate = value; return this; }
    public int getPreviewFrameRate() { return instance.previewFrameRate; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(CaptureSettings other) {
      copyOnWrite();
      if (other.autoExposure) instance.autoExposure = true;
      if (other.brightness != 0) instance.brightness = other.brightness;
      if (other.contrast != 0) instance.contrast = other.contrast;
      if (other.saturation != 0) instance.saturation = other.saturation;
      if (other.sharpness != 0) instance.sharpness = other.sharpness;
      if (other.iso != 0) instance.iso = other.iso;
      if (other.shutterSpeed != 0) instance.shutterSpeed = other.shutterSpeed;
      if (other.focusDistance != 0) instance.focusDistance = other.focusDistance;
      if (other.whiteBalance != 0) instance.whiteBalance = other.whiteBalance;
      if (other.cameraMode != 0) instance.cameraMode = other.cameraMode;
      if (other.flashEnabled) instance.flashEnabled = true;
      if (other.zoomLevel != 0) instance.zoomLevel = other.zoomLevel;
      if (other.exposureCompensation != 0) instance.exposureCompensation = other.exposureCompensation;
      if (other.hdrEnabled) instance.hdrEnabled = true;
      if (other.stabilizationEnabled) instance.stabilizationEnabled = true;
      if (other.frameRate != 0) instance.frameRate = other.frameRate;
      if (other.frameHeight != 0) instance.frameHeight = other.frameHeight;
      if (other.lowLightEnabled) instance.lowLightEnabled = true;
      if (other.faceDetectionEnabled) instance.faceDetectionEnabled = true;
      if (other.lockExposure) instance.lockExposure = true;
      if (other.lockWhiteBalance) instance.lockWhiteBalance = true;
      if (other.digitalZoom != 0f) instance.digitalZoom = other.digitalZoom;
      if (other.torchEnabled) instance.torchEnabled = true;
      if (other.videoStabilization) instance.videoStabilization = true;
      if (other.jpegQuality != 0) instance.jpegQuality = other.jpegQuality;
      if (other.aspectRatio != 0) instance.aspectRatio = other.aspectRatio;
      if (other.stabilizationMode != 0) instance.stabilizationMode = other.stabilizationMode;
      if (other.secondaryStabilizationMode != 0) instance.secondaryStabilizationMode = other.secondaryStabilizationMode;
      if (other.previewStreamType != 0) instance.previewStreamType = other.previewStreamType;
      if (other.recordStreamType != 0) instance.recordStreamType = other.recordStreamType;
      if (other.maxFrameDuration != 0) instance.maxFrameDuration = other.maxFrameDuration;
      if (other.minFrameDuration != 0) instance.minFrameDuration = other.minFrameDuration;
      if (other.captureOptions != null) instance.captureOptions = other.captureOptions;
      if (other.aeLock) instance.aeLock = true;
      if (other.lensShadingEnabled) instance.lensShadingEnabled = true;
      if (other.depthEnabled) instance.depthEnabled = true;
      if (other.primaryDeviceType != 0) instance.primaryDeviceType = other.primaryDeviceType;
      if (other.secondaryDeviceType != 0) instance.secondaryDeviceType = other.secondaryDeviceType;
      if (other.minZoom != 0f) instance.minZoom = other.minZoom;
      if (other.maxZoom != 0f) instance.maxZoom = other.maxZoom;
      if (other.colorCorrectionEnabled) instance.colorCorrectionEnabled = true;
      if (other.edgeMode != 0) instance.edgeMode = other.edgeMode;
      if (other.hotPixelCorrectionEnabled) instance.hotPixelCorrectionEnabled = true;
      if (other.noiseLevel != 0) instance.noiseLevel = other.noiseLevel;
      if (other.priority != 0) instance.priority = other.priority;
      if (other.dualCamera) instance.dualCamera = true;
      if (other.resolutionWidth != 0) instance.resolutionWidth = other.resolutionWidth;
      if (other.resolutionHeight != 0) instance.resolutionHeight = other.resolutionHeight;
      if (other.frontCamera) instance.frontCamera = true;
      if (other.previewFrameRate != 0) instance.previewFrameRate = other.previewFrameRate;
      return this;
    }

    public Builder setISO(int value) { return setIso(value); }
  }
}
