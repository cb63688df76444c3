/*
 * Holds the per-frame description that travels with pixel data as a mutable protobuf message:
 * transform, colour range, source, camera facts, capture metadata, mark info and detected faces.
 * Getters put defaults in place of absent nested messages and unknown enum numbers. Builder shares
 * its starting message until the first setter and then edits a copy with its own faces list.
 * writeTo emits only non-default fields plus one entry per face, and parseFrom rebuilds them tag
 * by tag, appending faces in the order read.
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
 * Everything a frame carries besides its pixels: transform, colour range, source, camera facts and faces.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class FrameAttributes {
  /**
   * All fields are at their defaults and the faces list is empty. Builders copy before any write,
   * so builder setters never add to that list.
   */
  public static final FrameAttributes DEFAULT_INSTANCE = new FrameAttributes();

  public FrameTransform transform = null;
  public int colorRange = 0;
  public boolean mirror = false;
  public float horizontalViewAngle = 0f;
  public CaptureMetadata captureMetadata = null;
  public FrameMarkInfo frameMarkInfo = null;
  public boolean markedFrame = false;
  public boolean transformed = false;
  public boolean forceKeyFrame = false;
  public int frameSource = 0;
  public boolean isFrontCamera = false;
  public boolean resetPipeline = false;
  public float frameRate = 0f;
  public boolean isFirstFrame = false;
  public boolean isCaptured = false;
  public int cameraIndex = 0;
  /**
   * Repeated field 17; the order of its entries is kept through writeTo and parseFrom.
   */
  public List<Face> faces = new ArrayList<>();
  public boolean noDrop = false;
  /** Set by the producer once the frame's content is final and may be used. */
  public boolean ready = false;
  /** The frame's place in the sequence its producer publishes. */
  public int index = 0;

  public static FrameAttributes getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Never null: an unset transform yields the FrameTransform default, so use hasTransform to tell
   * unset from default.
   */
  public FrameTransform getTransform() { return transform == null ? FrameTransform.getDefaultInstance() : transform; }
  public boolean hasTransform() { return transform != null; }
  public int getColorRangeValue() { return colorRange; }
  /**
   * A stored number outside 0 to 3 comes back as UNRECOGNIZED, while getColorRangeValue still
   * returns it raw.
   */
  public ColorRange getColorRange() { ColorRange v = ColorRange.forNumber(colorRange); return v == null ? ColorRange.UNRECOGNIZED : v; }
  public boolean getMirror() { return mirror; }
  public float getHorizontalViewAngle() { return horizontalViewAngle; }
  /**
   * Never null; use hasCaptureMetadata to tell an absent message from an all-zero one.
   */
  public CaptureMetadata getCaptureMetadata() { return captureMetadata == null ? CaptureMetadata.getDefaultInstance() : captureMetadata; }
  public boolean hasCaptureMetadata() { return captureMetadata != null; }
  /**
   * Never null; use hasFrameMarkInfo to tell an absent message from a default one.
   */
  public FrameMarkInfo getFrameMarkInfo() { return frameMarkInfo == null ? FrameMarkInfo.getDefaultInstance() : frameMarkInfo; }
  public boolean hasFrameMarkInfo() { return frameMarkInfo != null; }
  public boolean getMarkedFrame() { return markedFrame; }
  public boolean getTransformed() { return transformed; }
  public boolean getForceKeyFrame() { return forceKeyFrame; }
  public int getFrameSourceValue() { return frameSource; }
  /**
   * Same rule as the colour range: a number that FrameSource.forNumber does not map reads as
   * UNRECOGNIZED.
   */
  public FrameSource getFrameSource() { FrameSource v = FrameSource.forNumber(frameSource); return v == null ? FrameSource.UNRECOGNIZED : v; }
  public boolean getIsFrontCamera() { return isFrontCamera; }
  public boolean getResetPipeline() { return resetPipeline; }
  public float getFrameRate() { return frameRate; }
  public boolean getReady() { return ready; }
  public int getIndex() { return index; }
  public boolean getIsFirstFrame() { return isFirstFrame; }
  public boolean getIsCaptured() { return isCaptured; }
  public int getCameraIndex() { return cameraIndex; }
  /**
   * Returns the live list, so adding to it changes this message directly.
   */
  public List<Face> getFacesList() { return faces; }
  public int getFacesCount() { return faces.size(); }
  /**
   * Throws IndexOutOfBoundsException for an index outside 0 to getFacesCount()-1.
   */
  public Face getFaces(int index) { return faces.get(index); }
  public boolean getNoDrop() { return noDrop; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public FrameAttributes copy() {
    FrameAttributes c = new FrameAttributes();
    // Nested messages are shared by reference with the original; the faces list is the only thing
    // built anew.
    c.transform = transform;
    c.colorRange = colorRange;
    c.mirror = mirror;
    c.horizontalViewAngle = horizontalViewAngle;
    c.captureMetadata = captureMetadata;
    c.frameMarkInfo = frameMarkInfo;
    c.markedFrame = markedFrame;
    c.transformed = transformed;
    c.forceKeyFrame = forceKeyFrame;
    c.frameSource = frameSource;
    c.isFrontCamera = isFrontCamera;
    c.resetPipeline = resetPipeline;
    c.frameRate = frameRate;
    c.isFirstFrame = isFirstFrame;
    c.isCaptured = isCaptured;
    c.cameraIndex = cameraIndex;
    // A new list holding the same Face objects, so faces added through a builder do not appear in
    // the message it was copied from.
    c.faces = new ArrayList<>(faces);
    c.noDrop = noDrop;
    c.ready = ready;
    c.index = index;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    // Nested messages are serialized first and written as length-delimited bytes, the same wire
    // shape as embedded messages.
    if (transform != null) output.writeByteArray(1, transform.toByteArray());
    if (colorRange != 0) output.writeEnum(2, colorRange);
    if (mirror) output.writeBool(3, mirror);
    if (horizontalViewAngle != 0f) output.writeFloat(4, horizontalViewAngle);
    if (captureMetadata != null) output.writeByteArray(5, captureMetadata.toByteArray());
    if (frameMarkInfo != null) output.writeByteArray(6, frameMarkInfo.toByteArray());
    if (markedFrame) output.writeBool(7, markedFrame);
    if (transformed) output.writeBool(8, transformed);
    if (forceKeyFrame) output.writeBool(9, forceKeyFrame);
    if (frameSource != 0) output.writeEnum(10, frameSource);
    if (isFrontCamera) output.writeBool(11, isFrontCamera);
    if (resetPipeline) output.writeBool(12, resetPipeline);
    // Float fields are compared with !=, so -0f is omitted like 0f, while NaN is written.
    if (frameRate != 0f) output.writeFloat(13, frameRate);
    if (isFirstFrame) output.writeBool(14, isFirstFrame);
    if (isCaptured) output.writeBool(15, isCaptured);
    if (cameraIndex != 0) output.writeInt32(16, cameraIndex);
    // Writes one length-delimited entry per face, in list order; an empty list writes nothing.
    for (Face item : faces) output.writeByteArray(17, item.toByteArray());
    if (noDrop) output.writeBool(18, noDrop);
    if (ready) output.writeBool(19, ready);
    if (index != 0) output.writeInt32(20, index);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      // Without this flush, the buffered output may not have reached bytes yet.
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing FrameAttributes to a byte array threw an IOException", e);
    }
  }

  /**
   * Starts from a fresh message, so fields absent from data keep their defaults and faces starts
   * empty.
   */
  public static FrameAttributes parseFrom(byte[] data) throws InvalidProtocolBufferException {
    FrameAttributes m = new FrameAttributes();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        // Tags combine the field number and the wire type. 10 is field 1 as bytes (1*8+2), 37 is
        // field 4 as a fixed 32-bit float, 109 is field 13 (13*8+5) and 138 is field 17 (17*8+2);
        // fields numbered 16 and up take a two-byte tag. A scalar read twice keeps its last value.
        switch (tag) {
          case 10: m.transform = FrameTransform.parseFrom(input.readByteArray()); break;
          case 16: m.colorRange = input.readEnum(); break;
          case 24: m.mirror = input.readBool(); break;
          case 37: m.horizontalViewAngle = input.readFloat(); break;
          case 42: m.captureMetadata = CaptureMetadata.parseFrom(input.readByteArray()); break;
          case 50: m.frameMarkInfo = FrameMarkInfo.parseFrom(input.readByteArray()); break;
          case 56: m.markedFrame = input.readBool(); break;
          case 64: m.transformed = input.readBool(); break;
          case 72: m.forceKeyFrame = input.readBool(); break;
          case 80: m.frameSource = input.readEnum(); break;
          case 88: m.isFrontCamera = input.readBool(); break;
          case 96: m.resetPipeline = input.readBool(); break;
          case 109: m.frameRate = input.readFloat(); break;
          case 112: m.isFirstFrame = input.readBool(); break;
          case 120: m.isCaptured = input.readBool(); break;
          case 128: m.cameraIndex = input.readInt32(); break;
          // Each face entry is appended, so faces accumulate in the order they appear.
          case 138: m.faces.add(Face.parseFrom(input.readByteArray())); break;
          case 144: m.noDrop = input.readBool(); break;
          case 152: m.ready = input.readBool(); break;
          case 160: m.index = input.readInt32(); break;
          default:
            // Unknown fields are skipped. On an end-group tag, skipField returns false and the
            // fields read so far are returned.
            if (!input.skipField(tag)) {
              return m;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      // Other read failures become the protobuf parse exception, keeping only the message text.
      throw new InvalidProtocolBufferException(e.getMessage());
    }
    return m;
  }

  /** Writes the transform straight into a message that a builder has made its own. */
  public static void setTransform(FrameAttributes message, FrameTransform transform) {
    // Unlike the builder setter, this refuses null. It makes no copy, so every holder of message
    // sees the new transform.
    if (transform == null) {
      throw new NullPointerException();
    }
    message.transform = transform;
  }

  /** Builds a FrameAttributes; the message it starts from is copied before the first write. */
  public static final class Builder {
    public FrameAttributes instance;
    /**
     * True while instance may be held elsewhere: the default, the toBuilder source, or a message
     * already built. While it is true, the next setter copies first.
     */
    public boolean shared;

    Builder(FrameAttributes from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        // copy gives the working message its own faces list, which lets addFaces run without
        // touching a shared list.
        instance = instance.copy();
        shared = false;
      }
    }

    public FrameAttributes build() {
      // The built message is shared from now on, so a later setter copies before writing and the
      // returned message stays as built.
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      // Pointing back at the default is enough: the next setter copies it, so the default's fields
      // and faces list are never written.
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    /**
     * No null check here: a null reads back as unset, that is, as the FrameTransform default.
     */
    public Builder setTransform(FrameTransform value) { copyOnWrite(); instance.transform = value; return this; }
    public FrameTransform getTransform() { return instance.getTransform(); }
    /**
     * UNRECOGNIZED makes getNumber throw IllegalArgumentException, while setColorRangeValue stores
     * any raw number.
     */
    public Builder setColorRange(ColorRange value) { copyOnWrite(); instance.colorRange = value.getNumber(); return this; }
    public Builder setColorRangeValue(int value) { copyOnWrite(); instance.colorRange = value; return this; }
    public ColorRange getColorRange() { return instance.getColorRange(); }
    public Builder setMirror(boolean value) { copyOnWrite(); instance.mirror = value; return this; }
    public boolean getMirror() { return instance.mirror; }
    public Builder setHorizontalViewAngle(float value) { copyOnWrite(); instance.horizontalViewAngle = value; return this; }
    public float getHorizontalViewAngle() { return instance.horizontalViewAngle; }
    public Builder setCaptureMetadata(CaptureMetadata value) { copyOnWrite(); instance.captureMetadata = value; return this; }
    public CaptureMetadata getCaptureMetadata() { return instance.getCaptureMetadata(); }
    public Builder setFrameMarkInfo(FrameMarkInfo value) { copyOnWrite(); instance.frameMarkInfo = value; return this; }
    public FrameMarkInfo getFrameMarkInfo() { return instance.getFrameMarkInfo(); }
    public Builder setMarkedFrame(boolean value) { copyOnWrite(); instance.markedFrame = value; return this; }
    public boolean getMarkedFrame() { return instance.markedFrame; }
    public Builder setTransformed(boolean value) { copyOnWrite(); instance.transformed = value; return this; }
    public boolean getTransformed() { return instance.transformed; }
    public Builder setForceKeyFrame(boolean value) { copyOnWrite(); instance.forceKeyFrame = value; return this; }
    public boolean getForceKeyFrame() { return instance.forceKeyFrame; }
    public Builder setFrameSource(FrameSource value) { copyOnWrite(); instance.frameSource = value.getNumber(); return this; }
    public Builder setFrameSourceValue(int value) { copyOnWrite(); instance.frameSource = value; return this; }
    public FrameSource getFrameSource() { return instance.getFrameSource(); }
    public Builder setIsFrontCamera(boolean value) { copyOnWrite(); instance.isFrontCamera = value; return this; }
    public boolean getIsFrontCamera() { return instance.isFrontCamera; }
    public Builder setResetPipeline(boolean value) { copyOnWrite(); instance.resetPipeline = value; return this; }
    public boolean getResetPipeline() { return instance.resetPipeline; }
    public Builder setFrameRate(float value) { copyOnWrite(); instance.frameRate = value; return this; }
    public float getFrameRate() { return instance.frameRate; }
    public boolean getReady() { return instance.ready; }
    /**
     * Returns nothing, unlike most setters here, so it cannot be chained.
     */
    public void setReady(boolean value) { copyOnWrite(); instance.ready = value; }
    public int getIndex() { return instance.index; }
    public void setIndex(int value) { copyOnWrite(); instance.index = value; }
    public Builder setIsFirstFrame(boolean value) { copyOnWrite(); instance.isFirstFrame = value; return this; }
    public boolean getIsFirstFrame() { return instance.isFirstFrame; }
    public Builder setIsCaptured(boolean value) { copyOnWrite(); instance.isCaptured = value; return this; }
    public boolean getIsCaptured() { return instance.isCaptured; }
    public Builder setCameraIndex(int value) { copyOnWrite(); instance.cameraIndex = value; return this; }
    public int getCameraIndex() { return instance.cameraIndex; }
    /**
     * Appends only after copying, so the faces list of the starting message is left unchanged.
     */
    public Builder addFaces(Face value) { copyOnWrite(); instance.faces.add(value); return this; }
    /**
     * Adds every element in iteration order. An empty iterable still makes the builder copy its
     * message.
     */
    public Builder addAllFaces(Iterable<? extends Face> values) { copyOnWrite(); for (Face v : values) instance.faces.add(v); return this; }
    /**
     * Makes no copy, so before any setter has run this is the starting message's own list.
     */
    public List<Face> getFacesList() { return instance.faces; }
    public Builder setNoDrop(boolean value) { copyOnWrite(); instance.noDrop = value; return this; }
    public boolean getNoDrop() { return instance.noDrop; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(FrameAttributes other) {
      copyOnWrite();
      // Only non-default fields of other are taken, and booleans can only turn true, so merging
      // cannot reset a field to its default.
      if (other.transform != null) instance.transform = other.transform;
      if (other.colorRange != 0) instance.colorRange = other.colorRange;
      if (other.mirror) instance.mirror = true;
      if (other.horizontalViewAngle != 0f) instance.horizontalViewAngle = other.horizontalViewAngle;
      if (other.captureMetadata != null) instance.captureMetadata = other.captureMetadata;
      if (other.frameMarkInfo != null) instance.frameMarkInfo = other.frameMarkInfo;
      if (other.markedFrame) instance.markedFrame = true;
      if (other.transformed) instance.transformed = true;
      if (other.forceKeyFrame) instance.forceKeyFrame = true;
      if (other.frameSource != 0) instance.frameSource = other.frameSource;
      if (other.isFrontCamera) instance.isFrontCamera = true;
      if (other.resetPipeline) instance.resetPipeline = true;
      if (other.frameRate != 0f) instance.frameRate = other.frameRate;
      if (other.isFirstFrame) instance.isFirstFrame = true;
      if (other.isCaptured) instance.isCaptured = true;
      if (other.cameraIndex != 0) instance.cameraIndex = other.cameraIndex;
      // Faces are always appended, never replaced: merging a message with two faces into one with
      // three leaves five.
      instance.faces.addAll(other.faces);
      if (other.noDrop) instance.noDrop = true;
      // ready and index follow the same rule: a false ready or a zero index in other leaves the
      // current value.
      if (other.ready) instance.ready = true;
      if (other.index != 0) instance.index = other.index;
      return this;
    }

  }
}
