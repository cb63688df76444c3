// Stand-in for the editor engine's encode benchmark result of one codec and size (native editor
// SDK, not on Maven Central).
package com.kwai.video.editorsdk2.benchmark;

public final class BenchmarkEncodeResult {
    private final EncodeItem mcsEncodeResult;

    public BenchmarkEncodeResult(EncodeItem mcs) {
        this.mcsEncodeResult = mcs;
    }

    public EncodeItem getMcsEncodeResult() {
        return mcsEncodeResult;
    }

    /** The encoder profile used, with its numeric value. */
    public enum EncodeProfile {
        NONE(0),
        BASELINE(1),
        MAIN(2),
        HIGH(8);

        private final int value;

        EncodeProfile(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** One encoder kind's outcome. */
    public static final class EncodeItem {
        private final boolean supportEncode;
        private final double encodeSpeed;
        private final EncodeProfile encodeProfile;

        public EncodeItem(boolean supportEncode, double encodeSpeed, EncodeProfile encodeProfile) {
            this.supportEncode = supportEncode;
            this.encodeSpeed = encodeSpeed;
            this.encodeProfile = encodeProfile;
        }

        public boolean isSupportEncode() {
            return supportEncode;
        }

        public double getEncodeSpeed() {
            return encodeSpeed;
        }

        public EncodeProfile getEncodeProfile() {
            return encodeProfile;
        }
    }
}
