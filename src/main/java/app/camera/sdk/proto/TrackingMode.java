/*
 * Numbers the two tracker modes, fast as 0 and robust as 1, and converts between constants and
 * numbers for protobuf lite. FaceDetectConfig stores the mode as a bare int and turns it back with
 * forNumber.
 */
package app.camera.sdk.proto;

/**
 * How the face tracker follows faces between detections.
 */
public enum TrackingMode
    implements com.google.protobuf.Internal.EnumLite {
  kTrackingFast(0),
  kTrackingRobust(1),
  UNRECOGNIZED(-1),
  ;

  public static final int kTrackingFast_VALUE = 0;
  public static final int kTrackingRobust_VALUE = 1;

  @java.lang.Override
  public final int getNumber() {
    // FaceDetectConfig.Builder.setTrackingMode calls this, so passing UNRECOGNIZED there throws
    // and leaves the field unchanged.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static TrackingMode forNumber(int value) {
    // FaceDetectConfig.getTrackingMode maps a null from here to UNRECOGNIZED, so a stored 4 reads
    // back as UNRECOGNIZED.
    switch (value) {
      case 0: return kTrackingFast;
      case 1: return kTrackingRobust;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<TrackingMode> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<TrackingMode> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<TrackingMode>() {
        @java.lang.Override
        public TrackingMode findValueByNumber(int number) {
          return TrackingMode.forNumber(number);
        }
      };

  public final int value;

  private TrackingMode(int value) {
    this.value = value;
  }
}
