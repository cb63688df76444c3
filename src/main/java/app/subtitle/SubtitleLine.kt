/*
 * Wraps one subtitle's text to a pixel width using a shared text paint. It then builds an effect
 * config that carries the wrapped text, text size, asset folder, timing and fade lengths. The
 * wrapping is done once in the constructor, so buildEffectConfig can be called again without
 * laying the text out again.
 */
package app.subtitle

import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import app.subtitle2.SubtitleEffectAssets
import org.wysaid.nativePort.CGESubTitleEffect.EffectConfig

class SubtitleLine(val startTime: Long, val endTime: Long, val text: String, width: Int) {
    val wrappedText: String

    init {
        // Break the text into lines that fit the given width
        val layout = StaticLayout(text, 0, text.length, PAINT, width, Layout.Alignment.ALIGN_CENTER,
                1f, 0f, false, TextUtils.TruncateAt.END, width)
        val builder = StringBuilder()
        for (i in 0 until layout.lineCount) {
            val start = layout.getLineStart(i)
            // Line ends are clamped to the text length and starts to the end, so subSequence never
            // gets a range that is past the text or reversed.
            val end = Math.min(layout.getLineEnd(i), text.length)
            val sequence = text.subSequence(Math.min(start, end), end)
            builder.append(sequence)
            if (i < layout.lineCount - 1) {
                // The newline goes between lines, not after the last one.
                builder.append("\n")
            }
        }
        wrappedText = builder.toString()
    }

    companion object {
        val SHADOW_COLOR = Color.parseColor("#EE000000")

        /**
         * Shared by every instance. Its text size of 42 is used for wrapping and is also copied
         * into the config, so both use the same size.
         */
        val PAINT = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            setShadowLayer(10f, 3f, 3f, SHADOW_COLOR)
            textSize = 42f
        }
    }

    fun buildEffectConfig(): EffectConfig {
        val config = EffectConfig()
        config.text = wrappedText
        config.textSize = PAINT.textSize.toInt()
        config.fakeBoldText = true
        config.assetDir = SubtitleEffectAssets.assetDir.absolutePath
        val duration = endTime - startTime
        // With zero or negative duration, the start time, duration and fades keep EffectConfig's
        // defaults.
        if (duration > 0) {
            config.startTime = startTime.toDouble()
            config.duration = duration.toDouble()
            // Short lines fade for a sixth of their length each way, so 1200 ms gives 200 ms. Once
            // a sixth reaches 1100 ms, fades are fixed at 1100 ms.
            if (duration / 6 < 1100) {
                config.fadeOutTime = (duration / 6).toFloat()
                config.fadeInTime = config.fadeOutTime
            } else {
                config.fadeOutTime = 1100f
                config.fadeInTime = 1100f
            }
        }
        return config
    }
}
