/*
 * Holds seven scalar values for rotation, mirroring, front-camera and crop, and converts them to
 * and from protobuf wire bytes. A Builder copies the message it starts from before its first
 * write, so built messages and DEFAULT_INSTANCE stay unchanged, while parseFrom fills a new
 * message from bytes tag by tag. Only non-default fields are written, so an all-default transform
 * serializes to an empty array.
 */
package app.camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * How a frame is to be shown: rotation in degrees, mirroring, and the crop (size or scale) applied before it.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class FrameTransform {
  public static final FrameTransform DEFAULT_INSTANCE = new FrameTransform();

  public int rotation = 0;
  public boolean mirror = false;
  public boolean isFrontCamera = false;
  public int cropWidth = 0;
  public int cropHeight = 0;
  /**
   * The two scale fields are floats and travel as fixed 32-bit values on the wire, unlike the
   * varint-encoded ints and booleans above them.
   */
  public float cropWidthScale = 0f;
  public float cropHeightScale = 0f;

  public static FrameTransform getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public int getRotation() { return rotation; }
  public boolean getMirror() { return mirror; }
  public boolean getIsFrontCamera() { return isFrontCamera; }
  public int getCropWidth() { return cropWidth; }
  public int getCropHeight() { return cropHeight; }
  public float getCropWidthScale() { return cropWidthScale; }
  public float getCropHeightScale() { return cropHeightScale; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public FrameTransform copy() {
    // Each field is a primitive, so this field-by-field assignment gives a copy that shares
    // nothing with this message.
    FrameTransform c = new FrameTransform();
    c.rotation = rotation;
    c.mirror = mirror;
    c.isFrontCamera = isFrontCamera;
    c.cropWidth = cropWidth;
    c.cropHeight = cropHeight;
    c.cropWidthScale = cropWidthScale;
    c.cropHeightScale = cropHeightScale;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (rotation != 0) output.writeInt32(1, rotation);
    if (mirror) output.writeBool(2, mirror);
    if (isFrontCamera) output.writeBool(3, isFrontCamera);
    if (cropWidth != 0) output.writeInt32(4, cropWidth);
    if (cropHeight != 0) output.writeInt32(5, cropHeight);
    // A scale of -0.0f compares equal to 0f and is not written, so it parses back as +0.0f; NaN is
    // not equal to 0f and is written.
    if (cropWidthScale != 0f) output.writeFloat(6, cropWidthScale);
    if (cropHeightScale != 0f) output.writeFloat(7, cropHeightScale);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      // Flushing pushes the bytes CodedOutputStream still buffers into the array; without it the
      // returned array could be incomplete.
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing FrameTransform to a byte array threw an IOException", e);
    }
  }

  public static FrameTransform parseFrom(byte[] data) throws InvalidProtocolBufferException {
    FrameTransform m = new FrameTransform();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        switch (tag) {
          // Varint tags are the field number times eight: rotation is 1*8 = 8 and cropHeight is
          // 5*8 = 40.
          case 8: m.rotation = input.readInt32(); break;
          case 16: m.mirror = input.readBool(); break;
          case 24: m.isFrontCamera = input.readBool(); break;
          case 32: m.cropWidth = input.readInt32(); break;
          case 40: m.cropHeight = input.readInt32(); break;
          // Float tags add wire type 5: cropWidthScale is 6*8+5 = 53 and cropHeightScale is 7*8+5
          // = 61. A value for field 6 or 7 sent under another wire type, such as tag 48, falls to
          // the default branch and is skipped.
          case 53: m.cropWidthScale = input.readFloat(); break;
          case 61: m.cropHeightScale = input.readFloat(); break;
          default:
            // An end-group tag makes skipField return false, and the partly filled message is
            // returned as it stands.
            if (!input.skipField(tag)) {
              return m;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Kept ahead of the IOException catch because it is a subclass of it; it passes through
      // without being wrapped.
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
    return m;
  }


  /** Builds a FrameTransform; the message it starts from is copied before the first write. */
  public static final class Builder {
    public FrameTransform instance;
    public boolean shared;

    Builder(FrameTransform from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public FrameTransform build() {
      // Any setter after build copies first, so the message just returned is not changed by
      // further use of the builder.
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      // Pointing back at the shared default costs no copy; the next setter makes one.
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setRotation(int value) { copyOnWrite(); instance.rotation = value; return this; }
    public int getRotation() { return instance.rotation; }
    public Builder setMirror(boolean value) { copyOnWrite(); instance.mirror = value; return this; }
    public boolean getMirror() { return instance.mirror; }
    public Builder setIsFrontCamera(boolean value) { copyOnWrite(); instance.isFrontCamera = value; return this; }
    public boolean getIsFrontCamera() { return instance.isFrontCamera; }
    public Builder setCropWidth(int value) { copyOnWrite(); instance.cropWidth = value; return this; }
    public int getCropWidth() { return instance.cropWidth; }
    public Builder setCropHeight(int value) { copyOnWrite(); instance.cropHeight = value; return this; }
    public int getCropHeight() { return instance.cropHeight; }
    public Builder setCropWidthScale(float value) { copyOnWrite(); instance.cropWidthScale = value; return this; }
    public float getCropWidthScale() { return instance.cropWidthScale; }
    public Builder setCropHeightScale(float value) { copyOnWrite(); instance.cropHeightScale = value; return this; }
    public float getCropHeightScale() { return instance.cropHeightScale; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(FrameTransform other) {
      // Copies even for an all-default other, leaving the builder unshared.
      copyOnWrite();
      // Only non-default values in other overwrite: a rotation of 0 in other keeps the builder's
      // current rotation, and mirror or isFrontCamera can be switched on by a merge but never off.
      if (other.rotation != 0) instance.rotation = other.rotation;
      if (other.mirror) instance.mirror = true;
      if (other.isFrontCamera) instance.isFrontCamera = true;
      if (other.cropWidth != 0) instance.cropWidth = other.cropWidth;
      if (other.cropHeight != 0) instance.cropHeight = other.cropHeight;
      if (other.cropWidthScale != 0f) instance.cropWidthScale = other.cropWidthScale;
      if (other.cropHeightScale != 0f) instance.cropHeightScale = other.cropHeightScale;
      return this;
    }

    /**
     * Same effect as setRotation, including the copy before the write.
     */
    public Builder setRotationValue(int value) { return setRotation(value); }
  }
}
