/*
 * Measures which video sizes a device can decode and encode with MediaCodec by copying bundled
 * H.264 clips to a path obtained from native code, running native decode and encode probes on
 * them, and deleting the copy afterwards. runBenchmark first detects the supported encode
 * alignment, then runs runSizeBenchmark per size, scoring two decode types, two concurrent
 * decoders and a concurrent decode plus encode. The fast variants only answer supported or not,
 * stop at the largest size that passes and reuse that answer for every smaller size. Concurrent
 * probes run on plain threads joined by a CountDownLatch, and their progress is merged into one
 * minimum value. Progress callbacks are rescaled so each stage fills a fixed slice of its caller's
 * 0 to 1 range.
 */
package com.kwai.video.editorsdk2.mediacodec;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Every method is static and the class has no fields, so separate calls share no Java state; each
 * probe works on its own freshly created test file.
 */
@Deprecated
public class MediaCodecBenchmark {

    /**
     * Pairs each mode with the pixel multiple it stands for; that number is what the benchmark
     * results report as the encode alignment.
     */
    public enum AlignmentMode {
        K_2_ALIGNMENT(2),
        K_16_ALIGNMENT(16),
        ;

        public int value;
        AlignmentMode(int value) {
            this.value = value;
        }

        /**
         * Throws NullPointerException for a null mode, which is why callers test detectAlignment's
         * result for null before calling this.
         */
        public static int getAlignment(AlignmentMode alignmentMode) {
            return alignmentMode.value;
        }
    }

    /**
     * Picks both the bundled clip that copyTestAsset copies and the width and height returned by
     * getAlignedWidth and getAlignedHeight.
     */
    public enum SizeMode {
        K_4K,
        K_1080,
        K_720,
        K_540,
    }

    /**
     * Progress runs from 0 to 1; the anonymous wrappers below map a child stage's 0 to 1 into a
     * slice of the parent's range.
     */
    public interface OnProgressListener {

        void onProgress(float progress);
    }

    /**
     * One record serves both probe kinds: decode probes fill succeeded, decodeScore and
     * secondaryScore, encode probes fill encodeOk and encodeScore, and the unused fields keep
     * their Java defaults of false and 0.
     */
    public static class ProbeResult {
        /**
         * Decode probe succeeded?
         */
        public boolean succeeded;
        public double decodeScore;
        public double secondaryScore;
        public boolean encodeOk;
        public double encodeScore;

        /**
         * Private, yet the enclosing class can still call it, so only code in this file creates
         * records.
         */
        private ProbeResult() {}
    }

    /**
     * Pass-through to probeHWEncodeDetail; EncodeProbeTask reaches the native encoder through this
     * method.
     */
    public static ProbeResult probeHWEncode(int width, int height, double encodeFps, double timeoutRatio, OnProgressListener listener) {
        ProbeResult result = probeHWEncodeDetail(width, height, encodeFps, timeoutRatio, listener);

        return result;
    }

    /**
     * Any mode other than K_2_ALIGNMENT, null included, takes the second branch, and any size
     * other than the first three gives the 540 value; for example K_2_ALIGNMENT with K_720 yields
     * 1278, two less than the 1280 of the other branch.
     */
    public static int getAlignedWidth(AlignmentMode alignmentMode, SizeMode sizeMode) {
        if (alignmentMode == AlignmentMode.K_2_ALIGNMENT) {
            return sizeMode == SizeMode.K_4K ? 3838
                    : sizeMode == SizeMode.K_1080 ? 1918
                            : sizeMode == SizeMode.K_720 ? 1278
                                    : 958;
        } else {
            return sizeMode == SizeMode.K_4K ? 3840
                    : sizeMode == SizeMode.K_1080 ? 1920
                            : sizeMode == SizeMode.K_720 ? 1280
                                    : 960;
        }
    }

