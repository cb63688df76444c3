/*
 * Lists five layout modes numbered 0 to 4 and converts between number and constant: forNumber maps
 * a number to its mode, getNumber maps back, and internalValueMap exposes forNumber to the
 * protobuf runtime.
 */
package app.camera.proto;

public enum LayoutMode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * LAYOUT_NONE takes 0, the number protobuf uses as the default for an unset enum field.
   */
  LAYOUT_NONE(0),
  CENTER(1),
  FIX_WIDTH(2),
  FIX_HEIGHT(3),
  FIX_WIDTH_HEIGHT(4),
  UNRECOGNIZED(-1),
  ;

  public static final int LAYOUT_NONE_VALUE = 0;
  public static final int CENTER_VALUE = 1;
  public static final int FIX_WIDTH_VALUE = 2;
  public static final int FIX_HEIGHT_VALUE = 3;
  public static final int FIX_WIDTH_HEIGHT_VALUE = 4;


  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      // Throws for UNRECOGNIZED, whose -1 is only a placeholder.
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static LayoutMode valueOf(int value) {
    return forNumber(value);
  }

  public static LayoutMode forNumber(int value) {
        switch (value) {
      case 0: return LAYOUT_NONE;
      case 1: return CENTER;
      case 2: return FIX_WIDTH;
      case 3: return FIX_HEIGHT;
      case 4: return FIX_WIDTH_HEIGHT;
      // Numbers above 4 or below 0, e.g. 5 or -1, return null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<LayoutMode>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      LayoutMode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<LayoutMode>() {
          @java.lang.Override
          public LayoutMode findValueByNumber(int number) {
            return LayoutMode.forNumber(number);
          }
        };


  /**
   * Read directly, value returns -1 for UNRECOGNIZED instead of throwing.
   */
  public final int value;

  private LayoutMode(int value) {
    this.value = value;
  }
}
