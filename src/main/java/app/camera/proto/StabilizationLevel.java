/*
 * Maps each stabilization level to its protobuf enum number, 0 to 2, and back. forNumber does the
 * lookup from a number, internalValueMap hands that same lookup to protobuf's EnumLite code, and
 * getNumber goes the other way for every constant except UNRECOGNIZED, which it rejects.
 */
package app.camera.proto;

/**
 * How strongly a recording is stabilized; kDefault leaves it to the device.
 */
public enum StabilizationLevel
    implements com.google.protobuf.Internal.EnumLite {
  kDefault(0),
  kLow(1),
  kHigh(2),
  /**
   * forNumber(-1) returns null rather than this constant, and getNumber throws for it, so
   * UNRECOGNIZED never reaches the wire; reading the public value field directly gives -1 without
   * that check.
   */
  UNRECOGNIZED(-1),
  ;

  public static final int kDefault_VALUE = 0;
  public static final int kLow_VALUE = 1;
  public static final int kHigh_VALUE = 2;

  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static StabilizationLevel forNumber(int value) {
    switch (value) {
      case 0: return kDefault;
      case 1: return kLow;
      case 2: return kHigh;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<StabilizationLevel> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<StabilizationLevel> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<StabilizationLevel>() {
        @java.lang.Override
        public StabilizationLevel findValueByNumber(int number) {
          return StabilizationLevel.forNumber(number);
        }
      };

  public final int value;

  private StabilizationLevel(int value) {
    this.value = value;
  }
}
