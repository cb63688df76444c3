package app.search.remote

import io.reactivex.Observable
import k0.j0.f
import k0.j0.s

/**
 * Instances come from Retrofit in SearchApi; none are built by hand.
 */
interface SearchApiService {

    @f("mv/template/hotKey")
    fun getHotKeys(): Observable<HotKeyResponse>

    @f("mv/template/search")
    fun searchTemplates(
            @s("key") keyword: String,
            @s("filterPayTemplate") filterPayTemplate: Boolean
    ): Observable<SearchTemplateResponse>

}
