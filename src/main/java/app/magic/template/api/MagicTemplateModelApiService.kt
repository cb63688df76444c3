/*
 * Declares one Retrofit GET that lists magic expression models, sends the SDK suite version as a
 * query parameter and emits the result as an Observable.
 */
package app.magic.template.api

import app.magic.model.json.ElreRixModelJson
import app.net.response.ListResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface MagicTemplateModelApiService {
    /**
     * 获取 MV 表情服务 json 模型
     */
    @GET("mv/magic_expression/models")
    fun fetchMagicExpressions(
            @Query("ytechSdkSuiteVersion") ytechSdkSuiteVersion: Long
    ): Observable<ListResponse<ElreRixModelJson>>
}
