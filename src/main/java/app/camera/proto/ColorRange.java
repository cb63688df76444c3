/*
 * Maps YUV colour-range choices to and from wire integers as a protobuf lite enum. forNumber looks
 * a number up, internalValueMap hands that lookup to the runtime, and getNumber returns the number
 * back.
 */
package app.camera.proto;

/**
 * Colour range of a YUV frame: BT.601 or BT.709, video (limited) or full range.
 */
public enum ColorRange
    implements com.google.protobuf.Internal.EnumLite {
  kBt601VideoRange(0),
  kBt601FullRange(1),
  kBt709VideoRange(2),
  kBt709FullRange(3),
  /**
   * Stands for a number with no constant. getNumber throws for it, and forNumber(-1) returns null,
   * not this constant.
   */
  UNRECOGNIZED(-1),
  ;

  public static final int kBt601VideoRange_VALUE = 0;
  public static final int kBt601FullRange_VALUE = 1;
  public static final int kBt709VideoRange_VALUE = 2;
  public static final int kBt709FullRange_VALUE = 3;

  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static ColorRange forNumber(int value) {
    // Only 0 to 3 map to constants; 4 or -1, for instance, yield null.
    switch (value) {
      case 0: return kBt601VideoRange;
      case 1: return kBt601FullRange;
      case 2: return kBt709VideoRange;
      case 3: return kBt709FullRange;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ColorRange> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<ColorRange> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<ColorRange>() {
        @java.lang.Override
        public ColorRange findValueByNumber(int number) {
          return ColorRange.forNumber(number);
        }
      };

  /**
   * Fixed for each constant at construction; getNumber returns it for every constant except
   * UNRECOGNIZED.
   */
  public final int value;

  private ColorRange(int value) {
    this.value = value;
  }
}