    /**
     * Runs alignment detection and then every size stage in order, returning a result whose unset
     * sizes keep the defaults of MediaCodecBenchmarkResultImpl; a null context still reports 0 and
     * then 1.0 so a listener always sees completion.
     */
    public static MediaCodecBenchmarkResult runBenchmark(MediaCodecBenchmarkParams params, OnProgressListener listener) {
        if (listener != null) {
            listener.onProgress(0.0f);
        }

        MediaCodecBenchmarkResultImpl result = new MediaCodecBenchmarkResultImpl();
        final int sdkVersion = Build.VERSION.SDK_INT;

        // Basic check.
        if (params.context == null) {
            if (listener != null) {
                listener.onProgress(1.0f);
            }
            return result;
        }

        // Detect whether 2-alignment is supported.
        final OnProgressListener progressListener = listener;
        // Alignment detection fills 0 to 0.05 of overall progress; a child value of 0.5 is
        // reported as 0.025.
        AlignmentMode alignmentMode = detectAlignment(new OnProgressListener() {
            @Override
            public void onProgress(float progress) {
                if (progressListener != null) {
                    progressListener.onProgress(progress * 0.05f);
                }
            }
        });
        // A null mode leaves encodeAlignment at its default, and runSizeBenchmark then skips the
        // encode stage for every size.
        if (alignmentMode != null) {
            result.encodeAlignment = AlignmentMode.getAlignment(alignmentMode);
        }

        // Run 4K.
        if (params.test4k) {
            // The 4K stage owns 0.05 to 0.40, so when test4k is false progress jumps from 0.05
            // straight to 0.40.
            OnProgressListener listener4k = new OnProgressListener() {
                @Override
                public void onProgress(float progress) {
                    if (progressListener != null) {
                        progressListener.onProgress(0.05f + progress * 0.35f);
                    }
                }
            };
            result.result4k = runSizeBenchmark(params.context, alignmentMode, SizeMode.K_4K, listener4k);
        }

        // Run 1080.
        final OnProgressListener listener1080 = new OnProgressListener() {
            @Override
            public void onProgress(float progress) {
                if (progressListener != null) {
                    progressListener.onProgress(0.4f + progress * 0.25f);
                }
            }
        };
        // 1080 always runs and maps to 0.40 to 0.65; a child value of 0.5 becomes 0.4 + 0.5 * 0.25
        // = 0.525.
        result.result1080 = runSizeBenchmark(params.context, alignmentMode, SizeMode.K_1080, listener1080);

        // Run 720.
        OnProgressListener listener720 = new OnProgressListener() {
            @Override
            public void onProgress(float progress) {
                if (progressListener != null) {
                    progressListener.onProgress(0.65f + progress * 0.2f);
                }
            }
        };
        // 720 maps to 0.65 to 0.85.
        result.result720 = runSizeBenchmark(params.context, alignmentMode, SizeMode.K_720, listener720);

        // Run 540.
        OnProgressListener listener540 = new OnProgressListener() {
            @Override
            public void onProgress(float progress) {
                if (progressListener != null) {
                    progressListener.onProgress(0.85f + progress * 0.15f);
                }
            }
        };
        // 540 maps to 0.85 to 1.0, so its end value already equals the final 1.0 reported below.
        result.result540 = runSizeBenchmark(params.context, alignmentMode, SizeMode.K_540, listener540);

        if (listener != null) {
            listener.onProgress(1.0f);
        }

        return result;
    }

    /**
     * Runs the whole encode cascade and then the whole decode cascade on the calling thread, and
     * merges them size by size; the alignment comes only from the encode side.
     */
    public static MediaCodecBenchmarkResult runFastBenchmark(MediaCodecBenchmarkParams params) {
        MediaCodecBenchmarkResultImpl result = new MediaCodecBenchmarkResultImpl();

        if (params.context == null) {
            return result;
        }

        MediaCodecBenchmarkResult encodeResult = runFastEncodeBenchmark(params);
        MediaCodecBenchmarkResult decodeResult = runFastDecodeBenchmark(params);

        result.encodeAlignment = encodeResult.getEncodeAlignment();

        result.result4k = combineSizeResults(encodeResult.get4kResult(), decodeResult.get4kResult());
        result.result1080 = combineSizeResults(encodeResult.get1080Result(), decodeResult.get1080Result());
        result.result720 = combineSizeResults(encodeResult.get720Result(), decodeResult.get720Result());
        result.result540 = combineSizeResults(encodeResult.get540Result(), decodeResult.get540Result());

        return result;
    }

