/*
 * Records the OpenGL sync test outcome as one of three numbered states, 0 for not tested, 1 for
 * enabled and 2 for disabled, and converts between those states and their protobuf numbers.
 */
package app.camera.sdk.proto;

/**
 * Result of the OpenGL sync test that decides whether GL fences are used.
 */
public enum GlSyncMode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * Number 0 is the not-tested state, so an int left at zero maps to kGLSyncNotTested.
   */
  kGLSyncNotTested(0),
  kGLSyncEnabled(1),
  kGLSyncDisabled(2),
  UNRECOGNIZED(-1),
  ;

  public static final int kGLSyncNotTested_VALUE = 0;
  public static final int kGLSyncEnabled_VALUE = 1;
  public static final int kGLSyncDisabled_VALUE = 2;

  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static GlSyncMode forNumber(int value) {
    // Example: forNumber(2) gives kGLSyncDisabled, while forNumber(3) or forNumber(-1) gives null.
    switch (value) {
      case 0: return kGLSyncNotTested;
      case 1: return kGLSyncEnabled;
      case 2: return kGLSyncDisabled;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<GlSyncMode> internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * Each lookup goes straight to forNumber, so it also returns null for unknown numbers.
   */
  public static final com.google.protobuf.Internal.EnumLiteMap<GlSyncMode> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<GlSyncMode>() {
        @java.lang.Override
        public GlSyncMode findValueByNumber(int number) {
          return GlSyncMode.forNumber(number);
        }
      };

  public final int value;

  private GlSyncMode(int value) {
    this.value = value;
  }
}
