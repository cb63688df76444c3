package app.camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

// 捕获设置消息
public final class CaptureSettings extends 
    com.google.protobuf.GeneratedMessageLite<CaptureSettings, CaptureSettings.Builder> implements CaptureSettingsOrBuilder {
    
    /**
     * Created on first GET_PARSER request. It is volatile so the double-checked locking there
     * never hands out a half-built parser.
     */
    public static volatile Parser<CaptureSettings> PARSER;
    public static final CaptureSettings DEFAULT_INSTANCE;
    static {
        // The shared default instance is frozen here. Builder and the parser both start from it,
        // so it must never be changed after this block.
        DEFAULT_INSTANCE = new CaptureSettings();
        DEFAULT_INSTANCE.makeImmutable();
        registerDefaultInstance(CaptureSettings.class, DEFAULT_INSTANCE);
    }
    
    // 基本参数
    public boolean autoExposure_ = false;
    public int brightness_ = 0;
    public int contrast_ = 0;
    public int saturation_ = 0;
    public int sharpness_ = 0;
    
    // 高级参数
    public int iso_ = 0;
    public int shutterSpeed_ = 0;
    public int focusDistance_ = 0;
    public int whiteBalance_ = 0;
    
    // 相机模式
    public int cameraMode_ = 0;
    
    // 闪光灯和火炬
    public boolean flashEnabled_ = false;
    public boolean torchEnabled_ = false;
    
    // 缩放
    public int zoomLevel_ = 0;
    public float digitalZoom_ = 0f;
    
    // 曝光补偿
    public int exposureCompensation_ = 0;
    
    // 视频稳定
    public boolean videoStabilization_ = false;
    public boolean stabilizationEnabled_ = false;
    
    // 高级选项：JPEG、宽高比、屏幕稳定模式、流类型、帧时长
    public int jpegQuality_ = 0;
    public int aspectRatio_ = 0;
    public int stabilizationMode_ = 0;
    public int secondaryStabilizationMode_ = 0;
    public int previewStreamType_ = 0;
    public int recordStreamType_ = 0;
    public int maxFrameDuration_ = 0;
    public int minFrameDuration_ = 0;
    
    // 捕获选项（嵌套选项）
    public app.camera.proto.CaptureOptions captureOptions_ = null;
    
    // 其它模式
    public boolean hdrEnabled_ = false;
    public boolean lowLightEnabled_ = false;
    
    // 帧尺寸
    public int frameRate_ = 0;
    public int frameHeight_ = 0;
    
    // 锁定设置
    public boolean lockExposure_ = false;
    public boolean lockWhiteBalance_ = false;
    public boolean faceDetectionEnabled_ = false;
    
    // 自动曝光锁定
    public boolean aeLock_ = false;
    
    // 镜头阴影校正
    public boolean lensShadingEnabled_ = false;
    
    // 景深捕获
    public boolean depthEnabled_ = false;
    
    // 设备类型
    public int primaryDeviceType_ = 0;
    public int secondaryDeviceType_ = 0;
    
    // 缩放范围
    public float minZoom_ = 0f;
    public float maxZoom_ = 0f;
    
    // 色彩校正开关
    public boolean colorCorrectionEnabled_ = false;
    
    // 边缘模式
    public int edgeMode_ = 0;
    
    // 热像素校正
    public boolean hotPixelCorrectionEnabled_ = false;
    
    // 噪点等级
    public int noiseLevel_ = 0;
    
    // 优先级
    public int priority_ = 0;
    
    // 双摄像头
    public boolean dualCamera_ = false;

    // 请求的分辨率、前置摄像头、预览帧率
    public int resolutionWidth_ = 0;
    public int resolutionHeight_ = 0;
    public boolean frontCamera_ = false;
    public int previewFrameRate_ = 0;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * This only passes the call on to the instance setter, so a null mode throws
     * NullPointerException there.
     */
    public static void setCameraMode(CaptureSettings settings, CameraMode mode) {
        settings.setCameraMode(mode);
    }

    /**
     * The enum is stored as its number. writeTo leaves field 31 out whenever that number equals
     * kStabilizationModeOff's.
     */
    public final void setSecondaryStabilizationMode(StabilizationMode value) {
        if (value == null) {
            throw new NullPointerException();
        }
        secondaryStabilizationMode_ = value.getNumber();
    }

    /**
     * Every setter calls copyOnWrite before writing, so the shared DEFAULT_INSTANCE and any
     * message already built are not changed through this builder.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<CaptureSettings, Builder> 
        implements CaptureSettingsOrBuilder {
        
        /**
         * The builder starts from the frozen default instance. The first setter call replaces it
         * with a private copy.
         */
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setContrast(int value) { copyOnWrite(); instance.contrast_ = value; return this; }
        public Builder setSaturation(int value) { copyOnWrite(); instance.saturation_ = value; return this; }
        public Builder setBrightness(int value) { copyOnWrite(); instance.brightness_ = value; return this; }
        public Builder setSharpness(int value) { copyOnWrite(); instance.sharpness_ = value; return this; }
        public Builder setISO(int value) { copyOnWrite(); instance.iso_ = value; return this; }
        public Builder setShutterSpeed(int value) { copyOnWrite(); instance.shutterSpeed_ = value; return this; }
        public Builder setFocusDistance(int value) { copyOnWrite(); instance.focusDistance_ = value; return this; }
        public Builder setWhiteBalance(int value) { copyOnWrite(); instance.whiteBalance_ = value; return this; }
        public Builder setAutoExposure(boolean value) { copyOnWrite(); instance.autoExposure_ = value; return this; }
        public Builder setFlashEnabled(boolean value) { copyOnWrite(); instance.flashEnabled_ = value; return this; }
        public Builder setFrameRate(int value) { copyOnWrite(); instance.frameRate_ = value; return this; }
        public Builder setFrameHeight(int value) { copyOnWrite(); instance.frameHeight_ = value; return this; }
        public Builder setFaceDetectionEnabled(boolean value) { copyOnWrite(); instance.faceDetectionEnabled_ = value; return this; }
        public Builder setLockExposure(boolean value) { copyOnWrite(); instance.lockExposure_ = value; return this; }
        public Builder setLockWhiteBalance(boolean value) { copyOnWrite(); instance.lockWhiteBalance_ = value; return this; }
        public Builder setVideoStabilization(boolean value) { copyOnWrite(); instance.videoStabilization_ = value; return this; }
        public Builder setJpegQuality(int value) { copyOnWrite(); instance.jpegQuality_ = value; return this; }
        public Builder setAeLock(boolean value) { copyOnWrite(); instance.aeLock_ = value; return this; }
        public Builder setLensShadingEnabled(boolean value) { copyOnWrite(); instance.lensShadingEnabled_ = value; return this; }
        public Builder setDepthEnabled(boolean value) { copyOnWrite(); instance.depthEnabled_ = value; return this; }
        public Builder setHotPixelCorrectionEnabled(boolean value) { copyOnWrite(); instance.hotPixelCorrectionEnabled_ = value; return this; }
        public Builder setNoiseLevel(int value) { copyOnWrite(); instance.noiseLevel_ = value; return this; }
        public Builder setPriority(int value) { copyOnWrite(); instance.priority_ = value; return this; }
        public Builder setDualCamera(boolean value) { copyOnWrite(); instance.dualCamera_ = value; return this; }
        public Builder setResolutionWidth(int value) { copyOnWrite(); instance.resolutionWidth_ = value; return this; }
        public Builder setResolutionHeight(int value) { copyOnWrite(); instance.resolutionHeight_ = value; return this; }
        public Builder setFrontCamera(boolean value) { copyOnWrite(); instance.frontCamera_ = value; return this; }
        public Builder setCameraMode(CameraMode value) { copyOnWrite(); instance.setCameraMode(value); return this; }
        public Builder setStabilizationMode(StabilizationMode value) { copyOnWrite(); instance.setStabilizationMode(value); return this; }
        public Builder setSecondaryStabilizationMode(StabilizationMode value) { copyOnWrite(); instance.setSecondaryStabilizationMode(value); return this; }
        public Builder setPreviewStreamType(CameraMode2 value) { copyOnWrite(); instance.setPreviewStreamType(value); return this; }
        public Builder setRecordStreamType(CameraMode2 value) { copyOnWrite(); instance.setRecordStreamType(value); return this; }
        public Builder setEdgeMode(EdgeMode value) { copyOnWrite(); instance.setEdgeMode(value); return this; }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // 1 reports the message as initialized. No field here is checked for being set.
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
            case BUILD_MESSAGE_INFO: {
                // The runtime merges messages (mergeFrom, and the copy a builder makes before its
                // first write) by this table: each field's number and type in info, its Java field
                // in objects, in field-number order.
                // A boolean counts as present only when true, and an int only when non-zero. So
                // merging in a message whose field is false or 0 leaves this field as it is, while
                // a true or non-zero value replaces it.
                Object[] objects = new Object[] {
                    "autoExposure_",
                    "brightness_",
                    "contrast_",
                    "saturation_",
                    "sharpness_",
                    "iso_",
                    "shutterSpeed_",
                    "focusDistance_",
                    "whiteBalance_",
                    "cameraMode_",
                    "flashEnabled_",
                    "zoomLevel_",
                    "exposureCompensation_",
                    "hdrEnabled_",
                    "stabilizationEnabled_",
                    "frameRate_",
                    "frameHeight_",
                    "lowLightEnabled_",
                    "faceDetectionEnabled_",
                    "lockExposure_",
                    "lockWhiteBalance_",
                    "digitalZoom_",
                    "torchEnabled_",
                    "videoStabilization_",
                    "jpegQuality_",
                    "aspectRatio_",
                    "stabilizationMode_",
                    "secondaryStabilizationMode_",
                    "previewStreamType_",
                    "recordStreamType_",
                    "maxFrameDuration_",
                    "minFrameDuration_",
                    // The nested message is merged as a whole message rather than field by field. A
                    // null on either side is left to the runtime.
                    "captureOptions_",
                    "aeLock_",
                    "lensShadingEnabled_",
                    "depthEnabled_",
                    "primaryDeviceType_",
                    "secondaryDeviceType_",
                    "minZoom_",
                    "maxZoom_",
                    "colorCorrectionEnabled_",
                    "edgeMode_",
                    "hotPixelCorrectionEnabled_",
                    "noiseLevel_",
                    "priority_",
                    "dualCamera_",
                    "resolutionWidth_",
                    "resolutionHeight_",
                    "frontCamera_",
                    "previewFrameRate_",
                };
                String info = "\u0000\u0032\u0000\u0000\u0001\u0035\u0032\u0000\u0000\u0000\u0001\u0007\u0002\u0004\u0003\u0004\u0004\u0004\u0005\u0004\u0006\u0004\u0007\u0004\u0008\u0004\u0009\u0004\u000b\u000c\u000c\u0007\r\u0004\u000e\u0004\u000f\u0007\u0010\u0007\u0012\u0004\u0013\u0004\u0015\u0007\u0016\u0007\u0017\u0007\u0018\u0007\u0019\u0001\u001a\u0007\u001b\u0007\u001c\u0004\u001d\u000c\u001e\u000c\u001f\u000c\u0020\u000c\u0021\u000c\"\u0004\u0023\u0004\u0024\u0009\u0025\u0007\u0026\u0007\u0027\u0007\u0028\u000c\u0029\u000c\u002a\u0001\u002b\u0001\u002c\u0007\u002d\u000c\u002e\u0007\u002f\u0004\u0030\u0004\u0031\u0007\u0032\u0004\u0033\u0004\u0034\u0007\u0035\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case NEW_MUTABLE_INSTANCE: return new CaptureSettings();
            case NEW_BUILDER: return new Builder();
            // This breaks out to the final return, which yields DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: break;
            case GET_PARSER:
                // This is double-checked locking. Only the first caller creates the parser, and
                // later callers skip the lock.
                if (PARSER == null) {
                    synchronized (CaptureSettings.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.AbstractParser<CaptureSettings>() {
                                @Override
                                public CaptureSettings parsePartialFrom(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                                    CaptureSettings message = new CaptureSettings();
                                    try {
                                        message.mergeFromStream(input, extensionRegistry);
                                    } catch (RuntimeException e) {
                                        // mergeFromStream wraps its parse errors; they are handed on unwrapped.
                                        if (e.getCause() instanceof InvalidProtocolBufferException) {
                                            throw (InvalidProtocolBufferException) e.getCause();
                                        }
                                        throw e;
                                    }
                                    return message;
                                }
                            };
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // GET_DEFAULT_INSTANCE ends here.
        return DEFAULT_INSTANCE;
    }

    /**
     * Reads fields from the stream into this message until the end of input. The parser from
     * GET_PARSER runs it on a new instance.
     */
    void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        boolean done = false;
        while (!done) {
            try {
                // readTag returns 0 at the end of input, and case 0 stops the loop. Each
                // tag is the field number shifted left by 3, plus the wire type.
                int tag = input.readTag();
                switch (tag) {
                    case 0: done = true; break;
                    // 8 = (1 << 3) | 0, which is field 1 as a varint. When a field appears
                    // more than once in the stream, the last value read wins.
                    case 8: autoExposure_ = input.readBool(); break;
                    case 16: brightness_ = input.readInt32(); break;
                    case 24: contrast_ = input.readInt32(); break;
                    case 32: saturation_ = input.readInt32(); break;
                    case 40: sharpness_ = input.readInt32(); break;
                    case 48: iso_ = input.readInt32(); break;
                    case 56: shutterSpeed_ = input.readInt32(); break;
                    case 64: focusDistance_ = input.readInt32(); break;
                    case 72: whiteBalance_ = input.readInt32(); break;
                    // 88 = (11 << 3) | 0. readEnum returns the raw number without checking
                    // it, so unknown enum numbers are kept and later written back
                    // unchanged.
                    case 88: cameraMode_ = input.readEnum(); break;
                    case 96: flashEnabled_ = input.readBool(); break;
                    case 104: zoomLevel_ = input.readInt32(); break;
                    case 112: exposureCompensation_ = input.readInt32(); break;
                    case 120: hdrEnabled_ = input.readBool(); break;
                    // 128 = (16 << 3) | 0. From field 16 on, the tag needs a two-byte
                    // varint because it is above 127.
                    case 128: stabilizationEnabled_ = input.readBool(); break;
                    case 144: frameRate_ = input.readInt32(); break;
                    case 152: frameHeight_ = input.readInt32(); break;
                    case 168: lowLightEnabled_ = input.readBool(); break;
                    case 176: faceDetectionEnabled_ = input.readBool(); break;
                    case 184: lockExposure_ = input.readBool(); break;
                    case 192: lockWhiteBalance_ = input.readBool(); break;
                    // 205 = (25 << 3) | 5. Wire type 5 is a fixed 4-byte value, which is
                    // how floats are encoded.
                    case 205: digitalZoom_ = input.readFloat(); break;
                    case 208: torchEnabled_ = input.readBool(); break;
                    case 216: videoStabilization_ = input.readBool(); break;
                    case 224: jpegQuality_ = input.readInt32(); break;
                    case 232: aspectRatio_ = input.readEnum(); break;
                    case 240: stabilizationMode_ = input.readEnum(); break;
                    case 248: secondaryStabilizationMode_ = input.readEnum(); break;
                    case 256: previewStreamType_ = input.readEnum(); break;
                    case 264: recordStreamType_ = input.readEnum(); break;
                    case 272: maxFrameDuration_ = input.readInt32(); break;
                    case 280: minFrameDuration_ = input.readInt32(); break;
                    // 290 = (36 << 3) | 2, a length-delimited nested message. If field 36
                    // appears again, the new copy is merged into the one already held, not
                    // swapped in for it.
                    case 290: {
                        CaptureOptions.Builder subBuilder = null;
                        if (captureOptions_ != null) {
                            subBuilder = captureOptions_.toBuilder();
                        }
                        captureOptions_ = input.readMessage(CaptureOptions.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(captureOptions_);
                            captureOptions_ = subBuilder.buildPartial();
                        }
                        break;
                    }
                    case 296: aeLock_ = input.readBool(); break;
                    case 304: lensShadingEnabled_ = input.readBool(); break;
                    case 312: depthEnabled_ = input.readBool(); break;
                    case 320: primaryDeviceType_ = input.readEnum(); break;
                    case 328: secondaryDeviceType_ = input.readEnum(); break;
                    // 341 = (42 << 3) | 5, and 349 below = (43 << 3) | 5. Both are fixed
                    // 4-byte floats.
                    case 341: minZoom_ = input.readFloat(); break;
                    case 349: maxZoom_ = input.readFloat(); break;
                    case 352: colorCorrectionEnabled_ = input.readBool(); break;
                    case 360: edgeMode_ = input.readEnum(); break;
                    case 368: hotPixelCorrectionEnabled_ = input.readBool(); break;
                    case 376: noiseLevel_ = input.readInt32(); break;
                    case 384: priority_ = input.readInt32(); break;
                    case 392: dualCamera_ = input.readBool(); break;
                    case 400: resolutionWidth_ = input.readInt32(); break;
                    case 408: resolutionHeight_ = input.readInt32(); break;
                    case 416: frontCamera_ = input.readBool(); break;
                    case 424: previewFrameRate_ = input.readInt32(); break;
                    // Field numbers with no case, such as 10, 17 and 20, land here and are
                    // skipped. skipField returns false on an end-group tag, which also
                    // stops the loop.
                    default:
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached before wrapping, so whoever
                // catches the error can see what was parsed before the failure.
                throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
                // A plain IOException is turned into InvalidProtocolBufferException here
                // so that both failure paths carry the unfinished message.
                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this));
            }
        }
    }

    /**
     * Fields holding their default value are not written at all, and fields go out in ascending
     * field-number order. Every condition here must match the one in getSerializedSize, or the
     * size computed in advance will differ from the bytes actually written.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if (autoExposure_) output.writeBool(1, autoExposure_);
        if (brightness_ != 0) output.writeInt32(2, brightness_);
        if (contrast_ != 0) output.writeInt32(3, contrast_);
        if (saturation_ != 0) output.writeInt32(4, saturation_);
        if (sharpness_ != 0) output.writeInt32(5, sharpness_);
        if (iso_ != 0) output.writeInt32(6, iso_);
        if (shutterSpeed_ != 0) output.writeInt32(7, shutterSpeed_);
        if (focusDistance_ != 0) output.writeInt32(8, focusDistance_);
        if (whiteBalance_ != 0) output.writeInt32(9, whiteBalance_);
        
        // Enum fields are compared with the number of their named default constant, not with 0.
        // The same test must appear in getSerializedSize.
        if (cameraMode_ != CameraMode.kAndroidCameraAuto.getNumber()) output.writeEnum(11, cameraMode_);
        if (flashEnabled_) output.writeBool(12, flashEnabled_);
        if (zoomLevel_ != 0) output.writeInt32(13, zoomLevel_);
        // Negative int32 values are sign-extended to a 10-byte varint. For example, -1 costs 11
        // bytes here together with its one-byte tag.
        if (exposureCompensation_ != 0) output.writeInt32(14, exposureCompensation_);
        if (hdrEnabled_) output.writeBool(15, hdrEnabled_);
        if (stabilizationEnabled_) output.writeBool(16, stabilizationEnabled_);
        if (frameRate_ != 0) output.writeInt32(18, frameRate_);
        if (frameHeight_ != 0) output.writeInt32(19, frameHeight_);
        if (lowLightEnabled_) output.writeBool(21, lowLightEnabled_);
        if (faceDetectionEnabled_) output.writeBool(22, faceDetectionEnabled_);
        if (lockExposure_) output.writeBool(23, lockExposure_);
        if (lockWhiteBalance_) output.writeBool(24, lockWhiteBalance_);
        // -0.0f compares equal to 0f, so a negative zero is not written and reads back as 0. NaN
        // is not equal to 0f, so NaN is written.
        if (digitalZoom_ != 0f) output.writeFloat(25, digitalZoom_);
        if (torchEnabled_) output.writeBool(26, torchEnabled_);
        if (videoStabilization_) output.writeBool(27, videoStabilization_);
        if (jpegQuality_ != 0) output.writeInt32(28, jpegQuality_);
        if (aspectRatio_ != AspectRatio.kAspectRatioNone.getNumber()) output.writeEnum(29, aspectRatio_);
        if (stabilizationMode_ != StabilizationMode.kStabilizationModeOff.getNumber()) output.writeEnum(30, stabilizationMode_);
        if (secondaryStabilizationMode_ != StabilizationMode.kStabilizationModeOff.getNumber()) output.writeEnum(31, secondaryStabilizationMode_);
        if (previewStreamType_ != CameraMode2.kCameraPreviewStream.getNumber()) output.writeEnum(32, previewStreamType_);
        if (recordStreamType_ != CameraMode2.kCameraPreviewStream.getNumber()) output.writeEnum(33, recordStreamType_);
        if (maxFrameDuration_ != 0) output.writeInt32(34, maxFrameDuration_);
        if (minFrameDuration_ != 0) output.writeInt32(35, minFrameDuration_);
        // A null nested message is left out entirely. An empty but non-null one is still written
        // as a zero-length field.
        if (captureOptions_ != null) output.writeMessage(36, captureOptions_);
        if (aeLock_) output.writeBool(37, aeLock_);
        if (lensShadingEnabled_) output.writeBool(38, lensShadingEnabled_);
        if (depthEnabled_) output.writeBool(39, depthEnabled_);
        if (primaryDeviceType_ != CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera.getNumber()) output.writeEnum(40, primaryDeviceType_);
        if (secondaryDeviceType_ != CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera.getNumber()) output.writeEnum(41, secondaryDeviceType_);
        if (minZoom_ != 0f) output.writeFloat(42, minZoom_);
        if (maxZoom_ != 0f) output.writeFloat(43, maxZoom_);
        if (colorCorrectionEnabled_) output.writeBool(44, colorCorrectionEnabled_);
        if (edgeMode_ != EdgeMode.kEdgeModeDefault.getNumber()) output.writeEnum(45, edgeMode_);
        if (hotPixelCorrectionEnabled_) output.writeBool(46, hotPixelCorrectionEnabled_);
        if (noiseLevel_ != 0) output.writeInt32(47, noiseLevel_);
        if (priority_ != 0) output.writeInt32(48, priority_);
        if (dualCamera_) output.writeBool(49, dualCamera_);
        if (resolutionWidth_ != 0) output.writeInt32(50, resolutionWidth_);
        if (resolutionHeight_ != 0) output.writeInt32(51, resolutionHeight_);
        if (frontCamera_) output.writeBool(52, frontCamera_);
        if (previewFrameRate_ != 0) output.writeInt32(53, previewFrameRate_);
    }

    @Override
    public int getSerializedSize() {
        // The size is computed afresh on every call: the setters and fields are public, so a
        // message can change after a size was taken.

        // Each term is tag size plus value size. For example, a float at field 25 has a 2-byte tag
        // (205) plus 4 bytes, giving 6.
        int size = 0;
        if (autoExposure_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(1, autoExposure_);
        }
        if (brightness_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, brightness_);
        }
        if (contrast_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, contrast_);
        }
        if (saturation_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(4, saturation_);
        }
        if (sharpness_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(5, sharpness_);
        }
        if (iso_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(6, iso_);
        }
        if (shutterSpeed_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(7, shutterSpeed_);
        }
        if (focusDistance_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(8, focusDistance_);
        }
        if (whiteBalance_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(9, whiteBalance_);
        }
        if (cameraMode_ != CameraMode.kAndroidCameraAuto.getNumber()) {
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(11, cameraMode_);
        }
        if (flashEnabled_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(12, flashEnabled_);
        }
        if (zoomLevel_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(13, zoomLevel_);
        }
        if (exposureCompensation_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(14, exposureCompensation_);
        }
        if (hdrEnabled_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(15, hdrEnabled_);
        }
        if (stabilizationEnabled_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(16, stabilizationEnabled_);
        }
        if (frameRate_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(18, frameRate_);
        }
        if (frameHeight_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(19, frameHeight_);
        }
        if (lowLightEnabled_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(21, lowLightEnabled_);
        }
        if (faceDetectionEnabled_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(22, faceDetectionEnabled_);
        }
        if (lockExposure_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(23, lockExposure_);
        }
        if (lockWhiteBalance_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(24, lockWhiteBalance_);
        }
        if (digitalZoom_ != 0f) {
            size += com.google.protobuf.CodedOutputStream.computeFloatSize(25, digitalZoom_);
        }
        if (torchEnabled_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(26, torchEnabled_);
        }
        if (videoStabilization_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(27, videoStabilization_);
        }
        if (jpegQuality_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(28, jpegQuality_);
        }
        if (aspectRatio_ != AspectRatio.kAspectRatioNone.getNumber()) {
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(29, aspectRatio_);
        }
        if (stabilizationMode_ != StabilizationMode.kStabilizationModeOff.getNumber()) {
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(30, stabilizationMode_);
        }
        if (secondaryStabilizationMode_ != StabilizationMode.kStabilizationModeOff.getNumber()) {
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(31, secondaryStabilizationMode_);
        }
        if (previewStreamType_ != CameraMode2.kCameraPreviewStream.getNumber()) {
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(32, previewStreamType_);
        }
        if (recordStreamType_ != CameraMode2.kCameraPreviewStream.getNumber()) {
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(33, recordStreamType_);
        }
        if (maxFrameDuration_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(34, maxFrameDuration_);
        }
        if (minFrameDuration_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(35, minFrameDuration_);
        }
        if (captureOptions_ != null) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(36, captureOptions_ == null ? CaptureOptions.DEFAULT_INSTANCE : captureOptions_);
        }
        if (aeLock_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(37, aeLock_);
        }
        if (lensShadingEnabled_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(38, lensShadingEnabled_);
        }
        if (depthEnabled_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(39, depthEnabled_);
        }
        if (primaryDeviceType_ != CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera.getNumber()) {
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(40, primaryDeviceType_);
        }
        if (secondaryDeviceType_ != CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera.getNumber()) {
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(41, secondaryDeviceType_);
        }
        if (minZoom_ != 0f) {
            size += com.google.protobuf.CodedOutputStream.computeFloatSize(42, minZoom_);
        }
        if (maxZoom_ != 0f) {
            size += com.google.protobuf.CodedOutputStream.computeFloatSize(43, maxZoom_);
        }
        if (colorCorrectionEnabled_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(44, colorCorrectionEnabled_);
        }
        if (edgeMode_ != EdgeMode.kEdgeModeDefault.getNumber()) {
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(45, edgeMode_);
        }
        if (hotPixelCorrectionEnabled_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(46, hotPixelCorrectionEnabled_);
        }
        if (noiseLevel_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(47, noiseLevel_);
        }
        if (priority_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(48, priority_);
        }
        if (dualCamera_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(49, dualCamera_);
        }
        if (resolutionWidth_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(50, resolutionWidth_);
        }
        if (resolutionHeight_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(51, resolutionHeight_);
        }
        if (frontCamera_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(52, frontCamera_);
        }
        if (previewFrameRate_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(53, previewFrameRate_);
        }

        // The result is also left in memoizedSerializedSize, the runtime's copy of the last size.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * A null argument throws NullPointerException. Only the enum's number is stored, so a later
     * readEnum or merge can leave a number that no CameraMode constant has.
     */
    public final void setCameraMode(CameraMode value) {
        if (value == null) {
            throw new NullPointerException();
        }
        cameraMode_ = value.getNumber();
    }

    /**
     * As with the other enum setters, a null argument throws and only the number is stored.
     * writeTo skips field 33 when it equals kCameraPreviewStream's number.
     */
    public final void setRecordStreamType(CameraMode2 value) {
        if (value == null) {
            throw new NullPointerException();
        }
        recordStreamType_ = value.getNumber();
    }

    public final void setStabilizationMode(StabilizationMode value) {
        if (value == null) {
            throw new NullPointerException();
        }
        stabilizationMode_ = value.getNumber();
    }

    /**
     * writeTo skips field 32 when the stored number equals kCameraPreviewStream's.
     */
    public final void setPreviewStreamType(CameraMode2 value) {
        if (value == null) {
            throw new NullPointerException();
        }
        previewStreamType_ = value.getNumber();
    }

    /**
     * writeTo skips field 45 when the stored number equals kEdgeModeDefault's.
     */
    public final void setEdgeMode(EdgeMode value) {
        if (value == null) {
            throw new NullPointerException();
        }
        edgeMode_ = value.getNumber();
    }
}
