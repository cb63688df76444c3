/*
 * Probes whether the device's AVC encoder works at a given size. encodeTestAt draws 30 GL frames
 * into the encoder's input surface on the calling thread, while a MuxerDrainThread writes the
 * encoded output to an MP4 at a path supplied by native code. Native code then checks the file's
 * frames for pure color. doTestEncodeMode steps down from 1080p through 720p to 540p, and
 * testMediaCodecEncode runs two such probes at once and combines their results. Once the muxer
 * exists, each failure path stops any started drain thread, releases what was built and deletes
 * the output file.
 */
package com.kwai.video.editorsdk2.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;

import java.io.File;
import java.io.IOException;

@Deprecated
@TargetApi(18)
public class MediaCodecEncodeChecker {
    /**
     * encodeTestAt returns MEDIACODEC_ENCODE_NO_ERROR on success and otherwise a negative code
     * named for the stage that failed.
     */
    public static final int MEDIACODEC_ENCODE_CONFIG_ERROR = -3;
    public static final int MEDIACODEC_ENCODE_CREATE_ERROR = -2;
    public static final int MEDIACODEC_ENCODE_DRAIN_ERROR = -10;
    public static final int MEDIACODEC_ENCODE_FRAME_ERROR = -7;
    public static final int MEDIACODEC_ENCODE_INPUT_ERROR = -8;
    public static final int MEDIACODEC_ENCODE_NO_ERROR = 0;
    public static final int MEDIACODEC_ENCODE_OPENGL_ERROR = -9;
    public static final int MEDIACODEC_ENCODE_PATH_ERROR = -12;
    public static final int MEDIACODEC_ENCODE_START_ERROR = -5;
    public static final int MEDIACODEC_ENCODE_SURFACE_ERROR = -4;
    public static final int MEDIACODEC_ENCODE_TIMEOUT_ERROR = -6;
    public static final int MEDIACODEC_ENCODE_VERSION_ERROR = -1;
    public static final int MEDIAMUXER_CREATE_ERROR = -11;
    private static final String TAG = "MediaCodecEncodeChecker";

    /**
     * Pulls encoded buffers from the codec on its own thread and writes them to the muxer. It
     * stops when the end-of-stream buffer arrives, when requestStop is called, or when a codec or
     * muxer call throws.
     */
    public static class MuxerDrainThread extends Thread {
        public MediaCodec mCodec;
        /**
         * Set when an exception ends run; it is volatile so the encoding thread sees the change
         * between frames.
         */
        public volatile boolean mFailed;
        public MediaMuxer mMuxer;
        public volatile boolean mRunning;
        public int mTrackIndex;

        public boolean isFailed() {
            return this.mFailed;
        }

        public void requestStop() {
            this.mRunning = false;
        }

        @Override
        public void run() {
            try {
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                while (this.mRunning) {
                    // Each call waits up to 100000 microseconds (100 ms), so a requestStop is
                    // noticed within about that long while no output is pending.
                    int dequeueOutputBuffer = this.mCodec.dequeueOutputBuffer(bufferInfo, 100000L);
                    if (dequeueOutputBuffer >= 0) {
                        // Buffers flagged BUFFER_FLAG_CODEC_CONFIG are dropped without writing,
                        // because the muxer takes codec setup from the output format added as a
                        // track.
                        if ((bufferInfo.flags & 2) != 0) {
                            this.mCodec.releaseOutputBuffer(dequeueOutputBuffer, false);
                            continue;
                        }
                        // BUFFER_FLAG_END_OF_STREAM, produced after signalEndOfInputStream, ends
                        // the loop normally and leaves mFailed false.
                        if ((bufferInfo.flags & 4) != 0) {
                            this.mCodec.releaseOutputBuffer(dequeueOutputBuffer, false);
                            break;
                        } else if (bufferInfo.size > 0) {
                            this.mMuxer.writeSampleData(this.mTrackIndex, this.mCodec.getOutputBuffers()[dequeueOutputBuffer], bufferInfo);
                        }
                        this.mCodec.releaseOutputBuffer(dequeueOutputBuffer, false);
                    } else if (dequeueOutputBuffer == -2) {
                        this.mTrackIndex = this.mMuxer.addTrack(this.mCodec.getOutputFormat());
                        this.mMuxer.start();
                    }
                }
            } catch (Exception e) {
                EditorSdkLogger.d("Exception happened in drain mediacodec " + e);
                this.mFailed = true;
            }
        }

