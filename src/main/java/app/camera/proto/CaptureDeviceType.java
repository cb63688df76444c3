/*
 * Maps capture-lens kinds to and from the integers carried on the wire, as a protobuf lite enum.
 * forNumber turns a number into a constant, internalValueMap hands that lookup to the protobuf
 * runtime, and getNumber goes the other way. UNRECOGNIZED stands for numbers with no constant but
 * has no number of its own.
 */
package app.camera.proto;

/**
 * The kind of lens a capture device uses.
 */
public enum CaptureDeviceType
    implements com.google.protobuf.Internal.EnumLite {
  kCaptureDeviceTypeBuiltInWideAngleCamera(0),
  kCaptureDeviceTypeBuiltInTelephotoCamera(1),
  kCaptureDeviceTypeBuiltInUltraWideCamera(2),
  /**
   * Holds -1 only as a placeholder: getNumber throws for it, and forNumber(-1) returns null rather
   * than this constant.
   */
  UNRECOGNIZED(-1),
  ;

  public static final int kCaptureDeviceTypeBuiltInWideAngleCamera_VALUE = 0;
  public static final int kCaptureDeviceTypeBuiltInTelephotoCamera_VALUE = 1;
  public static final int kCaptureDeviceTypeBuiltInUltraWideCamera_VALUE = 2;

  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static CaptureDeviceType forNumber(int value) {
    switch (value) {
      case 0: return kCaptureDeviceTypeBuiltInWideAngleCamera;
      case 1: return kCaptureDeviceTypeBuiltInTelephotoCamera;
      case 2: return kCaptureDeviceTypeBuiltInUltraWideCamera;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<CaptureDeviceType> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<CaptureDeviceType> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<CaptureDeviceType>() {
        @java.lang.Override
        public CaptureDeviceType findValueByNumber(int number) {
          // Delegates to forNumber, so any number other than 0, 1 or 2 (5, for example) yields
          // null here.
          return CaptureDeviceType.forNumber(number);
        }
      };

  public final int value;

  private CaptureDeviceType(int value) {
    this.value = value;
  }
}
