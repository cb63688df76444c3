/*
 * Lists four data-extract kinds numbered 0 to 3 and converts both ways: forNumber turns a number
 * into a constant and getNumber turns a constant back into its number. internalValueMap wraps
 * forNumber so the protobuf runtime can resolve numbers while parsing, and the _VALUE ints repeat
 * each number as a compile-time constant usable in switch labels.
 */
package app.camera.proto;

public enum DataExtractType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kDataExtractTypeI420 = 0;</code>
   */
  kDataExtractTypeI420(0),
  /**
   * <code>kDataExtractTypeRGBA = 1;</code>
   */
  kDataExtractTypeRGBA(1),
  /**
   * <code>kDataExtractTypeTexture = 2;</code>
   */
  kDataExtractTypeTexture(2),
  /**
   * <code>kDataExtractTypePixelbuffer = 3;</code>
   */
  kDataExtractTypePixelbuffer(3),
  /**
   * UNRECOGNIZED takes -1, outside the 0 to 3 range, so it never collides with a listed number.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kDataExtractTypeI420 = 0;</code>
   */
  public static final int kDataExtractTypeI420_VALUE = 0;
  /**
   * <code>kDataExtractTypeRGBA = 1;</code>
   */
  public static final int kDataExtractTypeRGBA_VALUE = 1;
  /**
   * <code>kDataExtractTypeTexture = 2;</code>
   */
  public static final int kDataExtractTypeTexture_VALUE = 2;
  /**
   * <code>kDataExtractTypePixelbuffer = 3;</code>
   */
  public static final int kDataExtractTypePixelbuffer_VALUE = 3;


  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      // getNumber refuses UNRECOGNIZED so the placeholder -1 is not written out as if it were
      // valid.
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static DataExtractType valueOf(int value) {
    return forNumber(value);
  }

  public static DataExtractType forNumber(int value) {
        switch (value) {
      case 0: return kDataExtractTypeI420;
      case 1: return kDataExtractTypeRGBA;
      case 2: return kDataExtractTypeTexture;
      case 3: return kDataExtractTypePixelbuffer;
      // For example forNumber(4) or forNumber(-1) returns null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<DataExtractType>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      DataExtractType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<DataExtractType>() {
          @java.lang.Override
          public DataExtractType findValueByNumber(int number) {
            return DataExtractType.forNumber(number);
          }
        };


  public final int value;

  private DataExtractType(int value) {
    this.value = value;
  }
}
