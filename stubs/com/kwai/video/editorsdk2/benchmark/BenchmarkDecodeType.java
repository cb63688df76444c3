// Stand-in for the editor engine's decoder kinds (native editor SDK, not on Maven Central):
// software, MediaCodec with surface output, MediaCodec with byte-buffer output.
package com.kwai.video.editorsdk2.benchmark;

public enum BenchmarkDecodeType {
    SW,
    MCS,
    MCBB
}
