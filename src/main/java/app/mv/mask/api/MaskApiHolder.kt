/*
 * One shared MaskApi, built on first access from the RetrofitFactory client.
 */
package app.mv.mask.api

import app.net.client.RetrofitFactory

val maskApi: MaskApi by lazy {
  RetrofitFactory.buildClient().create(MaskApi::class.java)
}
