/*
 * Retrofit interface for two GET endpoints: hot keywords, and template search, which sends the
 * keyword as key and the filterPayTemplate flag as query parameters.
 */
package app.search.remote

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApiService {

    @GET("mv/template/hotKey")
    fun getHotKeys(): Observable<HotKeyResponse>

    @GET("mv/template/search")
    fun searchTemplates(
            @Query("key") keyword: String,
            @Query("filterPayTemplate") filterPayTemplate: Boolean
    ): Observable<SearchTemplateResponse>

}
