/*
 * Formats counts and byte sizes as short strings with at most one decimal, truncating rather than
 * rounding, and always using English digits and separators.
 */
package app.util2

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class SizeFormatter {
    companion object {
        /**
         * English symbols keep "." as the decimal point in every locale, and DOWN truncates, so
         * 1.99 gives "1.9".
         */
        fun createFormatter(
                pattern: String
        ) = DecimalFormat(
                pattern,
                DecimalFormatSymbols(Locale.ENGLISH)
        ).apply {
            roundingMode = RoundingMode.DOWN
        }

        /**
         * Negative values become 0. Example: 12,345 is divided by 1000 to 12.345 and gives
         * "12.3k"; 1,250,000 gives "1.2m"; a whole value such as 12.0 prints as "12k".
         */
        fun formatCount(size: Long): String {
            var size = size
            if (size < 0) {
                size = 0
            }
            // Despite the name this is 10,000, so values up to 9,999 print in full, e.g. 9999
            // stays "9999".
            val THOUSAND = 10_000
            val MILLION = 1_000_000
            val BILLION = 1_000_000_000
            return when {
                size >= BILLION.toLong() -> createFormatter("#.#b").format(size.toDouble() / BILLION)
                size >= MILLION.toLong() -> createFormatter("#.#m").format(size.toDouble() / MILLION)
                size >= THOUSAND.toLong() -> createFormatter("#.#k").format(size.toDouble() / 1000)
                else -> "" + size
            }
        }

        /**
         * Uses binary units with grouping. 1536 gives "1.5 KB", 1023 gives "1,023 B", and zero or
         * negative gives "0" with no unit.
         */
        fun formatBytes(bytes: Long): String {
            val KB = 1024
            val MB = 1 shl 20
            val GB = 1 shl 30
            // Needs Long because 1 shl 40 overflows Int.
            val TB = 1L shl 40

            return when {
                bytes <= 0 -> "0"
                bytes >= TB -> createFormatter("#,##0.# TB").format(bytes.toDouble() / TB)
                bytes >= GB -> createFormatter("#,##0.# GB").format(bytes.toDouble() / GB)
                bytes >= MB -> createFormatter("#,##0.# MB").format(bytes.toDouble() / MB)
                bytes >= KB -> createFormatter("#,##0.# KB").format(bytes.toDouble() / KB)
                else -> createFormatter("#,##0.# B").format(bytes)
            }
        }

    }
}
