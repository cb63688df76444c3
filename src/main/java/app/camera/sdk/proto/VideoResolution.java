/*
 * Gives the four output resolutions protobuf numbers 0 to 3, from 360P to 1080P, and converts
 * between constants and those numbers.
 */
package app.camera.sdk.proto;

/**
 * Target resolution of the processed video.
 */
public enum VideoResolution
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * 360P takes 0, so it is what a zero number decodes to.
   */
  k360P(0),
  k540P(1),
  k720P(2),
  k1080P(3),
  UNRECOGNIZED(-1),
  ;

  public static final int k360P_VALUE = 0;
  public static final int k540P_VALUE = 1;
  public static final int k720P_VALUE = 2;
  public static final int k1080P_VALUE = 3;

  @java.lang.Override
  public final int getNumber() {
    // -1 is the only value refused; the four resolutions return 0 through 3.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static VideoResolution forNumber(int value) {
    // Example: forNumber(2) returns k720P; forNumber(4), or any negative number, returns null.
    switch (value) {
      case 0: return k360P;
      case 1: return k540P;
      case 2: return k720P;
      case 3: return k1080P;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<VideoResolution> internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * Created once during class initialization and shared by everyone who calls internalGetValueMap.
   */
  public static final com.google.protobuf.Internal.EnumLiteMap<VideoResolution> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<VideoResolution>() {
        @java.lang.Override
        public VideoResolution findValueByNumber(int number) {
          return VideoResolution.forNumber(number);
        }
      };

  public final int value;

  private VideoResolution(int value) {
    this.value = value;
  }
}
