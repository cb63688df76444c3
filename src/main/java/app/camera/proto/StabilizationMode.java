/*
 * Protocol-buffer enum of stabilization modes (off, standard, cinematic, auto, EIS and OIS),
 * numbered 0 to 5 on the wire, plus UNRECOGNIZED at -1.
 */
package app.camera.proto;

import com.google.protobuf.Internal;

@SuppressWarnings("all")
public enum StabilizationMode implements Internal.EnumLite {
    kStabilizationModeOff(0),

    kStabilizationModeStandard(1),

    kStabilizationModeCinematic(2),

    kStabilizationModeAuto(3),

    kStabilizationModeEIS(4),

    kStabilizationModeOIS(5),

    UNRECOGNIZED(-1),

    ;

    /**
     * <code>kStabilizationModeOff = 0;</code>
     */
    public static final int kStabilizationModeOff_VALUE = 0;
    /**
     * <code>kStabilizationModeStandard = 1;</code>
     */
    public static final int kStabilizationModeStandard_VALUE = 1;
    /**
     * <code>kStabilizationModeCinematic = 2;</code>
     */
    public static final int kStabilizationModeCinematic_VALUE = 2;
    /**
     * <code>kStabilizationModeAuto = 3;</code>
     */
    public static final int kStabilizationModeAuto_VALUE = 3;
    /**
     * <code>kStabilizationModeEIS = 4;</code>
     */
    public static final int kStabilizationModeEIS_VALUE = 4;
    /**
     * <code>kStabilizationModeOIS = 5;</code>
     */
    public static final int kStabilizationModeOIS_VALUE = 5;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED marks a number outside 0 to 5 and has no wire number, so it throws here
        // instead of returning -1; kStabilizationModeAuto returns 3.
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
    public static StabilizationMode valueOf(int value) {
        return forNumber(value);
    }

    public static StabilizationMode forNumber(int value) {
        switch (value) {
            case 0:
                return kStabilizationModeOff;
            case 1:
                return kStabilizationModeStandard;
            case 2:
                return kStabilizationModeCinematic;
            case 3:
                return kStabilizationModeAuto;
            case 4:
                return kStabilizationModeEIS;
            case 5:
                return kStabilizationModeOIS;
            default:
                // Defined for 0 to 5 and null elsewhere: forNumber(4) is kStabilizationModeEIS,
                // forNumber(6) is null, and -1 is also null rather than UNRECOGNIZED.
                return null;
        }
    }

    public static Internal.EnumLiteMap<StabilizationMode>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Adapter for protobuf-lite lookups by number; it only forwards to forNumber, so callers get
     * null for unknown numbers too.
     */
    public static final Internal.EnumLiteMap<
            StabilizationMode> internalValueMap =
            new Internal.EnumLiteMap<StabilizationMode>() {
                @Override
                public StabilizationMode findValueByNumber(int number) {
                    return StabilizationMode.forNumber(number);
                }
            };

    /**
     * Fixed per constant by the private constructor; when read directly, UNRECOGNIZED shows -1
     * with no exception.
     */
    public final int value;

    /**
     * Called once for each constant listed above, storing its wire number.
     */
    private StabilizationMode(int value) {
        this.value = value;
    }
}
