// Stand-in for the editor engine's benchmark result of one frame size (native editor SDK, not on
// Maven Central).
package com.kwai.video.editorsdk2.benchmark;

public final class BenchmarkSizeResult {
    private final BenchmarkDecodeResult h264DecodeResult;
    private final BenchmarkDecodeResult h265DecodeResult;
    private final BenchmarkEncodeResult h264EncodeResult;

    public BenchmarkSizeResult(BenchmarkDecodeResult h264, BenchmarkDecodeResult h265, BenchmarkEncodeResult h264Encode) {
        this.h264DecodeResult = h264;
        this.h265DecodeResult = h265;
        this.h264EncodeResult = h264Encode;
    }

    public BenchmarkDecodeResult getH264DecodeResult() {
        return h264DecodeResult;
    }

    public BenchmarkDecodeResult getH265DecodeResult() {
        return h265DecodeResult;
    }

    public BenchmarkEncodeResult getH264EncodeResult() {
        return h264EncodeResult;
    }
}
