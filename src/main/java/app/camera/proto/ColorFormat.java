/*
 * Maps the three pixel color formats kI420, kNV21 and kNV12 to protobuf numbers 0 to 2 and back;
 * forNumber does the number-to-constant lookup, getNumber the reverse, and internalValueMap lets
 * the protobuf runtime call forNumber.
 */
package app.camera.proto;

public enum ColorFormat
    implements com.google.protobuf.Internal.EnumLite {
  kI420(0),
  kNV21(1),
  kNV12(2),
  UNRECOGNIZED(-1),
  ;

  public static final int kI420_VALUE = 0;
  public static final int kNV21_VALUE = 1;
  public static final int kNV12_VALUE = 2;


  @java.lang.Override
  public final int getNumber() {
    // Throws for UNRECOGNIZED because its -1 is a placeholder, not a valid wire value.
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
  public static ColorFormat valueOf(int value) {
    return forNumber(value);
  }

  public static ColorFormat forNumber(int value) {
        switch (value) {
      case 0: return kI420;
      case 1: return kNV21;
      case 2: return kNV12;
      // Numbers outside 0 to 2, such as 3, return null rather than UNRECOGNIZED.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ColorFormat>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      ColorFormat> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ColorFormat>() {
          @java.lang.Override
          public ColorFormat findValueByNumber(int number) {
            return ColorFormat.forNumber(number);
          }
        };


  public final int value;

  private ColorFormat(int value) {
    this.value = value;
  }
}
