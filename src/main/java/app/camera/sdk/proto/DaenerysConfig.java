/*
 * Holds the engine settings as thirty-two public scalar fields, numbered 1 to 32 on the protobuf
 * wire, and moves them to and from bytes. A Builder starts from DEFAULT_INSTANCE or an existing
 * message, copies it on the first setter call and hands that same object out from build. writeTo
 * emits only fields away from their default and parseFrom reads them back by tag, so a value left
 * at its default and one never set look the same after a round trip. Four fields keep enum numbers
 * as raw ints and become enum constants only through their typed getters.
 */
package app.camera.sdk.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Set-up of the camera engine: video and audio encoding, frame rates, face detection and threading.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class DaenerysConfig {
  /**
   * Shared starting point for newBuilder and Builder.clear; builders copy it before any write, so
   * it keeps its defaults as long as only builders write, while assigning its public fields
   * directly would change what every new builder starts from.
   */
  public static final DaenerysConfig DEFAULT_INSTANCE = new DaenerysConfig();

  /**
   * Declaration order matches field numbers 1 to 32 in writeTo and parseFrom; a new field also
   * needs a line in copy, writeTo, parseFrom and mergeFrom, or copies, serialization and merges
   * drop it.
   */
  public boolean videoEnabled = false;
  public boolean audioEnabled = false;
  public float videoQuality = 0f;
  /**
   * Stores the VideoResolution number, not the constant, so a number with no constant survives
   * parseFrom and is written back unchanged by writeTo; getResolution shows such a number as
   * UNRECOGNIZED.
   */
  public int resolution = 0;
  public int videoFrameRate = 0;
  public int recordFrameRate = 0;
  public int previewFrameRate = 0;
  /**
   * Field 8; audioBitrateKbps below is field 12, and no code in this class converts one into the
   * other, so each is set, written and merged on its own.
   */
  public int audioBitrate = 0;
  public int audioSampleRate = 0;
  /**
   * Field 10; audioChannelCount is field 11, a separate value with its own setter, write and merge
   * step.
   */
  public int audioChannels = 0;
  public int audioChannelCount = 0;
  public int audioBitrateKbps = 0;
  /**
   * Raw numbers for app.camera.proto.AacProfile and AacImplementation, turned into constants only
   * by getAacProfile and getAacImplementation.
   */
  public int aacProfile = 0;
  public int aacImplementation = 0;
  public int videoBitrate = 0;
  public boolean hardwareEncoding = false;
  public int frameQualityLevel = 0;
  /**
   * Raw GlSyncMode number, written with writeEnum as field 18 and read back as a constant by
   * getGlSyncMode.
   */
  public int glSyncMode = 0;
  public boolean debugMode = false;
  public boolean logEnabled = false;
  public boolean faceDetectEnabled = false;
  public boolean synchronous = false;
  public int maxRetryCount = 0;
  public boolean mirrorEnabled = false;
  public boolean lowLatency = false;
  public boolean autoFocusEnabled = false;
  public boolean stabilizationEnabled = false;
  public boolean dualCameraEnabled = false;
  public boolean frameMonitorEnabled = false;
  /**
   * A plain int with no enum mapping, written with writeInt32 as field 30, so any value, negative
   * ones included, is accepted and kept.
   */
  public int engineMode = 0;
  public boolean denoiseEnabled = false;
  public boolean hotPixelCorrection = false;

  public static DaenerysConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public boolean getVideoEnabled() { return videoEnabled; }
  public boolean getAudioEnabled() { return audioEnabled; }
  public float getVideoQuality() { return videoQuality; }
  public int getResolutionValue() { return resolution; }
  /**
   * A number for which forNumber returns null comes back as UNRECOGNIZED instead of null, while
   * getResolutionValue still returns the number itself.
   */
  public VideoResolution getResolution() { VideoResolution v = VideoResolution.forNumber(resolution); return v == null ? VideoResolution.UNRECOGNIZED : v; }
  public int getVideoFrameRate() { return videoFrameRate; }
  public int getRecordFrameRate() { return recordFrameRate; }
  public int getPreviewFrameRate() { return previewFrameRate; }
  public int getAudioBitrate() { return audioBitrate; }
  public int getAudioSampleRate() { return audioSampleRate; }
  public int getAudioChannels() { return audioChannels; }
  public int getAudioChannelCount() { return audioChannelCount; }
  public int getAudioBitrateKbps() { return audioBitrateKbps; }
  public int getAacProfileValue() { return aacProfile; }
  /**
   * Same null-to-UNRECOGNIZED mapping as getResolution, here and in getAacImplementation and
   * getGlSyncMode.
   */
  public app.camera.proto.AacProfile getAacProfile() { app.camera.proto.AacProfile v = app.camera.proto.AacProfile.forNumber(aacProfile); return v == null ? app.camera.proto.AacProfile.UNRECOGNIZED : v; }
  public int getAacImplementationValue() { return aacImplementation; }
  public app.camera.proto.AacImplementation getAacImplementation() { app.camera.proto.AacImplementation v = app.camera.proto.AacImplementation.forNumber(aacImplementation); return v == null ? app.camera.proto.AacImplementation.UNRECOGNIZED : v; }
  public int getVideoBitrate() { return videoBitrate; }
  public boolean getHardwareEncoding() { return hardwareEncoding; }
  public int getFrameQualityLevel() { return frameQualityLevel; }
  public int getGlSyncModeValue() { return glSyncMode; }
  public GlSyncMode getGlSyncMode() { GlSyncMode v = GlSyncMode.forNumber(glSyncMode); return v == null ? GlSyncMode.UNRECOGNIZED : v; }
  public boolean getDebugMode() { return debugMode; }
  public boolean getLogEnabled() { return logEnabled; }
  public boolean getFaceDetectEnabled() { return faceDetectEnabled; }
  public boolean getSynchronous() { return synchronous; }
  public int getMaxRetryCount() { return maxRetryCount; }
  public boolean getMirrorEnabled() { return mirrorEnabled; }
  public boolean getLowLatency() { return lowLatency; }
  public boolean getAutoFocusEnabled() { return autoFocusEnabled; }
  public boolean getStabilizationEnabled() { return stabilizationEnabled; }
  public boolean getDualCameraEnabled() { return dualCameraEnabled; }
  public boolean getFrameMonitorEnabled() { return frameMonitorEnabled; }
  public int getEngineMode() { return engineMode; }
  public boolean getDenoiseEnabled() { return denoiseEnabled; }
  public boolean getHotPixelCorrection() { return hotPixelCorrection; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public DaenerysConfig copy() {
    // Every field is a primitive, so assigning them one by one gives a copy that shares no state
    // with this message.
    DaenerysConfig c = new DaenerysConfig();
    c.videoEnabled = videoEnabled;
    c.audioEnabled = audioEnabled;
    c.videoQuality = videoQuality;
    c.resolution = resolution;
    c.videoFrameRate = videoFrameRate;
    c.recordFrameRate = recordFrameRate;
    c.previewFrameRate = previewFrameRate;
    c.audioBitrate = audioBitrate;
    c.audioSampleRate = audioSampleRate;
    c.audioChannels = audioChannels;
    c.audioChannelCount = audioChannelCount;
    c.audioBitrateKbps = audioBitrateKbps;
    c.aacProfile = aacProfile;
    c.aacImplementation = aacImplementation;
    c.videoBitrate = videoBitrate;
    c.hardwareEncoding = hardwareEncoding;
    c.frameQualityLevel = frameQualityLevel;
    c.glSyncMode = glSyncMode;
    c.debugMode = debugMode;
    c.logEnabled = logEnabled;
    c.faceDetectEnabled = faceDetectEnabled;
    c.synchronous = synchronous;
    c.maxRetryCount = maxRetryCount;
    c.mirrorEnabled = mirrorEnabled;
    c.lowLatency = lowLatency;
    c.autoFocusEnabled = autoFocusEnabled;
    c.stabilizationEnabled = stabilizationEnabled;
    c.dualCameraEnabled = dualCameraEnabled;
    c.frameMonitorEnabled = frameMonitorEnabled;
    c.engineMode = engineMode;
    c.denoiseEnabled = denoiseEnabled;
    c.hotPixelCorrection = hotPixelCorrection;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    // Booleans are written only when true and numbers only when nonzero; a config with just
    // videoEnabled set comes out as the two bytes 0x08 (field 1, varint) and 0x01.
    if (videoEnabled) output.writeBool(1, videoEnabled);
    if (audioEnabled) output.writeBool(2, audioEnabled);
    // A videoQuality of -0.0f compares equal to 0f and is not written, so it parses back as 0f.
    if (videoQuality != 0f) output.writeFloat(3, videoQuality);
    // writeEnum writes the stored int as is, even when no VideoResolution constant carries that
    // number.
    if (resolution != 0) output.writeEnum(4, resolution);
    if (videoFrameRate != 0) output.writeInt32(5, videoFrameRate);
    if (recordFrameRate != 0) output.writeInt32(6, recordFrameRate);
    if (previewFrameRate != 0) output.writeInt32(7, previewFrameRate);
    if (audioBitrate != 0) output.writeInt32(8, audioBitrate);
    if (audioSampleRate != 0) output.writeInt32(9, audioSampleRate);
    if (audioChannels != 0) output.writeInt32(10, audioChannels);
    if (audioChannelCount != 0) output.writeInt32(11, audioChannelCount);
    if (audioBitrateKbps != 0) output.writeInt32(12, audioBitrateKbps);
    if (aacProfile != 0) output.writeEnum(13, aacProfile);
    if (aacImplementation != 0) output.writeEnum(14, aacImplementation);
    if (videoBitrate != 0) output.writeInt32(15, videoBitrate);
    if (hardwareEncoding) output.writeBool(16, hardwareEncoding);
    if (frameQualityLevel != 0) output.writeInt32(17, frameQualityLevel);
    if (glSyncMode != 0) output.writeEnum(18, glSyncMode);
    if (debugMode) output.writeBool(19, debugMode);
    if (logEnabled) output.writeBool(20, logEnabled);
    if (faceDetectEnabled) output.writeBool(21, faceDetectEnabled);
    if (synchronous) output.writeBool(22, synchronous);
    if (maxRetryCount != 0) output.writeInt32(23, maxRetryCount);
    if (mirrorEnabled) output.writeBool(24, mirrorEnabled);
    if (lowLatency) output.writeBool(25, lowLatency);
    if (autoFocusEnabled) output.writeBool(26, autoFocusEnabled);
    if (stabilizationEnabled) output.writeBool(27, stabilizationEnabled);
    if (dualCameraEnabled) output.writeBool(28, dualCameraEnabled);
    if (frameMonitorEnabled) output.writeBool(29, frameMonitorEnabled);
    if (engineMode != 0) output.writeInt32(30, engineMode);
    if (denoiseEnabled) output.writeBool(31, denoiseEnabled);
    // Field 32 needs a two-byte tag: (32 << 3) | 0 = 256, encoded as the varint bytes 0x80 0x02.
    if (hotPixelCorrection) output.writeBool(32, hotPixelCorrection);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      // CodedOutputStream buffers internally; without the flush, some or all written bytes would
      // not yet be in the array.
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      // Turns the checked exception into an unchecked one so callers need no try block.
      throw new RuntimeException("Serializing DaenerysConfig to a byte array threw an IOException", e);
    }
  }

  public static DaenerysConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
    // Starts from a fresh all-default message, so each field missing from data keeps its default;
    // an empty array yields a message with the same content as DEFAULT_INSTANCE.
    DaenerysConfig m = new DaenerysConfig();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        // readTag returns 0 once the input is used up, which ends the loop.
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        // Each case is (field number << 3) | wire type: 8 is field 1 as varint (1 << 3 | 0), 29 is
        // field 3 as fixed 32-bit for the float (3 << 3 | 5), 256 is field 32 as varint. A known
        // field number arriving with another wire type yields a different tag and is skipped by
        // the default branch.
        switch (tag) {
          case 8: m.videoEnabled = input.readBool(); break;
          case 16: m.audioEnabled = input.readBool(); break;
          case 29: m.videoQuality = input.readFloat(); break;
          // readEnum keeps any number, matching the raw-int storage, so unknown resolutions are
          // not lost.
          case 32: m.resolution = input.readEnum(); break;
          // When a field number appears twice, the later value overwrites the earlier one; two
          // field-5 entries of 24 then 30 leave videoFrameRate at 30.
          case 40: m.videoFrameRate = input.readInt32(); break;
          case 48: m.recordFrameRate = input.readInt32(); break;
          case 56: m.previewFrameRate = input.readInt32(); break;
          case 64: m.audioBitrate = input.readInt32(); break;
          case 72: m.audioSampleRate = input.readInt32(); break;
          case 80: m.audioChannels = input.readInt32(); break;
          case 88: m.audioChannelCount = input.readInt32(); break;
          case 96: m.audioBitrateKbps = input.readInt32(); break;
          case 104: m.aacProfile = input.readEnum(); break;
          case 112: m.aacImplementation = input.readEnum(); break;
          case 120: m.videoBitrate = input.readInt32(); break;
          case 128: m.hardwareEncoding = input.readBool(); break;
          case 136: m.frameQualityLevel = input.readInt32(); break;
          case 144: m.glSyncMode = input.readEnum(); break;
          case 152: m.debugMode = input.readBool(); break;
          case 160: m.logEnabled = input.readBool(); break;
          case 168: m.faceDetectEnabled = input.readBool(); break;
          case 176: m.synchronous = input.readBool(); break;
          case 184: m.maxRetryCount = input.readInt32(); break;
          case 192: m.mirrorEnabled = input.readBool(); break;
          case 200: m.lowLatency = input.readBool(); break;
          case 208: m.autoFocusEnabled = input.readBool(); break;
          case 216: m.stabilizationEnabled = input.readBool(); break;
          case 224: m.dualCameraEnabled = input.readBool(); break;
          case 232: m.frameMonitorEnabled = input.readBool(); break;
          case 240: m.engineMode = input.readInt32(); break;
          case 248: m.denoiseEnabled = input.readBool(); break;
          case 256: m.hotPixelCorrection = input.readBool(); break;
          default:
            // skipField discards the unknown field's data, so writeTo never emits it again; it
            // returns false on an end-group tag, and parsing then stops and returns the fields
            // read so far.
            if (!input.skipField(tag)) {
              return m;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // InvalidProtocolBufferException is itself an IOException, so this clause must come first to
      // pass it on unchanged instead of rewrapping it below.
      throw e;
    } catch (IOException e) {
      // Other read errors become InvalidProtocolBufferException so callers handle one exception
      // type; only the message text is carried over.
      throw new InvalidProtocolBufferException(e.getMessage());
    }
    return m;
  }


  /** Builds a DaenerysConfig; the message it starts from is copied before the first write. */
  public static final class Builder {
    /**
     * The message being built; while shared is true it may be DEFAULT_INSTANCE or a message
     * already handed out, and must not be written to.
     */
    public DaenerysConfig instance;
    /**
     * True means instance belongs to someone else; copyOnWrite clears it after copying, build and
     * clear set it again.
     */
    public boolean shared;

    /**
     * Starting shared means toBuilder never changes the message it was called on: the first setter
     * works on a copy.
     */
    Builder(DaenerysConfig from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      // Copies at most once per shared period, so a chain of setters after build or toBuilder pays
      // for one copy.
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public DaenerysConfig build() {
      // Marks the instance shared so the next setter copies before writing; without this, setting
      // a field after build would change the message already returned. After
      // b.setVideoFrameRate(30).build() returns m, a later b.setVideoFrameRate(60) works on a copy
      // and m keeps 30.
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      // Points back at the shared default instead of resetting fields in place, so a message
      // returned earlier by build is left as it was.
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setVideoEnabled(boolean value) { copyOnWrite(); instance.videoEnabled = value; return this; }
    public boolean getVideoEnabled() { return instance.videoEnabled; }
    public Builder setAudioEnabled(boolean value) { copyOnWrite(); instance.audioEnabled = value; return this; }
    public boolean getAudioEnabled() { return instance.audioEnabled; }
    public Builder setVideoQuality(float value) { copyOnWrite(); instance.videoQuality = value; return this; }
    public float getVideoQuality() { return instance.videoQuality; }
    /**
     * value.getNumber() throws IllegalArgumentException for UNRECOGNIZED, and a null value throws
     * NullPointerException; copyOnWrite has already run, so the builder holds its own copy but the
     * field keeps its old number.
     */
    public Builder setResolution(VideoResolution value) { copyOnWrite(); instance.resolution = value.getNumber(); return this; }
    /**
     * Takes any int without checking it against VideoResolution, the way to store a number that
     * has no constant.
     */
    public Builder setResolutionValue(int value) { copyOnWrite(); instance.resolution = value; return this; }
    /**
     * Goes through the message getter, so a number without a constant reads as UNRECOGNIZED here
     * too.
     */
    public VideoResolution getResolution() { return instance.getResolution(); }
    public Builder setVideoFrameRate(int value) { copyOnWrite(); instance.videoFrameRate = value; return this; }
    public int getVideoFrameRate() { return instance.videoFrameRate; }
    public Builder setRecordFrameRate(int value) { copyOnWrite(); instance.recordFrameRate = value; return this; }
    public int getRecordFrameRate() { return instance.recordFrameRate; }
    public Builder setPreviewFrameRate(int value) { copyOnWrite(); instance.previewFrameRate = value; return this; }
    public int getPreviewFrameRate() { return instance.previewFrameRate; }
    public Builder setAudioBitrate(int value) { copyOnWrite(); instance.audioBitrate = value; return this; }
    public int getAudioBitrate() { return instance.audioBitrate; }
    public Builder setAudioSampleRate(int value) { copyOnWrite(); instance.audioSampleRate = value; return this; }
    public int getAudioSampleRate() { return instance.audioSampleRate; }
    public Builder setAudioChannels(int value) { copyOnWrite(); instance.audioChannels = value; return this; }
    public int getAudioChannels() { return instance.audioChannels; }
    public Builder setAudioChannelCount(int value) { copyOnWrite(); instance.audioChannelCount = value; return this; }
    public int getAudioChannelCount() { return instance.audioChannelCount; }
    public Builder setAudioBitrateKbps(int value) { copyOnWrite(); instance.audioBitrateKbps = value; return this; }
    public int getAudioBitrateKbps() { return instance.audioBitrateKbps; }
    /**
     * Same rules as setResolution: UNRECOGNIZED or null throws, and setAacProfileValue below takes
     * any raw number.
     */
    public Builder setAacProfile(app.camera.proto.AacProfile value) { copyOnWrite(); instance.aacProfile = value.getNumber(); return this; }
    public Builder setAacProfileValue(int value) { copyOnWrite(); instance.aacProfile = value; return this; }
    public app.camera.proto.AacProfile getAacProfile() { return instance.getAacProfile(); }
    public Builder setAacImplementation(app.camera.proto.AacImplementation value) { copyOnWrite(); instance.aacImplementation = value.getNumber(); return this; }
    public Builder setAacImplementationValue(int value) { copyOnWrite(); instance.aacImplementation = value; return this; }
    public app.camera.proto.AacImplementation getAacImplementation() { return instance.getAacImplementation(); }
    public Builder setVideoBitrate(int value) { copyOnWrite(); instance.videoBitrate = value; return this; }
    public int getVideoBitrate() { return instance.videoBitrate; }
    public Builder setHardwareEncoding(boolean value) { copyOnWrite(); instance.hardwareEncoding = value; return this; }
    public boolean getHardwareEncoding() { return instance.hardwareEncoding; }
    public Builder setFrameQualityLevel(int value) { copyOnWrite(); instance.frameQualityLevel = value; return this; }
    public int getFrameQualityLevel() { return instance.frameQualityLevel; }
    /**
     * Same rules as setResolution; setGlSyncModeValue stores any raw number unchecked.
     */
    public Builder setGlSyncMode(GlSyncMode value) { copyOnWrite(); instance.glSyncMode = value.getNumber(); return this; }
    public Builder setGlSyncModeValue(int value) { copyOnWrite(); instance.glSyncMode = value; return this; }
    public GlSyncMode getGlSyncMode() { return instance.getGlSyncMode(); }
    public Builder setDebugMode(boolean value) { copyOnWrite(); instance.debugMode = value; return this; }
    public boolean getDebugMode() { return instance.debugMode; }
    public Builder setLogEnabled(boolean value) { copyOnWrite(); instance.logEnabled = value; return this; }
    public boolean getLogEnabled() { return instance.logEnabled; }
    public Builder setFaceDetectEnabled(boolean value) { copyOnWrite(); instance.faceDetectEnabled = value; return this; }
    public boolean getFaceDetectEnabled() { return instance.faceDetectEnabled; }
    public Builder setSynchronous(boolean value) { copyOnWrite(); instance.synchronous = value; return this; }
    public boolean getSynchronous() { return instance.synchronous; }
    public Builder setMaxRetryCount(int value) { copyOnWrite(); instance.maxRetryCount = value; return this; }
    public int getMaxRetryCount() { return instance.maxRetryCount; }
    public Builder setMirrorEnabled(boolean value) { copyOnWrite(); instance.mirrorEnabled = value; return this; }
    public boolean getMirrorEnabled() { return instance.mirrorEnabled; }
    public Builder setLowLatency(boolean value) { copyOnWrite(); instance.lowLatency = value; return this; }
    public boolean getLowLatency() { return instance.lowLatency; }
    public Builder setAutoFocusEnabled(boolean value) { copyOnWrite(); instance.autoFocusEnabled = value; return this; }
    public boolean getAutoFocusEnabled() { return instance.autoFocusEnabled; }
    public Builder setStabilizationEnabled(boolean value) { copyOnWrite(); instance.stabilizationEnabled = value; return this; }
    public boolean getStabilizationEnabled() { return instance.stabilizationEnabled; }
    public Builder setDualCameraEnabled(boolean value) { copyOnWrite(); instance.dualCameraEnabled = value; return this; }
    public boolean getDualCameraEnabled() { return instance.dualCameraEnabled; }
    public Builder setFrameMonitorEnabled(boolean value) { copyOnWrite(); instance.frameMonitorEnabled = value; return this; }
    public boolean getFrameMonitorEnabled() { return instance.frameMonitorEnabled; }
    public Builder setEngineMode(int value) { copyOnWrite(); instance.engineMode = value; return this; }
    public int getEngineMode() { return instance.engineMode; }
    public Builder setDenoiseEnabled(boolean value) { copyOnWrite(); instance.denoiseEnabled = value; return this; }
    public boolean getDenoiseEnabled() { return instance.denoiseEnabled; }
    public Builder setHotPixelCorrection(boolean value) { copyOnWrite(); instance.hotPixelCorrection = value; return this; }
    public boolean getHotPixelCorrection() { return instance.hotPixelCorrection; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(DaenerysConfig other) {
      // Copies first, so merging into a builder fresh from toBuilder leaves the source message
      // unchanged.
      copyOnWrite();
      // Booleans only go from false to true: a false in other cannot be told from unset, so it
      // keeps the current value, and merging an other with videoEnabled false into a builder
      // holding true leaves true.
      if (other.videoEnabled) instance.videoEnabled = true;
      if (other.audioEnabled) instance.audioEnabled = true;
      // Numbers and enum ints are taken only when nonzero; a 0 in other keeps the builder's value,
      // so resetting a field to 0 needs its setter, not a merge.
      if (other.videoQuality != 0f) instance.videoQuality = other.videoQuality;
      if (other.resolution != 0) instance.resolution = other.resolution;
      if (other.videoFrameRate != 0) instance.videoFrameRate = other.videoFrameRate;
      if (other.recordFrameRate != 0) instance.recordFrameRate = other.recordFrameRate;
      if (other.previewFrameRate != 0) instance.previewFrameRate = other.previewFrameRate;
      if (other.audioBitrate != 0) instance.audioBitrate = other.audioBitrate;
      if (other.audioSampleRate != 0) instance.audioSampleRate = other.audioSampleRate;
      if (other.audioChannels != 0) instance.audioChannels = other.audioChannels;
      if (other.audioChannelCount != 0) instance.audioChannelCount = other.audioChannelCount;
      if (other.audioBitrateKbps != 0) instance.audioBitrateKbps = other.audioBitrateKbps;
      if (other.aacProfile != 0) instance.aacProfile = other.aacProfile;
      if (other.aacImplementation != 0) instance.aacImplementation = other.aacImplementation;
      if (other.videoBitrate != 0) instance.videoBitrate = other.videoBitrate;
      if (other.hardwareEncoding) instance.hardwareEncoding = true;
      if (other.frameQualityLevel != 0) instance.frameQualityLevel = other.frameQualityLevel;
      if (other.glSyncMode != 0) instance.glSyncMode = other.glSyncMode;
      if (other.debugMode) instance.debugMode = true;
      if (other.logEnabled) instance.logEnabled = true;
      if (other.faceDetectEnabled) instance.faceDetectEnabled = true;
      if (other.synchronous) instance.synchronous = true;
      if (other.maxRetryCount != 0) instance.maxRetryCount = other.maxRetryCount;
      if (other.mirrorEnabled) instance.mirrorEnabled = true;
      if (other.lowLatency) instance.lowLatency = true;
      if (other.autoFocusEnabled) instance.autoFocusEnabled = true;
      if (other.stabilizationEnabled) instance.stabilizationEnabled = true;
      if (other.dualCameraEnabled) instance.dualCameraEnabled = true;
      if (other.frameMonitorEnabled) instance.frameMonitorEnabled = true;
      if (other.engineMode != 0) instance.engineMode = other.engineMode;
      if (other.denoiseEnabled) instance.denoiseEnabled = true;
      if (other.hotPixelCorrection) instance.hotPixelCorrection = true;
      return this;
    }

    /**
     * Only forwards to setEngineMode; engineMode has no enum type, so both accept the same ints.
     */
    public Builder setEngineModeValue(int value) { return setEngineMode(value); }
  }
}
