package app.camera.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * Options of a still capture: picture size, zero shutter lag and YUV output. The nested message
 * of CaptureSettings (field 36); the runtime reads, writes and merges it by its field table.
 */
public final class CaptureOptions extends GeneratedMessageLite<CaptureOptions, CaptureOptions.Builder> {

    public static volatile Parser<CaptureOptions> PARSER;
    public static final CaptureOptions DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new CaptureOptions();
        registerDefaultInstance(CaptureOptions.class, DEFAULT_INSTANCE);
    }

    public int pictureWidth_ = 0;
    public int pictureHeight_ = 0;
    public boolean zslEnabled_ = false;
    public boolean yuvOutput_ = false;

    public static Parser<CaptureOptions> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CaptureOptions, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"pictureWidth_", "pictureHeight_", "zslEnabled_", "yuvOutput_"};
                String info = "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0007\u0004\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case NEW_MUTABLE_INSTANCE: return new CaptureOptions();
            case NEW_BUILDER: return new Builder();
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (CaptureOptions.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<CaptureOptions>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
