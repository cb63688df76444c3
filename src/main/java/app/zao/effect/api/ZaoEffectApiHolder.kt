/*
 * Builds the Retrofit client for the tip API once, on first use.
 */
package app.zao.effect.api

import app.net.client.RetrofitFactory

object ZaoEffectApiHolder {
    val zaoEffectApi: ZaoEffectApi by lazy {
        RetrofitFactory.buildClient().create(ZaoEffectApi::class.java)
    }
}