        /**
         * The thread starts in the running, not-failed state. The codec must already be started
         * and the muxer must not yet be started.
         */
        private MuxerDrainThread(MediaCodec mediaCodec, MediaMuxer mediaMuxer) {
            this.mCodec = mediaCodec;
            this.mMuxer = mediaMuxer;
            this.mFailed = false;
            this.mRunning = true;
        }
    }

    /**
     * Chooses the probe sizes. K_1080P_2_ALIGNMENT uses sizes two pixels under the usual widths
     * and heights, and K_1080P_16_ALIGNMENT uses multiples of 16.
     */
    public enum EncodeTestMode {
        K_1080P_2_ALIGNMENT,
        K_1080P_16_ALIGNMENT;

        private EncodeTestMode() {
        }
    }

    public static native boolean checkVideoFramePureColorNative(String str);

    /**
     * Null or empty paths and missing files are ignored, and the result of delete is not checked.
     */
    public static void deleteFile(String path) {
        File file;
        if (!TextUtils.isEmpty(path) && (file = new File(path)) != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * The timeout argument is milliseconds per frame, so the 30-frame budget is timeout * 30; for
     * example, 70 gives 2100 ms. The budget is checked after each frame and again once draining
     * ends.
     */
    public static int encodeTestAt(int width, int height, int timeout) {
        EditorSdkLogger.d(TAG, "MediaCodec testMediaCodecEncode: " + width + "x" + height + " bitrate " + 5000000 + " fps " + 30 + " timeout " + timeout + " keyframeInterval " + 1);
        int sdkInt = Build.VERSION.SDK_INT;
        String videoEncodeTestPathNative = getVideoEncodeTestPathNative();
        // An empty path returns -12 before anything is allocated, so there is nothing to release.
        if (TextUtils.isEmpty(videoEncodeTestPathNative)) {
            EditorSdkLogger.e(TAG, "file path error");
            return -12;
        }
        File file = new File(videoEncodeTestPathNative);
        // A file left over from an earlier probe is removed before the muxer opens the path.
        if (file.exists()) {
            file.delete();
        }
        MediaMuxer mediaMuxer;
        try {
            mediaMuxer = new MediaMuxer(videoEncodeTestPathNative, 0);
        } catch (IOException e) {
            EditorSdkLogger.e(TAG, "the muxer creating error " + e);
            return MEDIAMUXER_CREATE_ERROR;
        }
        MediaCodec mediaCodec;
        try {
            mediaCodec = MediaCodec.createEncoderByType("video/avc");
        } catch (IOException e) {
            EditorSdkLogger.e(TAG, "the codec cannot be created " + e);
            releaseAll(null, null, mediaMuxer, null);
            deleteFile(videoEncodeTestPathNative);
            return MEDIACODEC_ENCODE_CREATE_ERROR;
        } catch (IllegalArgumentException e) {
            EditorSdkLogger.e(TAG, "the codec mime type is not a valid mime type " + e);
            releaseAll(null, null, mediaMuxer, null);
            deleteFile(videoEncodeTestPathNative);
            return MEDIACODEC_ENCODE_CREATE_ERROR;
        } catch (Exception e) {
            EditorSdkLogger.e(TAG, "the codec creating error " + e);
            releaseAll(null, null, mediaMuxer, null);
            deleteFile(videoEncodeTestPathNative);
            return MEDIACODEC_ENCODE_CREATE_ERROR;
        }
        try {
            MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
            mediaFormat.setInteger("bitrate", 5000000);
            mediaFormat.setInteger("color-format", 2130708361);
            mediaFormat.setInteger("frame-rate", 30);
            mediaFormat.setInteger("i-frame-interval", 1);
            // The format passes through MediaFormatUtils.adjustFormat before configure, so
            // configure sees its final values.
            MediaFormatUtils.adjustFormat(mediaFormat);
            mediaCodec.configure(mediaFormat, null, null, 1);
        } catch (IllegalArgumentException e) {
            EditorSdkLogger.e(TAG, "the media format is unacceptable " + e);
            releaseAll(mediaCodec, null, mediaMuxer, null);
            deleteFile(videoEncodeTestPathNative);
            return MEDIACODEC_ENCODE_CONFIG_ERROR;
        } catch (Exception e) {
            EditorSdkLogger.e(TAG, "the codec cannot be configured " + e);
            releaseAll(mediaCodec, null, mediaMuxer, null);
            deleteFile(videoEncodeTestPathNative);
            return MEDIACODEC_ENCODE_CONFIG_ERROR;
        }
        InputSurface inputSurface;
        try {
            // The input surface is created after configure and before start. Frames reach the
            // encoder only through this surface, never through input buffers.
            Surface surface = mediaCodec.createInputSurface();
            inputSurface = new InputSurface(surface);
        } catch (Exception e) {
            EditorSdkLogger.e(TAG, "the surface cannot be created " + e);
            releaseAll(mediaCodec, null, mediaMuxer, null);
            deleteFile(videoEncodeTestPathNative);
            return MEDIACODEC_ENCODE_SURFACE_ERROR;
        }
        try {
            mediaCodec.start();
        } catch (Exception e) {
            EditorSdkLogger.e(TAG, "the media cannot be started " + e);
            releaseAll(mediaCodec, inputSurface, mediaMuxer, null);
            deleteFile(videoEncodeTestPathNative);
            return MEDIACODEC_ENCODE_START_ERROR;
        }
        // Draining starts only after start succeeds and runs alongside the drawing loop below.
        MuxerDrainThread muxerDrainThread = new MuxerDrainThread(mediaCodec, mediaMuxer);
        muxerDrainThread.start();
        // Marks the start of the timing window for both timeout checks.
        long currentTimeMillis = System.currentTimeMillis();
        FrameDrawer drawer = null;
        try {
            // The surface's GL context must be current on this thread before FrameDrawer is
            // created or draws anything.
            inputSurface.makeCurrent();
            drawer = new FrameDrawer();
            drawer.init(width, height);
            for (int frame = 0; frame < 30; frame++) {
                // A drain failure is checked before each frame, so a broken muxer path ends the
                // probe early with code -10.
                if (muxerDrainThread.isFailed()) {
                    EditorSdkLogger.e(TAG, "Unexpected exception in draining");
                    muxerDrainThread.requestStop();
                    try {
                        muxerDrainThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    releaseAll(mediaCodec, inputSurface, mediaMuxer, drawer);
                    deleteFile(videoEncodeTestPathNative);
                    return MEDIACODEC_ENCODE_DRAIN_ERROR;
                } else if (drawer.drawFrame(frame) < 0) {
                    EditorSdkLogger.e(TAG, "Unexpected exception in drawing");
                    muxerDrainThread.requestStop();
                    try {
                        muxerDrainThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    releaseAll(mediaCodec, inputSurface, mediaMuxer, drawer);
                    deleteFile(videoEncodeTestPathNative);
                    return MEDIACODEC_ENCODE_OPENGL_ERROR;
                } else {
                    // Timestamps are frame times in nanoseconds at 30 fps; frame 29 gets 29e9 /
                    // 30, truncated to 966666666.
                    inputSurface.setPresentationTime((long) (((double) frame) * 1.0E9d / 30.0d));
                    inputSurface.swapBuffers();
                    // End of input is signalled right after the last frame is swapped. The drain
                    // thread then receives the end-of-stream buffer and exits on its own.
                    if (frame == 29) {
                        mediaCodec.signalEndOfInputStream();
                    }
                    if (System.currentTimeMillis() - currentTimeMillis > ((long) (timeout * 30))) {
                        EditorSdkLogger.e(TAG, "Time out");
                        muxerDrainThread.requestStop();
                        try {
                            muxerDrainThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        releaseAll(mediaCodec, inputSurface, mediaMuxer, drawer);
                        deleteFile(videoEncodeTestPathNative);
                        return MEDIACODEC_ENCODE_TIMEOUT_ERROR;
                    }
                }
            }
        } catch (Exception e) {
            EditorSdkLogger.e(TAG, "Unexpected exception in input " + e);
            muxerDrainThread.requestStop();
            try {
                muxerDrainThread.join();
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            releaseAll(mediaCodec, inputSurface, mediaMuxer, drawer);
            deleteFile(videoEncodeTestPathNative);
            return MEDIACODEC_ENCODE_INPUT_ERROR;
        } catch (Throwable th) {
            muxerDrainThread.requestStop();
            try {
                muxerDrainThread.join();
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            releaseAll(mediaCodec, inputSurface, mediaMuxer, drawer);
            deleteFile(videoEncodeTestPathNative);
            throw th;
        }
        // The drain thread stops on its own once the end-of-stream buffer arrives
        try {
            muxerDrainThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Resources are released only after the drain thread has finished, since that thread still
        // uses the codec and muxer. The file is inspected only after release.
        releaseAll(mediaCodec, inputSurface, mediaMuxer, drawer);
        if (muxerDrainThread.isFailed()) {
            EditorSdkLogger.e(TAG, "Unexpected exception in draining");
            deleteFile(videoEncodeTestPathNative);
            return MEDIACODEC_ENCODE_DRAIN_ERROR;
        }
        long elapsedTime = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedTime > ((long) (timeout * 30))) {
            EditorSdkLogger.e(TAG, "Time out");
            deleteFile(videoEncodeTestPathNative);
            return MEDIACODEC_ENCODE_TIMEOUT_ERROR;
        }
        // The file is deleted before the result is checked, so it is gone both on success and on a
        // frame error.
        boolean checkVideoFramePureColorNative = checkVideoFramePureColorNative(videoEncodeTestPathNative);
        deleteFile(videoEncodeTestPathNative);
        if (!checkVideoFramePureColorNative) {
            EditorSdkLogger.e(TAG, "frame color error");
            return MEDIACODEC_ENCODE_FRAME_ERROR;
        }
        EditorSdkLogger.i(TAG, "test finish, consume time: " + elapsedTime);
        return 0;
    }

    public static native String getVideoEncodeTestPathNative();

    /**
     * Runs two 2-alignment probes on separate threads at the same time. A size counts as supported
     * only when both probes report it.
     */
    public static MediaCodecTestResult testMediaCodecEncode() {
        EncodeTestResult result = new EncodeTestResult();
        final Object lock = new Object();
        final MediaCodecTestResult[] results;
        // The results array is written and read only under lock, so the joining thread sees what
        // each worker stored.
        synchronized (lock) {
            results = new MediaCodecTestResult[2];
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MediaCodecTestResult testEncodeMode = MediaCodecEncodeChecker.testEncodeMode(EncodeTestMode.K_1080P_2_ALIGNMENT);
                synchronized (lock) {
                    results[0] = testEncodeMode;
                }
            }
        });
        Thread thread2 = new Thread(new Runnable() {
            @Override
            public void run() {
                MediaCodecTestResult testEncodeMode = MediaCodecEncodeChecker.testEncodeMode(EncodeTestMode.K_1080P_2_ALIGNMENT);
                synchronized (lock) {
                    results[1] = testEncodeMode;
                }
            }
        });
        thread.start();
        thread2.start();
        try {
            thread.join();
            thread2.join();
        } catch (Exception e) {
            EditorSdkLogger.e(TAG, "Unexpected exception in joining thread" + e);
        }
        synchronized (lock) {
            // A null entry, from a worker that threw or a join that was interrupted, leaves result
            // with the values EncodeTestResult starts with.
            if (results[0] == null || results[1] == null) {
                EditorSdkLogger.d(TAG, "Result is null!!!");
            } else {
                result.supportEncode1080P = results[0].getSupportEncode1080P() && results[1].getSupportEncode1080P();
                result.supportEncode720P = results[0].getSupportEncode720P() && results[1].getSupportEncode720P();
                result.supportEncode540P = results[0].getSupportEncode540P() && results[1].getSupportEncode540P();
            }
        }
        return result;
    }

    public static MediaCodecTestResult testEncodeMode(EncodeTestMode encodeTestMode) {
        return doTestEncodeMode(encodeTestMode);
    }

    /**
     * Each support flag starts true, and a smaller size is probed only when the larger one fails.
     * For example, if 1080p fails and 720p passes, the result is 1080P false and 720P true, with
     * 540P left true and untested.
     */
    public static MediaCodecTestResult doTestEncodeMode(EncodeTestMode encodeTestMode) {
        EncodeTestResult result = new EncodeTestResult();
        if (encodeTestMode == EncodeTestMode.K_1080P_2_ALIGNMENT) {
            result.supportEncode1080P = true;
            result.supportEncode720P = true;
            result.supportEncode540P = true;
            // The sizes 1078x1918, 718x1278 and 538x958 are each two pixels under the usual sizes,
            // with 70, 60 and 50 ms per frame.
            result.supportEncode1080P = encodeTestAt(1078, 1918, 70) == 0;
            if (!result.supportEncode1080P) {
                result.supportEncode720P = encodeTestAt(718, 1278, 60) == 0;
                if (!result.supportEncode720P) {
                    result.supportEncode540P = encodeTestAt(538, 958, 50) == 0;
                }
            }
            return result;
        } else if (encodeTestMode != EncodeTestMode.K_1080P_16_ALIGNMENT) {
            return result;
        } else {
            result.supportEncode1080P = true;
            result.supportEncode720P = true;
            result.supportEncode540P = true;
            // The pairs 1072 and 1920, 720 and 1280, and 544 and 960 are all multiples of 16.
            result.supportEncode1080P = encodeTestAt(1072, 1920, 70) == 0;
            if (!result.supportEncode1080P) {
                result.supportEncode720P = encodeTestAt(720, 1280, 60) == 0;
                if (!result.supportEncode720P) {
                    result.supportEncode540P = encodeTestAt(544, 960, 50) == 0;
                }
            }
            return result;
        }
    }

    /**
     * Releases in the order codec, drawer, surface, muxer. Null arguments are skipped and each
     * release swallows its own exception, so a partly built set can be passed and one failing
     * release never stops the rest.
     */
    public static void releaseAll(MediaCodec mediaCodec, InputSurface inputSurface, MediaMuxer mediaMuxer, FrameDrawer drawer) {
        releaseCodec(mediaCodec);
        releaseDrawer(drawer);
        releaseInputSurface(inputSurface);
        releaseMuxer(mediaMuxer);
    }

    public static void releaseCodec(MediaCodec mediaCodec) {
        if (mediaCodec != null) {
            try {
                mediaCodec.release();
            } catch (Exception e) {
                EditorSdkLogger.e(TAG, "the MediaCodec cannot be released " + e);
            }
        }
    }

    public static void releaseDrawer(FrameDrawer drawer) {
        if (drawer != null) {
            try {
                drawer.release();
            } catch (Exception e) {
                EditorSdkLogger.e(TAG, "the drawer cannot be released " + e);
            }
        }
    }

    public static void releaseInputSurface(InputSurface inputSurface) {
        if (inputSurface != null) {
            try {
                inputSurface.release();
            } catch (Exception e) {
                EditorSdkLogger.e(TAG, "the InputSurface cannot be released " + e);
            }
        }
    }

    public static void releaseMuxer(MediaMuxer mediaMuxer) {
        if (mediaMuxer != null) {
            try {
                mediaMuxer.release();
            } catch (Exception e) {
                EditorSdkLogger.e(TAG, "the MediaMuxer cannot be released " + e);
            }
        }
    }
}
