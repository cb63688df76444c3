/*
 * Builds the SocialApi client once, on first use, and hands the same instance to every caller.
 */
package app.social.like

import app.net.client.RetrofitFactory

object VideoApiHolder {
    private val socialApi by lazy {
        RetrofitFactory.buildClient().create(SocialApi::class.java)
    }
    fun getVideoApi() = socialApi
}
