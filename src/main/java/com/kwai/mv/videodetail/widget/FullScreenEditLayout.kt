package com.kwai.mv.videodetail.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.InputFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A full-screen text editor laid over a screen: an edit box and a done button. show() makes it
 * visible and opens the soft keyboard, done hands the text to the done listener, hide() closes
 * the keyboard and hides the layout. Once attached to an activity and allowed to listen to the
 * keyboard, closing the keyboard also ends editing.
 */
class FullScreenEditLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Called with the layout and the entered text when done is tapped. */
    fun interface OnDoneClickListener {
        fun onDone(layout: FullScreenEditLayout, text: String)
    }

    /** Told when editing starts and ends. */
    interface OnEditListener {
        fun onEditStart() {}
        fun onEditEnd() {}
    }

    @JvmField
    val editText: EditText = EditText(context)
    private val doneView = TextView(context)
    private var doneListener: OnDoneClickListener? = null
    private var editListener: OnEditListener? = null
    private var activity: Activity? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var canListenKeyboard = false
    private var keyboardShown = false

    /** Longest text the edit box takes; setting it replaces the box's filters by one length filter. */
    var maxLength: Int = Int.MAX_VALUE
        set(value) {
            field = value
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(value))
        }

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.argb(0xCC, 0, 0, 0))
        isClickable = true
        editText.setTextColor(Color.WHITE)
        doneView.setText(app.R.string.ok)
        doneView.setTextColor(Color.WHITE)
        doneView.gravity = Gravity.END
        addView(doneView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        doneView.setOnClickListener {
            doneListener?.onDone(this, editText.text.toString())
        }
        visibility = View.GONE
    }

    fun setOnDoneClickListener(listener: OnDoneClickListener?) {
        doneListener = listener
    }

    fun setOnEditListener(listener: OnEditListener?) {
        editListener = listener
    }

    /** When on, the keyboard closing while the layout shows ends editing. */
    fun setCanListenKeyboard(canListen: Boolean) {
        canListenKeyboard = canListen
    }

    /**
     * Follows the keyboard of this activity's window: the visible frame shrinking by more than a
     * quarter of the root height counts as the keyboard showing. Attaching again moves the listener.
     */
    fun attach(activity: Activity) {
        if (this.activity === activity) return
        detachKeyboardListener()
        this.activity = activity
        val root = activity.window.decorView
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            val shown = root.height - frame.bottom > root.height / 4
            if (keyboardShown && !shown && canListenKeyboard && visibility == View.VISIBLE) {
                hide()
            }
            keyboardShown = shown
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        layoutListener = listener
    }

    /** Shows the layout, focuses the edit box and opens the soft keyboard. */
    fun show() {
        visibility = View.VISIBLE
        editText.requestFocus()
        inputManager().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        editListener?.onEditStart()
    }

    /** Closes the soft keyboard, clears focus and hides the layout. */
    fun hide() {
        inputManager().hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()
        visibility = View.GONE
        editListener?.onEditEnd()
    }

    override fun onDetachedFromWindow() {
        detachKeyboardListener()
        super.onDetachedFromWindow()
    }

    private fun detachKeyboardListener() {
        val listener = layoutListener ?: return
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        layoutListener = null
        activity = null
    }

    private fun inputManager(): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
