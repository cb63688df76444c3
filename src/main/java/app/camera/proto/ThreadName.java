/*
 * Gives the three reported pipeline threads the protobuf numbers 0, 1 and 2 and converts between
 * constant and number. Lookups by number run through forNumber, which internalValueMap wraps for
 * the protobuf runtime; getNumber answers for each named constant and throws for UNRECOGNIZED.
 */
package app.camera.proto;

/**
 * Threads of the camera pipeline that the frame monitor reports on.
 */
public enum ThreadName
    implements com.google.protobuf.Internal.EnumLite {
  kCameraFrameProcessThread(0),
  kRenderThread(1),
  kEncodeThread(2),
  UNRECOGNIZED(-1),
  ;

  public static final int kCameraFrameProcessThread_VALUE = 0;
  public static final int kRenderThread_VALUE = 1;
  public static final int kEncodeThread_VALUE = 2;

  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static ThreadName forNumber(int value) {
    // Any number other than 0, 1 or 2, including -1, yields null; a caller that wants UNRECOGNIZED
    // for such a number has to map the null to it itself.
    switch (value) {
      case 0: return kCameraFrameProcessThread;
      case 1: return kRenderThread;
      case 2: return kEncodeThread;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ThreadName> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<ThreadName> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<ThreadName>() {
        @java.lang.Override
        public ThreadName findValueByNumber(int number) {
          return ThreadName.forNumber(number);
        }
      };

  public final int value;

  private ThreadName(int value) {
    this.value = value;
  }
}
