/*
 * Retrofit endpoint that returns the tip title and content as an Observable.
 */
package app.zao.effect.api

import app.net.response.BaseResponse
import app.zao.model.ZaoTipInfo
import io.reactivex.Observable
import retrofit2.http.GET

interface ZaoEffectApi {

    @GET("mv/template/zao/tip")
    fun fetchTipInfo(): Observable<BaseResponse<ZaoTipInfo>>
}
