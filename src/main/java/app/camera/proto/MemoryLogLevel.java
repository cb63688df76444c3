/*
 * Protobuf lite enum with four constants numbered 0 through 3 and an UNRECOGNIZED constant
 * numbered -1. A switch in forNumber maps numbers to constants, the deprecated valueOf delegates
 * to it, and internalValueMap exposes it as an EnumLiteMap for the protobuf runtime. getNumber
 * maps back but throws for UNRECOGNIZED.
 */
package app.camera.proto;

public enum MemoryLogLevel
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kMemoryLogLevelDisable = 0;</code>
   */
  kMemoryLogLevelDisable(0),
  /**
   * <code>kMemoryLogLevelInfo = 1;</code>
   */
  kMemoryLogLevelInfo(1),
  /**
   * <code>kMemoryLogLevelDebug = 2;</code>
   */
  kMemoryLogLevelDebug(2),
  /**
   * <code>kMemoryLogLevelDebugBacktrace = 3;</code>
   */
  kMemoryLogLevelDebugBacktrace(3),
  /**
   * No switch case returns this constant, so forNumber never produces it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kMemoryLogLevelDisable = 0;</code>
   */
  public static final int kMemoryLogLevelDisable_VALUE = 0;
  /**
   * <code>kMemoryLogLevelInfo = 1;</code>
   */
  public static final int kMemoryLogLevelInfo_VALUE = 1;
  /**
   * <code>kMemoryLogLevelDebug = 2;</code>
   */
  public static final int kMemoryLogLevelDebug_VALUE = 2;
  /**
   * <code>kMemoryLogLevelDebugBacktrace = 3;</code>
   */
  public static final int kMemoryLogLevelDebugBacktrace_VALUE = 3;


  public final int getNumber() {
    // Keeps -1 from being reported as a real number; callers get an exception instead.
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
  public static MemoryLogLevel valueOf(int value) {
    return forNumber(value);
  }

  public static MemoryLogLevel forNumber(int value) {
    switch (value) {
      case 0: return kMemoryLogLevelDisable;
      case 1: return kMemoryLogLevelInfo;
      case 2: return kMemoryLogLevelDebug;
      case 3: return kMemoryLogLevelDebugBacktrace;
      // Any number outside 0 to 3, for example 4, returns null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<MemoryLogLevel>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      MemoryLogLevel> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<MemoryLogLevel>() {
          public MemoryLogLevel findValueByNumber(int number) {
            return MemoryLogLevel.forNumber(number);
          }
        };


  /**
   * Public, so -1 can still be read from UNRECOGNIZED without the exception getNumber throws.
   */
  public final int value;

  private MemoryLogLevel(int value) {
    this.value = value;
  }
}
