package app.feedback.ui

import android.text.Editable
import android.text.TextWatcher

/** Enables Send while the feedback text has something besides blanks. */
class ContentTextWatcher(private val binder: FeedbackContentBinder) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

  override fun afterTextChanged(s: Editable?) {
    binder.setSendEnabled(!s.isNullOrBlank())
  }
}
