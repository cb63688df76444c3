/*
 * Holds thirteen scalar values about one picture and converts them to and from protobuf wire
 * bytes. Values reach a message either through a Builder, which copies the message it starts from
 * before its first setter, or through parseFrom, which fills a fresh message tag by tag. Because
 * of that copy, built messages and the shared default are not changed by later builder writes.
 * writeTo and toByteArray emit only fields that differ from their defaults, so a field set to zero
 * or false round-trips as the default and a message with nothing set serializes to an empty array.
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
 * Facts about one taken picture: its size, facing, whether it came from the preview, and what each step cost.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class FrameMetadata {
  /**
   * Shared starting point for newBuilder and clear; builders treat it as shared and copy before
   * writing, so no setter or merge through a builder reaches it.
   */
  public static final FrameMetadata DEFAULT_INSTANCE = new FrameMetadata();

  /**
   * Every field starts at its wire default of zero or false, which is also the value parseFrom
   * leaves when that field's tag is absent from the input.
   */
  public int width = 0;
  public int height = 0;
  public boolean frontFacing = false;
  public boolean useFacebeauty = false;
  public long takeBegin = 0L;
  public boolean fromPreview = false;
  public int pictureWidth = 0;
  public int pictureHeight = 0;
  public boolean skipExif = false;
  public boolean zslEnabled = false;
  public long takePictureCost = 0L;
  public long processCost = 0L;
  public boolean isYuv = false;

  public static FrameMetadata getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public int getWidth() { return width; }
  public int getHeight() { return height; }
  public boolean getFrontFacing() { return frontFacing; }
  public boolean getUseFacebeauty() { return useFacebeauty; }
  public long getTakeBegin() { return takeBegin; }
  public boolean getFromPreview() { return fromPreview; }
  public int getPictureWidth() { return pictureWidth; }
  public int getPictureHeight() { return pictureHeight; }
  public boolean getSkipExif() { return skipExif; }
  public boolean getZslEnabled() { return zslEnabled; }
  public long getTakePictureCost() { return takePictureCost; }
  public long getProcessCost() { return processCost; }
  public boolean getIsYuv() { return isYuv; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public FrameMetadata copy() {
    // All fields are primitives, so assigning each one gives a copy that shares no state with this
    // message.
    FrameMetadata c = new FrameMetadata();
    c.width = width;
    c.height = height;
    c.frontFacing = frontFacing;
    c.useFacebeauty = useFacebeauty;
    c.takeBegin = takeBegin;
    c.fromPreview = fromPreview;
    c.pictureWidth = pictureWidth;
    c.pictureHeight = pictureHeight;
    c.skipExif = skipExif;
    c.zslEnabled = zslEnabled;
    c.takePictureCost = takePictureCost;
    c.processCost = processCost;
    c.isYuv = isYuv;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    // A field left at zero or false is skipped; a negative int32 such as a width of -1 is still
    // written, and as a varint it takes ten bytes.
    if (width != 0) output.writeInt32(1, width);
    if (height != 0) output.writeInt32(2, height);
    if (frontFacing) output.writeBool(3, frontFacing);
    if (useFacebeauty) output.writeBool(4, useFacebeauty);
    // The int64 fields follow the same skip-if-zero rule, so a takeBegin of exactly 0 cannot be
    // told apart from one that was never set.
    if (takeBegin != 0L) output.writeInt64(5, takeBegin);
    if (fromPreview) output.writeBool(6, fromPreview);
    if (pictureWidth != 0) output.writeInt32(7, pictureWidth);
    if (pictureHeight != 0) output.writeInt32(8, pictureHeight);
    if (skipExif) output.writeBool(9, skipExif);
    if (zslEnabled) output.writeBool(10, zslEnabled);
    if (takePictureCost != 0L) output.writeInt64(11, takePictureCost);
    if (processCost != 0L) output.writeInt64(12, processCost);
    if (isYuv) output.writeBool(13, isYuv);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      // CodedOutputStream buffers its writes; without this flush the byte array would miss
      // whatever is still held in that buffer.
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing FrameMetadata to a byte array threw an IOException", e);
    }
  }

  public static FrameMetadata parseFrom(byte[] data) throws InvalidProtocolBufferException {
    FrameMetadata m = new FrameMetadata();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        // readTag returns 0 once the input is used up, which ends the loop.
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        // Each case is the field number shifted left by three plus wire type 0 for varints: width
        // is 1<<3|0 = 8 and isYuv is 13<<3|0 = 104. If a tag repeats, the later value overwrites
        // the earlier one.
        switch (tag) {
          case 8: m.width = input.readInt32(); break;
          case 16: m.height = input.readInt32(); break;
          case 24: m.frontFacing = input.readBool(); break;
          case 32: m.useFacebeauty = input.readBool(); break;
          case 40: m.takeBegin = input.readInt64(); break;
          case 48: m.fromPreview = input.readBool(); break;
          case 56: m.pictureWidth = input.readInt32(); break;
          case 64: m.pictureHeight = input.readInt32(); break;
          case 72: m.skipExif = input.readBool(); break;
          case 80: m.zslEnabled = input.readBool(); break;
          case 88: m.takePictureCost = input.readInt64(); break;
          case 96: m.processCost = input.readInt64(); break;
          case 104: m.isYuv = input.readBool(); break;
          default:
            // Unknown fields are skipped and dropped rather than kept; skipField returns false on
            // an end-group tag, and then parsing stops and the fields read so far are returned.
            if (!input.skipField(tag)) {
              return m;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // This catch has to come first because InvalidProtocolBufferException is itself an
      // IOException; it is rethrown as is instead of being wrapped a second time below.
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
    return m;
  }


  /** Builds a FrameMetadata; the message it starts from is copied before the first write. */
  public static final class Builder {
    /**
     * The message being built; while shared is true it may be DEFAULT_INSTANCE, the message passed
     * to toBuilder, or one already returned by build.
     */
    public FrameMetadata instance;
    public boolean shared;

    Builder(FrameMetadata from) {
      instance = from;
      shared = true;
    }

    /**
     * Copies at most once per shared period, so a chain of setters after newBuilder costs a single
     * copy.
     */
    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    /**
     * Marking the instance shared again makes the next setter copy first, so the returned message
     * keeps its values: after setWidth(640).build() returns m, a later setWidth(480) changes only
     * the copy and m.width stays 640.
     */
    public FrameMetadata build() {
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      // No copy is made here; the next setter copies the default instead of writing into it.
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setWidth(int value) { copyOnWrite(); instance.width = value; return this; }
    /**
     * Builder getters read the current instance without copying, so they give the same answer
     * before and after build.
     */
    public int getWidth() { return instance.width; }
    public Builder setHeight(int value) { copyOnWrite(); instance.height = value; return this; }
    public int getHeight() { return instance.height; }
    public Builder setFrontFacing(boolean value) { copyOnWrite(); instance.frontFacing = value; return this; }
    public boolean getFrontFacing() { return instance.frontFacing; }
    public Builder setUseFacebeauty(boolean value) { copyOnWrite(); instance.useFacebeauty = value; return this; }
    public boolean getUseFacebeauty() { return instance.useFacebeauty; }
    public Builder setTakeBegin(long value) { copyOnWrite(); instance.takeBegin = value; return this; }
    public long getTakeBegin() { return instance.takeBegin; }
    public Builder setFromPreview(boolean value) { copyOnWrite(); instance.fromPreview = value; return this; }
    public boolean getFromPreview() { return instance.fromPreview; }
    public Builder setPictureWidth(int value) { copyOnWrite(); instance.pictureWidth = value; return this; }
    public int getPictureWidth() { return instance.pictureWidth; }
    public Builder setPictureHeight(int value) { copyOnWrite(); instance.pictureHeight = value; return this; }
    public int getPictureHeight() { return instance.pictureHeight; }
    public Builder setSkipExif(boolean value) { copyOnWrite(); instance.skipExif = value; return this; }
    public boolean getSkipExif() { return instance.skipExif; }
    public Builder setZslEnabled(boolean value) { copyOnWrite(); instance.zslEnabled = value; return this; }
    public boolean getZslEnabled() { return instance.zslEnabled; }
    public Builder setTakePictureCost(long value) { copyOnWrite(); instance.takePictureCost = value; return this; }
    public long getTakePictureCost() { return instance.takePictureCost; }
    public Builder setProcessCost(long value) { copyOnWrite(); instance.processCost = value; return this; }
    public long getProcessCost() { return instance.processCost; }
    public Builder setIsYuv(boolean value) { copyOnWrite(); instance.isYuv = value; return this; }
    public boolean getIsYuv() { return instance.isYuv; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(FrameMetadata other) {
      // Copies even when other holds only defaults, so the builder ends up unshared either way.
      copyOnWrite();
      // A zero in other never clears a value here: merging a width of 0 into a builder holding 640
      // keeps 640.
      if (other.width != 0) instance.width = other.width;
      if (other.height != 0) instance.height = other.height;
      // Booleans are only ever set to true by a merge, so a true already in the builder cannot be
      // turned off this way.
      if (other.frontFacing) instance.frontFacing = true;
      if (other.useFacebeauty) instance.useFacebeauty = true;
      if (other.takeBegin != 0L) instance.takeBegin = other.takeBegin;
      if (other.fromPreview) instance.fromPreview = true;
      if (other.pictureWidth != 0) instance.pictureWidth = other.pictureWidth;
      if (other.pictureHeight != 0) instance.pictureHeight = other.pictureHeight;
      if (other.skipExif) instance.skipExif = true;
      if (other.zslEnabled) instance.zslEnabled = true;
      if (other.takePictureCost != 0L) instance.takePictureCost = other.takePictureCost;
      if (other.processCost != 0L) instance.processCost = other.processCost;
      if (other.isYuv) instance.isYuv = true;
      return this;
    }

  }
}
