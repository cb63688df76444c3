/*
 * Remuxes one or two media files into a single output through a native remuxer held as a long
 * handle. remuxWithParams checks the inputs, converts them into a PrivateRemuxParams message and
 * passes its serialized bytes to the native start call. Progress, error and finish callbacks are
 * posted to the main thread, where the listener runs under the instance lock. Error and finish
 * both free the native handle, after which cancel does nothing. errorCode keeps the last outcome
 * for getRemuxResult.
 */
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.protobuf.nano.MessageNano;
import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Remux;

public class MultiFilesRemuxer {
    public final Handler mainHandler;
    public String logTag = "MultiFilesRemuxer";
    /**
     * Zero means no native remuxer is live; startRemux sets it and releaseRemuxer resets it.
     */
    public volatile long nativeRemuxer = 0;

    public Mp4RemuxerEventListener listener = null;

    /**
     * Starts at -1 before any outcome, then holds the reported error code, -20003 on cancel, 0 on
     * success, or -20006 for rejected input.
     */
    public int errorCode = -1;

    public MultiFilesRemuxer(Context context) {
        if (context != null) {
            mainHandler = new Handler(context.getMainLooper());
        } else {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    @Keep
    private void onError(int errCode, String errMsg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (MultiFilesRemuxer.this) {
                    releaseRemuxer();
                    if (listener != null) {
                        listener.onError(new Mp4RemuxerException(
                                errorCode = errCode,
                                errMsg));
                    }
                }
            }
        });
    }

    @Keep
    private void onFinished(boolean isCancelled) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (MultiFilesRemuxer.this) {
                    releaseRemuxer();
                    if (listener != null) {
                        if (isCancelled) {
                            errorCode = -20003;
                            listener.onCancelled();
                        } else {
                            errorCode = 0;
                            listener.onFinished();
                        }
                    }
                }
            }
        });
    }

    @Keep
    private void onProgress(double progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (MultiFilesRemuxer.this) {
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }
            }
        });
    }

    synchronized public void cancel() {
        if (nativeRemuxer != 0) {
            cancelRemuxNative(nativeRemuxer);
        }
    }

    public RemuxTaskResult getRemuxResult(){
        return new RemuxTaskResultImpl(errorCode, 0.0);
    }

    public void remuxWithParams(RemuxTaskParams params,Mp4RemuxerEventListener listener) {
        // Accepts one input, or two inputs of different types: a video plus an audio passes, while
        // two videos or three files are rejected.
        if (params.getInputParams().size() > 0 &&
                params.getInputParams().size() <= 2 &&
                (params.getInputParams().size() != 2 ||
                        params.getInputParams().get(0).getType() != params.getInputParams().get(1).getType())) {
            EditorSdk2Remux.PrivateRemuxParams privateParams = new EditorSdk2Remux.PrivateRemuxParams();
            EditorSdk2Remux.PrivateRemuxInputParams[] inputs = new EditorSdk2Remux.PrivateRemuxInputParams[params.getInputParams().size()];
            for (int i = 0; i < params.getInputParams().size(); i++) {
                inputs[i] = new EditorSdk2Remux.PrivateRemuxInputParams();
                inputs[i].path = params.getInputParams().get(i).getPath();
                inputs[i].fileTimeRange = new EditorSdk2.TimeRange();
                inputs[i].fileTimeRange.start = params.getInputParams().get(i).getStartTime();
                inputs[i].fileTimeRange.duration = params.getInputParams().get(i).getDuration();
                // VIDEO maps to 0 and AUDIO to 1; any other type leaves the type field untouched.
                switch (params.getInputParams().get(i).getType()) {
                    case VIDEO:
                        inputs[i].type = 0;
                        break;
                    case AUDIO:
                        inputs[i].type = 1;
                        break;
                    default:
                        break;
                }
            }
            privateParams.inputs = inputs;
            privateParams.output = params.getOutputPath();
            privateParams.comment = params.getComment();
            this.startRemux(
                    privateParams,
                    listener);
        } else {
            // The rejection reaches the listener synchronously on the caller's thread, not through
            // mainHandler, and no native remuxer is created.
            Log.e(logTag, "input file num or type error, not supportted");
            errorCode = -20006;
            listener.onError(new Mp4RemuxerException(errorCode, "input file num or type error, not supportted"));
        }
    }

    private synchronized void releaseRemuxer() {
        if (nativeRemuxer != 0) {
            deleteNativeMultiFilesRemuxer(nativeRemuxer);
            nativeRemuxer = 0;
        }
    }

    private void startRemux(EditorSdk2Remux.PrivateRemuxParams params, Mp4RemuxerEventListener listener) {
        synchronized (this) {
            // A second start while a handle is live is only logged; the new listener is not stored
            // and nothing starts.
            if (nativeRemuxer != 0) {
                EditorSdkLogger.e("MultiFilesRemuxer", "Already started, check your codes!!!!!");
                return;
            }
            nativeRemuxer = newNativeMultiFilesRemuxer();
            this.listener = listener;
        }

        // Runs after the synchronized block, so the instance lock is not held during the native
        // start call.
        startRemuxWithParamsNative(nativeRemuxer, MessageNano.toByteArray(params));
    }

    public static native long newNativeMultiFilesRemuxer();

    private native void startRemuxWithParamsNative(long nativeRemuxer, byte[] privateRemuxParamsBytes);
    private native void cancelRemuxNative(long nativeRemuxer);
    private native void deleteNativeMultiFilesRemuxer(long nativeRemuxer);
}
