/*
 * Builds the Retrofit client and creates RateApi from it once, on first access.
 */
package a.a.a.rate.api

import app.net.client.RetrofitFactory

val RateDialogApi by lazy {
  val client = RetrofitFactory.buildClient();
  client.create(RateApi::class.java)
}
