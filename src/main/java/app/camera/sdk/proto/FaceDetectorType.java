/*
 * Lists the face detection engines with wire numbers 0 and 1 and converts between constant and
 * number; the anonymous EnumLiteMap at the end simply forwards to forNumber.
 */
package app.camera.sdk.proto;

/**
 * The face detection engine the camera uses.
 */
public enum FaceDetectorType
    implements com.google.protobuf.Internal.EnumLite {
  kSystemFaceDetect(0),
  kYcnnFaceDetect(1),
  UNRECOGNIZED(-1),
  ;

  public static final int kSystemFaceDetect_VALUE = 0;
  public static final int kYcnnFaceDetect_VALUE = 1;

  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static FaceDetectorType forNumber(int value) {
    // The switch covers only 0 and 1; any other int, -1 included, falls to default and gives null.
    switch (value) {
      case 0: return kSystemFaceDetect;
      case 1: return kYcnnFaceDetect;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<FaceDetectorType> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<FaceDetectorType> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<FaceDetectorType>() {
        @java.lang.Override
        public FaceDetectorType findValueByNumber(int number) {
          return FaceDetectorType.forNumber(number);
        }
      };

  /**
   * Set once by the private constructor; for UNRECOGNIZED it is -1, which only a direct field read
   * can see, since getNumber throws.
   */
  public final int value;

  private FaceDetectorType(int value) {
    this.value = value;
  }
}
