package app.camera.sdk.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What YUV frames the engine asks the video source for: size, colour format and whether it wants them at all.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class VideoSourceYuvRequest {
  public static final VideoSourceYuvRequest DEFAULT_INSTANCE = new VideoSourceYuvRequest();

  public boolean enabled = false;
  public int width = 0;
  public int height = 0;
  public int colorFormat = 0;

  public static VideoSourceYuvRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public boolean getEnabled() { return enabled; }
  public int getWidth() { return width; }
  public int getHeight() { return height; }
  public int getColorFormatValue() { return colorFormat; }
  public app.camera.proto.ColorFormat getColorFormat() { app.camera.proto.ColorFormat v = app.camera.proto.ColorFormat.forNumber(colorFormat); return v == null ? app.camera.proto.ColorFormat.UNRECOGNIZED : v; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public VideoSourceYuvRequest copy() {
    VideoSourceYuvRequest c = new VideoSourceYuvRequest();
    c.enabled = enabled;
    c.width = width;
    c.height = height;
    c.colorFormat = colorFormat;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (enabled) output.writeBool(1, enabled);
    if (width != 0) output.writeInt32(2, width);
    if (height != 0) output.writeInt32(3, height);
    if (colorFormat != 0) output.writeEnum(4, colorFormat);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing VideoSourceYuvRequest to a byte array threw an IOException", e);
    }
  }

  public static VideoSourceYuvRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
    VideoSourceYuvRequest m = new VideoSourceYuvRequest();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        switch (tag) {
          case 8: m.enabled = input.readBool(); break;
          case 16: m.width = input.readInt32(); break;
          case 24: m.height = input.readInt32(); break;
          case 32: m.colorFormat = input.readEnum(); break;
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


  /** Builds a VideoSourceYuvRequest; the message it starts from is copied before the first write. */
  public static final class Builder {
    public VideoSourceYuvRequest instance;
    public boolean shared;

    Builder(VideoSourceYuvRequest from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public VideoSourceYuvRequest build() {
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setEnabled(boolean value) { copyOnWrite(); instance.enabled = value; return this; }
    public boolean getEnabled() { return instance.enabled; }
    public Builder setWidth(int value) { copyOnWrite(); instance.width = value; return this; }
    public int getWidth() { return instance.width; }
    public Builder setHeight(int value) { copyOnWrite(); instance.height = value; return this; }
    public int getHeight() { return instance.height; }
    public Builder setColorFormat(app.camera.proto.ColorFormat value) { copyOnWrite(); instance.colorFormat = value.getNumber(); return this; }
    public Builder setColorFormatValue(int value) { copyOnWrite(); instance.colorFormat = value; return this; }
    public app.camera.proto.ColorFormat getColorFormat() { return instance.getColorFormat(); }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(VideoSourceYuvRequest other) {
      copyOnWrite();
      if (other.enabled) instance.enabled = true;
      if (other.width != 0) instance.width = other.width;
      if (other.height != 0) instance.height = other.height;
      if (other.colorFormat != 0) instance.colorFormat = other.colorFormat;
      return this;
    }

  }
}
