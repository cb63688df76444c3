package app.home.api

import app.net.client.RetrofitFactory

object HomeApiProvider {

    private object ApiFactory : Function0<TemplateApi> {
        override fun invoke(): TemplateApi {
            return RetrofitFactory.buildClient().create(TemplateApi::class.java)
        }
    }


    /**
     * Kotlin lazy is synchronized by default, so buildClient runs once, on the first templateApi
     * read.
     */
    private val apiLazy: Lazy<TemplateApi> = lazy(ApiFactory)

    @JvmStatic
    val  templateApi: TemplateApi
        get() = apiLazy.value

}
