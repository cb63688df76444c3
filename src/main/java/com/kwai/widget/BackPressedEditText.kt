/*
 * Edit text that passes the back key to an optional listener before the input method gets to
 * handle it.
 */
package com.kwai.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import app.widget.SearchEditText

class BackPressedEditText : SearchEditText {

    private var listener: OnBackPressedListener? = null

    interface OnBackPressedListener {
        fun onBackPressed()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setOnBackPressedListener(listener: OnBackPressedListener?) {
        this.listener = listener
    }

    /**
     * Only the release of back is consumed, and only when a listener is set. Otherwise the key
     * follows normal handling, such as the input method closing.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            listener?.let {
                it.onBackPressed()
                return true
            }
        }

        return super.onKeyPreIme(keyCode, event)
    }
}
