/*
 * Sets up the message edit text. At creation it caps the input length, and at bind time it
 * installs a listener that broadcasts each gain of focus.
 */
package im.block.conversation

import android.text.InputFilter
import a.a.a.messages.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import com.kwai.widget.BackPressedEditText

class EditTextPresenter : Presenter<Any, Any>() {
  private val mEditText: BackPressedEditText by MiscUtils.lazyView(this, ViewIds.im_edit_text)

  override fun onBind2(
    model: Any,
    context: Any
  ) {
    context as ConversationContext
    mEditText.setOnFocusChangeListener(EditFocusListener(context))
  }

  override fun onCreate() {
    // The filter trims any typed or pasted insertion so the total stays within 1024 characters.
    mEditText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(1024)))
  }
}
