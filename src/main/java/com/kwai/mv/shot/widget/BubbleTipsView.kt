/*
 * A ConstraintLayout that inflates the bubble tips layout into itself and, once at construction,
 * fills its text view from the content_text and max_width XML attributes; later text changes go
 * through the public textView.
 */
package com.kwai.mv.shot.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.kwai.mv.shot.R

class BubbleTipsView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    lateinit var textView: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleTipsView)

        val text = typedArray.getString(R.styleable.BubbleTipsView_content_text)
        val maxWidth = typedArray.getDimension(R.styleable.BubbleTipsView_max_width, 0f)
        typedArray.recycle()

        // Passing this as the root attaches the inflated layout to this view and returns it, so
        // the text view lookup searches this view's own children.
        val view = View.inflate(context, R.layout.layout_bubble_tips, this)
        textView = view.findViewById<TextView>(R.id.bubble_tips_text_view)!!
        textView.maxWidth = maxWidth.toInt()
        textView.text = text
    }
}
