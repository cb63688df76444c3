/*
 * Java-side front for a native camera statistics object identified by the long handle daenerys.
 * The constructor registers internalListener with native code, and native callbacks come back
 * through it to the listener and onErrorListener fields, with session stats parsed from protobuf
 * bytes first. Every public method except dispose() is synchronized and returns early once
 * dispose() has set disposed. Most of them pass their arguments to a matching native method,
 * turning enums into their numbers and protobuf messages into byte arrays. Calls made after
 * dispose() are dropped silently and never reach native code.
 */
package com.kwai.camerasdk.stats;

import app.camera.proto.ErrorCode;
import app.camera.proto.CameraCapability;
import app.camera.proto.CaptureImageStats;
import app.camera.proto.FrameMetadata;
import app.camera.proto.PreviewStats;
import app.camera.proto.SessionSegmentStats;
import app.camera.proto.StabilizationType;
import app.util6.CommonUtils;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.File;

import androidx.annotation.NonNull;

@Keep
public class StatsHolder {
    public static final String TAG = "StatsHolder";
    /**
     * Handle passed to the native side as the first argument of every native call; fixed at
     * construction.
     */
    public final long daenerys;
    public StatsListener listener = null;
    public ErrorListener onErrorListener;
    public Context context;
    /**
     * Set by dispose() and never cleared in this class. While true, each guarded method skips its
     * native call, getSessionId() returns "" and collectPreviewStats() returns null.
     */
    public boolean disposed = false;
    /**
     * Registered with native code in the constructor. Its callbacks read listener and
     * onErrorListener at call time without taking the holder's lock, and each does nothing when
     * its target is null.
     */
    public InternalStatsListener internalListener = new InternalStatsListener() {
        @Override
        public void onReportError(int errorCode, int subErrorCode, String detail) {
            if (onErrorListener != null) {
                // forNumber yields null for a code the ErrorCode enum does not define, so the
                // listener can receive a null errCode alongside the raw subErrorCode.
                onErrorListener.onError(ErrorCode.forNumber(errorCode), subErrorCode, detail);
            }
        }

        @Override
        public void onReportJsonStats(String json) {
            if (listener != null) {
                listener.onReportJsonStats(json);
            }
        }

        @Override
        public void onSessionStats(byte[] data) {
            if (listener == null) {
                return;
            }
            // Bytes that fail to parse as SessionSegmentStats are printed with printStackTrace and
            // dropped; the listener gets no call for them.
            try {
                SessionSegmentStats stats = SessionSegmentStats.parseFrom(data);
                listener.onSessionSegmentStats(stats);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDebugInfo(String json) {
            if (listener != null) {
                listener.onDebugInfo(json);
            }
        }
    };

    /**
     * Registration happens before any listener can be set, so native callbacks that arrive before
     * setListener() are discarded by the null checks.
     */
    public StatsHolder(long daenerys, Context context) {
        this.daenerys = daenerys;
        this.context = context;
        nativeSetStatsListener(daenerys, internalListener);
    }

    public synchronized void setListener(StatsListener listener) {
        if (disposed) {
            return;
        }
        this.listener = listener;
    }

    public synchronized void setOnErrorListener(ErrorListener errorListener) {
        if (disposed) {
            return;
        }
        // The listener is not stored.
    }

    public synchronized void setRecordingHint(boolean recording) {
        if (disposed) {
            return;
        }
        nativeSetRecordingHint(daenerys, recording);
    }

    public synchronized void onOpenCameraFailed(int facing) {
        if (disposed) {
            return;
        }
        nativeOnOpenCameraFailed(daenerys, facing);
    }

    public synchronized void setCameraApiVersion(int version) {
        if (disposed) {
            return;
        }
        nativeSetCameraApiVersion(daenerys, version);
    }

    public synchronized void startPreview() {
        if (disposed) {
            return;
        }
        nativeStartPreview(daenerys);
    }

    public synchronized void setVideoStabilizationType(StabilizationType videoStabilizationType) {
        if (disposed) {
            return;
        }
        // Sends the enum's protobuf number; a null type throws NullPointerException before the
        // native call.
        nativeSetVideoStabilizationType(daenerys, videoStabilizationType.getNumber());
    }

    public synchronized void setEnableHdr(boolean enable) {
        if (disposed) {
            return;
        }
        nativeSetEnableHdr(daenerys, enable);
    }

    public synchronized void stopPreview() {
        if (disposed) {
            return;
        }
        nativeStopPreview(daenerys);
    }

    public synchronized void resume() {
        if (disposed) {
            return;
        }
        nativeResume(daenerys);
    }

    public synchronized void pause() {
        if (disposed) {
            return;
        }
        nativePause(daenerys);
    }

    public synchronized void switchCamera(boolean front) {
        if (disposed) {
            return;
        }
        nativeSwitchCamera(daenerys, front);
    }

    public synchronized void setSessionId(@NonNull String sessionId) {
        if (disposed) {
            return;
        }
        nativeSetSessionId(daenerys, sessionId);
    }

    public synchronized String getSessionId() {
        if (disposed) {
            return "";
        }
        return nativeGetSessionId(daenerys);
    }

    public synchronized void reportCameraFunctionFailed(ErrorCode code, int subCode) {
        if (disposed) {
            return;
        }
        nativeReportCameraFunctionFailed(daenerys, code.getNumber(), subCode);
    }

    /**
     * Only raises the flag: no native call is made here, and the handle and the native listener
     * registration stay as they are.
     */
    public synchronized void dispose() {
        disposed = true;
    }

    public synchronized void reportCameraCapability(CameraCapability cameraCapability) {
        if (disposed) {
            return;
        }
        nativeReportCameraCapability(daenerys, cameraCapability.toByteArray());
    }

    public synchronized void reportTakePictureStats(FrameMetadata frameMetadata) {
        if (disposed) {
            return;
        }
        nativeReportTakePictureStats(daenerys, frameMetadata.toByteArray());
    }

    public synchronized void captureImageFinish(CaptureImageStats info) {
        if (disposed) {
            return;
        }
        nativeCaptureImageFinish(daenerys, info.toByteArray());
    }

    public synchronized void enablePerformanceStatsDump(boolean enabled) {
        // A null context makes the whole call a no-op, including a request to disable.
        if (disposed || context == null) {
            return;
        }

        // When enabling, the dump goes to a new file under the app's external files directory; for
        // example, a timestamp of 5000 gives camerasdk/5000_performance_json_stats there. If that
        // directory cannot be created, native code is not called. When disabling, an empty path is
        // passed.
        String filePath = "";
        if (enabled) {
            File dir = new File(context.getExternalFilesDir(null), "camerasdk");
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return;
                }
            }
            String filename = CommonUtils.nanoTimeMillis() + "_performance_json_stats";
            filePath = dir.getPath() + File.separator + filename;
        }
        nativeEnablePerformanceStatsDump(daenerys, enabled, filePath);
    }