    public static MediaCodecBenchmarkResult runFastEncodeBenchmark(MediaCodecBenchmarkParams params) {
        MediaCodecBenchmarkResultImpl result = new MediaCodecBenchmarkResultImpl();
        final int sdkVersion = Build.VERSION.SDK_INT;

        // Basic check.
        if (params.context == null) {
            return result;
        }

        // Detect whether 2-alignment is supported.
        AlignmentMode alignmentMode = detectAlignment((OnProgressListener)null);
        if (alignmentMode != null) {
            result.encodeAlignment = AlignmentMode.getAlignment(alignmentMode);
        } else {
            return result;
        }

        // Run 4K.
        if (params.test4k) {
            result.result4k = checkEncodeSupport(params.context, alignmentMode, SizeMode.K_4K);
            // The first size that encodes is stored in that size's slot and every smaller slot, so
            // those slots hold one shared object rather than copies; changing one changes them
            // all.
            if (result.result4k.isSupportEncode()) {
                result.result1080 = result.result4k;
                result.result720 = result.result4k;
                result.result540 = result.result4k;
                return result;
            }
        }

        // Run 1080.
        result.result1080 = checkEncodeSupport(params.context, alignmentMode, SizeMode.K_1080);
        // Reached when 4K was skipped or failed; a 1080 pass is shared with 720 and 540.
        if (result.result1080.isSupportEncode()) {
            result.result720 = result.result1080;
            result.result540 = result.result720;
            return result;
        }

        // Run 720.
        result.result720 = checkEncodeSupport(params.context, alignmentMode, SizeMode.K_720);
        if (result.result720.isSupportEncode()) {
            result.result540 = result.result720;
            return result;
        }

        // Run 540.
        result.result540 = checkEncodeSupport(params.context, alignmentMode, SizeMode.K_540);

        return result;
    }

    /**
     * Same largest-first cascade as the encode side but with decode probes, which need no
     * alignment and so never return early for one.
     */
    public static MediaCodecBenchmarkResult runFastDecodeBenchmark(MediaCodecBenchmarkParams params) {
        MediaCodecBenchmarkResultImpl result = new MediaCodecBenchmarkResultImpl();
        final int sdkVersion = Build.VERSION.SDK_INT;

        // Basic check.
        if (params.context == null) {
            return result;
        }

        // Run 4K.
        if (params.test4k) {
            result.result4k = checkDecodeSupport(params.context, SizeMode.K_4K);
            if (result.result4k.isSupportDecode()) {
                result.result1080 = result.result4k;
                result.result720 = result.result4k;
                result.result540 = result.result4k;
                return result;
            }
        }

        // Run 1080.
        result.result1080 = checkDecodeSupport(params.context, SizeMode.K_1080);
        if (result.result1080.isSupportDecode()) {
            result.result720 = result.result1080;
            result.result540 = result.result720;
            return result;
        }

        // Run 720.
        result.result720 = checkDecodeSupport(params.context, SizeMode.K_720);
        if (result.result720.isSupportDecode()) {
            result.result540 = result.result720;
            return result;
        }

        // Run 540.
        result.result540 = checkDecodeSupport(params.context, SizeMode.K_540);

        return result;
    }

    /**
     * Pass-through to probeDecodeDetail; DecodeProbeTask and checkDecodeSupport call this form.
     */
    public static ProbeResult probeDecode(String filePath, MediaCodecDecodeType decodeType, double timeoutRatio, double decodeFps, OnProgressListener listener) {
        return probeDecodeDetail(filePath, decodeType, timeoutRatio, decodeFps, listener);
    }

    /**
     * Keeps the encode flag from the encode side and the three decode flags plus the suggested
     * decode type from the decode side; scores and maxDecodeCount are not carried over.
     */
    public static MediaCodecBenchmarkSizeResultImpl combineSizeResults(MediaCodecBenchmarkSizeResult encodeResult, MediaCodecBenchmarkSizeResult decodeResult) {
        MediaCodecBenchmarkSizeResultImpl result = new MediaCodecBenchmarkSizeResultImpl();
        result.supportEncode = encodeResult.isSupportEncode();
        result.supportDecode = decodeResult.isSupportDecode();
        result.supportMcsDecode = decodeResult.isSupportMcsDecode();
        result.supportMcbbDecode = decodeResult.isSupportMcbbDecode();
        result.suggestDecodeType = decodeResult.getSuggestDecodeType();

        return result;
    }

