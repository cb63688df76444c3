/*
 * Numbers each camera API choice as a protobuf enum. Each constant carries its wire number,
 * forNumber maps a number back, and internalValueMap exposes that mapping to protobuf code through
 * EnumLite. UNRECOGNIZED stands for a number this enum does not know and has no number of its own.
 */
package app.camera.proto;

/**
 * Which camera API a session runs on: auto picks one per device, or Camera1, Camera2 or the vendor CameraKit.
 */
public enum CameraMode
    implements com.google.protobuf.Internal.EnumLite {
  kAndroidCameraAuto(0),
  kAndroidCamera1(1),
  kAndroidCamera2(2),
  kAndroidCameraKit(3),
  UNRECOGNIZED(-1),
  ;

  public static final int kAndroidCameraAuto_VALUE = 0;
  public static final int kAndroidCamera1_VALUE = 1;
  public static final int kAndroidCamera2_VALUE = 2;
  public static final int kAndroidCameraKit_VALUE = 3;

  @java.lang.Override
  public final int getNumber() {
    // Asking UNRECOGNIZED for its number throws, because -1 only marks it and is never a value to
    // write.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static CameraMode forNumber(int value) {
    switch (value) {
      case 0: return kAndroidCameraAuto;
      case 1: return kAndroidCamera1;
      case 2: return kAndroidCamera2;
      case 3: return kAndroidCameraKit;
      // For example, forNumber(4) gives null, not UNRECOGNIZED, so each caller decides how to
      // treat it.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<CameraMode> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<CameraMode> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<CameraMode>() {
        @java.lang.Override
        public CameraMode findValueByNumber(int number) {
          return CameraMode.forNumber(number);
        }
      };

  public final int value;

  private CameraMode(int value) {
    this.value = value;
  }
}