    /**
     * Returns null in three cases: after dispose(), when native code returns no bytes, or when the
     * bytes are not a valid PreviewStats message.
     */
    public synchronized PreviewStats collectPreviewStats() {
        if (disposed) {
            return null;
        }
        try {
            byte[] data = nativeCollectPreviewStats(daenerys);
            if (data != null) {
                return PreviewStats.parseFrom(data);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Native entry points behind the public methods; each takes the handle first, and messages
     * cross as protobuf byte arrays or enum numbers.
     */
    private native void nativeSetCameraApiVersion(long daenerys, int version);

    private native void nativeSetEnableHdr(long daenerys, boolean enable);

    private native void nativeSetVideoStabilizationType(long daenerys, int type);

    private native void nativeStartPreview(long daenerys);

    private native void nativeStopPreview(long daenerys);

    private native void nativeResume(long daenerys);

    private native void nativePause(long daenerys);

    private native void nativeSwitchCamera(long daenerys, boolean front);

    private native void nativeSetRecordingHint(long daenerys, boolean forRecording);

    private native void nativeOnOpenCameraFailed(long daenerys, int facing);

    private native void nativeSetStatsListener(long daenerys, InternalStatsListener listener);

    private native void nativeSetSessionId(long daenerys, String sessionId);

    private native String nativeGetSessionId(long daenerys);

    private native void nativeReportCameraFunctionFailed(long daenerys, int errCode, int subCode);

    private native void nativeReportCameraCapability(long daenerys, byte[] cameraCapability);

    private native void nativeReportTakePictureStats(long daenerys, byte[] frameMetadata);

    private native void nativeCaptureImageFinish(long daenerys, byte[] captureImageInfo);

    private native void nativeEnablePerformanceStatsDump(long daenerys, boolean enabled, String filePath);

    private native byte[] nativeCollectPreviewStats(long daenerys);

    @Keep
    public interface CameraStateChecker {
        boolean isPreviewing();
    }

    /**
     * Receives codes from onReportError already converted to ErrorCode.
     */
    public interface ErrorListener {
        void onError(ErrorCode errCode, int subErrCode, String detail);
    }
}
