/*
 * Names the two pipeline positions for a GL pre-processor, before effects (0) and after effects
 * (1), and maps them to and from their protobuf numbers; internalValueMap offers the same reverse
 * lookup as forNumber.
 */
package app.camera.sdk.proto;

/**
 * Where in the frame pipeline a GL pre-processor runs: before or after the effects.
 */
public enum ProcessorSlot
    implements com.google.protobuf.Internal.EnumLite {
  kSlotBeforeEffect(0),
  kSlotAfterEffect(1),
  /**
   * -1 is no valid slot: getNumber throws for it and forNumber never yields it.
   */
  UNRECOGNIZED(-1),
  ;

  public static final int kSlotBeforeEffect_VALUE = 0;
  public static final int kSlotAfterEffect_VALUE = 1;

  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static ProcessorSlot forNumber(int value) {
    // Unknown numbers fall through to default; for example, forNumber(2) returns null.
    switch (value) {
      case 0: return kSlotBeforeEffect;
      case 1: return kSlotAfterEffect;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ProcessorSlot> internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * An anonymous instance, created once when the class loads and shared by all callers.
   */
  public static final com.google.protobuf.Internal.EnumLiteMap<ProcessorSlot> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<ProcessorSlot>() {
        @java.lang.Override
        public ProcessorSlot findValueByNumber(int number) {
          return ProcessorSlot.forNumber(number);
        }
      };

  public final int value;

  private ProcessorSlot(int value) {
    this.value = value;
  }
}
