/*
 * Passes taps on the send button to the binder's sendFeedback.
 */
package app.feedback.ui

import android.view.View

class SendClickListener(
    val binder: FeedbackSendBinder
) : View.OnClickListener {

  override fun onClick(view: View?) {
    binder.sendFeedback()
  }
}
