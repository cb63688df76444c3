/*
 * Pairs the two capture modes with protobuf numbers 0 and 1 and converts either way. forNumber
 * maps a number to its constant, internalValueMap exposes that lookup to the protobuf runtime, and
 * getNumber maps a constant back.
 */
package app.camera.sdk.proto;

/**
 * How the recorder takes an image: a full picture, or a specific preview frame.
 */
public enum CaptureImageMode
    implements com.google.protobuf.Internal.EnumLite {
  kCapturePicture(0),
  kCaptureSpecificFrame(1),
  UNRECOGNIZED(-1),
  ;

  public static final int kCapturePicture_VALUE = 0;
  public static final int kCaptureSpecificFrame_VALUE = 1;

  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static CaptureImageMode forNumber(int value) {
    // Only 0 and 1 match; every other number, -1 among them, returns null, so forNumber never
    // produces UNRECOGNIZED, and getNumber in turn throws for UNRECOGNIZED.
    switch (value) {
      case 0: return kCapturePicture;
      case 1: return kCaptureSpecificFrame;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<CaptureImageMode> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<CaptureImageMode> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<CaptureImageMode>() {
        @java.lang.Override
        public CaptureImageMode findValueByNumber(int number) {
          return CaptureImageMode.forNumber(number);
        }
      };

  public final int value;

  private CaptureImageMode(int value) {
    this.value = value;
  }
}
