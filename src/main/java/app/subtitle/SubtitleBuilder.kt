/*
 * Turns the lyric lines that start inside a time range into subtitle effect configs. Each line's
 * text is wrapped through SubtitleLine, and its start time is shifted so it counts from the start
 * of the range.
 */
package app.subtitle

import com.kwai.mv.lyric.Lyric
import org.wysaid.nativePort.CGESubTitleEffect.EffectConfig

object SubtitleBuilder {

    fun buildEffectConfigs(lyric: Lyric, startMs: Long, endMs: Long, surfaceWidth: Int): List<EffectConfig> {
        val maxWidth = if (surfaceWidth <= 0) 540 else surfaceWidth
        // Text wraps to eleven fifteenths of the surface width, so the fallback of 540 gives 396.
        val width = maxWidth * 11 / 15
        val configs = ArrayList<EffectConfig>()

        lyric.lyricLines.forEachIndexed { index, line ->
            if (line.startTime >= startMs && line.startTime <= endMs) {
                // A line lasts until the next one starts, or until the end of the range
                val end = if (index + 1 < lyric.lyricLines.size) {
                    minOf(lyric.lyricLines[index + 1].startTime, endMs)
                } else {
                    endMs
                }
                val subtitle = SubtitleLine(line.startTime, end, line.text ?: "", width)
                val config = subtitle.buildEffectConfig()
                // Only the start time is shifted, so a line at 6200 with startMs 5000 gets 1200.
                config.startTime -= startMs
                configs.add(config)
            }
        }

        return configs
    }

}
