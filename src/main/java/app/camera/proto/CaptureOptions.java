package app.camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Options of a still capture: picture size, zero shutter lag and YUV output.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class CaptureOptions {
  public static final CaptureOptions DEFAULT_INSTANCE = new CaptureOptions();

  public int pictureWidth = 0;
  public int pictureHeight = 0;
  public boolean zslEnabled = false;
  public boolean yuvOutput = false;

  public static CaptureOptions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public int getPictureWidth() { return pictureWidth; }
  public int getPictureHeight() { return pictureHeight; }
  public boolean getZslEnabled() { return zslEnabled; }
  public boolean getYuvOutput() { return yuvOutput; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public CaptureOptions copy() {
    CaptureOptions c = new CaptureOptions();
    c.pictureWidth = pictureWidth;
    c.pictureHeight = pictureHeight;
    c.zslEnabled = zslEnabled;
    c.yuvOutput = yuvOutput;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (pictureWidth != 0) output.writeInt32(1, pictureWidth);
    if (pictureHeight != 0) output.writeInt32(2, pictureHeight);
    if (zslEnabled) output.writeBool(3, zslEnabled);
    if (yuvOutput) output.writeBool(4, yuvOutput);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing CaptureOptions to a byte array threw an IOException", e);
    }
  }

  public static CaptureOptions parseFrom(byte[] data) throws InvalidProtocolBufferException {
    CaptureOptions m = new CaptureOptions();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        switch (tag) {
          case 8: m.pictureWidth = input.readInt32(); break;
          case 16: m.pictureHeight = input.readInt32(); break;
          case 24: m.zslEnabled = input.readBool(); break;
          case 32: m.yuvOutput = input.readBool(); break;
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


  /** Builds a CaptureOptions; the message it starts from is copied before the first write. */
  public static final class Builder {
    public CaptureOptions instance;
    public boolean shared;

    Builder(CaptureOptions from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public CaptureOptions build() {
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setPictureWidth(int value) { copyOnWrite(); instance.pictureWidth = value; return this; }
    public int getPictureWidth() { return instance.pictureWidth; }
    public Builder setPictureHeight(int value) { copyOnWrite(); instance.pictureHeight = value; return this; }
    public int getPictureHeight() { return instance.pictureHeight; }
    public Builder setZslEnabled(boolean value) { copyOnWrite(); instance.zslEnabled = value; return this; }
    public boolean getZslEnabled() { return instance.zslEnabled; }
    public Builder setYuvOutput(boolean value) { copyOnWrite(); instance.yuvOutput = value; return this; }
    public boolean getYuvOutput() { return instance.yuvOutput; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(CaptureOptions other) {
      copyOnWrite();
      if (other.pictureWidth != 0) instance.pictureWidth = other.pictureWidth;
      if (other.pictureHeight != 0) instance.pictureHeight = other.pictureHeight;
      if (other.zslEnabled) instance.zslEnabled = true;
      if (other.yuvOutput) instance.yuvOutput = true;
      return this;
    }

  }
}
