/*
 * Numbers the two parameter keys 0 and 1 for the protobuf wire and looks them up again. forNumber
 * is the single lookup, which internalValueMap also serves to the protobuf runtime, while
 * getNumber turns a constant back into its number.
 */
package app.camera.sdk.proto;

/**
 * Keys of the business and A/B-test parameters handed to the face detector.
 */
public enum BundleConverter
    implements com.google.protobuf.Internal.EnumLite {
  kBusinessName(0),
  kABTestParams(1),
  UNRECOGNIZED(-1),
  ;

  public static final int kBusinessName_VALUE = 0;
  public static final int kABTestParams_VALUE = 1;

  @java.lang.Override
  public final int getNumber() {
    // UNRECOGNIZED has no wire number, so asking for one throws IllegalArgumentException instead
    // of returning its stored -1.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static BundleConverter forNumber(int value) {
    switch (value) {
      case 0: return kBusinessName;
      case 1: return kABTestParams;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<BundleConverter> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<BundleConverter> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<BundleConverter>() {
        @java.lang.Override
        public BundleConverter findValueByNumber(int number) {
          return BundleConverter.forNumber(number);
        }
      };

  /**
   * Public, so code that reads value directly skips the UNRECOGNIZED check in getNumber and sees
   * -1.
   */
  public final int value;

  private BundleConverter(int value) {
    this.value = value;
  }
}
