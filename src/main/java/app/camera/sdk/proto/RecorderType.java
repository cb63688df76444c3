/*
 * Tells the main and raw recorders apart by protobuf numbers 0 and 1, with getNumber going from
 * constant to number and forNumber going the other way.
 */
package app.camera.sdk.proto;

/**
 * Which recorder of the pipeline: the main (processed) one or the raw one.
 */
public enum RecorderType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * kMain takes number 0, so a zero value decodes to the main recorder.
   */
  kMain(0),
  kRaw(1),
  UNRECOGNIZED(-1),
  ;

  public static final int kMain_VALUE = 0;
  public static final int kRaw_VALUE = 1;

  @java.lang.Override
  public final int getNumber() {
    // The check must come first, since value for UNRECOGNIZED is -1 and would otherwise be
    // returned.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static RecorderType forNumber(int value) {
    // A number outside 0..1 yields null rather than an exception.
    switch (value) {
      case 0: return kMain;
      case 1: return kRaw;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<RecorderType> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<RecorderType> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<RecorderType>() {
        @java.lang.Override
        public RecorderType findValueByNumber(int number) {
          return RecorderType.forNumber(number);
        }
      };

  public final int value;

  private RecorderType(int value) {
    this.value = value;
  }
}
