/*
 * Numbers the two processor groups, main as 0 and sub as 1, for protobuf lite, with conversions
 * each way between constant and number.
 */
package app.camera.sdk.proto;

/**
 * Group of pre-processors a processor is added to.
 */
public enum GroupType
    implements com.google.protobuf.Internal.EnumLite {
  kMainGroup(0),
  kSubGroup(1),
  UNRECOGNIZED(-1),
  ;

  /**
   * Compile-time copies of the constructor numbers, usable as switch case labels.
   */
  public static final int kMainGroup_VALUE = 0;
  public static final int kSubGroup_VALUE = 1;

  @java.lang.Override
  public final int getNumber() {
    // Only UNRECOGNIZED is refused; every other constant returns its constructor number.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /** Returns null for a number with no constant. */
  public static GroupType forNumber(int value) {
    // Example: forNumber(1) returns kSubGroup; forNumber(5) returns null.
    switch (value) {
      case 0: return kMainGroup;
      case 1: return kSubGroup;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<GroupType> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<GroupType> internalValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<GroupType>() {
        @java.lang.Override
        public GroupType findValueByNumber(int number) {
          return GroupType.forNumber(number);
        }
      };

  /**
   * Assigned only in the private constructor and, being final, never changed afterwards.
   */
  public final int value;

  private GroupType(int value) {
    this.value = value;
  }
}
