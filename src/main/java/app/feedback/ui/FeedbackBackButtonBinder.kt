/*
 * When bound, it looks up the back button and sets a listener that finishes the feedback activity
 * when tapped.
 */
package app.feedback.ui

import android.view.View
import app.feedback.ResourceIds
import app.mvp.presenter.Presenter
import com.kwai.mv.widget.StateImageView

class FeedbackBackButtonBinder : Presenter<Any, FeedbackContext>() {

  override fun onBind(model: Any, context: FeedbackContext) {
    // The !! throws if the layout has no back view, so this binder must only be bound to a layout
    // that contains one.
    context.mActivity
        .findViewById<StateImageView>(ResourceIds.backView)!!
        .setOnClickListener(BackClickListener(context))
  }

  private class BackClickListener(
      val context: FeedbackContext
  ) : View.OnClickListener {

    override fun onClick(view: View?) {
      context.mActivity.finish()
    }
  }
}
