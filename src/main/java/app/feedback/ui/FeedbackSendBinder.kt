/*
 * When bound, it focuses the content field and sends taps on the send button to sendFeedback.
 * sendFeedback checks the length limits, starts the API request and shows a success dialog. The
 * dialog's OK button finishes the activity through CloseClickListener.
 */
package app.feedback.ui

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.AppContext
import app.dialog.CommonDialogFragment
import app.dialog.DialogDismissCallback
import app.feedback.DrawableRes
import app.feedback.ResourceIds
import app.feedback.StringIds
import app.feedback.api.FeedbackApiHolder
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.profile.album.showResToast
import app.util2.ResourceUtils
import java.lang.ref.WeakReference

class FeedbackSendBinder : Presenter<Any, FeedbackContext>() {

  private val sendView by lazyView<View>(
      ResourceIds.next_button
  )

  val contentEditText by lazyView<EditText>(
      ResourceIds.contentEditText
  )

  private val emailEditText by lazyView<EditText>(
      ResourceIds.emailEditText
  )

  override fun onBind(model: Any, context: FeedbackContext) {
    sendView.setOnClickListener(SendClickListener(this))
    contentEditText.requestFocus()
  }

  fun sendFeedback() {
    val content = contentEditText.text.toString()
    // A 501-character message shows the limit toast and returns before anything is sent. Exactly
    // 500 characters passes.
    if (content.length > 500) {
      showResToast(StringIds.feedback_word_limit)
      return
    }
    val email = emailEditText.text.toString()
    if (email.length > 80) {
      showResToast(StringIds.email_phone_word_limit)
      return
    }

    // The request has empty handlers, so the success dialog below appears at once, without waiting
    // for the result. The empty error handler stops a failure from reaching RxJava's global error
    // handler.
    FeedbackApiHolder.feedbackApi
        .submitFeedback(content, email)
        .subscribe({ }, { })
    val dialogParams = CommonDialogFragment.DialogParams().apply {
      icon = ResourceUtils.getDrawable(DrawableRes.pop_img_feedback)
      showCloseButton = true
      title = ResourceUtils.getString(StringIds.feedback_successful)
      message = ResourceUtils.getString(StringIds.feedback_successful_content)
      positiveText = ResourceUtils.getString(StringIds.ok)
      positiveListener = CloseClickListener(this@FeedbackSendBinder)
    }
    val dialog = CommonDialogFragment().apply {
      this.params = dialogParams
    }

    // The !! means the binder must already be bound. Finishing or destroyed activities get no
    // dialog.
    val activity = context!!.mActivity
    if (!activity.isFinishing && !activity.isDestroyed) {
      val tag = "FeedbackEditSuccessDialog"
      // Reuse a dialog already attached under this tag
      var existFragment = (activity.supportFragmentManager.findFragmentByTag(
          tag
      ) as? DialogFragment) ?: dialog
      // The dialog is shown only when the found or new fragment is neither showing nor added, so
      // repeated taps don't stack dialogs.
      if (existFragment.dialog?.isShowing != true && !existFragment.isAdded) {
        existFragment.show(
            activity.supportFragmentManager,
            tag
        )
      }

      // Registers a callback on the application that gets the activity and a weak reference to the
      // dialog fragment.
      AppContext.getApp().registerActivityLifecycleCallbacks(
          DialogDismissCallback(
              activity,
              WeakReference(existFragment)
          ))
    }
  }

}
