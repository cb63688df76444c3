/*
 * Pairs a text sticker template with a picture template to build one list item, and estimates how
 * many characters fit the text box. It uses Paint to measure the font's average character width
 * and its line height. The item's character limit is columns times rows, and it is never below the
 * template's cacheIndex.
 */
package app.garmedor.factory

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import app.model.sticker.StickerConfig
import app.template.font.FontPathResolver
import app.garmedor.model.GarmeDorItem
import com.tencent.bugly.crashreport.CrashReport
import kotlin.math.roundToInt

object GarmeDorItemFactory {
    fun buildGarmeDorItem(textTemplate: StickerConfig, picTemplate: StickerConfig): GarmeDorItem {
        // An empty path means the picture template has no visibleTime.
        val picStr = if (picTemplate.visibleTime == null) "" else picTemplate.alphaFile.absolutePath
        val key = textTemplate.maskId
        val textAsset = textTemplate.textStyle
        val text = textAsset.text
        val maskWidth = picTemplate.maskWidth
        val maskHeight = picTemplate.maskHeight
        val fontUrl = textAsset.fontUrl
        val fontSize = textAsset.fontSize
        val width = textAsset.width
        val height = textAsset.height
        var typeface: Typeface? = null
        if (fontUrl != null && fontUrl.isNotEmpty()) {
            val fontPath = FontPathResolver.getFontPath(fontUrl)
            // If the font file fails to load, the error is logged and reported, and measuring goes
            // on with the default typeface.
            try {
                typeface = Typeface.createFromFile(fontPath)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                try {
                    CrashReport.postCatchedException(e)
                } catch (e2: Throwable) {
                    e2.printStackTrace()
                }
            }

        }

        val paint1 = Paint()
        paint1.textSize = fontSize.toFloat()

        if (null != typeface) {
            paint1.typeface = typeface
        }

        val lOutWidth = "abcdefghigklmnopqrstuvwxyzABCDEFGHIGKLMNOPQRSTUVWXYZ"
        // Average width of one character over this sample string.
        val charWidth = paint1.measureText(lOutWidth) / lOutWidth.length

        val paint2 = Paint()
        paint2.textSize = fontSize.toFloat()

        if (null != typeface) {
            paint2.typeface = typeface
        }

        var lineHeight: Int
        // From Lollipop on, the line height is the full top-to-bottom font extent, rounded; older
        // versions use the paint's font spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val fontMetrics = paint2.fontMetrics
            val fontHeight = fontMetrics.bottom - fontMetrics.top
            lineHeight = fontHeight.roundToInt()
        } else {
            lineHeight = paint2.fontSpacing.toInt()
        }

        // Both counts are clamped to at least 1. For example, width 200 with charWidth 20 gives 10
        // per line, and height 90 with lineHeight 30 gives 3 lines, so maxLength is 30.
        var maxW = (width / charWidth).toInt() // 每行文字数
        if (maxW == 0) maxW = 1
        var maxH = height / lineHeight // 行数
        if (maxH == 0) maxH = 1
        var maxLength = maxH * maxW
        // cacheIndex acts as a floor: with cacheIndex 40, the computed 30 becomes 40.
        if (maxLength < textAsset.cacheIndex) {
            maxLength = textAsset.cacheIndex
        }
        return GarmeDorItem(
                picStr,
                key,
                text,
                maskWidth,
                maskHeight,
                index = 0,
                reversed = false,
                maxLength = maxLength
        )

    }
}
