/*
 * Draws timed lyric lines as a vertically scrolling list and highlights the line whose start time
 * has been reached, optionally filling it meta by meta like karaoke. A playback time enters
 * through seekTo. updateCurrentLine turns it into currentLine and updateVisibleRange turns that
 * into the drawn index range. The view then scrolls either at once, interpolated inside the line,
 * or through the Scroller, which computeScroll advances frame by frame. onDraw wraps over-wide
 * lines once and then draws only the visible rows. Touch drags turn the scroll offset back into a
 * time through getTimeAtOffset and snap back on release. All of these share scrollY, currentLine
 * and the row pitch textSize + linePadding, and nothing is drawn until setLyric supplies lines.
 */
package com.kwai.mv.lyric.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import app.mv.lyric.core.Styleable
import app.lyric.gesture.LyricGestureListener
import app.mv.lyric.util.DensityUtils
import com.kwai.mv.lyric.Lyric
import com.kwai.mv.lyric.LyricLine
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class RecordLyricView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(
        context,
        attrs,
        defStyleAttr
    ) {
    @JvmField var listener: LyricSeekListener? = null
    /**
     * Receives each event that gets past onTouchEvent's enabled, touchable and non-empty checks,
     * before the down/move/up handling there.
     */
    private lateinit var gestureDetector: GestureDetector

    /**
     * Scroller for smooth scrolling.
     */
    private lateinit var scroller: Scroller

    /**
     * All Lyric lines.
     */
    private var lyricLines: MutableList<LyricLine>? = null

    /**
     * Whether lyric lines have been wrapped.
     */
    private var linesWrapped = false

    /**
     * Whether the same-timestamp lyric lines showed together.
     */
    private var highlightSameTimeLine = false

    /**
     * Whether highlight current line.
     */
    private var enableHighlight = true

    /**
     * Whether lyric lines are centered horizontally.
     */
    private var centerHorizontal = true

    /**
     * [android.graphics.Paint] for current line.
     */
    private var highlightPaint: Paint? = null

    /**
     * [android.graphics.Paint] for other lines.
     */
    private var textPaint: Paint? = null

    /**
     * Text size, line padding.
     */
    private var textSize = 0
    /**
     * Added to textSize to give the fixed row pitch used by the scroll, range and time mappings;
     * with the init defaults that is 30 + 30 = 60 px.
     */
    private var linePadding = 0

    /**
     * The lyric line index to be highlighted currently.
     */
    private var currentLine = -1

    /**
     * Gradient alpha.
     */
    private var enableGradient = false
    /**
     * Alpha lost per row of distance from currentLine when the gradient is on; updateVisibleRange
     * sets it and leaves the previous value when the spread is zero.
     */
    private var alphaStep = 0

    /**
     * Affects only the bottom edge, because getTopFadingEdgeStrength returns 0.
     */
    private var enableFadingEdge = false

    /**
     * Y position of the first visible line.
     */
    private var startY = 0

    /**
     * Gesture fields.
     */
    var touchDownX = 0f
    /**
     * Pointer position at ACTION_DOWN; move deltas are measured from here, not from the previous
     * move event.
     */
    var touchDownY = 0f
    /**
     * Scroll offset at ACTION_DOWN; a drag targets this value minus the vertical delta.
     */
    var touchDownScrollY = 0
    /**
     * System touch slop in px; vertical travel must exceed it and beat horizontal travel before a
     * drag scrolls.
     */
    var touchSlop = 0
    /**
     * True once a drag is recognised; computeScroll skips scroller positions while it is set, and
     * down, up and cancel clear it.
     */
    var scrolling = false
    @JvmField var unusedFlag = false

    /**
     * Max Line be visible in screen
     */
    private var maxLine = -1
    /**
     * Rows kept above currentLine in the top and bottom layouts of updateVisibleRange; seekTo
     * subtracts it only for the top layout.
     */
    private var topPaddingLine = 0
    /**
     * Together with lastVisibleLine, this is the inclusive index range onDraw draws, clamped to
     * the list bounds by updateVisibleRange.
     */
    private var firstVisibleLine = 0
    private var lastVisibleLine = 0
    /**
     * Last time given to seekTo or updateCurrentLine; -1 means no time yet.
     */
    private var currentTime: Long = -1

    // Activated pointer ID
    private var activePointerId = -1

    /**
     * Cleared by setTouchable so that onTouchEvent and seekToTouch ignore input.
     */
    private var touchable = true

    /**
     * When positive, ends the last line's duration and is the time returned for offsets past the
     * content; at 0 the last line has no duration.
     */
    private var totalDuration: Long = 0

    /**
     * Drops the lines and the position but keeps linesWrapped and the scroll offset; setLyric
     * clears linesWrapped itself.
     */
    fun reset() {
        lyricLines = null
        currentLine = -1
        currentTime = -1
        invalidate()
    }

    /**
     * Height of all rows after wrapping, e.g. 12 rows of 60 px give 720; used as the upper drag
     * bound and as the end of the timeline in getTimeAtOffset.
     */
    val contentHeight: Int
        get() = if (isLyricEmpty) {
            0
        } else (textSize + linePadding) * lyricLines!!.size

    /**
     * The framework calls this while drawing; each invalidate here schedules another frame until
     * the Scroller finishes, which keeps a smoothScrollTo animation running without it fighting an
     * active drag.
     */
    override fun computeScroll() {
        if (!scroller.isFinished) {
            if (scroller.computeScrollOffset()) {
                if (scrollY != scroller.currY && !scrolling) {
                    scrollTo(scrollX, scroller.currY)
                }
                invalidate()
            }
        }
    }

    override fun canScrollVertically(direction: Int): Boolean {
        return true
    }

    override fun getTopFadingEdgeStrength(): Float {
        return 0f
    }

    /**
     * Recomputes firstVisibleLine, lastVisibleLine, startY and alphaStep around currentLine;
     * onLayout, updateCurrentLine, setMaxLine and setLayoutType call it after the inputs change.
     */
    fun updateVisibleRange() {
        if (isLyricEmpty) {
            return
        }
        val midLine = max(currentLine, 0)
        // Rows that fit in the height plus two partly shown ones, e.g. a height of 600 with rows
        // of 60 gives 12.
        var visibleCount = height / (textSize + linePadding) + 2
        if (maxLine > 0) {
            visibleCount = min(visibleCount, maxLine)
        }
        when (layoutType) {
            // top
            0 -> {
                firstVisibleLine = midLine - topPaddingLine
                lastVisibleLine = firstVisibleLine + visibleCount - 1
                // startY is the baseline of row 0 in content coordinates; in the top layout it
                // sits one text height below the top padding.
                startY = paddingTop + textSize
            }
            // bottom
            2 -> {
                firstVisibleLine = midLine - topPaddingLine
                lastVisibleLine = firstVisibleLine + visibleCount - 1
                // Places row 0 so that the block of visibleCount rows, counted before clamping,
                // ends at the bottom padding.
                startY = height - paddingBottom - paddingTop - (textSize + linePadding) * (lastVisibleLine - firstVisibleLine + 1)
            }
            // center
            else -> {
                // Splits the rows around midLine with the larger part above: visibleCount 12 gives
                // halfCount 5, so lines midLine-6 to midLine+5.
                val halfCount = visibleCount / 2 - 1
                // Move to start of visible lines
                firstVisibleLine = midLine - (visibleCount - 1 - halfCount)
                // Move to end of visible lines
                lastVisibleLine = midLine + halfCount
                val contentHeight = paddingTop + paddingBottom
                // Row 0's baseline sits in the vertical middle of the padded area; the scroll
                // targets add textSize when layoutType is 1.
                val middleHeight = (height - contentHeight) / 2 + paddingTop
                startY = middleHeight
            }
        }
        // Clamping comes after startY, so rows trimmed at either end of the list do not move the
        // remaining rows.
        firstVisibleLine = firstVisibleLine.coerceAtLeast(0)
        lastVisibleLine = lastVisibleLine.coerceAtMost(lyricLines!!.size - 1)
        val avgVisibleLine = max(lastVisibleLine - midLine, midLine - firstVisibleLine)
        // With only the middle row visible the distance is 0, and the old alphaStep is kept
        // instead of dividing by zero.
        if (avgVisibleLine > 0) {
            alphaStep = 159 / avgVisibleLine
        }
    }

    override fun getBottomFadingEdgeStrength(): Float {
        return if (enableFadingEdge) 1f else 0f
    }

    /**
     * Methods that check this first then use lyricLines!! freely.
     */
    val isLyricEmpty: Boolean
        get() = lyricLines == null || lyricLines!!.isEmpty()

    //same time line
    fun setHighlightSameTimeLine(highlightSameTimeLine: Boolean) {
        // Also changes which index updateCurrentLine picks, but only from its next call; this
        // setter only redraws.
        this.highlightSameTimeLine = highlightSameTimeLine
        invalidate()
    }

    fun setEnableGradient(enableGradient: Boolean) {
        this.enableGradient = enableGradient
        invalidate()
    }

    fun setEnableHighlight(enableHighlight: Boolean) {
        this.enableHighlight = enableHighlight
        invalidate()
    }

    /**
     * Updates both paints so that the widths measured in onDraw and in wrapping match the row
     * height used for positions.
     */
    fun setLrcTextSize(textSize: Int) {
        this.textSize = textSize
        textPaint!!.textSize = textSize.toFloat()
        highlightPaint!!.textSize = textSize.toFloat()
        invalidate()
    }

    fun setLrcPadding(linePadding: Int) {
        this.linePadding = linePadding
        invalidate()
    }

    fun setEnableFadingEdge(enableFadingEdge: Boolean) {
        this.enableFadingEdge = enableFadingEdge
        invalidate()
    }

    fun setCenterHorizontal(centerHorizontal: Boolean) {
        this.centerHorizontal = centerHorizontal
        invalidate()
    }

    /**
     * The row pitch used by the scroll, range and time mappings.
     */
    fun getSingleLineHeight(): Int {
        return textSize + linePadding
    }

    /**
     * Does not invalidate, so the typeface shows from the next redraw.
     */
    fun setFont(font: Typeface?) {
        textPaint!!.typeface = font
        highlightPaint!!.typeface = font
    }

    /**
     * Draws rows in content coordinates; scrollY shifts them on screen, so a scroll needs only a
     * redraw and not a new range.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isLyricEmpty) {
            return
        }
        // Initialize lyrics so that they are wrapped, removed and separated in lines.
        initLyricsIfNeeded()
        // Row i's baseline is startY + i * rowHeight, e.g. startY 300, rows of 60 and first row 4
        // give 540.
        var offsetY = (startY + (textSize + linePadding) * firstVisibleLine).toFloat()
        for (i in firstVisibleLine..lastVisibleLine) {
            val paint: Paint?
            paint = if (isLyricEmpty) {
                textPaint
            } else if (!enableHighlight) {
                // If highlight is disabled, take textPaint whatever.
                textPaint
            } else if (i == currentLine) {
                // current line
                highlightPaint
            } else if (highlightSameTimeLine && lyricLines!![i].startTime == lyricLines!![currentLine].startTime) {
                // Same startTime with current line.
                highlightPaint
            } else {
                // other older line
                textPaint
            }
            // The alpha is written into the shared paint itself, so each row sets it again before
            // drawing.
            if (enableGradient) {
                // In the top layout, rows above currentLine keep this floor alpha of 96.
                var alpha = 96
                if (layoutType != 0 || i >= currentLine) {
                    // Offset is how far scrollY has moved past currentLine's row, in rows, e.g.
                    // scrollY 630, rows of 60 and currentLine 10 give 0.5.
                    val offset = (scrollY - (textSize + linePadding) * currentLine).toFloat() / (textSize + linePadding)
                    if (i < currentLine) {
                        // Rows above fade with their distance, shifted by the scroll fraction:
                        // alphaStep 26, row 7, currentLine 10 and offset 0.5 give 255 - 26*2.5 =
                        // 190.
                        alpha = (255 - alphaStep * (currentLine - i - 1 + offset)).toInt()
                    } else if (i <= currentLine) {
                        // current line
                        alpha = 255
                    } else {
                        // With the same values, row 12 gets 255 - 26*(12-10-1-0.5) = 242.
                        alpha = (255 - alphaStep * (i - currentLine - 1 - offset)).toInt()
                    }
                    // Clamps the result into 96..255, so distant rows stay faintly visible.
                    alpha = min(max(alpha, 96), 255)
                }
                paint!!.alpha = alpha
            }
            val lyric = lyricLines!![i].text
            // Measured with the row's own paint, so bold highlight text is centred by its own
            // width.
            var contentWidth = paint!!.measureText(lyric)
            val startX = if (centerHorizontal) {
                (width - contentWidth) / 2
            } else {
                0f
            }
            // The karaoke fill draws the current row twice, clipped at progressX: highlightPaint
            // left of it and textPaint right of it.
            if (i == currentLine && enableKara) {
                // The canvas is translated by scrollY, so canvas.height + scrollY reaches the
                // bottom of the visible area.
                val screenOffsetY = canvas.height + scrollY
                var progressX = 0f
                if (!isLyricEmpty) {
                    if (currentLine < lyricLines!!.size) {
                        val lyricLine = lyricLines!![currentLine]
                        // Time elapsed inside the current line; at 0 or before it, progressX stays
                        // at startX and the whole row uses textPaint.
                        val lineTime = currentTime - lyricLine.startTime
                        if (lineTime > 0) {
                            // 将当前演唱完成的组成数组
                            var completeSb = StringBuilder()
                            // 正在演唱的长度
                            var playingLength = 0f
                            // Walks the metas in order: finished metas add their full text, the
                            // first one in progress adds a fraction of its width, and the first
                            // one not yet started ends the walk. Meta start times are compared
                            // with lineTime, so they count from the line start.
                            for (j in lyricLine.metas.indices) {
                                val meta = lyricLine.metas[j]
                                val metaStartTime = meta.startTime
                                // 这个字已演唱完整
                                if (metaStartTime + meta.duration <= lineTime) {
                                    // 演唱过的就加上
                                    completeSb.append(
                                        getMetaText(
                                            lyricLine,
                                            j
                                        )
                                    )
                                } else if (metaStartTime < lineTime) {
                                    // 正在播放的
                                    val text = getMetaText(lyricLine, j)
                                    // Fraction of the playing meta: start 200, duration 400 and
                                    // lineTime 500 give 0.75. The duration is positive here,
                                    // otherwise the previous branch would have matched.
                                    val percent =
                                        (lineTime - meta.startTime) * 1f / meta.duration
                                    // The partial width is measured with textPaint, while the
                                    // finished part is measured below with highlightPaint.
                                    playingLength = percent * textPaint!!.measureText("$text")
                                    break
                                } else {
                                    playingLength = 0f
                                    break
                                }
                            }
                            // 准备渲染好的后歌词总宽度
                            progressX = highlightPaint!!.measureText(completeSb.toString()) + playingLength
                        }
                    }
                }
                // The fill width is relative to the text start, so it is shifted to view x.
                progressX += startX
                canvas.save()
                canvas.clipRect(
                    0F, 0F, progressX,
                    screenOffsetY.toFloat()
                )
                canvas.drawText(lyric, startX, offsetY, highlightPaint!!)
                canvas.restore()
                canvas.save()
                canvas.clipRect(
                    progressX, 0F, canvas.width.toFloat(),
                    screenOffsetY.toFloat()
                )
                canvas.drawText(lyric, startX, offsetY, textPaint!!)
                canvas.restore()
            } else {
                canvas.drawText(lyric, startX, offsetY, paint)
            }
            // Each row, wrapped continuation rows included, advances by the fixed pitch.
            offsetY += (textSize + linePadding).toFloat()
        }
    }

    /**
     * Splits each line that is wider than the view into two rows, once per lyric; it runs from
     * onDraw so that width is known. A line is split at most once, and with zero width the loop
     * reaches 0, so the whole text moves to the new row.
     */
    private fun initLyricsIfNeeded() {
        if (!linesWrapped) {
            val lineList = lyricLines!!
            val paint = textPaint!!
            val width = width
            val finalLineList: MutableList<LyricLine> = ArrayList()
            for (currentLine in lineList) {
                // Longest prefix that fits into the view width
                var index = currentLine.text.length
                // Shrinks from the full length until the measured prefix fits, e.g. a 20-character
                // line of which 14 fit stops at index 14.
                while (index > 0 && paint.measureText(
                        currentLine.text,
                        0, index
                    ).toInt() > width
                ) {
                    index--
                }
                if (index != currentLine.text.length) {
                    val originalString = currentLine.text.substring(index, currentLine.text.length)
                    var leftIndex = 0
                    var rightIndex = originalString.length - 1
                    var trimming = false
                    // Trims characters up to ' ' from both ends of the remainder: first leftIndex
                    // passes leading blanks, then, after a non-blank is found, rightIndex backs
                    // off trailing ones. An all-blank remainder ends with leftIndex past
                    // rightIndex, which gives an empty string.
                    loop@ while (leftIndex <= rightIndex) {
                        val candidate = if (!trimming) leftIndex else rightIndex
                        val isWhiteSpace = originalString[candidate] <= ' '
                        if (!trimming) {
                            if (!isWhiteSpace) {
                                trimming = true
                            } else {
                                leftIndex++
                            }
                        } else {
                            if (!isWhiteSpace) {
                                break@loop
                            }
                            rightIndex--
                        }
                    }
                    val newString = originalString.subSequence(leftIndex, rightIndex + 1).toString()
                    // When the remainder is only blanks, the line is kept whole and not cut.
                    if (newString.isNotEmpty()) {
                        val newLine = LyricLine()
                        // The new row shares the original start time, so with
                        // highlightSameTimeLine, updateCurrentLine treats both rows as one line.
                        newLine.startTime = currentLine.startTime
                        newLine.text = newString
                        // Moves metas that start at or after the cut to the new row, walking
                        // backwards so removeAt keeps earlier indexes valid while add(0) keeps
                        // their order.
                        var j = currentLine.metas.size - 1
                        while (j >= 0) {
                            if (currentLine.metas[j].startTextIndex >= index) {
                                val meta = currentLine.metas.removeAt(j)
                                // Rebases the text index on the trimmed remainder: cut 14,
                                // leftIndex 1 and old index 16 give 1, clamped into 0..length.
                                meta.startTextIndex = (meta.startTextIndex - index - leftIndex).coerceIn(0, newString.length)
                                newLine.metas.add(0, meta)
                            }
                            j--
                        }
                        currentLine.text = currentLine.text.substring(0, index)
                        finalLineList.add(currentLine)
                        finalLineList.add(newLine)
                    } else {
                        finalLineList.add(currentLine)
                    }
                } else {
                    finalLineList.add(currentLine)
                }
            }
            // Rewrites the list object itself, so the split rows also appear in the Lyric that was
            // passed to setLyric.
            lineList.clear()
            lineList.addAll(finalLineList)
            // setLyric clears this for a new lyric; a size change does not trigger wrapping again.
            linesWrapped = true
        }
    }

    /**
     * Forces the bottom to top + measuredHeight instead of the parent's bottom, then refreshes the
     * visible range for the new height.
     */
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        val actualBottom = top + measuredHeight
        super.onLayout(changed, left, top, right, actualBottom)
        setBottom(actualBottom)
        updateVisibleRange()
    }

    /**
     * With maxLine set and a wrap_content height, the height is exactly maxLine rows, e.g. 5 rows
     * of 60 give 300; otherwise View measures as usual.
     */
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        if (maxLine == -1 || layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Fixed height, if set lrcMaxLine
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    (textSize + linePadding) * maxLine,
                    MeasureSpec.EXACTLY
                )
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        if (!touchable) {
            return false
        }
        if (isLyricEmpty) {
            return false
        }
        // The gesture detector sees each event first, including moves that are ignored below.
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                touchDownScrollY = scrollY
                // Only the first pointer is tracked; later moves are read through this id.
                activePointerId = event.getPointerId(0)
                scrolling = false
                // Returning true on down is what lets the following move and up events arrive.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (activePointerId == -1) {
                    return false
                }
                val pointerIndex = event.findPointerIndex(activePointerId)
                if (pointerIndex < 0) {
                    return false
                }
                val x = event.getX(pointerIndex)
                val y = event.getY(pointerIndex)
                val deltaX = x - touchDownX
                val deltaY = y - touchDownY
                // Until this starts a drag, moves are consumed without scrolling.
                if (!scrolling && abs(deltaX) < abs(deltaY) && abs(deltaY) > touchSlop) {
                    scrolling = true
                }
                val maxScrollY = contentHeight
                if (scrolling) {
                    // Moving the finger down (positive deltaY) lowers scrollY and brings earlier
                    // lines into view.
                    var targetY = (touchDownScrollY - deltaY).toInt()
                    // Damp scrolling beyond the content bounds
                    if (targetY < 0) {
                        // Past either end, the excess moves at one third speed: -90 becomes -30,
                        // and 900 with content 720 becomes 780.
                        targetY /= 3
                    } else if (targetY > maxScrollY) {
                        targetY = (targetY - maxScrollY) / 3 + maxScrollY
                    }
                    scrollTo(scrollX, targetY)
                    // Highlights the line under the dragged offset; updateCurrentLine also stores
                    // that time as currentTime.
                    updateCurrentLine(getTimeAtOffset(targetY))
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scrolling = false
                activePointerId = -1
                // Animates over 400 ms back to the row chosen during the drag.
                scrollToCurrentLine()
                return false
            }
        }
        return true
    }

    /**
     * Recomputes the range at once with the current height; the new measured height applies at the
     * next layout, which recomputes it again.
     */
    fun setMaxLine(maxLine: Int) {
        this.maxLine = maxLine
        requestLayout()
        updateVisibleRange()
    }

    /**
     * Takes effect on the next updateVisibleRange or seekTo.
     */
    fun setTopPaddingLine(topPaddingLine: Int) {
        this.topPaddingLine = topPaddingLine
    }

    /**
     * Used by getLineDuration and getTimeAtOffset for the last line.
     */
    fun setTotalDuration(totalDuration: Long) {
        this.totalDuration = totalDuration
    }

    /**
     * Layout type. Top, center or bottom.
     */
    private var layoutType = 0


    /**
     * Turns on the clipped two-paint fill of the current row in onDraw.
     */
    private var enableKara = false
    fun setEnableKara(enableKara: Boolean) {
        this.enableKara = enableKara
        invalidate()
    }

    /**
     * 0 is top, 2 is bottom, and any other value takes the centre branch of updateVisibleRange;
     * the attribute default is 1.
     */
    fun setLayoutType(layoutType: Int) {
        this.layoutType = layoutType
        updateVisibleRange()
        invalidate()
    }

    /**
     * Set lyric lines to RecordLyricView and seek to start.
     */
    fun setLyric(lyric: Lyric?) {
        // Null or empty lyrics throw IllegalArgumentException, so after this call isLyricEmpty
        // stays false until reset.
        require(!(lyric == null || lyric.lyricLines.isEmpty())) { "Lyrics should not be null." }
        reset()
        lyricLines = lyric.lyricLines
        linesWrapped = false
        // Jumps to time 0 without animation; reset set currentTime to -1, so this seek is not
        // skipped as a repeat.
        seekTo(0, false)
    }

    /**
     * Read once in init; drawing uses only the paints' copies of both colours.
     */
    private var highlightColor: Int

    private var textColor: Int

    init {
        // Custom attributes.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            Styleable.RecordLyricView
        )
        highlightColor =
            typedArray.getColor(Styleable.RecordLyricView_lrcHighlightColor, Color.WHITE)
        textColor = typedArray.getColor(Styleable.RecordLyricView_lrcColor, Color.WHITE)
        // Both defaults are raw pixel values, not dp.
        textSize = typedArray.getDimensionPixelSize(
            Styleable.RecordLyricView_lrcTextSize,
            30
        )
        linePadding = typedArray.getDimensionPixelSize(
            Styleable.RecordLyricView_lrcPadding,
            30
        )
        enableGradient = typedArray.getBoolean(Styleable.RecordLyricView_lrcEnableGradient, false)
        typedArray.getBoolean(Styleable.RecordLyricView_lrcEnableStroke, false)
        // -1 means no row cap and normal measuring.
        maxLine = typedArray.getInt(Styleable.RecordLyricView_lrcMaxLine, -1)
        topPaddingLine = typedArray.getInt(Styleable.RecordLyricView_topPaddingLine, 0)
        layoutType =
            typedArray.getInt(Styleable.RecordLyricView_lrcLayoutType, 1)
        enableKara = typedArray.getBoolean(Styleable.RecordLyricView_lrcEnableKara, false)
        // Recycled right after the last read; the TypedArray must not be used afterwards.
        typedArray.recycle()
        scroller = Scroller(context)
        // One dp in px, used as both the shadow radius and its downward offset for both paints.
        val offset = DensityUtils.dp2px(context, 1f)
        highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        highlightPaint!!.textSize = textSize.toFloat()
        highlightPaint!!.color = highlightColor
        highlightPaint!!.isFakeBoldText = true
        highlightPaint!!.typeface = Typeface.DEFAULT_BOLD
        highlightPaint!!.setShadowLayer(
            offset.toFloat(), 0.0f, offset.toFloat(),
            Color.parseColor("#3d000000")
        )
        val highlightColorAlpha = Color.alpha(highlightColor)
        if (highlightColorAlpha > 0) {
            highlightPaint!!.alpha = highlightColorAlpha
        }
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint!!.textSize = textSize.toFloat()
        textPaint!!.color = textColor
        textPaint!!.typeface = Typeface.DEFAULT
        textPaint!!.setShadowLayer(
            offset.toFloat(), 0.0f, offset.toFloat(),
            Color.parseColor("#3d000000")
        )
        val lrcColorAlpha = Color.alpha(textColor)
        if (lrcColorAlpha > 0) {
            textPaint!!.alpha = lrcColorAlpha
        }
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        gestureDetector = GestureDetector(
            context,
            LyricGestureListener(this)
        )
        // Needed for getBottomFadingEdgeStrength to take effect; the fade is 50 dp long.
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength(DensityUtils.dp2px(getContext(), 50f))
    }

    /**
     * Time from this line's start to the next line's start, or to totalDuration for the last line,
     * e.g. starts 1000 and 4000 give 3000. Lines past the end, and the last line without
     * totalDuration, give 0, which turns off interpolation in seekTo and getTimeAtOffset.
     */
    fun getLineDuration(line: Int): Long {
        return if (isLyricEmpty) {
            0
        } else {
            if (line < lyricLines!!.size) {
                val startTime = lyricLines!![line].startTime
                val nextIndex = line + 1
                if (nextIndex < lyricLines!!.size) {
                    return lyricLines!![nextIndex].startTime - startTime
                } else if (nextIndex == lyricLines!!.size) {
                    if (totalDuration > 0) {
                        return totalDuration - startTime
                    }
                }
            }
            0
        }
    }

    /**
     * Targets the top of currentLine's row, plus textSize when layoutType is 1: currentLine 10,
     * rows of 60 and text 30 give 630. It skips seekTo's topPaddingLine shift and its minimum.
     */
    fun scrollToCurrentLine() {
        val padding = (textSize + linePadding) * currentLine + if (layoutType == 1) {
            textSize
        } else {
            0
        }
        smoothScrollTo(padding, 400)
    }

    /**
     * Ignores a repeat of the same time. A line change, or lineAnimate false, moves the scroll;
     * with lineAnimate true and the same line, it only redraws for the karaoke fill.
     */
    fun seekTo(time: Long, lineAnimate: Boolean) {
        if (isLyricEmpty) {
            return
        }
        if (currentTime == time) {
            return
        }
        currentTime = time
        val currentChanged = updateCurrentLine(time)
        if (!currentChanged && lineAnimate) {
            // If current line is not changed, and need animation, just return.
            invalidate()
            return
        }
        //center默认多padding textSize
        val padding = if (layoutType == 1) {
            // When layoutType is 1, one text height is added, and it also serves as the lowest
            // allowed scroll target.
            textSize + 0
        } else {
            0
        }
        val currentLineTemp = if (layoutType == 0) {
            // The top layout scrolls topPaddingLine rows less, so those rows stay above the
            // current one.
            currentLine - topPaddingLine
        } else {
            currentLine
        }
        val target = (textSize + linePadding) * currentLineTemp
        if (lineAnimate) {
            // A 1.5 s animation that never goes below the padding floor.
            smoothScrollTo(target.coerceAtLeast(padding), 1500)
        } else {
            var offsetY = 0
            val lineDuration = getLineDuration(currentLine)
            if (lineDuration > 0 && currentLine < lyricLines!!.size) {
                // Without animation, the scroll also moves inside the line in proportion to
                // elapsed time: 1000 into a 3000 line with rows of 60 adds 20 px.
                offsetY =
                    ((time - lyricLines!![currentLine].startTime) * 1f / lineDuration * (textSize + linePadding)).toInt()
            }
            if (!scroller.isFinished) {
                // Stops a running animation so that computeScroll does not pull the view back to
                // its old target.
                scroller.forceFinished(true)
            }
            scrollTo(scrollX, (target + offsetY).coerceAtLeast(padding))
        }
    }

    /**
     * Update current line.
     */
    private fun updateCurrentLine(time: Long): Boolean {
        // Picks the last line whose startTime is at or before the time, scanning from the end;
        // times before the first line give 0, not -1. With highlightSameTimeLine it steps back to
        // the first of equal start times: starts 0, 1000, 1000, 3000 and time 2000 give 2, or 1.
        // Returns whether currentLine changed.
        if (isLyricEmpty) {
            return false
        }
        currentTime = time
        var current = 0
        var i = lyricLines!!.size - 1
        while (i >= 0) {
            if (currentTime >= lyricLines!![i].startTime) {
                current = i
                while (highlightSameTimeLine && current - 1 >= 0 && lyricLines!![current - 1].startTime == lyricLines!![current].startTime
                ) {
                    current--
                }
                break
            }
            i--
        }
        if (current != currentLine) {
            currentLine = current
            updateVisibleRange()
            return true
        }
        return false
    }

    /**
     * @param end new scroll y position
     */
    private fun smoothScrollTo(end: Int, duration: Int) {
        // The animation starts from the current scrollY; computeScroll applies only currY, and
        // invalidate starts its frame loop.
        val startScrollY = scrollY
        scroller.startScroll(
            scrollX,
            startScrollY,
            scrollX,
            end - startScrollY,
            duration
        )
        invalidate()
    }

    /**
     * @param offsetY Y coordinate of point to be converted.
     * @return The time in offsetY corresponding to LyricView.
     */
    fun getTimeAtOffset(offsetY: Int): Long {
        if (offsetY <= 0 || isLyricEmpty) {
            return 0
        } else if (offsetY >= contentHeight) {
            // Offsets at or past the content end give totalDuration, or the last line's start when
            // totalDuration is not set.
            if (totalDuration > 0) {
                return totalDuration
            }
            return lyricLines!!.elementAt(lyricLines!!.size - 1).startTime
        }
        val line = offsetY / (textSize + linePadding)
        if (line < 0) {
            return 0
        } else if (line >= lyricLines!!.size) {
            return lyricLines!!.elementAt(lyricLines!!.size - 1).startTime
        }
        val offset =
            (offsetY % (textSize + linePadding) * 1f / (textSize + linePadding))
        return (getLineDuration(line) * offset + lyricLines!![line].startTime).toInt().toLong()
    }

    fun setListener(listener: LyricSeekListener) {

    }

    fun setTouchable(touchable: Boolean) {
        this.touchable = touchable
    }

    /**
     * Takes the touch y relative to the view's centre as an offset from the current scroll, then
     * highlights that line and animates to it, e.g. a tap 100 px below centre with scrollY 600
     * picks the time at offset 700.
     */
    fun seekToTouch(event: MotionEvent): Boolean {
        if (!touchable) {
            return false
        }
        updateCurrentLine(getTimeAtOffset((event.y - height / 2 + scrollY).toInt()))
        scrollToCurrentLine()
        return true
    }

    companion object {
        /**
         * A meta's text runs from its startTextIndex to the next meta's, and the last meta takes
         * the rest of the line: text "hello world" with indexes 0 and 6 gives "hello " and
         * "world". A last meta at or past the text end gives an empty string.
         */
        @JvmStatic
        fun getMetaText(line: LyricLine, index: Int): String {
            val startTextIndex = line.metas[index].startTextIndex
            if (index == line.metas.size - 1 && startTextIndex < line.text.length) {
                return line.text.substring(startTextIndex)
            } else if (index < line.metas.size - 1) {
                val nextTextIndex = line.metas[index + 1].startTextIndex
                return line.text.substring(startTextIndex, nextTextIndex)
            }
            return ""
        }
    }

    /**
     * Declares no members; the listener field only holds a reference of this type.
     */
    interface LyricSeekListener
}
