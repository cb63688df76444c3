/*
 * Protocol-buffer enum of which stabilization a device offers: none, or OIS, EIS or both, each
 * from the system or from the vendor, numbered 0 to 6, with UNRECOGNIZED at -1.
 */
package app.camera.proto;

import com.google.protobuf.Internal;

@SuppressWarnings("all")
public enum StabilizationType implements Internal.EnumLite {
    /**
     * Constants 1 to 3 are the system kinds and 4 to 6 the vendor kinds, each ordered OIS, EIS,
     * then both.
     */
    kStabilizationTypeNone(0),

    kStabilizationTypeSystemOIS(1),

    kStabilizationTypeSystemEIS(2),

    kStabilizationTypeSystemBothOISAndEIS(3),

    kStabilizationTypeVendorOIS(4),

    kStabilizationTypeVendorEIS(5),

    kStabilizationTypeVendorBothOISAndEIS(6),

    UNRECOGNIZED(-1),

    ;

    /**
     * <code>kStabilizationTypeNone = 0;</code>
     */
    public static final int kStabilizationTypeNone_VALUE = 0;
    /**
     * <code>kStabilizationTypeSystemOIS = 1;</code>
     */
    public static final int kStabilizationTypeSystemOIS_VALUE = 1;
    /**
     * <code>kStabilizationTypeSystemEIS = 2;</code>
     */
    public static final int kStabilizationTypeSystemEIS_VALUE = 2;
    /**
     * <code>kStabilizationTypeSystemBothOISAndEIS = 3;</code>
     */
    public static final int kStabilizationTypeSystemBothOISAndEIS_VALUE = 3;
    /**
     * <code>kStabilizationTypeVendorOIS = 4;</code>
     */
    public static final int kStabilizationTypeVendorOIS_VALUE = 4;
    /**
     * <code>kStabilizationTypeVendorEIS = 5;</code>
     */
    public static final int kStabilizationTypeVendorEIS_VALUE = 5;
    /**
     * <code>kStabilizationTypeVendorBothOISAndEIS = 6;</code>
     */
    public static final int kStabilizationTypeVendorBothOISAndEIS_VALUE = 6;

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            // UNRECOGNIZED has no real number, so getNumber throws rather than exposing -1;
            // kStabilizationTypeVendorOIS returns 4.
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static StabilizationType valueOf(int value) {
        return forNumber(value);
    }

    public static StabilizationType forNumber(int value) {
        switch (value) {
            case 0:
                return kStabilizationTypeNone;
            case 1:
                return kStabilizationTypeSystemOIS;
            case 2:
                return kStabilizationTypeSystemEIS;
            case 3:
                return kStabilizationTypeSystemBothOISAndEIS;
            case 4:
                return kStabilizationTypeVendorOIS;
            case 5:
                return kStabilizationTypeVendorEIS;
            case 6:
                return kStabilizationTypeVendorBothOISAndEIS;
            default:
                // Numbers 0 to 6 map one to one; anything else, including -1, gives null. For
                // example, forNumber(3) is kStabilizationTypeSystemBothOISAndEIS and forNumber(7)
                // is null.
                return null;
        }
    }

    public static Internal.EnumLiteMap<StabilizationType> internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Map object used by protobuf-lite to resolve numbers; it defers to forNumber, so a caller
     * must still handle null for unknown numbers.
     */
    public static final Internal.EnumLiteMap<
            StabilizationType> internalValueMap =
            new Internal.EnumLiteMap<StabilizationType>() {
                @Override
                public StabilizationType findValueByNumber(int number) {
                    return StabilizationType.forNumber(number);
                }
            };

    /**
     * Public final number set by the constructor; unlike getNumber, it can be read on UNRECOGNIZED
     * and then holds -1.
     */
    public final int value;

    private StabilizationType(int value) {
        this.value = value;
    }

}
