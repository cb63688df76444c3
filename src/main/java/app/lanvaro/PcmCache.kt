/*
 * Holds PCM chunks stamped with a time and finds the one closest to a requested time.
 */
package app.lanvaro

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

class PcmCache {
    class PcmChunk(val time: Double, val data: ByteArray)
    val chunks = CopyOnWriteArrayList<PcmChunk>()

    fun findNearest(time: Double): PcmChunk? {
        var minDiff = Double.MAX_VALUE
        var nearest: PcmChunk? = null
        for (chunk in chunks) {
            val diff = abs(chunk.time - time)
            // Strict less-than keeps the earlier chunk on a tie: for time 2.0, chunks at 1.0 and
            // 3.0 give the 1.0 chunk. An empty list gives null.
            if (diff < minDiff) {
                nearest = chunk
                minDiff = diff
            }
        }
        return nearest
    }
}
