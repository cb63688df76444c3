/*
 * Maps the AAC profile constants kAacLow and kAacHe to protobuf numbers 0 and 1 and back;
 * forNumber does the lookup and internalValueMap exposes it to the protobuf runtime.
 */
package app.camera.proto;

public enum AacProfile
    implements com.google.protobuf.Internal.EnumLite {
  kAacLow(0),
  kAacHe(1),
  UNRECOGNIZED(-1),
  ;

  public static final int kAacLow_VALUE = 0;
  public static final int kAacHe_VALUE = 1;


  @java.lang.Override
  public final int getNumber() {
    // UNRECOGNIZED has no real number, so getNumber throws for it instead of returning -1.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static AacProfile valueOf(int value) {
    return forNumber(value);
  }

  public static AacProfile forNumber(int value) {
        switch (value) {
      case 0: return kAacLow;
      case 1: return kAacHe;
      // For example forNumber(2) or forNumber(-1) returns null, so callers must check before use.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<AacProfile>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      AacProfile> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<AacProfile>() {
          @java.lang.Override
          public AacProfile findValueByNumber(int number) {
            return AacProfile.forNumber(number);
          }
        };


  public final int value;

  private AacProfile(int value) {
    this.value = value;
  }
}
