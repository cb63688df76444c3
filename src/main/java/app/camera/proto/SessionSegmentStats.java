package app.camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Figures of one camera session segment: how long it ran, frames seen and the average fps.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class SessionSegmentStats {
  public static final SessionSegmentStats DEFAULT_INSTANCE = new SessionSegmentStats();

  public long durationMs = 0L;
  public int frameCount = 0;
  public float averageFps = 0f;
  public int droppedFrameCount = 0;

  public static SessionSegmentStats getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public long getDurationMs() { return durationMs; }
  public int getFrameCount() { return frameCount; }
  public float getAverageFps() { return averageFps; }
  public int getDroppedFrameCount() { return droppedFrameCount; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public SessionSegmentStats copy() {
    SessionSegmentStats c = new SessionSegmentStats();
    c.durationMs = durationMs;
    c.frameCount = frameCount;
    c.averageFps = averageFps;
    c.droppedFrameCount = droppedFrameCount;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (durationMs != 0L) output.writeInt64(1, durationMs);
    if (frameCount != 0) output.writeInt32(2, frameCount);
    if (averageFps != 0f) output.writeFloat(3, averageFps);
    if (droppedFrameCount != 0) output.writeInt32(4, droppedFrameCount);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing SessionSegmentStats to a byte array threw an IOException", e);
    }
  }

  public static SessionSegmentStats parseFrom(byte[] data) throws InvalidProtocolBufferException {
    SessionSegmentStats m = new SessionSegmentStats();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        switch (tag) {
          case 8: m.durationMs = input.readInt64(); break;
          case 16: m.frameCount = input.readInt32(); break;
          case 29: m.averageFps = input.readFloat(); break;
          case 32: m.droppedFrameCount = input.readInt32(); break;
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


  /** Builds a SessionSegmentStats; the message it starts from is copied before the first write. */
  public static final class Builder {
    public SessionSegmentStats instance;
    public boolean shared;

    Builder(SessionSegmentStats from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public SessionSegmentStats build() {
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setDurationMs(long value) { copyOnWrite(); instance.durationMs = value; return this; }
    public long getDurationMs() { return instance.durationMs; }
    public Builder setFrameCount(int value) { copyOnWrite(); instance.frameCount = value; return this; }
    public int getFrameCount() { return instance.frameCount; }
    public Builder setAverageFps(float value) { copyOnWrite(); instance.averageFps = value; return this; }
    public float getAverageFps() { return instance.averageFps; }
    public Builder setDroppedFrameCount(int value) { copyOnWrite(); instance.droppedFrameCount = value; return this; }
    public int getDroppedFrameCount() { return instance.droppedFrameCount; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(SessionSegmentStats other) {
      copyOnWrite();
      if (other.durationMs != 0L) instance.durationMs = other.durationMs;
      if (other.frameCount != 0) instance.frameCount = other.frameCount;
      if (other.averageFps != 0f) instance.averageFps = other.averageFps;
      if (other.droppedFrameCount != 0) instance.droppedFrameCount = other.droppedFrameCount;
      return this;
    }

  }
}
