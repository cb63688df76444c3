package app.camera.sdk.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the video face detector: CPU or not, tracking mode, fps range and the smallest face ratio.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class FaceDetectConfig {
  public static final FaceDetectConfig DEFAULT_INSTANCE = new FaceDetectConfig();

  public boolean useCpu = false;
  public int trackingMode = 0;
  public int maxFps = 0;
  public int minFps = 0;
  public float minFaceRatio = 0f;

  public static FaceDetectConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public boolean getUseCpu() { return useCpu; }
  public int getTrackingModeValue() { return trackingMode; }
  public TrackingMode getTrackingMode() { TrackingMode v = TrackingMode.forNumber(trackingMode); return v == null ? TrackingMode.UNRECOGNIZED : v; }
  public int getMaxFps() { return maxFps; }
  public int getMinFps() { return minFps; }
  public float getMinFaceRatio() { return minFaceRatio; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public FaceDetectConfig copy() {
    FaceDetectConfig c = new FaceDetectConfig();
    c.useCpu = useCpu;
    c.trackingMode = trackingMode;
    c.maxFps = maxFps;
    c.minFps = minFps;
    c.minFaceRatio = minFaceRatio;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (useCpu) output.writeBool(1, useCpu);
    if (trackingMode != 0) output.writeEnum(2, trackingMode);
    if (maxFps != 0) output.writeInt32(3, maxFps);
    if (minFps != 0) output.writeInt32(4, minFps);
    if (minFaceRatio != 0f) output.writeFloat(5, minFaceRatio);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing FaceDetectConfig to a byte array threw an IOException", e);
    }
  }

  public static FaceDetectConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
    FaceDetectConfig m = new FaceDetectConfig();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        switch (tag) {
          case 8: m.useCpu = input.readBool(); break;
          case 16: m.trackingMode = input.readEnum(); break;
          case 24: m.maxFps = input.readInt32(); break;
          case 32: m.minFps = input.readInt32(); break;
          case 45: m.minFaceRatio = input.readFloat(); break;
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


  /** Builds a FaceDetectConfig; the message it starts from is copied before the first write. */
  public static final class Builder {
    public FaceDetectConfig instance;
    public boolean shared;

    Builder(FaceDetectConfig from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public FaceDetectConfig build() {
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setUseCpu(boolean value) { copyOnWrite(); instance.useCpu = value; return this; }
    public boolean getUseCpu() { return instance.useCpu; }
    public Builder setTrackingMode(TrackingMode value) { copyOnWrite(); instance.trackingMode = value.getNumber(); return this; }
    public Builder setTrackingModeValue(int value) { copyOnWrite(); instance.trackingMode = value; return this; }
    public TrackingMode getTrackingMode() { return instance.getTrackingMode(); }
    public Builder setMaxFps(int value) { copyOnWrite(); instance.maxFps = value; return this; }
    public int getMaxFps() { return instance.maxFps; }
    public Builder setMinFps(int value) { copyOnWrite(); instance.minFps = value; return this; }
    public int getMinFps() { return instance.minFps; }
    public Builder setMinFaceRatio(float value) { copyOnWrite(); instance.minFaceRatio = value; return this; }
    public float getMinFaceRatio() { return instance.minFaceRatio; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(FaceDetectConfig other) {
      copyOnWrite();
      if (other.useCpu) instance.useCpu = true;
      if (other.trackingMode != 0) instance.trackingMode = other.trackingMode;
      if (other.maxFps != 0) instance.maxFps = other.maxFps;
      if (other.minFps != 0) instance.minFps = other.minFps;
      if (other.minFaceRatio != 0f) instance.minFaceRatio = other.minFaceRatio;
      return this;
    }

  }
}
