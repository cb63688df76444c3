/*
 * Maps an error to a recovery stream. For an ApiException2 with code 100501, it requests a new
 * security ticket using the current user's cacheKey and id. Responses go to RefreshAccountConsumer
 * and request errors to ErrorReportConsumer. Any other error is re-emitted unchanged.
 */
package app.network.rx

import app.account.SecurityTicket
import app.mv.util.ApiException2
import app.mv.api2.ApiServices
import app.net.response.BaseResponse
import app.user.session.UserManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object AccountErrorMapper : Function<Throwable, Observable<BaseResponse<SecurityTicket>>> {
    override fun apply(e: Throwable): Observable<BaseResponse<SecurityTicket>> {
        return if (e is ApiException2 && e.code == 100501) {
            ApiServices.masterApiService.requestTicket(
                token = UserManager.getInstance().getUserInfo().cacheKey,
                userId = UserManager.getInstance().getUserInfo().id
            ).doOnNext(RefreshAccountConsumer).doOnError(ErrorReportConsumer)
        } else {
            Observable.error(e)
        }
    }
}
