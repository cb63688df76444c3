package app.feedback.api

import app.net.response.ListResponse
import d0.a.l
import k0.j0.c
import k0.j0.e
import k0.j0.n

/**
 * Created through RetrofitFactory in FeedbackApiHolder; content and email reach it already
 * length-checked by FeedbackSendBinder.
 */
interface FeedbackRequestApi {

  @e
  @n("mv/custom/feedback")
  fun submitFeedback(
      @c("content") content: String,
      @c("email") email: String
  ): l<ListResponse<String>>

}
