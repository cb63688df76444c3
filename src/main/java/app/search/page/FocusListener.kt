package app.search.page

import android.view.ViewTreeObserver

class FocusListener(val presenter: SearchFocusPresenter) : ViewTreeObserver.OnWindowFocusChangeListener {

    // Reopens the keyboard when the window regains focus with the edit text focused
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Checking editText as well keeps the keyboard closed when another view holds focus.
        if (hasFocus && presenter.editText.isFocused) {
            presenter.searchLayout.showKeyboard()
        }
    }
}
