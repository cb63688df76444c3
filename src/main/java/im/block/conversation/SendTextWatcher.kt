/*
 * Keeps the send button enabled only while the edit text is non-blank, checking again after every
 * change. The before and during callbacks do nothing.
 */
package im.block.conversation

import android.text.Editable
import android.text.TextWatcher

class SendTextWatcher(private val presenter: InputBarPresenter) : TextWatcher {
  override fun afterTextChanged(s: Editable?) {
    presenter.mSendView.setEnabled(!s.isNullOrBlank())
  }

  override fun beforeTextChanged(
    s: CharSequence,
    start: Int,
    count: Int,
    after: Int
  ) {
    // nothing to do
  }

  override fun onTextChanged(
    s: CharSequence,
    start: Int,
    before: Int,
    count: Int
  ) {
    // nothing to do
  }
}