    /**
     * The native call writes its scores into the one-element arrays, which act as out parameters;
     * the boolean it returns becomes succeeded.
     */
    public static ProbeResult probeDecodeDetail(String filePath, MediaCodecDecodeType decodeType, double timeoutRatio, double decodeFps, OnProgressListener listener) {
        ProbeResult result = new ProbeResult();
        double[] decodeScore = new double[1];
        double[] secondaryScore = new double[1];

        result.succeeded = checkVideoDecodeNative(filePath, decodeType.getValue(), timeoutRatio, decodeFps, decodeScore, secondaryScore, listener);
        result.decodeScore = decodeScore[0];
        result.secondaryScore = secondaryScore[0];

        return result;
    }

    /**
     * Tags every progress value with the task's slot, letting one aggregator tell the concurrent
     * tasks apart.
     */
    public static class IndexedProgressListener implements OnProgressListener {

        public int index;
        public ProgressAggregator aggregator;

        public IndexedProgressListener(int index, ProgressAggregator aggregator) {
            this.index = index;
            this.aggregator = aggregator;
        }

        @Override
        public void onProgress(float progress) {
            aggregator.updateProgress(index, progress);
        }
    }

    /**
     * Reports the lowest progress among all tasks whenever it changes.
     */
    public static class ProgressAggregator {

        /**
         * Starts at 0, so a first update whose minimum is still 0 does not reach the listener.
         */
        public float minProgress;
        public float[] values;
        public OnProgressListener listener;

        public ProgressAggregator(int size, OnProgressListener listener) {
            values = new float[size];
            this.listener = listener;
        }

        /**
         * Synchronized because each probe thread calls this; the whole array is scanned each time,
         * so with slots 0.2 and 0.7 an update of slot 0 to 0.5 reports 0.5, and the next change to
         * slot 1 reports nothing while 0.5 stays lowest.
         */
        public synchronized void updateProgress(int index, float v) {
            values[index] = v;

            float min = Float.MAX_VALUE;
            for (float value : values) {
                min = Math.min(min, value);
            }

            if (min != minProgress) {
                minProgress = min;

                if (listener != null) {
                    listener.onProgress(min);
                }
            }
        }
    }

    /**
     * Runs one decode probe on its own thread and writes into a result slot owned by the caller;
     * only succeeded and decodeScore are copied.
     */
    public static class DecodeProbeTask implements Runnable {

        public ProbeResult result;
        public String path;
        public CountDownLatch latch;
        public MediaCodecDecodeType decodeType;
        public double decodeFps;
        public OnProgressListener listener;
        public double timeoutRatio;


        public DecodeProbeTask(ProbeResult result, String path, double timeoutRatio, double decodeFps, MediaCodecDecodeType decodeType, CountDownLatch latch, OnProgressListener listener) {
            this.result = result;
            this.path = path;
            this.latch = latch;
            this.decodeType = decodeType;
            this.decodeFps = decodeFps;
            this.listener = listener;
            this.timeoutRatio = timeoutRatio;
        }

        @Override
        public void run() {
            ProbeResult task_result = probeDecode(path, decodeType, timeoutRatio, decodeFps, listener);

            result.succeeded = task_result.succeeded;
            result.decodeScore = task_result.decodeScore;

            // Counting down after the writes lets the thread waiting on the latch read them once
            // await returns.
            latch.countDown();
        }
    }

    /**
     * Encode counterpart of DecodeProbeTask, copying only encodeOk and encodeScore before counting
     * down.
     */
    public static class EncodeProbeTask implements Runnable {

        public ProbeResult result;
        public int width;
        public int height;
        public double encodeFps;
        public double timeoutRatio;

        public CountDownLatch latch;
        public OnProgressListener listener;


        public EncodeProbeTask(ProbeResult result, int width, int height, double encodeFps, double timeoutRatio, CountDownLatch latch, OnProgressListener listener) {
            this.result = result;
            this.width = width;
            this.height = height;
            this.encodeFps = encodeFps;
            this.timeoutRatio = timeoutRatio;
            this.latch = latch;
            this.listener = listener;
        }

