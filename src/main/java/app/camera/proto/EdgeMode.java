/*
 * Protobuf lite enum whose five constants carry wire numbers 0 through 4, plus UNRECOGNIZED for
 * numbers the lookup cannot place. forNumber turns a wire number into a constant with a switch,
 * valueOf is an older name for it, and internalValueMap hands the same lookup to the protobuf
 * runtime. getNumber goes the other way and rejects UNRECOGNIZED.
 */
package app.camera.proto;

public enum EdgeMode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kEdgeModeDefault = 0;</code>
   */
  kEdgeModeDefault(0),
  /**
   * <code>kEdgeModeOff = 1;</code>
   */
  kEdgeModeOff(1),
  /**
   * <code>kEdgeModeFast = 2;</code>
   */
  kEdgeModeFast(2),
  /**
   * <code>kEdgeModeHighQuality = 3;</code>
   */
  kEdgeModeHighQuality(3),
  /**
   * <code>kEdgeModeZeroShutterLag = 4;</code>
   */
  kEdgeModeZeroShutterLag(4),
  /**
   * Its -1 matches no case in forNumber, so lookups never return this constant.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kEdgeModeDefault = 0;</code>
   */
  public static final int kEdgeModeDefault_VALUE = 0;
  /**
   * <code>kEdgeModeOff = 1;</code>
   */
  public static final int kEdgeModeOff_VALUE = 1;
  /**
   * <code>kEdgeModeFast = 2;</code>
   */
  public static final int kEdgeModeFast_VALUE = 2;
  /**
   * <code>kEdgeModeHighQuality = 3;</code>
   */
  public static final int kEdgeModeHighQuality_VALUE = 3;
  /**
   * <code>kEdgeModeZeroShutterLag = 4;</code>
   */
  public static final int kEdgeModeZeroShutterLag_VALUE = 4;


  public final int getNumber() {
    // Throws instead of returning -1, so any number obtained here is one of 0 to 4.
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
  public static EdgeMode valueOf(int value) {
    return forNumber(value);
  }

  public static EdgeMode forNumber(int value) {
    switch (value) {
      case 0: return kEdgeModeDefault;
      case 1: return kEdgeModeOff;
      case 2: return kEdgeModeFast;
      case 3: return kEdgeModeHighQuality;
      case 4: return kEdgeModeZeroShutterLag;
      // Numbers such as 5 or -1 yield null, not UNRECOGNIZED, so callers must handle null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<EdgeMode>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      EdgeMode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<EdgeMode>() {
          public EdgeMode findValueByNumber(int number) {
            return EdgeMode.forNumber(number);
          }
        };


  /**
   * Readable directly, including -1 on UNRECOGNIZED, where getNumber throws.
   */
  public final int value;

  private EdgeMode(int value) {
    this.value = value;
  }
}
