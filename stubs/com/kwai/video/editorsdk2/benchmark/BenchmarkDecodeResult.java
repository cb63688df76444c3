// Stand-in for the editor engine's decode benchmark result of one codec and size (native editor
// SDK, not on Maven Central).
package com.kwai.video.editorsdk2.benchmark;

public final class BenchmarkDecodeResult {
    private final DecodeItem mcsDecodeResult;
    private final DecodeItem mcbbDecodeResult;
    private final int maxDecoderNumber;

    public BenchmarkDecodeResult(DecodeItem mcs, DecodeItem mcbb, int maxDecoderNumber) {
        this.mcsDecodeResult = mcs;
        this.mcbbDecodeResult = mcbb;
        this.maxDecoderNumber = maxDecoderNumber;
    }

    public DecodeItem getMcsDecodeResult() {
        return mcsDecodeResult;
    }

    public DecodeItem getMcbbDecodeResult() {
        return mcbbDecodeResult;
    }

    public int getMaxDecoderNumber() {
        return maxDecoderNumber;
    }

    /** One decoder kind's outcome. */
    public static final class DecodeItem {
        private final boolean supportDecode;
        private final double decodeSpeed;
        private final int decodeErrorCode;
        private final double firstFrameCost;

        public DecodeItem(boolean supportDecode, double decodeSpeed, int decodeErrorCode, double firstFrameCost) {
            this.supportDecode = supportDecode;
            this.decodeSpeed = decodeSpeed;
            this.decodeErrorCode = decodeErrorCode;
            this.firstFrameCost = firstFrameCost;
        }

        public boolean isSupportDecode() {
            return supportDecode;
        }

        public double getDecodeSpeed() {
            return decodeSpeed;
        }

        public int getDecodeErrorCode() {
            return decodeErrorCode;
        }

        public double getFirstFrameCost() {
            return firstFrameCost;
        }
    }
}
