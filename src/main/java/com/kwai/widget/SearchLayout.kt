/*
 * Search bar that wires a back view, an edit text and a clear view after inflation, and reports
 * back, search and clear events to every registered SearchListener. Each edit updates a trimmed
 * copy of the text, which drives the clear view's visibility and is what a search action submits.
 * Children are looked up lazily and asserted non-null, so the inflated layout must contain all
 * three ids.
 */
package com.kwai.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import app.profile.album.MiscUtils
import app.widget.ViewIds

class SearchLayout: RelativeLayout, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Current text with leading and trailing spaces removed. It is refreshed after every edit, and
     * empty means there is nothing to search.
     */
    private var searchText = ""

    private val mBackView by lazy { findViewById<View>(ViewIds.search_back_view)!! }
    private val mEditTextView by lazy { findViewById<BackPressedEditText>(ViewIds.search_edit_text)!! }
    private val mClearView by lazy { findViewById<View>(ViewIds.search_clear_view)!! }

    private val mSearchListeners by lazy { mutableListOf<SearchListener>() }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun addSearchListener(searchListener: SearchListener) {
        mSearchListeners.add(searchListener)
    }

    /**
     * Trims only the space character, not tabs or newlines: start moves past leading spaces, then
     * end moves back past trailing ones. For example, "  ab " gives start 2 and end 3, so
     * searchText is "ab". Empty or all-space text leaves start past end and yields "".
     */
    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        var start = 0
        var end = text.length - 1
        var startFlag = false

        while (start <= end) {
            val isSpace = text[if (!startFlag) start else end] == ' '

            if (!startFlag) {
                if (!isSpace) {
                    startFlag = true
                } else {
                    start++
                }
            } else {
                if (!isSpace) {
                    break
                } else {
                    end--
                }
            }
        }

        searchText = text.subSequence(start, end + 1).toString()
        mClearView.visibility = if (TextUtils.isEmpty(searchText))  View.GONE else View.VISIBLE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    fun showKeyboard() {
        mEditTextView.requestFocus()
        MiscUtils.showKeyboard(mEditTextView, 0)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action is consumed; other actions return false for default handling.
        // With empty trimmed text the action is still consumed, but no listener is called.
        return if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            val text = searchText
            if (!TextUtils.isEmpty(text)) {
                searchText = text
                // Writing the trimmed text back fires afterTextChanged again with the same value,
                // and the cursor is then moved to the end.
                mEditTextView.setText(text)
                mEditTextView.setSelection(mEditTextView.text!!.length)
                // The layout's context must be an Activity, or this cast throws.
                MiscUtils.hideKeyboard(context as Activity)

                for ( listener in mSearchListeners) {
                    listener.onSearch(text)
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * Listeners are attached here rather than in the constructor because the children exist only
     * after inflation.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mBackView.setOnClickListener {
            notifyBackClicked()
        }

        mEditTextView.setOnEditorActionListener(this)
        mEditTextView.addTextChangedListener(this)
        // Back inside the field only drops focus and hides the keyboard. Listeners' onBack fires
        // only from the back view.
        mEditTextView.setOnBackPressedListener(object : BackPressedEditText.OnBackPressedListener{
            override fun onBackPressed() {
                resetFocus()
            }
        })

        mClearView.visibility = View.GONE
        mClearView.setOnClickListener {
            clearSearch()
        }
    }

    fun resetFocus() {
        mEditTextView.clearFocus()
        MiscUtils.hideSoftInput(mEditTextView)
    }

    private  fun notifyBackClicked() {
        for(listener in mSearchListeners) {
            listener.onBack()
        }
    }

    private fun clearSearch() {
        mClearView.visibility = View.GONE
        // Emptying the text also runs afterTextChanged, which sets searchText to "" before the
        // listeners hear onClear.
        mEditTextView.setText("")
        for(listener in mSearchListeners) {
            listener.onClear()
        }
    }

    interface SearchListener {
        fun onBack()
         fun onSearch(keyword: String)
         fun onClear()
    }
}
