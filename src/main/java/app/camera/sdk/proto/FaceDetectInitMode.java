/*
 * Gives the two model-loading modes, auto (0) and lazy (1), their protobuf numbers. getNumber and
 * forNumber convert in both directions, and internalValueMap wraps forNumber for EnumLiteMap
 * lookups.
 */
package app.camera.sdk.proto;

/**
 * When the face detector loads its model: automatically, or only on first use.
 */
public enum FaceDetectInitMode
    implements com.google.protobuf.Internal.EnumLite {
  kFaceDetectInitAuto(0),
  kFaceDetectInitLazy(1),
  UNRECOGNIZED(-1),
  ;

  /**
   * These int constants equal the numbers passed to the constructors and, being compile-time
   * constants, can serve as switch case labels.
   */
  public static final int kFaceDetectInitAuto_VALUE = 0;
  public static final int kFaceDetectInitLazy_VALUE = 1;

  @java.lang.Override
  public final int getNumber() {
    // UNRECOGNIZED (-1) has no number of its own to give back, so the call fails instead.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static FaceDetectInitMode forNumber(int value) {
    switch (value) {
      case 0: return kFaceDetectInitAuto;
      case 1: return kFaceDetectInitLazy;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<FaceDetectInitMode> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<FaceDetectInitMode> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<FaceDetectInitMode>() {
        @java.lang.Override
        public FaceDetectInitMode findValueByNumber(int number) {
          return FaceDetectInitMode.forNumber(number);
        }
      };

  public final int value;

  private FaceDetectInitMode(int value) {
    this.value = value;
  }
}
