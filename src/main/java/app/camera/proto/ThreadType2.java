/*
 * Lists twelve thread-type constants with sparse protobuf numbers from 0 to 72 and converts
 * between number and constant. forNumber looks a number up in a switch, getNumber returns a
 * constant's number, and internalValueMap hands forNumber to the protobuf runtime.
 */
package app.camera.proto;

public enum ThreadType2
    implements com.google.protobuf.Internal.EnumLite {
  kNone(0),
  /**
   * Numbers are grouped by tens with gaps, so values such as 11, 40 or 73 match no constant.
   */
  kVideoSource(10),
  kFrameAdapter(20),
  kFaceDetector(30),
  kVideoSourceConverter(31),
  kGlPreProcessor1(41),
  kPreviewRenderer(50),
  kVideoEncoder(60),
  kRawVideoEncoder(61),
  kAudioEncoder(70),
  kRawAudioEncoder(71),
  kRenderThread(72),
  UNRECOGNIZED(-1),
  ;

  public static final int kNone_VALUE = 0;
  public static final int kVideoSource_VALUE = 10;
  public static final int kFrameAdapter_VALUE = 20;
  public static final int kFaceDetector_VALUE = 30;
  public static final int kVideoSourceConverter_VALUE = 31;
  public static final int kGlPreProcessor1_VALUE = 41;
  public static final int kPreviewRenderer_VALUE = 50;
  public static final int kVideoEncoder_VALUE = 60;
  public static final int kRawVideoEncoder_VALUE = 61;
  public static final int kAudioEncoder_VALUE = 70;
  public static final int kRawAudioEncoder_VALUE = 71;
  public static final int kRenderThread_VALUE = 72;


  @java.lang.Override
  public final int getNumber() {
    // UNRECOGNIZED's -1 is a placeholder, so getNumber throws for it.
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
  public static ThreadType2 valueOf(int value) {
    return forNumber(value);
  }

  public static ThreadType2 forNumber(int value) {
        // The cases are not in numeric order, but a switch matches by value, so order has no
        // effect; each listed number has exactly one case.
        switch (value) {
      case 0: return kNone;
      case 10: return kVideoSource;
      case 20: return kFrameAdapter;
      case 41: return kGlPreProcessor1;
      case 50: return kPreviewRenderer;
      case 30: return kFaceDetector;
      case 31: return kVideoSourceConverter;
      case 60: return kVideoEncoder;
      case 61: return kRawVideoEncoder;
      case 70: return kAudioEncoder;
      case 71: return kRawAudioEncoder;
      case 72: return kRenderThread;
      // Example: forNumber(41) gives kGlPreProcessor1, while forNumber(40) gives null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ThreadType2>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      ThreadType2> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ThreadType2>() {
          @java.lang.Override
          public ThreadType2 findValueByNumber(int number) {
            return ThreadType2.forNumber(number);
          }
        };


  /**
   * Reading value directly returns -1 for UNRECOGNIZED without throwing.
   */
  public final int value;

  private ThreadType2(int value) {
    this.value = value;
  }
}
