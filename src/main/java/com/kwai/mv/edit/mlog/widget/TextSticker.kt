/*
 * Shows the text of whichever TextClip covers the current time, with edit and delete controls. The
 * host supplies clips with setTextClips and then drives setCurrentTime, which picks the first clip
 * containing that time and rebinds the text. The first tap on the text turns on editing mode and
 * reports onClipSelected. Later taps report onClipClicked. Edit and delete report the current clip
 * through the callback. Every child view is nullable, so each access tolerates a layout that lacks
 * it.
 */
package com.kwai.mv.edit.mlog.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.base.core.edit.text.TextClip
import app.base.core.sticker.TextStickerIdRes
import app.base.core.sticker.TextStickerLayoutRes

class TextSticker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val contentView: AppCompatTextView?
    private val editView: ImageView?
    private val deleteView: ImageView?
    private val borderView: View?

    private var editing: Boolean = false
    /**
     * Searched in order, so when clips overlap the earliest matching one wins.
     */
    private var clips: List<TextClip> = emptyList()
    /**
     * Null when no clip covers the time. The text then shows "".
     */
    private var currentClip: TextClip? = null
    private var callback: TextStickerCallback? = null

    /**
     * Returns 0 when the delete view is missing or has not been laid out yet.
     */
    fun getFixedMargin(): Int {
        return deleteView?.width ?: 0
    }

    fun getFixedPadding(): Int {
        return contentView?.paddingBottom ?: 0
    }

    /**
     * Unlike getFixedPadding, this returns null rather than 0 when the content view is missing.
     */
    fun getTextPaddingBottom(): Int? {
        return contentView?.paddingBottom
    }

    interface TextStickerCallback {
        fun onEditClicked(textClip: TextClip)

        fun onDeleteClicked(textClip: TextClip)

        fun onClipSelected(textClip: TextClip)

        fun onClipClicked(textClip: TextClip)
    }

    init {
        val inflatedView = View.inflate(context, TextStickerLayoutRes.layout_text_sticker, this)
        contentView = inflatedView.findViewById(TextStickerIdRes.content_view)
        editView = inflatedView.findViewById(TextStickerIdRes.edit_view)
        deleteView = inflatedView.findViewById(TextStickerIdRes.delete_view)
        borderView = inflatedView.findViewById(TextStickerIdRes.border_view)

        editView?.setOnClickListener {
            currentClip?.also {
                callback?.onEditClicked(it)
            }
        }

        // The clip is cleared before syncing. The null text then differs from what is shown, so
        // the text is blanked before onDeleteClicked gets the saved clip.
        deleteView?.setOnClickListener {
            currentClip?.also { clip ->
                currentClip = null
                syncTextIfChanged()
                callback?.onDeleteClicked(clip)
            }
        }

        // Nothing here turns editing off. That is left to callers of setEditing(false).
        contentView?.setOnClickListener {
            val clip = currentClip

            if (!editing) {
                if (clip != null) {
                    setEditing(true)
                    callback?.onClipSelected(clip)
                }
            } else {
                if (clip != null) {
                    callback?.onClipClicked(clip)
                }
            }
        }
    }

    fun setCallback(callback: TextStickerCallback?) {
        this.callback = callback
    }

    fun setContentMaxWidth(maxWidth: Int) {
        contentView?.maxWidth = maxWidth
    }

    /**
     * When the current clip still contains the time, nothing is rebound. A list replaced by
     * setTextClips is therefore only searched once the time leaves currentClip. If no clip
     * matches, the text becomes "".
     */
    fun setCurrentTime(currentTime: Long) {
        if (currentClip?.containsTime(currentTime) != true) {
            currentClip = clips.firstOrNull { it.containsTime(currentTime) }
            updateText()
        }
    }

    /**
     * Edit, delete and border views are shown or hidden together. The editing flag also decides
     * which callback a content tap fires.
     */
    fun setEditing(editing: Boolean) {
        this.editing = editing
        editView?.isVisible = editing
        deleteView?.isVisible = editing
        borderView?.isVisible = editing
    }

    fun setTextClips(clips: List<TextClip>) {
        this.clips = clips
    }

    fun setTextColor(color: Int) {
        contentView?.setTextColor(color)
    }

    fun setTextSize(textSize: Int) {
        // textSize is in pixels.
        contentView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    fun setTypeface(typeface: Typeface?) {
        contentView?.typeface = typeface
    }

    fun syncTextIfChanged() {
        // Rebind only when the shown text differs from the current clip's text.
        val text = currentClip?.text

        // For example, after a delete currentClip is null while "Hi" is still shown, so the check
        // fails and updateText clears it.
        if (text != contentView?.text) {
            updateText()
        }
    }

    /**
     * A null clip binds "".
     */
    fun updateText() {
        contentView?.text = currentClip?.text ?: ""
    }
}
