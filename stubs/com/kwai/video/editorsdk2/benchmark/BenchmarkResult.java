// Stand-in for the editor engine's benchmark result (native editor SDK, not on Maven Central):
// one size result per tested frame size (null when the size was not tested).
package com.kwai.video.editorsdk2.benchmark;

public final class BenchmarkResult {
    private final BenchmarkSizeResult test540Result;
    private final BenchmarkSizeResult test720Result;
    private final BenchmarkSizeResult test1080Result;
    private final int encodeAlignment;

    public BenchmarkResult(BenchmarkSizeResult r540, BenchmarkSizeResult r720, BenchmarkSizeResult r1080, int encodeAlignment) {
        this.test540Result = r540;
        this.test720Result = r720;
        this.test1080Result = r1080;
        this.encodeAlignment = encodeAlignment;
    }

    public BenchmarkSizeResult getTest540Result() {
        return test540Result;
    }

    public BenchmarkSizeResult getTest720Result() {
        return test720Result;
    }

    public BenchmarkSizeResult getTest1080Result() {
        return test1080Result;
    }

    public int getEncodeAlignment() {
        return encodeAlignment;
    }
}