        @Override
        public void run() {
            ProbeResult task_result = probeHWEncode(width, height, encodeFps, timeoutRatio, listener);

            result.encodeOk = task_result.encodeOk;
            result.encodeScore = task_result.encodeScore;

            latch.countDown();
        }
    }

    /**
     * 多项测试并行
     */
    public static ProbeResult runConcurrentProbes(String path, int width, int height, MediaCodecDecodeType type,
                                                  int decodeCount, int encodeCount,
                                                  double decodeFps, double encodeFps, double timeoutRatio, OnProgressListener listener) {
        // Slots 0 to decodeCount - 1 hold decode tasks and the rest hold encode tasks; both the
        // latch and the aggregator are sized to the total so every task counts once.
        int count = decodeCount + encodeCount;
        CountDownLatch latch = new CountDownLatch(count);
        ProbeResult[] results = new ProbeResult[count];
        ProgressAggregator aggregator = new ProgressAggregator(count, listener);

        // Each task gets a new thread, so all probes run at the same time and block the caller
        // only at the latch.
        for (int i = 0; i < decodeCount; i++) {
            results[i] = new ProbeResult();
            OnProgressListener taskListener = new IndexedProgressListener(i, aggregator);
            Runnable task = new DecodeProbeTask(results[i], path, timeoutRatio, decodeFps, type, latch, taskListener);

            Thread thread = new Thread(task);
            thread.start();
        }

        for (int i = decodeCount; i < count; i++) {
            results[i] = new ProbeResult();
            OnProgressListener taskListener = new IndexedProgressListener(i, aggregator);
            Runnable task = new EncodeProbeTask(results[i], width, height, encodeFps, timeoutRatio, latch, taskListener);

            Thread thread = new Thread(task);
            thread.start();
        }

        try {
            // Blocks until every task has counted down; with zero tasks the latch is already at
            // zero and this returns immediately.
            latch.await();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        // Flags start true and are ANDed, so a kind with zero tasks reports true with a score of
        // 0.
        ProbeResult finalResult = new ProbeResult();
        finalResult.succeeded = true;
        finalResult.encodeOk = true;

        for (int i = 0; i < decodeCount; i++) {
            // The first score of each kind seeds the minimum, because the default 0 would
            // otherwise always win; decode scores 3.0 and 2.5 give 2.5.
            if (i == 0) {
                finalResult.decodeScore = results[i].decodeScore;
            }

            finalResult.succeeded = finalResult.succeeded && results[i].succeeded;
            finalResult.decodeScore = Math.min(finalResult.decodeScore, results[i].decodeScore);
        }

        for (int i = decodeCount; i < count; i++) {
            if (i == decodeCount) {
                finalResult.encodeScore = results[i].encodeScore;
            }

            finalResult.encodeOk = finalResult.encodeOk && results[i].encodeOk;
            finalResult.encodeScore = Math.min(finalResult.encodeScore, results[i].encodeScore);
        }

        return finalResult;
    }

    /**
     * Picks a bitrate tier from pixel area; for example 1918 x 1078 = 2067604 reaches the second
     * tier and returns 20000, while 1278 x 718 = 917604 returns 10000.
     */
    public static int estimateBitrate(int width, int height) {
        int area = width * height;

        if (area >= 8198656) {
            return 40000;
        } else if (area >= 2025856) {
            return 20000;
        } else if (area >= 889856) {
            return 10000;
        } else {
            return 5000;
        }
    }

    /**
     * Copies the clip that matches the size to the given path; any exception is logged and turns
     * into false, and the caller then deletes the path.
     */
    public static boolean copyTestAsset(Context context, SizeMode sizeMode, String path) {
        try {
            if (sizeMode == SizeMode.K_4K) {
                AssetFileCopier.copy(context.getAssets(), "h264_4k.mp4", path);
            } else if (sizeMode == SizeMode.K_1080) {
                AssetFileCopier.copy(context.getAssets(), "h264_1080.mp4", path);
            } else if (sizeMode == SizeMode.K_720) {
                AssetFileCopier.copy(context.getAssets(), "h264_720.mp4", path);
            } else if (sizeMode == SizeMode.K_540) {
                AssetFileCopier.copy(context.getAssets(), "h264_540.mp4", path);
            }

            return true;
        } catch (Exception e) {
            EditorSdkLogger.e("MediaCodecBenchmark", "Copy asset file failed: ", e);
        }

        return false;
    }

    /**
     * Does nothing for a null or empty path or a missing file, and ignores whether the delete
     * worked.
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Delegates to copyTestAsset with its arguments reordered.
     */
    public static boolean prepareTestAsset(Context context, String filePath, SizeMode sizeMode) {
        return copyTestAsset(context, sizeMode, filePath);
    }

    /**
     * Probes the copied clip with both decode types one after the other, on the calling thread and
     * without progress.
     */
    public static MediaCodecBenchmarkSizeResultImpl checkDecodeSupport(Context context, SizeMode sizeMode) {
        MediaCodecBenchmarkSizeResultImpl result = new MediaCodecBenchmarkSizeResultImpl();
        String filePath = createTestVideoPathNative();
        boolean succeed = prepareTestAsset(context, filePath, sizeMode);
        if (!succeed) {
            deleteFile(filePath);
            return result;
        }

        // These quick checks use a timeout ratio of 0.2, against 1.0 in runSizeBenchmark.
        final double mcbbTimeoutRatio = 0.2;
        final double mcsTimeoutRatio = 0.2;
        final double mcbbDecodeFps = 5.0;
        final double mcsDecodeFps = 5.0;

        ProbeResult mcsResult = probeDecode(filePath, MediaCodecDecodeType.K_MCS, mcsTimeoutRatio, mcsDecodeFps, null);
        ProbeResult mcbbResult = probeDecode(filePath, MediaCodecDecodeType.K_MCBB, mcbbTimeoutRatio, mcbbDecodeFps, null);

        result.supportDecode = mcsResult.succeeded || mcbbResult.succeeded;
        result.supportMcsDecode = mcsResult.succeeded;
        result.supportMcbbDecode = mcbbResult.succeeded;
        if (result.supportDecode) {
            // A suggestion is only made when at least one type decoded; on equal scores the strict
            // comparison picks K_MCBB.
            result.suggestDecodeType = mcsResult.decodeScore > mcbbResult.decodeScore ? MediaCodecDecodeType.K_MCS
                    : MediaCodecDecodeType.K_MCBB;
        }

        deleteFile(filePath);

        return result;
    }

    /**
     * The bitrate comes from estimateBitrate for the given size, and the native call writes the
     * score into the one-element array.
     */
    public static ProbeResult probeHWEncodeDetail(int width, int height, double encodeFps, double timeoutRatio, OnProgressListener listener) {
        ProbeResult result = new ProbeResult();
        double[] encodeScore = new double[1];

        int videoBitRate = estimateBitrate(width, height);
        result.encodeOk = checkVideoHWEncodeNative(width, height, videoBitRate, timeoutRatio, encodeFps, encodeScore, listener);
        result.encodeScore = encodeScore[0];

        return result;
    }

    /**
     * Needs an alignment; the test passes only if one decode and one encode succeed while running
     * at the same time, so a device that encodes but cannot decode alongside reports false.
     */
    public static MediaCodecBenchmarkSizeResultImpl checkEncodeSupport(Context context, AlignmentMode alignmentMode, SizeMode sizeMode) {
        MediaCodecBenchmarkSizeResultImpl result = new MediaCodecBenchmarkSizeResultImpl();

        if (alignmentMode == null) {
            return result;
        }

        String filePath = createTestVideoPathNative();
        boolean succeed = prepareTestAsset(context, filePath, sizeMode);
        if (!succeed) {
            deleteFile(filePath);
            return result;
        }

        // 4K is probed with the 1080 dimensions.
        if (sizeMode == SizeMode.K_4K) {
            sizeMode = SizeMode.K_1080;
        }

        int width = getAlignedWidth(alignmentMode, sizeMode);
        int height = getAlignedHeight(alignmentMode, sizeMode);

        final int decodeCount = 1;
        final int encodeCount = 1;
        final double timeoutRatio = 0.2;
        final double encodeFps = 5.0;
        final double decodeFps = 5.0;
        final MediaCodecDecodeType type = MediaCodecDecodeType.K_MCS;
        ProbeResult probeResult = runConcurrentProbes(filePath, height, width, type, decodeCount, encodeCount, decodeFps, encodeFps, timeoutRatio, null);

        result.supportEncode = probeResult.encodeOk && probeResult.succeeded;

        deleteFile(filePath);

        return result;
    }

    /**
     * Inside this size stage progress runs 0.2 to 0.4 for the MCS decode, 0.4 to 0.6 for MCBB, 0.6
     * to 0.7 for two decoders at once, and 0.7 to 1.0 for encoding; on a failed copy it jumps
     * straight to 1.0.
     */
    public static MediaCodecBenchmarkSizeResult runSizeBenchmark(Context context, final AlignmentMode alignmentMode, SizeMode sizeMode,
                                                                 final OnProgressListener listener) {
        MediaCodecBenchmarkSizeResultImpl result = new MediaCodecBenchmarkSizeResultImpl();

        final String filePath = createTestVideoPathNative();

        boolean copyResult = copyTestAsset(context, sizeMode, filePath);
        if (!copyResult) {
            deleteFile(filePath);
            if (listener != null) {
                listener.onProgress(1.0f);
            }
            return result;
        }

        final double mcbbTimeoutRatio = 1.0;
        final double mcbbDecodeFps = 5.0;
        final double mcsTimeoutRatio = 1.0;
        final double mcsDecodeFps = 5.0;

        {
            OnProgressListener listener1 = new OnProgressListener() {
                @Override
                public void onProgress(float progress) {
                    if (listener != null) {
                        listener.onProgress(0.2f + progress * 0.2f);
                    }
                }
            };
            // A passing probe records its score and sets maxDecodeCount to 1; a failing one leaves
            // score and count at their defaults.
            ProbeResult result1 = probeDecodeDetail(filePath, MediaCodecDecodeType.K_MCS, mcsTimeoutRatio, mcsDecodeFps, listener1);
            result.supportMcsDecode = result1.succeeded;
            if (result.supportMcsDecode) {
                result.mcsDecodeScore = result1.decodeScore;
                result.maxDecodeCount = 1;
                result.supportDecode = true;
            }
        }

        {
            OnProgressListener listener1 = new OnProgressListener() {
                @Override
                public void onProgress(float progress) {
                    if (listener != null) {
                        listener.onProgress(0.4f + progress * 0.2f);
                    }
                }
            };
            // Runs even when MCS passed, so both scores are available for the choice below.
            ProbeResult result1 = probeDecodeDetail(filePath, MediaCodecDecodeType.K_MCBB, mcbbTimeoutRatio, mcbbDecodeFps, listener1);
            result.supportMcbbDecode = result1.succeeded;
            if (result.supportMcbbDecode) {
                result.mcbbDecodeScore = result1.decodeScore;
                result.maxDecodeCount = 1;
                result.supportDecode = true;
            }
        }

        if (result.supportMcsDecode || result.supportMcbbDecode) {
            OnProgressListener listener1 = new OnProgressListener() {
                @Override
                public void onProgress(float progress) {
                    if (listener != null) {
                        listener.onProgress(0.60f + progress * 0.1f);
                    }
                }
            };
            MediaCodecDecodeType type;
            // MCS wins when only it passed or when both passed with an MCS score at least as high;
            // in every other case reaching here, MCBB is chosen.
            if ((result.supportMcsDecode && !result.supportMcbbDecode)
                    || (result.supportMcsDecode && result.supportMcbbDecode && result.mcsDecodeScore >= result.mcbbDecodeScore)) {
                type = MediaCodecDecodeType.K_MCS;
            } else {
                type = MediaCodecDecodeType.K_MCBB;
            }

            result.suggestDecodeType = type;

            // Check whether two decoders can run at the same time.
            final int decodeCount = 2;
            final int encodeCount = 0;
            final double decodeFps = 5.0;
            final double timeoutRatio = 0.5;
            // With no encode tasks, width, height and encode rate are unused and only the combined
            // decode flag matters; if both decoders succeed, maxDecodeCount rises to 2.
            ProbeResult result1 = runConcurrentProbes(filePath, 0, 0, type, decodeCount, encodeCount, decodeFps, 0, timeoutRatio, listener1);
            if (result1.succeeded) {
                result.maxDecodeCount = 2;
            }
        }

        // Skipped when detectAlignment found no working alignment, leaving supportEncode and
        // encodeScore at their defaults.
        if (alignmentMode != null) {
            OnProgressListener listener1 = new OnProgressListener() {
                @Override
                public void onProgress(float progress) {
                    if (listener != null) {
                        listener.onProgress(0.7f + progress * 0.3f);
                    }
                }
            };

            // 4K is probed with the 1080 dimensions.
            if (sizeMode == SizeMode.K_4K) {
                // As in checkEncodeSupport, the remap comes after the copy, so the 4K clip is
                // decoded while encoding uses 1080 dimensions.
                sizeMode = SizeMode.K_1080;
            }

            int width = getAlignedWidth(alignmentMode, sizeMode);
            int height = getAlignedHeight(alignmentMode, sizeMode);

            final int decodeCount = 1;
            final int encodeCount = 1;
            final double timeoutRatio = 1;
            final double encodeFps = 5.0;
            final double decodeFps = 5.0;
            final MediaCodecDecodeType type = MediaCodecDecodeType.K_MCS;
            ProbeResult probeResult = runConcurrentProbes(filePath, height, width, type, decodeCount, encodeCount, decodeFps, encodeFps, timeoutRatio, listener1);

            result.supportEncode = probeResult.encodeOk && probeResult.succeeded;
            if (result.supportEncode) {
                result.encodeScore = probeResult.encodeScore;
            }
        }

        // The asset is deleted here, and also before the early return after a failed copy.
        deleteFile(filePath);

        if (listener != null) {
            listener.onProgress(1.0f);
        }

        return result;
    }

    /**
     * Get aligned height for specific mode.
     */
    static public int getAlignedHeight(AlignmentMode alignmentMode, SizeMode sizeMode) {
        // Mirrors getAlignedWidth, including the fallback for null or unlisted values;
        // K_2_ALIGNMENT with K_1080 yields 1078, the other branch 1072.
        if (alignmentMode == AlignmentMode.K_2_ALIGNMENT) {
            return sizeMode == SizeMode.K_4K ? 2158
                    : sizeMode == SizeMode.K_1080 ? 1078
                    : sizeMode == SizeMode.K_720 ? 718
                    : 538;
        } else {
            return sizeMode == SizeMode.K_4K ? 2160
                    : sizeMode == SizeMode.K_1080 ? 1072
                    : sizeMode == SizeMode.K_720 ? 720
                    : 544;
        }
    }

    /**
     * Detect whether 2-alignment is supported.
     *
     * @return K_2_ALIGNMENT or K_16_ALIGNMENT, or null if both encodings failed.
     */
    public static AlignmentMode detectAlignment(OnProgressListener listener) {
        // Tries a 538 x 958 encode first and a 544 x 960 one only if that fails, handing the same
        // listener to both probes.
        double timeoutRatio = 1.0;
        double encodeFps = 5.0;

        // Detect 2-alignment encoding.
        ProbeResult result = probeHWEncodeDetail(538, 958, encodeFps, timeoutRatio, listener);
        if (result.encodeOk) {
            return AlignmentMode.K_2_ALIGNMENT;
        }

        // Detect 16-alignment encoding.
        result = probeHWEncodeDetail(544, 960, encodeFps, timeoutRatio, listener);
        if (result.encodeOk) {
            return AlignmentMode.K_16_ALIGNMENT;
        }

        return null;
    }

    /**
     * The string is where the test clip is copied; the double arrays passed to the two checks must
     * have at least one element, since the callers read index 0 as the score.
     */
    public native static String createTestVideoPathNative();
    public native static boolean checkVideoDecodeNative(String path, int videoDecodeType, double timeoutRatio, double decodeFps,
                                                        double[] decodeScore, double[] secondaryScore, OnProgressListener listener);
    public native static boolean checkVideoHWEncodeNative(int width, int height, int videoBitRate, double timeoutRatio, double encodeFps,
                                                          double[] encodeScore, OnProgressListener listener);
}
