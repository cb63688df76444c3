/*
 * Maps a size to its AspectRatio and tests whether a size is at least as tall as 9:16.
 */
package app.social.interact

class AspectRatioUtils {
    companion object {
        /**
         * Returns the first constant, in declaration order, whose isEqualTo accepts the size.
         */
        fun getAspectRatio(width: Int, height: Int): AspectRatio {
            for (r in AspectRatio.values()) {
                if (r.isEqualTo(width, height)) {
                    return r
                }
            }

            return AspectRatio.AspectRatioNonStandard
        }

        /**
         * True when height/width ≥ 16/9. Example: 900×1700 gives 15300 − 14400 = 900 ≥ 0.
         */
        fun isAtLeast9To16(width: Int, height: Int): Boolean {
            return (height * 9L - width * 16L) >= 0
        }
    }
}
