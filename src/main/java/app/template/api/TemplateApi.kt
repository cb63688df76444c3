/*
 * Holds one shared TemplateApiService, built from RetrofitFactory's client on the first
 * getTemplateApi call and reused on every later call.
 */
package app.template.api

import app.net.client.RetrofitFactory

/**
 * Template-related APIs.
 */
object TemplateApi {

    private val templateApiLazy : Lazy<TemplateApiService> = lazy {
        RetrofitFactory.buildClient().create(TemplateApiService::class.java)
    }

    @JvmStatic
    fun getTemplateApi(): TemplateApiService = templateApiLazy.value
}
