/*
 * Builds the AiApiService proxy from RetrofitFactory's client once, on first access.
 */
package app.ai.api

import app.net.client.RetrofitFactory

val AiApi: AiApiService by lazy { RetrofitFactory.buildClient()
  .create(AiApiService::class.java)
}
