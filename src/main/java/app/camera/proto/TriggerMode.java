/*
 * Protocol-buffer enum with two trigger modes, always (0) and on request (1), plus UNRECOGNIZED at
 * -1.
 */
package app.camera.proto;

import com.google.protobuf.Internal;

@SuppressWarnings("unused")
public enum TriggerMode implements Internal.EnumLite {
    kTriggerModeAlways(0),

    kTriggerModeRequested(1),

    UNRECOGNIZED(-1),

    ;

    /**
     * <code>kTriggerModeAlways = 0;</code>
     */
    public static final int kTriggerModeAlways_VALUE = 0;
    /**
     * <code>kTriggerModeRequested = 1;</code>
     */
    public static final int kTriggerModeRequested_VALUE = 1;

    @Override
    public final int getNumber() {
        // Throws for UNRECOGNIZED, whose -1 is no real wire number; kTriggerModeRequested returns
        // 1.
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
    public static TriggerMode valueOf(int value) {
        return forNumber(value);
    }

    public static TriggerMode forNumber(int value) {
        switch (value) {
            case 0:
                return kTriggerModeAlways;
            case 1:
                return kTriggerModeRequested;
            default:
                // Only 0 and 1 are known: forNumber(0) gives kTriggerModeAlways, while 2 or -1
                // gives null, never UNRECOGNIZED.
                return null;
        }
    }

    public static Internal.EnumLiteMap<TriggerMode>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Lookup for protobuf-lite code built on forNumber, so unknown numbers yield null here as
     * well.
     */
    public static final Internal.EnumLiteMap<
            TriggerMode> internalValueMap =
            new Internal.EnumLiteMap<TriggerMode>() {
                @Override
                public TriggerMode findValueByNumber(int number) {
                    return TriggerMode.forNumber(number);
                }
            };

    /**
     * Read directly, this returns -1 for UNRECOGNIZED without the check getNumber makes.
     */
    public final int value;

    private TriggerMode(int value) {
        this.value = value;
    }
}
