/*
 * Links the send button to the edit text. The button is enabled only while the text is non-blank,
 * and clicking it sends the text. The fields are public because the watcher and click listener
 * read them.
 */
package im.block.conversation

import android.widget.EditText
import android.widget.ImageView
import a.a.a.messages.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils

class InputBarPresenter : Presenter<Any, Any>() {

  val mSendView: ImageView by MiscUtils.lazyView(this, ViewIds.send_view)
  val mEditText: EditText by MiscUtils.lazyView(this, ViewIds.im_edit_text)

  override fun onBind2(
    model: Any,
    context: Any
  ) {
    context as ConversationContext
    // Sets the starting state here because the watcher added next reacts only to later edits.
    mSendView.setEnabled(!mEditText.text.isNullOrBlank())
    mEditText.addTextChangedListener(SendTextWatcher(this))
    mSendView.setOnClickListener(SendClickListener(this, context))
  }
}
