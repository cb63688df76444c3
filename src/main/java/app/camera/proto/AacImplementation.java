/*
 * Converts between the AAC encoder implementation constants and their protobuf wire numbers:
 * forNumber maps 0 or 1 to a constant, getNumber maps a constant back, and internalValueMap hands
 * forNumber to the protobuf runtime through EnumLiteMap.
 */
package app.camera.proto;

public enum AacImplementation
    implements com.google.protobuf.Internal.EnumLite {
  kFdkAac(0),
  kAudioToolboxAac(1),
  UNRECOGNIZED(-1),
  ;

  public static final int kFdkAac_VALUE = 0;
  public static final int kAudioToolboxAac_VALUE = 1;


  @java.lang.Override
  public final int getNumber() {
    // UNRECOGNIZED carries -1 only as a placeholder, so asking for its number throws rather than
    // yielding a value that could be serialized.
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
  public static AacImplementation valueOf(int value) {
    return forNumber(value);
  }

  public static AacImplementation forNumber(int value) {
        switch (value) {
      case 0: return kFdkAac;
      case 1: return kAudioToolboxAac;
      // Any other number, -1 included, gives null, not UNRECOGNIZED.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<AacImplementation>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      AacImplementation> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<AacImplementation>() {
          @java.lang.Override
          public AacImplementation findValueByNumber(int number) {
            return AacImplementation.forNumber(number);
          }
        };


  public final int value;

  private AacImplementation(int value) {
    this.value = value;
  }
}
