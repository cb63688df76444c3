/*
 * Gives the preview and record streams their protobuf wire numbers, 0 and 1. forNumber and
 * internalValueMap lead back from a number to its constant. UNRECOGNIZED holds -1 only as a
 * marker.
 */
package app.camera.proto;

/**
 * Which camera stream feeds a use: the preview stream or the record stream.
 */
public enum CameraMode2
    implements com.google.protobuf.Internal.EnumLite {
  kCameraPreviewStream(0),
  kCameraRecordStream(1),
  UNRECOGNIZED(-1),
  ;

  public static final int kCameraPreviewStream_VALUE = 0;
  public static final int kCameraRecordStream_VALUE = 1;

  @java.lang.Override
  public final int getNumber() {
    // getNumber throws for UNRECOGNIZED instead of returning its -1 marker.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static CameraMode2 forNumber(int value) {
    switch (value) {
      case 0: return kCameraPreviewStream;
      case 1: return kCameraRecordStream;
      // Any number other than 0 or 1, negatives included, gives null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<CameraMode2> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<CameraMode2> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<CameraMode2>() {
        @java.lang.Override
        public CameraMode2 findValueByNumber(int number) {
          return CameraMode2.forNumber(number);
        }
      };

  public final int value;

  private CameraMode2(int value) {
    this.value = value;
  }
}
