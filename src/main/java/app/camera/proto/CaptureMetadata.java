/*
 * Carries the sensor readings of one capture as a mutable protobuf message made of one 64-bit
 * integer and five floats. Builder shares its starting message until the first setter, then edits
 * a private copy; build marks that copy shared again. writeTo and parseFrom translate between
 * fields and wire tags and omit fields equal to zero, so an explicit zero and an absent field read
 * back alike.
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
 * Sensor values of the capture a frame came from: timestamp, exposure time, ISO range, ISO gain and max analog gain.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class CaptureMetadata {
  /**
   * Starting point of newBuilder and clear. Builders copy before writing, so this instance stays
   * all zero.
   */
  public static final CaptureMetadata DEFAULT_INSTANCE = new CaptureMetadata();

  public long timestamp = 0L;
  public float exposureTime = 0f;
  public float maxIso = 0f;
  public float minIso = 0f;
  public float isoGain = 0f;
  public float maxAnalogGain = 0f;

  public static CaptureMetadata getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public long getTimestamp() { return timestamp; }
  public float getExposureTime() { return exposureTime; }
  public float getMaxIso() { return maxIso; }
  public float getMinIso() { return minIso; }
  public float getIsoGain() { return isoGain; }
  public float getMaxAnalogGain() { return maxAnalogGain; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public CaptureMetadata copy() {
    // Every field is a primitive, so this copy shares nothing with the original.
    CaptureMetadata c = new CaptureMetadata();
    c.timestamp = timestamp;
    c.exposureTime = exposureTime;
    c.maxIso = maxIso;
    c.minIso = minIso;
    c.isoGain = isoGain;
    c.maxAnalogGain = maxAnalogGain;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (timestamp != 0L) output.writeInt64(1, timestamp);
    // Float fields are compared with !=, so -0f equals 0f and is omitted, while NaN differs from
    // 0f and is written.
    if (exposureTime != 0f) output.writeFloat(2, exposureTime);
    if (maxIso != 0f) output.writeFloat(3, maxIso);
    if (minIso != 0f) output.writeFloat(4, minIso);
    if (isoGain != 0f) output.writeFloat(5, isoGain);
    if (maxAnalogGain != 0f) output.writeFloat(6, maxAnalogGain);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      // Flushes the coded stream's internal buffer into bytes; without it the array could come
      // back empty or short.
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing CaptureMetadata to a byte array threw an IOException", e);
    }
  }

  public static CaptureMetadata parseFrom(byte[] data) throws InvalidProtocolBufferException {
    CaptureMetadata m = new CaptureMetadata();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        // Floats use wire type 5 (fixed 32-bit), so field 2 has tag 21 (2*8+5) and field 6 has tag
        // 53, while the timestamp is a varint at tag 8. A field seen twice keeps its last value.
        switch (tag) {
          case 8: m.timestamp = input.readInt64(); break;
          case 21: m.exposureTime = input.readFloat(); break;
          case 29: m.maxIso = input.readFloat(); break;
          case 37: m.minIso = input.readFloat(); break;
          case 45: m.isoGain = input.readFloat(); break;
          case 53: m.maxAnalogGain = input.readFloat(); break;
          default:
            // skipField consumes an unknown field and returns false only on an end-group tag, in
            // which case the fields read so far are returned.
            if (!input.skipField(tag)) {
              return m;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      // Other read failures become the protobuf parse exception, carrying only the message text.
      throw new InvalidProtocolBufferException(e.getMessage());
    }
    return m;
  }


  /** Builds a CaptureMetadata; the message it starts from is copied before the first write. */
  public static final class Builder {
    public CaptureMetadata instance;
    /**
     * True while instance may also be held elsewhere, so the next setter must copy it before
     * writing.
     */
    public boolean shared;

    Builder(CaptureMetadata from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public CaptureMetadata build() {
      // After build, the returned message counts as shared again, so further setters copy it
      // rather than change the returned one.
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      // The default is not written afterwards, because shared makes the next setter copy it.
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setTimestamp(long value) { copyOnWrite(); instance.timestamp = value; return this; }
    public long getTimestamp() { return instance.timestamp; }
    public Builder setExposureTime(float value) { copyOnWrite(); instance.exposureTime = value; return this; }
    public float getExposureTime() { return instance.exposureTime; }
    public Builder setMaxIso(float value) { copyOnWrite(); instance.maxIso = value; return this; }
    public float getMaxIso() { return instance.maxIso; }
    public Builder setMinIso(float value) { copyOnWrite(); instance.minIso = value; return this; }
    public float getMinIso() { return instance.minIso; }
    public Builder setIsoGain(float value) { copyOnWrite(); instance.isoGain = value; return this; }
    public float getIsoGain() { return instance.isoGain; }
    public Builder setMaxAnalogGain(float value) { copyOnWrite(); instance.maxAnalogGain = value; return this; }
    public float getMaxAnalogGain() { return instance.maxAnalogGain; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(CaptureMetadata other) {
      copyOnWrite();
      // Only non-zero fields of other are taken. With isoGain 2.5 here and 0 in other, isoGain
      // stays 2.5, so merging cannot reset a field to zero.
      if (other.timestamp != 0L) instance.timestamp = other.timestamp;
      if (other.exposureTime != 0f) instance.exposureTime = other.exposureTime;
      if (other.maxIso != 0f) instance.maxIso = other.maxIso;
      if (other.minIso != 0f) instance.minIso = other.minIso;
      if (other.isoGain != 0f) instance.isoGain = other.isoGain;
      if (other.maxAnalogGain != 0f) instance.maxAnalogGain = other.maxAnalogGain;
      return this;
    }

  }
}
