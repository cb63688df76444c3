/*
 * Lists status codes as protobuf enum numbers, with OK as 0 and every other listed code negative,
 * and converts between numbers and constants. forNumber resolves a number through one switch case
 * per listed code and returns null for anything else; getNumber gives the number back and throws
 * for UNRECOGNIZED. internalValueMap passes forNumber to the protobuf runtime, and each _VALUE int
 * repeats a constant's number as a compile-time constant.
 */
package app.camera.proto;

public enum ErrorCode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * OK is the only listed code that is not negative, so comparing against zero separates success
   * from any listed failure.
   */
  OK(0),
  /**
   * Codes -1001 to -1004 form the smallest-magnitude band, named for muxing and frame-buffer
   * binding.
   */
  MUX_ERROR(-1001),
  MUX_STATE_ERROR(-1002),
  BIND_FRAME_BUFFER_ERROR(-1003),
  MUX_NO_SPACE_LEFT_ON_DEVICE_ERROR(-1004),
  /**
   * Recorder and output-setup codes run from -100001 to -100006.
   */
  RECORDER_STATE_ERROR(-100001),
  ALLOCATE_OUTPUT_CONTEXT_FAILED(-100002),
  ALLOCATE_STREAM_FAILED(-100003),
  FIND_ENCODER_FAILED(-100004),
  RECORDER_NOT_INITIALIZED(-100005),
  RUNLOOP_TASK_QUEUE_OVERFLOW_ERROR(-100006),
  /**
   * Camera codes start at -200001 and run consecutively to -200014.
   */
  CAMERA_OPEN_FAILED(-200001),
  CAMERA_START_PREVIEW_FAILED(-200002),
  CAMERA_GET_CHARACTERISTICS_FAILED(-200003),
  /**
   * <code>CAMERA_DISCONNECTED = -200004;</code>
   */
  CAMERA_DISCONNECTED(-200004),
  CAMREA_2_ONERROR(-200005),
  CAMERA_2_SET_CAPTURE_REQUEST_FAILED(-200006),
  CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED(-200007),
  CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED(-200008),
  CAMERA_2_CREATE_CAPTURE_SESSION_FAILED(-200009),
  CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAILED(-200010),
  CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED(-200011),
  CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED(-200012),
  CAMERA_2_SENSOR_TIME_STAMP_ERROR(-200013),
  CAMERA_2_PTS_ERROR(-200014),
  /**
   * After a gap, the capture-image codes restart at -200100, so numbers such as -200015 to -200099
   * resolve to null in forNumber.
   */
  CAMERA_CAPTURE_IMAGE_MEDIA_RECORDER_NULL_ERROR(-200100),
  CAMERA_CAPTURE_IMAGE_CAMERA_NULL_ERROR(-200101),
  CAMERA_CAPTURE_IMAGE_NATIVE_CAPTURE_ONE_VIDEO_FRAME_ERROR(-200102),
  CAMERA_CAPTURE_IMAGE_SYSTIME_TAKE_PICTURE_TIME_OUT_ERROR(-200103),
  /**
   * Audio input codes use -210000 and -210001.
   */
  AUDIO_MICROPHONE_OPEN_FAILED(-210000),
  AUDIO_DEVICE_READ_ERROR(-210001),
  /**
   * Audio encoder codes follow from -300001.
   */
  AUDIO_ENCODER_OPEN_FAILED(-300001),
  AUDIO_ENCODER_ENCODE_ERROR(-300002),
  AUDIO_ENCODER_ENCODE_FATAL_ERROR(-30003),
  /**
   * Video encoder codes occupy -310001 and -310002.
   */
  VIDEO_ENCODER_ENCODE_ERROR(-310001),
  VIDEO_ENCODER_ENCODE_FATAL_ERROR(-310002),
  /**
   * <code>CAMERA_KIT_ERROR = -400001;</code>
   */
  CAMERA_KIT_ERROR(-400001),
  /**
   * CAMERA_KIT codes share the -400000 band with CAMERA_KIT_ERROR above.
   */
  CAMERA_KIT_ACTION_STATE_ERROR(-400002),
  /**
   * UNRECOGNIZED is -1, a number no listed code uses, and forNumber never returns it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * These ints match the constructor arguments above one for one; changing a code means changing
   * both places and its forNumber case.
   */
  public static final int OK_VALUE = 0;
  public static final int MUX_ERROR_VALUE = -1001;
  public static final int MUX_STATE_ERROR_VALUE = -1002;
  public static final int BIND_FRAME_BUFFER_ERROR_VALUE = -1003;
  public static final int MUX_NO_SPACE_LEFT_ON_DEVICE_ERROR_VALUE = -1004;
  public static final int RECORDER_STATE_ERROR_VALUE = -100001;
  public static final int ALLOCATE_OUTPUT_CONTEXT_FAILED_VALUE = -100002;
  public static final int ALLOCATE_STREAM_FAILED_VALUE = -100003;
  public static final int FIND_ENCODER_FAILED_VALUE = -100004;
  public static final int RECORDER_NOT_INITIALIZED_VALUE = -100005;
  public static final int RUNLOOP_TASK_QUEUE_OVERFLOW_ERROR_VALUE = -100006;
  public static final int CAMERA_OPEN_FAILED_VALUE = -200001;
  public static final int CAMERA_START_PREVIEW_FAILED_VALUE = -200002;
  public static final int CAMERA_GET_CHARACTERISTICS_FAILED_VALUE = -200003;
  /**
   * <code>CAMERA_DISCONNECTED = -200004;</code>
   */
  public static final int CAMERA_DISCONNECTED_VALUE = -200004;
  public static final int CAMREA_2_ONERROR_VALUE = -200005;
  public static final int CAMERA_2_SET_CAPTURE_REQUEST_FAILED_VALUE = -200006;
  public static final int CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED_VALUE = -200007;
  public static final int CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED_VALUE = -200008;
  public static final int CAMERA_2_CREATE_CAPTURE_SESSION_FAILED_VALUE = -200009;
  public static final int CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAILED_VALUE = -200010;
  public static final int CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED_VALUE = -200011;
  public static final int CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED_VALUE = -200012;
  public static final int CAMERA_2_SENSOR_TIME_STAMP_ERROR_VALUE = -200013;
  public static final int CAMERA_2_PTS_ERROR_VALUE = -200014;
  public static final int CAMERA_CAPTURE_IMAGE_MEDIA_RECORDER_NULL_ERROR_VALUE = -200100;
  public static final int CAMERA_CAPTURE_IMAGE_CAMERA_NULL_ERROR_VALUE = -200101;
  public static final int CAMERA_CAPTURE_IMAGE_NATIVE_CAPTURE_ONE_VIDEO_FRAME_ERROR_VALUE = -200102;
  public static final int CAMERA_CAPTURE_IMAGE_SYSTIME_TAKE_PICTURE_TIME_OUT_ERROR_VALUE = -200103;
  public static final int AUDIO_MICROPHONE_OPEN_FAILED_VALUE = -210000;
  public static final int AUDIO_DEVICE_READ_ERROR_VALUE = -210001;
  public static final int AUDIO_ENCODER_OPEN_FAILED_VALUE = -300001;
  public static final int AUDIO_ENCODER_ENCODE_ERROR_VALUE = -300002;
  public static final int AUDIO_ENCODER_ENCODE_FATAL_ERROR_VALUE = -30003;
  public static final int VIDEO_ENCODER_ENCODE_ERROR_VALUE = -310001;
  public static final int VIDEO_ENCODER_ENCODE_FATAL_ERROR_VALUE = -310002;
  /**
   * <code>CAMERA_KIT_ERROR = -400001;</code>
   */
  public static final int CAMERA_KIT_ERROR_VALUE = -400001;
  public static final int CAMERA_KIT_ACTION_STATE_ERROR_VALUE = -400002;


  @java.lang.Override
  public final int getNumber() {
    // Throwing here keeps the placeholder -1 from being serialized as if it were a real code.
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
  public static ErrorCode valueOf(int value) {
    // Kept as a deprecated alias; it returns exactly what forNumber returns, null included.
    return forNumber(value);
  }

  /**
   * Example: forNumber(-200004) returns CAMERA_DISCONNECTED, while forNumber(-1) and forNumber(1)
   * return null.
   */
  public static ErrorCode forNumber(int value) {
        switch (value) {
      case 0: return OK;
      case -1001: return MUX_ERROR;
      case -1002: return MUX_STATE_ERROR;
      case -1003: return BIND_FRAME_BUFFER_ERROR;
      case -1004: return MUX_NO_SPACE_LEFT_ON_DEVICE_ERROR;
      case -100001: return RECORDER_STATE_ERROR;
      case -100002: return ALLOCATE_OUTPUT_CONTEXT_FAILED;
      case -100003: return ALLOCATE_STREAM_FAILED;
      case -100004: return FIND_ENCODER_FAILED;
      case -100005: return RECORDER_NOT_INITIALIZED;
      case -100006: return RUNLOOP_TASK_QUEUE_OVERFLOW_ERROR;
      case -200001: return CAMERA_OPEN_FAILED;
      case -200002: return CAMERA_START_PREVIEW_FAILED;
      case -200003: return CAMERA_GET_CHARACTERISTICS_FAILED;
      case -200004: return CAMERA_DISCONNECTED;
      case -200005: return CAMREA_2_ONERROR;
      case -200006: return CAMERA_2_SET_CAPTURE_REQUEST_FAILED;
      case -200007: return CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED;
      case -200008: return CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED;
      case -200009: return CAMERA_2_CREATE_CAPTURE_SESSION_FAILED;
      case -200010: return CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAILED;
      case -200011: return CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED;
      case -200012: return CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED;
      case -200013: return CAMERA_2_SENSOR_TIME_STAMP_ERROR;
      case -200014: return CAMERA_2_PTS_ERROR;
      case -200100: return CAMERA_CAPTURE_IMAGE_MEDIA_RECORDER_NULL_ERROR;
      case -200101: return CAMERA_CAPTURE_IMAGE_CAMERA_NULL_ERROR;
      case -200102: return CAMERA_CAPTURE_IMAGE_NATIVE_CAPTURE_ONE_VIDEO_FRAME_ERROR;
      case -200103: return CAMERA_CAPTURE_IMAGE_SYSTIME_TAKE_PICTURE_TIME_OUT_ERROR;
      case -210000: return AUDIO_MICROPHONE_OPEN_FAILED;
      case -210001: return AUDIO_DEVICE_READ_ERROR;
      case -300001: return AUDIO_ENCODER_OPEN_FAILED;
      case -300002: return AUDIO_ENCODER_ENCODE_ERROR;
      case -30003: return AUDIO_ENCODER_ENCODE_FATAL_ERROR;
      case -310001: return VIDEO_ENCODER_ENCODE_ERROR;
      case -310002: return VIDEO_ENCODER_ENCODE_FATAL_ERROR;
      case -400001: return CAMERA_KIT_ERROR;
      case -400002: return CAMERA_KIT_ACTION_STATE_ERROR;
      // Any number without a case, positive or negative, comes back as null, so callers need a
      // null check.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ErrorCode>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Shared stateless instance; the protobuf runtime calls findValueByNumber to resolve enum
   * fields, and it delegates to forNumber.
   */
  public static final com.google.protobuf.Internal.EnumLiteMap<
      ErrorCode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ErrorCode>() {
          @java.lang.Override
          public ErrorCode findValueByNumber(int number) {
            return ErrorCode.forNumber(number);
          }
        };


  /**
   * Holds the number passed to the constructor, including -1 for UNRECOGNIZED; unlike getNumber,
   * reading it directly does not throw.
   */
  public final int value;

  /**
   * Runs once per constant when the enum class loads; value is final afterward.
   */
  private ErrorCode(int value) {
    this.value = value;
  }
}
