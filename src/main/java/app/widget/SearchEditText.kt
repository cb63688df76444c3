package app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/**
 * One-line text field of the search bars: the keyboard's action key reads "search".
 */
open class SearchEditText : AppCompatEditText {

    constructor(context: Context) : super(context) {
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUp()
    }

    private fun setUp() {
        setSingleLine()
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }
}
