/*
 * Declares a Retrofit GET endpoint that returns account credentials wrapped in BaseResponse as an
 * Rx Observable.
 */
package app.im.api

import app.account.AccountCredentials
import app.net.response.BaseResponse
import io.reactivex.Observable
import retrofit2.http.GET

interface ImApiService {
    @GET("mv/passport/ticket")
    fun fetchPassportTicket() : Observable<BaseResponse<AccountCredentials>>
}
