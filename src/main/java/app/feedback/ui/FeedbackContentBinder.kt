/*
 * When bound, it disables the send button and attaches a ContentTextWatcher to the content field.
 * The watcher is handed this binder, which exposes setSendEnabled.
 */
package app.feedback.ui

import android.view.View
import android.widget.EditText
import app.AppConfig
import app.feedback.ResourceIds
import app.mvp.presenter.Presenter
import app.profile.album.lazyView

class FeedbackContentBinder : Presenter<Any, FeedbackContext>() {

  private val sendView by lazyView<View>(
      ResourceIds.next_button
  )

  val contentEditText by lazyView<EditText>(
      ResourceIds.contentEditText
  )

  override fun onBind(model: Any, context: FeedbackContext) {
    setSendEnabled(false)
    contentEditText.addTextChangedListener(
        ContentTextWatcher(this)
    )
  }

  /**
   * Outside international releases the button also fades to 0.4 alpha when disabled. International
   * builds change only the enabled state.
   */
  fun setSendEnabled(enabled: Boolean) {
    sendView.isEnabled = enabled
    if (!AppConfig.isInternationalRelease) {
      sendView.alpha = if (enabled) 1.0f else 0.4f
    }
  }

}
