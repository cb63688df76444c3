/*
 * Protocol-buffer enum of frame aspect ratios, from none through 16:9, 4:3, 1:1 and 9:16, each
 * tied to a wire number.
 */
package app.camera.proto;

import com.google.protobuf.Internal;

@SuppressWarnings("all")
public enum AspectRatio implements Internal.EnumLite {
    kAspectRatioNone(0),

    kAspectRatio16x9(1),

    kAspectRatio4x3(2),

    kAspectRatio1x1(3),

    kAspectRatio9x16(4),

    UNRECOGNIZED(-1),

    ;

    /**
     * <code>kAspectRatioNone = 0;</code>
     */
    public static final int kAspectRatioNone_VALUE = 0;
    /**
     * <code>kAspectRatio16x9 = 1;</code>
     */
    public static final int kAspectRatio16x9_VALUE = 1;
    /**
     * <code>kAspectRatio4x3 = 2;</code>
     */
    public static final int kAspectRatio4x3_VALUE = 2;
    /**
     * <code>kAspectRatio1x1 = 3;</code>
     */
    public static final int kAspectRatio1x1_VALUE = 3;
    /**
     * <code>kAspectRatio9x16 = 4;</code>
     */
    public static final int kAspectRatio9x16_VALUE = 4;

    @Override
    public final int getNumber() {
        // Throws for UNRECOGNIZED, which stands for a number outside 0 to 4; every other constant
        // returns its number, so kAspectRatio1x1 gives 3.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static AspectRatio valueOf(int value) {
        return forNumber(value);
    }

    public static AspectRatio forNumber(int value) {
        switch (value) {
            case 0:
                return kAspectRatioNone;
            case 1:
                return kAspectRatio16x9;
            case 2:
                return kAspectRatio4x3;
            case 3:
                return kAspectRatio1x1;
            case 4:
                return kAspectRatio9x16;
            default:
                // Any number outside 0 to 4 falls through to null, so forNumber(5) and
                // forNumber(-1) are both null; callers must check before using the result.
                return null;
        }
    }

    public static Internal.EnumLiteMap<AspectRatio>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Lets protobuf-lite code turn a wire number into a constant; it calls forNumber, so the same
     * null rule applies.
     */
    public static final Internal.EnumLiteMap<
            AspectRatio> internalValueMap =
            new Internal.EnumLiteMap<AspectRatio>() {
                @Override
                public AspectRatio findValueByNumber(int number) {
                    return AspectRatio.forNumber(number);
                }
            };

    /**
     * Public and unchecked, so reading it on UNRECOGNIZED yields -1 where getNumber would throw.
     */
    public final int value;

    private AspectRatio(int value) {
        this.value = value;
    }

}
