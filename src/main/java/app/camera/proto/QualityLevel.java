/*
 * Maps three quality levels, kLow, kMedium and kHigh, to protobuf numbers 0, 1 and 2 and back,
 * with internalValueMap letting the protobuf runtime resolve numbers through forNumber.
 */
package app.camera.proto;

public enum QualityLevel
    implements com.google.protobuf.Internal.EnumLite {
  kLow(0),
  kMedium(1),
  kHigh(2),
  UNRECOGNIZED(-1),
  ;

  public static final int kLow_VALUE = 0;
  public static final int kMedium_VALUE = 1;
  public static final int kHigh_VALUE = 2;


  @java.lang.Override
  public final int getNumber() {
    // UNRECOGNIZED has no usable number, so this throws instead of returning -1.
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
  public static QualityLevel valueOf(int value) {
    return forNumber(value);
  }

  public static QualityLevel forNumber(int value) {
        switch (value) {
      case 0: return kLow;
      case 1: return kMedium;
      case 2: return kHigh;
      // Example: forNumber(2) gives kHigh, forNumber(3) gives null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<QualityLevel>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      QualityLevel> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<QualityLevel>() {
          @java.lang.Override
          public QualityLevel findValueByNumber(int number) {
            return QualityLevel.forNumber(number);
          }
        };


  /**
   * Unlike getNumber, reading value directly yields -1 for UNRECOGNIZED without throwing.
   */
  public final int value;

  private QualityLevel(int value) {
    this.value = value;
  }
}
