/*
 * Finishes the feedback activity when clicked, and does nothing if the binder has no context.
 */
package app.feedback.ui

import android.view.View

class CloseClickListener(
    val binder: FeedbackSendBinder
) : View.OnClickListener {

  override fun onClick(view: View?) {
    binder.context?.mActivity?.finish()
  }
}
