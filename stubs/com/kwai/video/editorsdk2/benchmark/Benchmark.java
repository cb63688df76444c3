// Stand-in for the editor engine's codec benchmark (native editor SDK, not on Maven Central).
// With no native engine or hardware codecs here, every requested size reports its decoders and
// encoder as unsupported, with the error code ERROR_NO_ENGINE and zero speed and cost.
package com.kwai.video.editorsdk2.benchmark;

public final class Benchmark {
    /** Error code of a decode test that could not run: there is no codec engine. */
    public static final int ERROR_NO_ENGINE = -1;

    private Benchmark() {
    }

    /** Told how far the benchmark has come, from 0 to 1. */
    public interface OnProgressListener {
        void onProgress(float progress);
    }

    /** Runs the tests params asks for, blocking, and reports progress per size. */
    public static BenchmarkResult runBenchmark(BenchmarkParams params, OnProgressListener listener) {
        int[] bits = {1, 2, 4};
        BenchmarkSizeResult[] sizes = new BenchmarkSizeResult[3];
        for (int i = 0; i < bits.length; i++) {
            if ((params.testSizeMask & bits[i]) != 0) {
                sizes[i] = sizeResult(params);
            }
            if (listener != null) {
                listener.onProgress((i + 1) / 3f);
            }
        }
        return new BenchmarkResult(sizes[0], sizes[1], sizes[2], 0);
    }

    private static BenchmarkSizeResult sizeResult(BenchmarkParams params) {
        BenchmarkDecodeResult h264 = (params.testDecodeMimeMask & 1) != 0 ? decodeResult() : null;
        BenchmarkDecodeResult h265 = (params.testDecodeMimeMask & 2) != 0 ? decodeResult() : null;
        BenchmarkEncodeResult encode = params.testEncodeTypeMask != 0
                ? new BenchmarkEncodeResult(new BenchmarkEncodeResult.EncodeItem(false, 0, BenchmarkEncodeResult.EncodeProfile.NONE))
                : null;
        return new BenchmarkSizeResult(h264, h265, encode);
    }

    private static BenchmarkDecodeResult decodeResult() {
        BenchmarkDecodeResult.DecodeItem none = new BenchmarkDecodeResult.DecodeItem(false, 0, ERROR_NO_ENGINE, 0);
        return new BenchmarkDecodeResult(none, none, 0);
    }
}
