/*
 * Holds the outcome of one image capture as a mutable protobuf message and moves it to and from
 * wire bytes. Readers use the getters, which put defaults in place of an unknown enum number or an
 * absent nested FrameMetadata. Writers go through Builder, which shares a message until the first
 * setter and then works on its own copy. writeTo skips default-valued fields, toByteArray buffers
 * its output, and parseFrom rebuilds a message tag by tag, so a default value and an absent field
 * read back the same.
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
 * Result of one image capture: error code, burst position, picture size, cost and the picture metadata.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class CaptureImageStats {
  /**
   * Every field is at its default. newBuilder and clear start from this instance, and a builder
   * copies it before any write, so builder setters leave it unchanged.
   */
  public static final CaptureImageStats DEFAULT_INSTANCE = new CaptureImageStats();

  public int errorCode = 0;
  public int count = 0;
  public int index = 0;
  public boolean flag = false;
  public long timestamp = 0L;
  public FrameMetadata frameMetadata = null;
  public int width = 0;
  public int height = 0;
  public boolean takePicture = false;
  public long costTimeMs = 0L;

  public static CaptureImageStats getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public int getErrorCodeValue() { return errorCode; }
  /**
   * A stored number that ErrorCode.forNumber does not map comes back as UNRECOGNIZED, while
   * getErrorCodeValue still returns the raw number.
   */
  public ErrorCode getErrorCode() { ErrorCode v = ErrorCode.forNumber(errorCode); return v == null ? ErrorCode.UNRECOGNIZED : v; }
  public int getCount() { return count; }
  public int getIndex() { return index; }
  public boolean getFlag() { return flag; }
  public long getTimestamp() { return timestamp; }
  /**
   * Never returns null: an unset field yields the shared FrameMetadata default, so use
   * hasFrameMetadata to tell unset from default.
   */
  public FrameMetadata getFrameMetadata() { return frameMetadata == null ? FrameMetadata.getDefaultInstance() : frameMetadata; }
  public boolean hasFrameMetadata() { return frameMetadata != null; }
  public int getWidth() { return width; }
  public int getHeight() { return height; }
  public boolean getTakePicture() { return takePicture; }
  public long getCostTimeMs() { return costTimeMs; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public CaptureImageStats copy() {
    CaptureImageStats c = new CaptureImageStats();
    c.errorCode = errorCode;
    c.count = count;
    c.index = index;
    c.flag = flag;
    c.timestamp = timestamp;
    // The nested FrameMetadata is shared by reference with the original, not copied.
    c.frameMetadata = frameMetadata;
    c.width = width;
    c.height = height;
    c.takePicture = takePicture;
    c.costTimeMs = costTimeMs;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (errorCode != 0) output.writeEnum(1, errorCode);
    if (count != 0) output.writeInt32(2, count);
    if (index != 0) output.writeInt32(3, index);
    if (flag) output.writeBool(4, flag);
    if (timestamp != 0L) output.writeInt64(5, timestamp);
    // The nested message is serialized first and then written as a length-delimited byte field,
    // the same wire shape as an embedded message.
    if (frameMetadata != null) output.writeByteArray(6, frameMetadata.toByteArray());
    if (width != 0) output.writeInt32(7, width);
    if (height != 0) output.writeInt32(8, height);
    if (takePicture) output.writeBool(9, takePicture);
    if (costTimeMs != 0L) output.writeInt64(10, costTimeMs);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      // CodedOutputStream buffers internally; without the flush, the returned array could be empty
      // or short.
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      // ByteArrayOutputStream itself does not throw, so this path surfaces, unchecked, only an
      // IOException raised while writing through the coded stream.
      throw new RuntimeException("Serializing CaptureImageStats to a byte array threw an IOException", e);
    }
  }

  public static CaptureImageStats parseFrom(byte[] data) throws InvalidProtocolBufferException {
    CaptureImageStats m = new CaptureImageStats();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        int tag = input.readTag();
        // readTag returns 0 at the end of the input, which ends the loop.
        if (tag == 0) {
          break;
        }
        // Each tag is the field number shifted left three bits plus the wire type: 8 is field 1 as
        // a varint, and 50 is field 6 (6*8+2) as length-delimited bytes. A field seen twice keeps
        // its last value.
        switch (tag) {
          case 8: m.errorCode = input.readEnum(); break;
          case 16: m.count = input.readInt32(); break;
          case 24: m.index = input.readInt32(); break;
          case 32: m.flag = input.readBool(); break;
          case 40: m.timestamp = input.readInt64(); break;
          case 50: m.frameMetadata = FrameMetadata.parseFrom(input.readByteArray()); break;
          case 56: m.width = input.readInt32(); break;
          case 64: m.height = input.readInt32(); break;
          case 72: m.takePicture = input.readBool(); break;
          case 80: m.costTimeMs = input.readInt64(); break;
          default:
            // Unknown fields are skipped. skipField returns false on an end-group tag, and then
            // the fields read so far are returned.
            if (!input.skipField(tag)) {
              return m;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      // Any other IOException from reading is rethrown as the protobuf parse exception, keeping
      // only its message text.
      throw new InvalidProtocolBufferException(e.getMessage());
    }
    return m;
  }

  public static void setErrorCode(CaptureImageStats message, ErrorCode code) {
    // Writes into message in place, with no copy. Passing UNRECOGNIZED makes getNumber throw
    // IllegalArgumentException.
    message.errorCode = code.getNumber();
  }

  public static void setFrameMetadata(CaptureImageStats message, FrameMetadata metadata) {
    // A null metadata throws here, so this method cannot return the field to unset; only a direct
    // write of null to the public field does that.
    if (metadata == null) {
      throw new NullPointerException();
    }
    message.frameMetadata = metadata;
  }

  /** Builds a CaptureImageStats; the message it starts from is copied before the first write. */
  public static final class Builder {
    public CaptureImageStats instance;
    /**
     * True while instance may also be held elsewhere: the default, the message toBuilder came
     * from, or one already returned by build.
     */
    public boolean shared;

    Builder(CaptureImageStats from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public CaptureImageStats build() {
      // Marks the returned message as shared, so a later setter copies it first and the built
      // message stays as it was returned.
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      // Dropping the working copy is enough. The default is never written, because shared makes
      // the next setter copy it.
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    /**
     * value.getNumber throws IllegalArgumentException for UNRECOGNIZED, so use setErrorCodeValue
     * to store a raw number.
     */
    public Builder setErrorCode(ErrorCode value) { copyOnWrite(); instance.errorCode = value.getNumber(); return this; }
    public Builder setErrorCodeValue(int value) { copyOnWrite(); instance.errorCode = value; return this; }
    public ErrorCode getErrorCode() { return instance.getErrorCode(); }
    public Builder setCount(int value) { copyOnWrite(); instance.count = value; return this; }
    public int getCount() { return instance.count; }
    public Builder setIndex(int value) { copyOnWrite(); instance.index = value; return this; }
    public int getIndex() { return instance.index; }
    public Builder setFlag(boolean value) { copyOnWrite(); instance.flag = value; return this; }
    public boolean getFlag() { return instance.flag; }
    public Builder setTimestamp(long value) { copyOnWrite(); instance.timestamp = value; return this; }
    public long getTimestamp() { return instance.timestamp; }
    public Builder setFrameMetadata(FrameMetadata value) { copyOnWrite(); instance.frameMetadata = value; return this; }
    public FrameMetadata getFrameMetadata() { return instance.getFrameMetadata(); }
    public Builder setWidth(int value) { copyOnWrite(); instance.width = value; return this; }
    public int getWidth() { return instance.width; }
    public Builder setHeight(int value) { copyOnWrite(); instance.height = value; return this; }
    public int getHeight() { return instance.height; }
    public Builder setTakePicture(boolean value) { copyOnWrite(); instance.takePicture = value; return this; }
    public boolean getTakePicture() { return instance.takePicture; }
    public Builder setCostTimeMs(long value) { copyOnWrite(); instance.costTimeMs = value; return this; }
    public long getCostTimeMs() { return instance.costTimeMs; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(CaptureImageStats other) {
      copyOnWrite();
      // Fields at their default in other never overwrite, and booleans can only turn true. With
      // count 5 here and 0 in other, count stays 5.
      if (other.errorCode != 0) instance.errorCode = other.errorCode;
      if (other.count != 0) instance.count = other.count;
      if (other.index != 0) instance.index = other.index;
      if (other.flag) instance.flag = true;
      if (other.timestamp != 0L) instance.timestamp = other.timestamp;
      if (other.frameMetadata != null) instance.frameMetadata = other.frameMetadata;
      if (other.width != 0) instance.width = other.width;
      if (other.height != 0) instance.height = other.height;
      if (other.takePicture) instance.takePicture = true;
      if (other.costTimeMs != 0L) instance.costTimeMs = other.costTimeMs;
      return this;
    }

  }
}
