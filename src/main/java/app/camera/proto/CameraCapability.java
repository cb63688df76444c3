/*
 * Holds a camera's capabilities as a hand-written protobuf message: public fields with defaults,
 * getters, encoding in writeTo and toByteArray, and decoding in parseFrom. Changes go through
 * Builder, which starts out sharing a message (the default one, or the one toBuilder was called
 * on) and copies it on the first setter. parseFrom fills a fresh message tag by tag without a
 * builder.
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
 * What the open camera can do: API version, auto focus, preview sizes, max preview fps and HDR support.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class CameraCapability {
  /**
   * The shared empty message that newBuilder and clear start from; builders copy it before any
   * setter writes.
   */
  public static final CameraCapability DEFAULT_INSTANCE = new CameraCapability();

  public int apiVersion = 0;
  public boolean autoFocusSupported = false;
  public List<String> previewSizes = new ArrayList<>();
  public int maxPreviewFps = 0;
  public boolean pictureHdrSupported = false;
  public boolean previewHdrSupported = false;

  public static CameraCapability getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public int getApiVersion() { return apiVersion; }
  public boolean getAutoFocusSupported() { return autoFocusSupported; }
  public List<String> getPreviewSizesList() { return previewSizes; }
  public int getPreviewSizesCount() { return previewSizes.size(); }
  public String getPreviewSizes(int index) { return previewSizes.get(index); }
  public int getMaxPreviewFps() { return maxPreviewFps; }
  public boolean getPictureHdrSupported() { return pictureHdrSupported; }
  public boolean getPreviewHdrSupported() { return previewHdrSupported; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public CameraCapability copy() {
    CameraCapability c = new CameraCapability();
    c.apiVersion = apiVersion;
    c.autoFocusSupported = autoFocusSupported;
    // Only the list is copied; the strings in it are shared, which is enough because strings
    // cannot change.
    c.previewSizes = new ArrayList<>(previewSizes);
    c.maxPreviewFps = maxPreviewFps;
    c.pictureHdrSupported = pictureHdrSupported;
    c.previewHdrSupported = previewHdrSupported;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    // A field left at its default is not written, so an all-default message encodes to no bytes.
    // Field numbers 1 to 6 here must match the tag cases in parseFrom.
    if (apiVersion != 0) output.writeInt32(1, apiVersion);
    if (autoFocusSupported) output.writeBool(2, autoFocusSupported);
    // Each size becomes its own field-3 entry, so three sizes write three tagged strings in list
    // order.
    for (String item : previewSizes) output.writeString(3, item);
    if (maxPreviewFps != 0) output.writeInt32(4, maxPreviewFps);
    if (pictureHdrSupported) output.writeBool(5, pictureHdrSupported);
    if (previewHdrSupported) output.writeBool(6, previewHdrSupported);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      // CodedOutputStream buffers its writes, so without flush the byte array could come back
      // short or empty.
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing CameraCapability to a byte array threw an IOException", e);
    }
  }

  public static CameraCapability parseFrom(byte[] data) throws InvalidProtocolBufferException {
    CameraCapability m = new CameraCapability();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        // readTag gives 0 at the end of the input. A tag is the field number times 8 plus the wire
        // type: 8 is field 1 as a varint, and 26 is field 3 (3*8+2) as a length-delimited string.
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        switch (tag) {
          case 8: m.apiVersion = input.readInt32(); break;
          case 16: m.autoFocusSupported = input.readBool(); break;
          // Repeated entries append, so sizes keep their wire order; invalid UTF-8 throws
          // InvalidProtocolBufferException.
          case 26: m.previewSizes.add(input.readStringRequireUtf8()); break;
          case 32: m.maxPreviewFps = input.readInt32(); break;
          case 40: m.pictureHdrSupported = input.readBool(); break;
          case 48: m.previewHdrSupported = input.readBool(); break;
          default:
            // Unknown fields are skipped, so data with fields this class lacks still parses.
            // skipField returns false on an end-group tag, and parsing then stops with the fields
            // read so far.
            if (!input.skipField(tag)) {
              return m;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // InvalidProtocolBufferException is itself an IOException, so it is rethrown here before the
      // broader catch can wrap it again.
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
    return m;
  }


  /** Builds a CameraCapability; the message it starts from is copied before the first write. */
  public static final class Builder {
    public CameraCapability instance;
    /**
     * True while instance may also be held elsewhere (a built message, the default, or the source
     * of toBuilder); a setter then copies it first.
     */
    public boolean shared;

    Builder(CameraCapability from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public CameraCapability build() {
      // Marking the message as shared again means the next setter copies. For example, build()
      // followed by setMaxPreviewFps(30) leaves the returned message at its old fps.
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      // No copy is made here: the builder points at the default again, and the next setter copies
      // it.
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setApiVersion(int value) { copyOnWrite(); instance.apiVersion = value; return this; }
    public int getApiVersion() { return instance.apiVersion; }
    public Builder setAutoFocusSupported(boolean value) { copyOnWrite(); instance.autoFocusSupported = value; return this; }
    public boolean getAutoFocusSupported() { return instance.autoFocusSupported; }
    public Builder addPreviewSizes(String value) { copyOnWrite(); instance.previewSizes.add(value); return this; }
    public Builder addAllPreviewSizes(Iterable<? extends String> values) { copyOnWrite(); for (String v : values) instance.previewSizes.add(v); return this; }
    public List<String> getPreviewSizesList() { return instance.previewSizes; }
    public Builder setMaxPreviewFps(int value) { copyOnWrite(); instance.maxPreviewFps = value; return this; }
    public int getMaxPreviewFps() { return instance.maxPreviewFps; }
    public Builder setPictureHdrSupported(boolean value) { copyOnWrite(); instance.pictureHdrSupported = value; return this; }
    public boolean getPictureHdrSupported() { return instance.pictureHdrSupported; }
    public Builder setPreviewHdrSupported(boolean value) { copyOnWrite(); instance.previewHdrSupported = value; return this; }
    public boolean getPreviewHdrSupported() { return instance.previewHdrSupported; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(CameraCapability other) {
      copyOnWrite();
      // Only non-default values are taken, so a merge cannot reset anything: apiVersion 2 merged
      // with 0 stays 2, and a true flag stays true.
      if (other.apiVersion != 0) instance.apiVersion = other.apiVersion;
      if (other.autoFocusSupported) instance.autoFocusSupported = true;
      instance.previewSizes.addAll(other.previewSizes);
      if (other.maxPreviewFps != 0) instance.maxPreviewFps = other.maxPreviewFps;
      if (other.pictureHdrSupported) instance.pictureHdrSupported = true;
      if (other.previewHdrSupported) instance.previewHdrSupported = true;
      return this;
    }

  }
}
