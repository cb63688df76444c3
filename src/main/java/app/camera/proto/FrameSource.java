/*
 * Protocol-buffer enum naming where a frame came from (preview, picture taking or editing), with
 * wire numbers 0, 1 and 2.
 */
package app.camera.proto;

import com.google.protobuf.Internal;

@SuppressWarnings("all")
public enum FrameSource implements Internal.EnumLite {
    kFrameSourcePreview(0),

    kFrameSourceTakePicture(1),

    kFrameSourceEdit(2),

    UNRECOGNIZED(-1),

    ;

    /**
     * <code>kFrameSourcePreview = 0;</code>
     */
    public static final int kFrameSourcePreview_VALUE = 0;
    /**
     * <code>kFrameSourceTakePicture = 1;</code>
     */
    public static final int kFrameSourceTakePicture_VALUE = 1;
    /**
     * <code>kFrameSourceEdit = 2;</code>
     */
    public static final int kFrameSourceEdit_VALUE = 2;

    @Override
    public final int getNumber() {
        // No wire number exists for UNRECOGNIZED, so this throws for it; kFrameSourceEdit returns
        // 2.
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
    public static FrameSource valueOf(int value) {
        return forNumber(value);
    }

    public static FrameSource forNumber(int value) {
        switch (value) {
            case 0:
                return kFrameSourcePreview;
            case 1:
                return kFrameSourceTakePicture;
            case 2:
                return kFrameSourceEdit;
            default:
                // Numbers other than 0, 1 and 2 map to null; forNumber(1) gives
                // kFrameSourceTakePicture and forNumber(3) gives null.
                return null;
        }
    }

    public static Internal.EnumLiteMap<FrameSource>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Lookup object for protobuf-lite code that simply calls forNumber, so unknown numbers again
     * give null.
     */
    public static final Internal.EnumLiteMap<
            FrameSource> internalValueMap =
            new Internal.EnumLiteMap<FrameSource>() {
                @Override
                public FrameSource findValueByNumber(int number) {
                    return FrameSource.forNumber(number);
                }
            };

    /**
     * Reading this directly skips the UNRECOGNIZED check in getNumber and gives -1 for it.
     */
    public final int value;

    private FrameSource(int value) {
        this.value = value;
    }
}
