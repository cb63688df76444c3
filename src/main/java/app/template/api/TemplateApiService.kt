/*
 * Declares the Retrofit endpoints that add a template to the user's favorites or remove it; each
 * posts the template id as a form field and emits a StringResponse.
 */
package app.template.api

import app.net.response.StringResponse
import io.reactivex.Observable

/**
 * Template-related APIs.
 */
interface TemplateApiService {

    @retrofit2.http.POST("mv/template/user/delete/favorite")
    @retrofit2.http.FormUrlEncoded
    fun deleteFavorite(@retrofit2.http.Field("templateId") templateId: Long): Observable<StringResponse>

    @retrofit2.http.POST("mv/template/user/add/favorite")
    @retrofit2.http.FormUrlEncoded
    fun addFavorite(@retrofit2.http.Field("templateId") templateId: Long): Observable<StringResponse>
}
