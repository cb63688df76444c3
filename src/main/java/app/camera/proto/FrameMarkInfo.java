package app.camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Position of a marked frame in a burst: its index and the burst size.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class FrameMarkInfo {
  public static final FrameMarkInfo DEFAULT_INSTANCE = new FrameMarkInfo();

  public int index = 0;
  public int count = 0;

  public static FrameMarkInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public int getIndex() { return index; }
  public int getCount() { return count; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public FrameMarkInfo copy() {
    FrameMarkInfo c = new FrameMarkInfo();
    c.index = index;
    c.count = count;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (index != 0) output.writeInt32(1, index);
    if (count != 0) output.writeInt32(2, count);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing FrameMarkInfo to a byte array threw an IOException", e);
    }
  }

  public static FrameMarkInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
    FrameMarkInfo m = new FrameMarkInfo();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        switch (tag) {
          case 8: m.index = input.readInt32(); break;
          case 16: m.count = input.readInt32(); break;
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


  /** Builds a FrameMarkInfo; the message it starts from is copied before the first write. */
  public static final class Builder {
    public FrameMarkInfo instance;
    public boolean shared;

    Builder(FrameMarkInfo from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public FrameMarkInfo build() {
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setIndex(int value) { copyOnWrite(); instance.index = value; return this; }
    public int getIndex() { return instance.index; }
    public Builder setCount(int value) { copyOnWrite(); instance.count = value; return this; }
    public int getCount() { return instance.count; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(FrameMarkInfo other) {
      copyOnWrite();
      if (other.index != 0) instance.index = other.index;
      if (other.count != 0) instance.count = other.count;
      return this;
    }

  }
}
