// Stand-in for the editor engine's benchmark parameters (native editor SDK, not on Maven Central):
// holds what the caller asks the benchmark to test.
package com.kwai.video.editorsdk2.benchmark;

import android.content.Context;

public final class BenchmarkParams {
    public final Context context;
    /** Bit 1: 540p, bit 2: 720p, bit 4: 1080p. */
    public final int testSizeMask;
    public final BenchmarkTestMode testMode;
    /** Bit 1: AVC, bit 2: HEVC. */
    public final int testDecodeMimeMask;
    /** Bit 2: MCS, bit 4: MCBB. */
    public final int testDecodeTypeMask;
    public final int testMaxHWDecodeCount;
    public final BenchmarkDecodeType maxHWDecodeType;
    public final int testEncodeTypeMask;

    private BenchmarkParams(Builder b) {
        context = b.context;
        testSizeMask = b.testSizeMask;
        testMode = b.testMode;
        testDecodeMimeMask = b.testDecodeMimeMask;
        testDecodeTypeMask = b.testDecodeTypeMask;
        testMaxHWDecodeCount = b.testMaxHWDecodeCount;
        maxHWDecodeType = b.maxHWDecodeType;
        testEncodeTypeMask = b.testEncodeTypeMask;
    }

    public static final class Builder {
        private Context context;
        private int testSizeMask;
        private BenchmarkTestMode testMode = BenchmarkTestMode.NORMAL;
        private int testDecodeMimeMask;
        private int testDecodeTypeMask;
        private int testMaxHWDecodeCount;
        private BenchmarkDecodeType maxHWDecodeType = BenchmarkDecodeType.SW;
        private int testEncodeTypeMask;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTestSizeMask(int mask) {
            this.testSizeMask = mask;
            return this;
        }

        public Builder setTestMode(BenchmarkTestMode mode) {
            this.testMode = mode;
            return this;
        }

        public Builder setTestDecodeMimeMask(int mask) {
            this.testDecodeMimeMask = mask;
            return this;
        }

        public Builder setTestDecodeTypeMask(int mask) {
            this.testDecodeTypeMask = mask;
            return this;
        }

        public Builder setTestMaxHWDecodeCount(int count, BenchmarkDecodeType type) {
            this.testMaxHWDecodeCount = count;
            this.maxHWDecodeType = type;
            return this;
        }

        public Builder setTestEncodeTypeMask(int mask) {
            this.testEncodeTypeMask = mask;
            return this;
        }

        public BenchmarkParams build() {
            return new BenchmarkParams(this);
        }
    }
}
