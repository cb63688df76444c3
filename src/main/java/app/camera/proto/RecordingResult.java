package app.camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of one recording: the output file path.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class RecordingResult {
  public static final RecordingResult DEFAULT_INSTANCE = new RecordingResult();

  public String outputPath = "";
  /** How long the recorded file plays, in milliseconds. */
  public long durationMs = 0L;

  public static RecordingResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public String getOutputPath() { return outputPath; }
  public long getDurationMs() { return durationMs; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public RecordingResult copy() {
    RecordingResult c = new RecordingResult();
    c.outputPath = outputPath;
    c.durationMs = durationMs;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (!outputPath.isEmpty()) output.writeString(1, outputPath);
    if (durationMs != 0L) output.writeInt64(2, durationMs);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing RecordingResult to a byte array threw an IOException", e);
    }
  }

  public static RecordingResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
    RecordingResult m = new RecordingResult();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        switch (tag) {
          case 10: m.outputPath = input.readStringRequireUtf8(); break;
          case 16: m.durationMs = input.readInt64(); break;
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

  public static void setOutputPath(RecordingResult message, String path) {
    if (path == null) {
      throw new NullPointerException();
    }
    message.outputPath = path;
  }

  /** Builds a RecordingResult; the message it starts from is copied before the first write. */
  public static final class Builder {
    public RecordingResult instance;
    public boolean shared;

    Builder(RecordingResult from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public RecordingResult build() {
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setOutputPath(String value) { copyOnWrite(); instance.outputPath = value; return this; }
    public String getOutputPath() { return instance.outputPath; }
    public Builder setDurationMs(long value) { copyOnWrite(); instance.durationMs = value; return this; }
    public long getDurationMs() { return instance.durationMs; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(RecordingResult other) {
      copyOnWrite();
      if (!other.outputPath.isEmpty()) instance.outputPath = other.outputPath;
      if (other.durationMs != 0L) instance.durationMs = other.durationMs;
      return this;
    }

  }
}
