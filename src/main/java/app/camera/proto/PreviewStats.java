package app.camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Figures of the preview so far: fps, dropped frames and the average render cost.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class PreviewStats {
  public static final PreviewStats DEFAULT_INSTANCE = new PreviewStats();

  public float previewFps = 0f;
  public int droppedFrameCount = 0;
  public float renderCostMs = 0f;

  public static PreviewStats getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public float getPreviewFps() { return previewFps; }
  public int getDroppedFrameCount() { return droppedFrameCount; }
  public float getRenderCostMs() { return renderCostMs; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public PreviewStats copy() {
    PreviewStats c = new PreviewStats();
    c.previewFps = previewFps;
    c.droppedFrameCount = droppedFrameCount;
    c.renderCostMs = renderCostMs;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (previewFps != 0f) output.writeFloat(1, previewFps);
    if (droppedFrameCount != 0) output.writeInt32(2, droppedFrameCount);
    if (renderCostMs != 0f) output.writeFloat(3, renderCostMs);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing PreviewStats to a byte array threw an IOException", e);
    }
  }

  public static PreviewStats parseFrom(byte[] data) throws InvalidProtocolBufferException {
    PreviewStats m = new PreviewStats();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        switch (tag) {
          case 13: m.previewFps = input.readFloat(); break;
          case 16: m.droppedFrameCount = input.readInt32(); break;
          case 29: m.renderCostMs = input.readFloat(); break;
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


  /** Builds a PreviewStats; the message it starts from is copied before the first write. */
  public static final class Builder {
    public PreviewStats instance;
    public boolean shared;

    Builder(PreviewStats from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public PreviewStats build() {
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setPreviewFps(float value) { copyOnWrite(); instance.previewFps = value; return this; }
    public float getPreviewFps() { return instance.previewFps; }
    public Builder setDroppedFrameCount(int value) { copyOnWrite(); instance.droppedFrameCount = value; return this; }
    public int getDroppedFrameCount() { return instance.droppedFrameCount; }
    public Builder setRenderCostMs(float value) { copyOnWrite(); instance.renderCostMs = value; return this; }
    public float getRenderCostMs() { return instance.renderCostMs; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(PreviewStats other) {
      copyOnWrite();
      if (other.previewFps != 0f) instance.previewFps = other.previewFps;
      if (other.droppedFrameCount != 0) instance.droppedFrameCount = other.droppedFrameCount;
      if (other.renderCostMs != 0f) instance.renderCostMs = other.renderCostMs;
      return this;
    }

  }
}
