/*
 * Builds the feedback Retrofit API from the shared client once, the first time it is used.
 */
package app.feedback.api

import app.net.client.RetrofitFactory

object FeedbackApiHolder {

  val feedbackApi: FeedbackRequestApi by lazy {
    RetrofitFactory.buildClient()
        .create(FeedbackRequestApi::class.java)
  }

}
