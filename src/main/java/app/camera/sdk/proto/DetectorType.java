/*
 * Maps the two detector placements to wire numbers 0 and 1 for protobuf lite. forNumber turns a
 * number back into a constant, and internalValueMap offers that lookup through the EnumLiteMap
 * interface.
 */
package app.camera.sdk.proto;

/**
 * Where a face detector runs: on the video stream or on still images.
 */
public enum DetectorType
    implements com.google.protobuf.Internal.EnumLite {
  kVideoDetector(0),
  kImageDetector(1),
  /**
   * Holds -1 only so that getNumber can reject it; forNumber never returns it.
   */
  UNRECOGNIZED(-1),
  ;

  public static final int kVideoDetector_VALUE = 0;
  public static final int kImageDetector_VALUE = 1;

  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      // Throwing here stops -1 from being passed on as a real detector number.
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static DetectorType forNumber(int value) {
    // -1 has no case, so forNumber(-1) yields null, as does forNumber(2).
    switch (value) {
      case 0: return kVideoDetector;
      case 1: return kImageDetector;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<DetectorType> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<DetectorType> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<DetectorType>() {
        @java.lang.Override
        public DetectorType findValueByNumber(int number) {
          return DetectorType.forNumber(number);
        }
      };

  public final int value;

  private DetectorType(int value) {
    this.value = value;
  }
}
