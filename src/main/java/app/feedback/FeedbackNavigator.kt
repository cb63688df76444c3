/*
 * Opens the feedback screen by starting FeedbackActivity from the given context, as the
 * FeedbackService implementation.
 */
package app.feedback

import android.content.Context
import android.content.Intent
import com.kwai.mv.feedback.FeedbackActivity

class FeedbackNavigator : FeedbackService {

  fun openFeedbackActivity(context: Context) {
    context.startActivity(
        Intent(context, FeedbackActivity::class.java)
    )
  }
  
}
