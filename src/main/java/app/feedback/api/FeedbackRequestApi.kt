/*
 * Declares the feedback endpoint, a form-encoded POST with content and email fields that returns
 * an RxJava Observable of a list response.
 */
package app.feedback.api

import app.net.response.ListResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FeedbackRequestApi {

  @FormUrlEncoded
  @POST("mv/custom/feedback")
  fun submitFeedback(
      @Field("content") content: String,
      @Field("email") email: String
  ): Observable<ListResponse<String>>

}
