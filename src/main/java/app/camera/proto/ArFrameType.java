/*
 * Protocol-buffer enum for AR frame types, mapping each constant to its wire number and back.
 */
package app.camera.proto;

import com.google.protobuf.Internal;

@SuppressWarnings("all")
public enum ArFrameType implements Internal.EnumLite {
    kARFrameTypeSpace(0),

    kARFrameTypePlanar(1),

    UNRECOGNIZED(-1),

    ;

    /**
     * <code>kARFrameTypeSpace = 0;</code>
     */
    public static final int kARFrameTypeSpace_VALUE = 0;
    /**
     * <code>kARFrameTypePlanar = 1;</code>
     */
    public static final int kARFrameTypePlanar_VALUE = 1;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED, the placeholder for numbers this enum does not know, has no wire number,
        // so asking for one throws; its value field still reads -1.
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
    public static ArFrameType valueOf(int value) {
        return forNumber(value);
    }

    public static ArFrameType forNumber(int value) {
        switch (value) {
            case 0:
                return kARFrameTypeSpace;
            case 1:
                return kARFrameTypePlanar;
            default:
                // Unknown numbers give null, not UNRECOGNIZED: forNumber(1) is kARFrameTypePlanar,
                // while forNumber(2) and forNumber(-1) are null.
                return null;
        }
    }

    public static Internal.EnumLiteMap<ArFrameType>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Number-to-constant lookup handed to protobuf-lite code; it defers to forNumber, so it also
     * returns null for unknown numbers.
     */
    public static final Internal.EnumLiteMap<
            ArFrameType> internalValueMap =
            new Internal.EnumLiteMap<ArFrameType>() {
                @Override
                public ArFrameType findValueByNumber(int number) {
                    return ArFrameType.forNumber(number);
                }
            };

    public final int value;

    private ArFrameType(int value) {
        this.value = value;
    }

}
