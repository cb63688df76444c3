/*
 * Creates the model service from the shared ApiClient Retrofit instance the first time it is read.
 */
package app.magic.template.api

import app.network.client.ApiClient

val MagicTemplateModelApi: MagicTemplateModelApiService by lazy {
    val retrofit = ApiClient.instance.retrofit
    return@lazy retrofit.create(MagicTemplateModelApiService::class.java)
}
