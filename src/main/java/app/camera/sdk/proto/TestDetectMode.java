/*
 * Encodes the detector test switch as protobuf numbers, off as 0 and every-frame as 1, and
 * converts back and forth; internalGetValueMap hands out the shared lookup built on forNumber.
 */
package app.camera.sdk.proto;

/**
 * Test switch of the face detector: off, or detect on every frame.
 */
public enum TestDetectMode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * Off is number 0, so a number of zero means the test is switched off.
   */
  kTestDetectOff(0),
  kTestDetectEveryFrame(1),
  UNRECOGNIZED(-1),
  ;

  public static final int kTestDetectOff_VALUE = 0;
  public static final int kTestDetectEveryFrame_VALUE = 1;

  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static TestDetectMode forNumber(int value) {
    // Example: forNumber(1) gives kTestDetectEveryFrame; forNumber(7) gives null.
    switch (value) {
      case 0: return kTestDetectOff;
      case 1: return kTestDetectEveryFrame;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<TestDetectMode> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<TestDetectMode> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<TestDetectMode>() {
        @java.lang.Override
        public TestDetectMode findValueByNumber(int number) {
          return TestDetectMode.forNumber(number);
        }
      };

  /**
   * Read directly, this field reports -1 for UNRECOGNIZED without the exception that getNumber
   * raises.
   */
  public final int value;

  private TestDetectMode(int value) {
    this.value = value;
  }
}
